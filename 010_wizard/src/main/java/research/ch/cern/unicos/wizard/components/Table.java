package research.ch.cern.unicos.wizard.components;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.table.TableModel;

/**
 * Abstract table class.
 */
public abstract class Table extends Component {

  /** List of the buttons on the table panel. */
  protected List<JButton> buttonsList = new ArrayList<>();

  /** Keeps track of the sorting order, when the table is refreshed. */
  protected RowSorter.SortKey sortKey;

  /** Keeps track of the view position of the table, when the table is refreshed. */
  protected Rectangle visibleRect;

  /** The select all command. */
  protected static final String SELECT_ALL_COMMAND = "Select All";

  /** The double click value. */
  protected static final int DOUBLE_CLICK = 2;

  /**
   * Logs selection indexes that can no longer be mapped to the model.
   */
  private static final Logger LOGGER = Logger.getLogger(Table.class.getName());

  /**
   * Construct a new {@code Table}.
   */
  protected Table() {
    super();
  }

  /**
   * Select all rows in the table.
   */
  protected void selectAll() {

    // Toggles the selection: if every row is already selected, everything is cleared; otherwise
    // all rows are selected.
    JTable table = (JTable) swingComponent;

    // Check if it is OK.
    if (table == null) {
      return;
    }

    // Number of rows on the table.
    int rows = table.getRowCount();

    if (rows == 0) {
      return;
    }

    // If all the rows are selected, unselect everything.
    int selectedRows = table.getSelectedRowCount();

    // Compares view selection with the view row count, so rows hidden by a filter are not counted.
    if (selectedRows == rows) {
      ((JTable) swingComponent).getSelectionModel().removeSelectionInterval(0, rows - 1);
    }
    else {
      // Otherwise, select everything.
      ((JTable) swingComponent).setRowSelectionInterval(0, rows - 1);
    }

  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    // Source of the event
    JButton source = (JButton) e.getSource();

    // Matches either the action command or the button text, so a "Select All" button works even
    // without a command set.
    if (SELECT_ALL_COMMAND.equals(e.getActionCommand()) || SELECT_ALL_COMMAND.equals(source.getText())) {
      // Select or unselect all the rows
      selectAll();
    }

  }

  /**
   * @param button add a button to the table panel.
   */
  public void addButton(JButton button) {
    buttonsList.add(button);
  }

  /**
   * Sets enabled option for the component in whatever condition it is in and all the buttons on the table panel.
   *
   * @param value boolean parameter that decides if the component is enabled or not.
   */
  @Override
  public void setEnabled(boolean value) {

    // The panel buttons follow the table's enabled state.
    super.setEnabled(value);

    // Set the buttons enabled as well.
    for (JButton button : buttonsList) {
      button.setEnabled(value);
    }

  }

  /**
   * Get the row selected columns text value.
   *
   * @param column int column number
   *
   * @return Names list
   */
  protected String[] getSelectedText(int column) {

    TableModel model = ((JTable) swingComponent).getModel();
    int[] selectedRows = ((JTable) swingComponent).getSelectedRows();
    String[] selectedText = new String[selectedRows.length];

    // i advances only on success, so any index that fails leaves null entries at the end of the
    // returned array; for example 3 selected rows with 1 failure gives [a, b, null].
    for (int selectionIndex = 0, i = 0; selectionIndex < selectedRows.length; selectionIndex++) {

      try {

        // Selection indexes refer to the view, which may be sorted; they must be converted before
        // reading the model.
        int modelIndex = ((JTable) swingComponent).convertRowIndexToModel(selectedRows[selectionIndex]);
        String text = (String) model.getValueAt(modelIndex, column);
        selectedText[i++] = text;

      }
      catch (IndexOutOfBoundsException e) {

        LOGGER.log(Level.INFO, "Index out of bounds: ", e);

      }

    }

    return selectedText;

  }

  /**
   * Select the table cells with the selected column text values.
   *
   * @param column int table column where to perform the selection.
   * @param text selected text
   */
  protected void selectCellsWithText(int column, String... text) {

    if (text == null || text.length == 0 || column < 0) {
      return;
    }

    TableModel model = ((JTable) swingComponent).getModel();
    ListSelectionModel selectionModel = ((JTable) swingComponent).getSelectionModel();
    // A set gives constant-time lookups per row; duplicate texts collapse into one entry.
    Set<String> textSet = new HashSet<>(Arrays.asList(text));

    for (int row = 0; row < model.getRowCount(); row++) {

      String currentDevice = (String) model.getValueAt(row, column);

      if (textSet.contains(currentDevice)) {

        // Model rows are converted to view rows because the selection model works in view
        // coordinates.
        int viewIndex = ((JTable) swingComponent).convertRowIndexToView(row);
        selectionModel.addSelectionInterval(viewIndex, viewIndex);

      }

    }

  }

  /**
   * Saves the sort order (1st column key).
   */
  protected void saveSortOrder() {

    // Saved keys are used once by restoreSortOrder and then cleared, so each save should be
    // matched by one restore around a refresh.
    if (swingComponent == null) {
      return;
    }

    JTable table = (JTable) swingComponent;

    // Keep track of the current sort order.
    List<? extends RowSorter.SortKey> sortKeys = table.getRowSorter().getSortKeys();

    if (sortKeys != null && !sortKeys.isEmpty()) {

      // Save only the first sort key.
      sortKey = sortKeys.get(0);

    }
    else {

      sortKey = null;

    }

  }

  /**
   * Restores the sort order.
   */
  protected void restoreSortOrder() {

    if (swingComponent == null || sortKey == null) {
      return;
    }

    JTable table = (JTable) swingComponent;

    // Restore the sort order into the table.
    List<RowSorter.SortKey> sortKeys = new ArrayList<>();
    sortKeys.add(sortKey);
    // Only the primary sort key is restored; any secondary keys are lost after a refresh.
    table.getRowSorter().setSortKeys(sortKeys);

    sortKey = null;

  }

  /**
   * Saves the view of the table.
   */
  protected void saveViewPosition() {

    if (swingComponent == null) {
      return;
    }

    JTable table = (JTable) swingComponent;

    // Keep track of the current view.
    visibleRect = table.getVisibleRect();

  }

  /**
   * Restores the view of the table.
   */
  protected void restoreViewPosition() {

    if (swingComponent == null || visibleRect == null) {
      return;
    }

    JTable table = (JTable) swingComponent;

    // Restore the view into the table.
    table.scrollRectToVisible(visibleRect);

    visibleRect = null;

  }

  /**
   * Checks if all rows are selected.
   *
   * @return <code>true</code> when all the rows are selected; <code>false</code> otherwise.
   */
  protected boolean areAllRowsSelected() {

    if (swingComponent == null) {
      return false;
    }

    JTable table = (JTable) swingComponent;

    int[] selectedRows = table.getSelectedRows();

    int rows = table.getRowCount();

    // Counts view rows, so rows hidden by a filter are not counted.
    return (selectedRows != null && selectedRows.length == rows);

  }

}
