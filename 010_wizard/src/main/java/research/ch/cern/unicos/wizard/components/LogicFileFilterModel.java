package research.ch.cern.unicos.wizard.components;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Model to be used by LogicFileFilter tables.
 */
public class LogicFileFilterModel extends AbstractTableModel
{

  private static final long serialVersionUID = -6630471794012113027L;

  /**
   * The columns names
   */
  private static final String[] COLUMN_NAMES = { "Filter" };

  /**
   * The table data
   */
  private List<String> data;

  @Override
  public int getColumnCount()
  {
    return COLUMN_NAMES.length;
  }

  @Override
  public int getRowCount()
  {
    // A model with no data yet reports zero rows rather than failing.
    if (this.data == null) return 0;
    return this.data.size();
  }

  @Override
  public String getColumnName( int col )
  {
    if (col >= COLUMN_NAMES.length) return "";
    return COLUMN_NAMES[col];
  }

  @Override
  public Object getValueAt( int rowIndex, int columnIndex )
  {
    // Any out-of-range request returns an empty string instead of throwing; negative indexes are
    // not checked.
    if (this.data != null && rowIndex < this.data.size() && columnIndex < COLUMN_NAMES.length) { return this.data.get(rowIndex); }

    return "";

  }

  public void setData( List<String> data )
  {
    // The list is stored as given, not copied; the table and its sorter are told that every row changed.
    this.data = data;
    fireTableDataChanged();

  }

}
