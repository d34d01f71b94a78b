package research.ch.cern.unicos.wizard.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 *          Specific {@link AbstractTableModel} class that will manage the entries to be displayed inside
 *          the particular case of the {@link TypesToProcessTable} Two columns. One for displaying the Device Type, the
 *          other for displaying the number of Specs entries.
 */
public class TypesToProcessModel extends AbstractTableModel {
  private static final long serialVersionUID = -7949374031849907711L;

  // String array that will be the text of the table Column names
  private static final String COLUMN_NAMES[] = {"Device Type", "Instances"};

  // The key in this Map will be the device type name of the entry
  // The content will be the number of specs entries with the given device type.
  Map<String, Integer> typesToProcess;

  /**
   * Constructor Create a new HashMap
   */
  public TypesToProcessModel() {
    typesToProcess = new HashMap<>();
  }

  /**
   * Method that will set the list of relevant types to process
   * 
   * @param list The list to process. This list will contain the names of the Device Types. Whenever a new list is set,
   *          the old one will be discarded. Note that the order of the list is irrelevant, since it will be sorted
   *          alphabetically.
   */
  public void setTypesToProcess(List<String> list) {
    // Sort alphabetically the list
    Collections.sort(list);
    // Remove all the old types
    typesToProcess.clear();

    // Every type starts at 0 instances. The HashMap does not keep the sorted order, so getValueAt
    // sorts again, and duplicate names collapse into one row.
    for (String type : list) {
      typesToProcess.put(type, 0);
    }
  }

  /**
   * Method that will set the number of specs entries of an existing row of the table, identified by its device type.
   * 
   * @param device
   * @param instances
   */
  public void setDeviceTypeInstances(String device, Integer instances) {
    // If the device type is in the table
    if (typesToProcess != null && typesToProcess.containsKey(device)) {
      // Set their corresponding values
      typesToProcess.put(device, instances);
    }
  }

  /**
   * {@inheritDoc} Returns the amount of columns, which corresponds with the length of the constant COLUMN_NAMES
   */
  @Override
  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  /**
   * {@inheritDoc} Returns the amount of rows, which corresponds with the size of the displayed HashMap "typesToProcess"
   */
  @Override
  public int getRowCount() {
    if (typesToProcess != null) {
      return typesToProcess.size();
    }

    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getColumnName(int columnIndex) {
    // Negative indexes are not guarded and throw ArrayIndexOutOfBoundsException.
    if (columnIndex >= COLUMN_NAMES.length) {
      return "";
    }
    return COLUMN_NAMES[columnIndex];
  }

  /**
   * {@inheritDoc} if the column requested is the first one (index 0) then return the String in the label depending on
   * the rowIndex requested.
   */
  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    // The keys are sorted on every call so that row i is the i-th type in alphabetical order, the
    // same order valueChanged and selection rely on. This costs a sort per cell.
    if ((columnIndex < COLUMN_NAMES.length) && (rowIndex < typesToProcess.size())) {
      // keyList will contain all the strings in the HashMap used for holding the types to process
      List<String> keyList = new ArrayList<>(typesToProcess.keySet());
      // sort them to have a consistent ordering
      Collections.sort(keyList);

      // In case it is the Device Type column
      if (columnIndex == 0) {
        // return that type of element
        return keyList.get(rowIndex);
      } else {
        // An existing key always maps to a count, so the fallback 0 is reached only if the map
        // changed between the two lookups.
        if (typesToProcess.containsKey(keyList.get(rowIndex))) {
          // return the number of entries for that device type.
          return typesToProcess.get(keyList.get(rowIndex));
        } else {
          return 0;
        }

      }
    } else {
      return "";
    }
  }
}
