package research.ch.cern.unicos.wizard.components;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import research.ch.cern.unicos.utilities.dependencytree.Device;

/**
 * Table model for the list of master devices in a project.
 * 
 */
public class MasterObjectTableModel extends AbstractTableModel {

  /**
   * Constant with the default serial version UID.
   */
  private static final long serialVersionUID = 632010673273625165L;

  /**
   * Array with the names of the columns for the table.
   */
  private static final String[] COLUMN_NAMES = { "Master" };

  /**
   * Vector with the objects to display in the different table rows.
   */
  private List<Device> deviceVector;

  /**
   * Sets the devices vector that is going to be used as the master objects.
   * 
   * @param vector
   *          - the vector with the master objects.
   */
  public void setDeviceVector(final List<Device> vector) {
    // The list is kept by reference; null is allowed and means an empty table.
    deviceVector = vector;
  }

  /**
   * Returns the number of columns of this internal table.
   * 
   * @return the number of columns of this internal table.
   */
  @Override
  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  /**
   * Returns the number of rows of this internal table.
   * 
   * @return the number of rows of this internal table.
   */
  @Override
  public int getRowCount() {
    if (deviceVector != null) {
      return deviceVector.size();
    }
    return 0;
  }

  /**
   * Returns the name of the column with the given number.
   * 
   * @param col
   *          - the index of column.
   * @return the name of the column.
   */
  @Override
  public String getColumnName(final int col) {
    if (col >= COLUMN_NAMES.length) {
      return "";
    }
    return COLUMN_NAMES[col];
  }

  /**
   * Information of the value at the position given by it's column and row.
   * 
   * @param rowIndex
   *          - the row index
   * @param columnIndex
   *          - the column index
   * @return value at position (rowIndex, columnIndex).
   */
  @Override
  public Object getValueAt(final int rowIndex, final int columnIndex) {
    // Rows past the end, and a null list, give an empty string, not null.
    if ((deviceVector != null) && (rowIndex < deviceVector.size())) {
      return deviceVector.get(rowIndex).getDeviceName();
    }
    // Negative row indices are not checked by the condition above.
    return "";
  }
}
