package research.ch.cern.unicos.wizard.components;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragSource;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Custom transfer handler for table row swapping.
 */
public class TableRowTransferHandler extends TransferHandler {

  /** The serial UID version. */
  private static final long serialVersionUID = -6580585126244208944L;

  /** Data flavor of the transferred row indexes. */
  private final DataFlavor localObjectFlavor = new DataFlavor(int[].class, "Integer Rows Index");

  /** The table reference. */
  private JTable table = null;

  private static final Logger LOGGER = Logger.getLogger(TableRowTransferHandler.class.getName());

  /**
   * Construct a {@code TableRowTransferHandler} instance and initialize it.
   * 
   * @param table the table to be affected by this transfer handler.
   */
  public TableRowTransferHandler(JTable table) {

    this.table = table;

  }

  /**
   * Create a transferable holding the indexes of the rows to be moved.
   */
  @Override
  protected Transferable createTransferable(JComponent c) {

    // Operate only with the defined table.
    assert (c == table);

    // Dragging from any other component produces no transferable, so no drag starts.
    if (!table.equals(c)) {
      return null;
    }

    return new DataHandler(table.getSelectedRows(), localObjectFlavor.getMimeType());

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean canImport(TransferHandler.TransferSupport info) {

    // Filter the drag and drop restricted to the right tables.
    boolean canDrop = info.getComponent().equals(table) && info.isDrop() && info.isDataFlavorSupported(localObjectFlavor);

    // Set the correct cursor
    table.setCursor(canDrop ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop);

    // The cursor is updated on every check during the drag, showing whether a drop is allowed at
    // that point.
    return canDrop;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getSourceActions(JComponent c) {

    return MOVE | COPY;

  }

  /**
   * Import the data of the table to be moved and order it according the drop location.
   */
  @Override
  public boolean importData(TransferHandler.TransferSupport info) {

    JTable target = (JTable) info.getComponent();
    JTable.DropLocation dropLocation = (JTable.DropLocation) info.getDropLocation();

    // Select a row under the drop position.
    int toIndex = dropLocation.getRow();
    int max = table.getModel().getRowCount();

    // A drop past the end, or with no row, appends the rows at the end; for example 5 rows means
    // toIndex is set to 5.
    if (toIndex < 0 || toIndex > max) {

      toIndex = max;

    }

    int rows[];

    try {

      rows = (int[]) info.getTransferable().getTransferData(localObjectFlavor);

    }
    catch (UnsupportedFlavorException | IOException e) {

      LOGGER.log(Level.WARNING, "Exception getting the table transfer data:", e);

      return false;

    }

    // Assumes the selected rows are contiguous and ascending; dropping inside the block or just
    // below it would leave the order unchanged, so it is rejected.
    if (toIndex >= rows[0] && toIndex <= rows[rows.length - 1] + 1) {

      return false;

    }

    // When moving down, the index is reduced by the number of moved rows, because those rows leave
    // the list first; for example rows [1,2] dropped at 5 gives 3.
    if (toIndex > rows[rows.length - 1]) {

      toIndex -= rows.length;

    }

    target.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    ((IReorderableTable) table.getModel()).reorder(rows, toIndex);

    table.clearSelection();
    // The moved rows stay selected at their new position. This uses model indexes, so it matches
    // the view only when the table is not sorted.
    table.getSelectionModel().setSelectionInterval(toIndex, toIndex + rows.length - 1);

    table.revalidate();
    table.repaint();
    table.getTableHeader().repaint();

    return true;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void exportDone(JComponent c, Transferable t, int act) {

    // Covers a cancelled drop (NONE), which importData never reaches, so the drag cursor does not
    // stay on the table.
    if (act == MOVE || act == NONE) {

      table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

  }

}
