package research.ch.cern.unicos.wizard.components;

import java.awt.Desktop;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import research.ch.cern.unicos.utilities.dependencytree.Device;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Fill the Table with the file paths of the custom logic. The table must be filtered using the name of the UnicOS Data
 * Objects.
 */
public class LogicFileTable extends Table implements ListSelectionListener, MouseListener
{

  protected JTextField filteredObjectsComponent;

  /**
   * Saved by saveTableState so that a reload can select every row again instead of matching text.
   */
  boolean allRowsSelected;

  /**
   * The filter is used for filtering the Files and PCO Sections to be showed for the logic files.
   */
  protected LogicFileFilter filterTable;

  /**
   * The MasterTable component is a component that has impact over, or uses the components logic/data
   */
  protected MasterObjectTable masterTable;

  /**
   * A commodity saving all the components belonging to this table.
   */
  protected List<JComponent> componentsList;

  /**
   * The selected sections (By the user).
   */
  private String[] selectedSections;

  /**
   * The plugin identifier.
   */
  private String pluginId = "";

  /**
   * Specifies if the table is loading.
   */
  private boolean loadingTable;

  /**
   * Specifies if the information message for the reloading the specs file is shown.
   */
  private boolean showInfoMessage;

  /**
   * The table LogicFileTable components mapping.
   */
  private static ConcurrentMap<String, LogicFileTable> logicFileTableMap = new ConcurrentHashMap<String, LogicFileTable>();

  /**
   * The default horizontal weight of the component.
   */
  private static final double DEFAULT_WEIGH_X = 0.75;

  /**
   * The default vertical weight of the component.
   */
  private static final double DEFAULT_WEIGHT_Y = 1;

  /**
   * Insets of the table annotation
   */
  private static final Insets DEFAULT_LABEL_INSETS = new Insets(5, 5, 5, 5);

  /**
   * Insets of the table
   */
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(3, 5, 3, 5);

  /**
   * Edit specs file command.
   */
  private static final String EDIT_SPECS_COMMAND = "Edit Specs.";

  /**
   * Reload specs file command.
   */
  private static final String RELOAD_SPECS_COMMAND = "Reload Specs.";

  /**
   * Our Logger used for reporting events and messages.
   */
  private static final Logger LOGGER = Logger.getLogger(LogicFileTable.class.getName());

  public LogicFileTable()
  {
    this.weightx = DEFAULT_WEIGH_X;
    this.weighty = DEFAULT_WEIGHT_Y;
    this.labelInsets = DEFAULT_LABEL_INSETS;
    this.swingComponentInsets = DEFAULT_COMPONENT_INSETS;
    componentsList = new ArrayList<JComponent>();

  }

  @Override
  public void setSwingComponent( JComponent component )
  {
    this.swingComponent = component;
    // Registers the table under its lower-cased pluginId; setPluginId must run before this, or the
    // key is the empty default.
    this.logicFileTableMap.put(this.pluginId.toLowerCase(Locale.ENGLISH), this);
  }

  /**
   * Get the Logic File Table component associated to the identifier.
   * 
   * @param identifier
   *          the component identifier.
   * @return the LogicFileTable mapped to the identifier. null in case no logic file table is mapped to given
   *         identifier.
   */
  public static LogicFileTable getLogicFileTable(String identifier)
  {
    if (logicFileTableMap.containsKey(identifier.toLowerCase(Locale.ENGLISH)))
    {
      return logicFileTableMap.get(identifier.toLowerCase(Locale.ENGLISH));
    }
    else
    {
      return null;
    }
  }

  /**
   * Sets the plugin identifier.
   * 
   * @param id
   *          the plugin identifier.
   */
  public void setPluginId( String id )
  {
    this.pluginId = id;
  }

  /**
   * Gets the plugin identifier.
   * 
   * @return the plugin identifier.
   */
  public String getPluginId()
  {
    return this.pluginId;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void accept( IRendererVisitor visitor ) throws ComponentRenderException
  {
    visitor.render(this);

  }

  /**
   * Sets the text field used to store the number of objects to filter.
   * 
   * @param textField
   *          the text field component.
   */
  public void setFilteredObjectsComponent( JTextField textField )
  {
    this.filteredObjectsComponent = textField;
  }

  /**
   * Clears the selected items of the table.
   */
  public void cleanSelectedDevices()
  {
    LogicFileTableModel tableModel = (LogicFileTableModel) ((JTable) this.swingComponent).getModel();

    ((JTable) swingComponent).removeAll();
    tableModel.cleanSelectedDevices();
    ((JTable) swingComponent).clearSelection();
    ((JTable) swingComponent).revalidate();
    ((JTable) swingComponent).repaint();
    ((JTable) swingComponent).getTableHeader().repaint();

    // Requires setFilteredObjectsComponent to have been called, or this throws
    // NullPointerException.
    this.filteredObjectsComponent.setText("0");

  }

  /**
   * Loads the table with a vector containing the Data Object names.
   * 
   * @param indices
   *          the index of the rows to be selected.
   */
  public void setSelectedDevices( int... indices )
  {
    // A null varargs array means no selection, so the table is emptied.
    if (indices == null)
    {
      cleanSelectedDevices();
      return;
    }

    LogicFileTableModel tableModel = (LogicFileTableModel) ((JTable) this.swingComponent).getModel();

    ((JTable) swingComponent).removeAll();
    tableModel.setSelectedDevices(indices);
    ((JTable) swingComponent).setAutoCreateRowSorter(true);
    ((JTable) swingComponent).clearSelection();

    ((JTable) swingComponent).revalidate();
    ((JTable) swingComponent).repaint();
    ((JTable) swingComponent).getTableHeader().repaint();

    Integer numObjects = tableModel.getRowCount();

    this.filteredObjectsComponent.setText(numObjects.toString());

  }

  /**
   * Clears the device vector of the table.
   */
  public void cleanDeviceVector()
  {
    LogicFileTableModel tableModel = (LogicFileTableModel) ((JTable) this.swingComponent).getModel();

    ((JTable) swingComponent).removeAll();
    tableModel.cleanDeviceVector();
    ((JTable) swingComponent).clearSelection();
    ((JTable) swingComponent).revalidate();
    ((JTable) swingComponent).repaint();

    this.filteredObjectsComponent.setText("0");

  }

  /**
   * Selects one section for each selected device.
   * 
   * @param vector
   *          list of the selected Data Objects
   */
  public void setDeviceVector( List<Device> vector )
  {
    LogicFileTableModel tableModel = (LogicFileTableModel) ((JTable) this.swingComponent).getModel();

    ((JTable) swingComponent).removeAll();
    tableModel.setDeviceVector(vector);
    ((JTable) swingComponent).setAutoCreateRowSorter(true);
    ((JTable) swingComponent).clearSelection();
    ((JTable) swingComponent).revalidate();
    ((JTable) swingComponent).repaint();

    Integer numObjects = tableModel.getRowCount();

    this.filteredObjectsComponent.setText(numObjects.toString());

  }

  /**
   * List selection listener method. When the selection of this table changes, the selected rows are set as the
   * sections to generate.
   * 
   * @param e
   *          List selection event.
   */
  @Override
  public void valueChanged( ListSelectionEvent e )
  {
    // We are only interested in one event: when the user has finished
    // selecting, not on each change within that selection.
    if (e.getValueIsAdjusting()) return;

    int[] viewIndices = ((JTable) this.swingComponent).getSelectedRows();

    int[] modelIndices = new int[viewIndices.length];

    for (int i = 0; i < viewIndices.length; i++)
    {
      // The model index is used so that section choice stays correct when the view is sorted.
      modelIndices[i] = ((JTable) this.swingComponent).convertRowIndexToModel(viewIndices[i]);
    }

    LogicFileTableModel tableModel = (LogicFileTableModel) ((JTable) this.swingComponent).getModel();

    tableModel.setSectionsToGenerate(modelIndices);

    // Requires a master table; a null one throws NullPointerException.
    getMasterTable().setSelectedSections(modelIndices.length > 0);

    if (modelIndices != null && modelIndices.length > 0)
    {
      setDataValid(true);
    }

  }

  /**
   * Applies the set of the selected objects as the table filter.
   * 
   * @param filteredObjects
   *          the set with the selected objects to filter.
   */
  public void setFilteredObjects( Set<String> filteredObjects )
  {
    // Locks on the class, shared by every table, so filter updates and the reload message do not
    // interleave.
    synchronized (LogicFileTable.class)
    {
      if (this.swingComponent != null)
      {
        LogicFileTableModel tableModel = (LogicFileTableModel) ((JTable) this.swingComponent).getModel();

        // Children are removed only when there are rows.
        if (tableModel.getRowCount() > 0)
        {
          ((JTable) this.swingComponent).removeAll();
        }

        tableModel.setFilter(filteredObjects);
        ((JTable) this.swingComponent).setAutoCreateRowSorter(true);
        ((JTable) this.swingComponent).clearSelection();
        ((JTable) this.swingComponent).revalidate();
        ((JTable) this.swingComponent).repaint();
        ((JTable) this.swingComponent).getTableHeader().repaint();

        Integer numObjects = tableModel.getRowCount();

        this.filteredObjectsComponent.setText(numObjects.toString());
      }
    }
  }

  /**
   * Sets the filter table.
   * 
   * @param tableFilter
   *          the filter table.
   */
  public void setFilterTable( LogicFileFilter tableFilter )
  {
    this.filterTable = tableFilter;
    tableFilter.setLogicFileTable(this);
  }

  /**
   * Gets the filter table.
   * 
   * @return the filter table.
   */
  public LogicFileFilter getFilterTable()
  {
    return this.filterTable;
  }

  /**
   * Sets the master table.
   * 
   * @param table
   *          the master table.
   */
  public void setMasterTable( MasterObjectTable table )
  {
    this.masterTable = table;
  }

  /**
   * Gets the master table.
   * 
   * @return the master table.
   */
  public MasterObjectTable getMasterTable()
  {
    return this.masterTable;
  }

  /**
   * Edits the specs file.
   */
  private void editSpecsFile()
  {
    EditSpecsButton.editSpecsFile();
  }

  /**
   * Shows a dialog with the information of the reload the specs file.
   */
  private void showReloadInfoMessage()
  {
    synchronized (LogicFileTable.class)
    {
      // The dialog is shown only after a reload started with the reload button; both flags are
      // then reset, so it shows once.
      if (loadingTable && showInfoMessage)
      {
        JOptionPane.showMessageDialog(this.wizardFrame, "The specs file has been reloaded.", "Information", JOptionPane.INFORMATION_MESSAGE);
      }

      loadingTable = false;
      showInfoMessage = false;
    }
  }

  /**
   * Captures the button commands and perform the action of the button.
   * 
   * @param e
   *          the action event of a component.
   */
  @Override
  public void actionPerformed( ActionEvent e )
  {

    // Assumes every event source is a JButton; any other source throws ClassCastException.
    JButton source = (JButton) e.getSource();

    if (EDIT_SPECS_COMMAND.equals(source.getText()) || EDIT_SPECS_COMMAND.equals(e.getActionCommand()))
    {
      editSpecsFile();
    }
    else if (RELOAD_SPECS_COMMAND.equals(source.getText()) || RELOAD_SPECS_COMMAND.equals(e.getActionCommand()))
    {
      synchronized (this)
      {
        // True only when the button text matches; a reload triggered just by the action command
        // reloads without the dialog.
        showInfoMessage = RELOAD_SPECS_COMMAND.equals(source.getText());
      }
      loadData();
    }
    else
    {
      super.actionPerformed(e);
    }
  }

  @Override
  public void loadData()
  {

    if (this.masterTable != null)
    {
      synchronized (this)
      {
        // Marks the reload so that restoreTableState can show the reload message afterwards.
        this.loadingTable = true;
      }

      // State is saved before the master reloads, because that reload refills this table and loses
      // the selection.
      saveTableState();
      this.masterTable.loadData();
    }
  }

  /**
   * Restores the selected row given the saved simple selected sections and the selected rows.
   */
  private void restoreSelectedFiles()
  {

    if (allRowsSelected)
    {
      selectAll();
    }
    else
    {
      // Rows are matched by the text in column 0, since indexes may change after a reload.
      selectCellsWithText(0, this.selectedSections);
    }
  }

  /**
   * Restores the state of the table. This method is called when a slave table load is called.
   */
  public void restoreTableState()
  {
    // Selection is restored before sort order and view position, then the message is shown at the
    // end.
    restoreSelectedFiles();
    restoreSortOrder();
    restoreViewPosition();

    ((JTable) this.swingComponent).revalidate();
    ((JTable) this.swingComponent).repaint();
    ((JTable) this.swingComponent).getTableHeader().repaint();

    showReloadInfoMessage();
  }

  /**
   * Saves the state of the table.
   */
  public void saveTableState()
  {
    saveSortOrder();
    saveViewPosition();

    allRowsSelected = areAllRowsSelected();
    selectedSections = getSelectedText(0);

  }

  @Override
  public void mouseClicked( MouseEvent e )
  {
    // Only double clicks open a file.
    if (e.getClickCount() != 2 || this.swingComponent == null) return;

    // Get the data for the selected file.
    Point p = e.getPoint();

    JTable table = (JTable) this.swingComponent;

    // First get the column of the file
    int colIndex = table.convertColumnIndexToModel(table.columnAtPoint(p));
    LogicFileTableModel tableModel = (LogicFileTableModel) table.getModel();
    String columnName = tableModel.getColumnName(colIndex);

    // Column names are compared ignoring case; clicks on other columns are ignored.
    if (!"Logic File".equalsIgnoreCase(columnName)) return;

    // File found!
    int rowIndex = table.convertRowIndexToModel(table.rowAtPoint(p));

    // Get the full path to the file
    String filePath = tableModel.getLogicFileFullPath(rowIndex);

    File logicFile = new File(filePath);

    // length() is never negative, so only the existence check matters.
    if (logicFile.exists() && logicFile.length() >= 0)
    {
      try
      {
        // Opens the file with the desktop's default application for it.
        Desktop.getDesktop().open(logicFile);
      }
      catch (IOException ioe)
      {

        String message = "Exeption opening the logic file: " + logicFile.getAbsolutePath();
        LOGGER.log(Level.WARNING, message, ioe);
      }

    }
    else
    {
      JOptionPane.showMessageDialog(null,
                                    "The selected file doesn't exist in the file system: \n" + logicFile.getAbsolutePath(),
                                    "File not found",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void mouseEntered( MouseEvent e )
  {

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void mouseExited( MouseEvent e )
  {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void mousePressed( MouseEvent e )
  {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void mouseReleased( MouseEvent e )
  {
  }

  /**
   * Adds a JComponent to the table update. This is used for having other components that require the table to be
   * updated.
   * 
   * @param c
   *          the component to add.
   */
  public void addJComponent( JComponent c )
  {
    this.componentsList.add(c);
  }

  @Override
  public void setEnabled( boolean value )
  {
    super.setEnabled(value);

    // Components added with addJComponent follow the table's enabled state.
    for (JComponent component : this.componentsList)
    {
      component.setEnabled(value);
    }
  }

}
