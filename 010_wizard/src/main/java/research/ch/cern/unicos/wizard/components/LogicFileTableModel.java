package research.ch.cern.unicos.wizard.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import research.ch.cern.unicos.utilities.dependencytree.Device;
import research.ch.cern.unicos.utilities.dependencytree.Section;

/**
 * a Table Model to display the list of Logic Files.
 */
public class LogicFileTableModel extends AbstractTableModel {

  /**
   * Constant with the default serial version UID.
   */
  private static final long serialVersionUID = -6165577198748085041L;

  /**
   * Array with the names of each column of this table.
   */
  private static final String[] columnNames = { "Section", "Type", "Master", "Logic File" };

  /**
   * List of the devices in the system.
   */
  private static List<Device> deviceVector = new ArrayList<Device>();

  /**
   * Array with the indexes of the rows selected in the {@code this#deviceVector}.
   */
  private int[] selectedDevices = new int[0];

  /**
   * Filter for the descriptions of the sections.
   */
  private Set<String> filter = new HashSet<String>();

  /**
   * Counter for the number of rows.
   */
  private int rowCount;

  /**
   * Position for the Section name column.
   */
  private static final int SECTION_NAME_COLUMN = 0;

  /**
   * Position for the Section Description column.
   */
  private static final int SECTION_DESCRIPTION_COLUMN = 1;

  /**
   * Position for the Master device Name column.
   */
  private static final int MASTER_DEVICE_NAME_COLUMN = 2;

  /**
   * Position for the Logic File Name column.
   */
  private static final int LOGIC_FILE_NAME_COLUMN = 3;

  /**
   * Logger for this class.
   */
  private static final Logger LOGGER = Logger.getLogger(LogicFileTableModel.class.getName());

  /**
   * Sets the device vector that is going to be used by the model and loads the Section list for it.
   * 
   * @param vector
   *          a list of device.
   */
  public void setDeviceVector(final List<Device> vector) {
    // The device list is static and shared by every instance, so updates lock on the class rather
    // than on this instance.
    synchronized (LogicFileTableModel.class) {
      deviceVector.clear();
      deviceVector.addAll(vector);
      // Old selection indices would point into the replaced list, so the selection is dropped
      // before the row count is recomputed.
      this.selectedDevices = new int[0];
      calculateRowCount();
    }
  }

  /**
   * Cleans the device vector.
   */
  public void cleanDeviceVector() {
    // Same class-level lock as setDeviceVector, because the cleared list is shared by all
    // instances.
    synchronized (LogicFileTableModel.class) {
      LogicFileTableModel.deviceVector.clear();
      this.selectedDevices = new int[0];
      calculateRowCount();
    }
  }

  /**
   * Returns the number of columns of this table.
   * 
   * @return the number of columns of this table.
   */
  @Override
  public int getColumnCount() {
    return columnNames.length;
  }

  /**
   * Returns the number of rows of this table.
   * 
   * @return the number of rows of this table.
   */
  @Override
  public int getRowCount() {
    return this.rowCount;
  }

  /**
   * Calculates and saves in this.rowCount the filtered number of rows of this table.
   */
  protected void calculateRowCount() {
    // With no selection or no devices the table is empty; the walk below is skipped and the count
    // is set to zero directly.
    if ((selectedDevices.length == 0) || deviceVector.isEmpty()) {
      rowCount = 0;
      return;
    }

    // Row -1 never matches, so the walk visits every filtered section and leaves the total in
    // rowCount as a side effect.
    getFilteredSectionAtPosition(-1);
  }

  
  /**
   * Tells if the description of a section is in the filter or not.
   * @param section the section to check.
   * @return true if the description of the section is in the filter, false otherwise.
   */
  private boolean isSectionInFilter(final Section section) {
    // A description such as "A : B" matches when either "A" or "B" is in the filter; with three or
    // more parts only the first part is checked.
    String[] sectionDescription = section.getDescription().split(":");

    return (filter.contains(sectionDescription[0].trim()))
        || ((sectionDescription.length == 2) && (filter.contains(sectionDescription[1].trim())));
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
    if (col >= columnNames.length) {
      return "";
    }
    return columnNames[col];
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
    // Out-of-range rows and columns return null instead of throwing, since the view may ask before
    // the row count catches up.
    if ((selectedDevices.length == 0) || deviceVector.isEmpty() || (rowIndex >= getRowCount()) || (columnIndex >= getColumnCount())) {
      return null;
    }

    SectionSearchResult sectionSearchResult = getFilteredSectionAtPosition(rowIndex);

    if ((sectionSearchResult == null) || (sectionSearchResult.getDevice() == null) || (sectionSearchResult.getSection() == null)) {
      return null;
    }

    return getValueAt(columnIndex, sectionSearchResult.getDevice(), sectionSearchResult.getSection(),
        sectionSearchResult.isDependentDevice());
  }

  /**
   * Calculates the section and device associated with the {@code rowIndex} row. If no section is associated with this row,
   * then it will return null.
   * 
   * @param rowIndex
   *          - the row index
   * @return a {@link SectionSearchResult} with the section and device information associated with the given row index,
   *         or null if that row index is not linked to any section;
   */
  private SectionSearchResult getFilteredSectionAtPosition(final int rowIndex) {
    // Starts at -1 so the first matching section becomes row 0.
    int rowCountCandidate = -1;
    
    // Rows are numbered in selection order: for each selected device, its own sections first, then
    // the dependent sections of each of its dependent devices.
    for (int deviceIndex : selectedDevices) {
      
      try {
        Device device = deviceVector.get(deviceIndex);
        
        for (Section section : device.getSections()) {
          
          if (! isSectionInFilter(section)) {
            continue;
          }
          
          rowCountCandidate++;
          
          // On a match the method returns early, so rowCount is only refreshed when no row
          // matches, as with the -1 call.
          if (rowCountCandidate == rowIndex) {
            return new SectionSearchResult(device, false, section);
          }
        }
  
        List<Device> masterDependantDevices = device.getDependentDevices();

        for (int i = 0; i < masterDependantDevices.size(); i++) {
          List<Section> sectionVector = masterDependantDevices.get(i).getDependentSections();
  
          for (Section section : sectionVector) {
            
            if (! isSectionInFilter(section)) {
              continue;
            }
            
            rowCountCandidate++;
            
            if (rowCountCandidate == rowIndex) {
              // The dependent device is returned, not the master, so the master column has to look
              // up its master device itself.
              return new SectionSearchResult(masterDependantDevices.get(i), true, section);
            }
          }
        }
      } catch (IndexOutOfBoundsException e) {
        LOGGER.log(Level.FINE, "Index out of bounds.", e);
        rowCount = 0;
        return null;
      }
    }
    
    // Reached only when no row matched, so this is the total number of filtered rows.
    rowCount = rowCountCandidate + 1;
    
    return null;
  }

  /**
   * Value at the position in the given row and column from the given section and device.
   * 
   * @param columnIndex
   *          - the column index to look for
   * @param device
   *          - the device to look for
   * @param section
   *          - the section to look for.
   * @param isDependentSection
   *          - indicates if the section is a master-dependant.
   * @return the value in the given row and column.
   */
  private String getValueAt(final int columnIndex, final Device device, final Section section, final boolean isDependentSection) {
    switch (columnIndex) {
      case SECTION_NAME_COLUMN:
        return section.getFullSectionName();
      case SECTION_DESCRIPTION_COLUMN:
        return section.getDescription();
      case MASTER_DEVICE_NAME_COLUMN:
        return getMasterDeviceName(device, isDependentSection);
      case LOGIC_FILE_NAME_COLUMN:
        return getLogicFileName(section);
      default:
        return null;
    }
  }

  /**
   * Value for the cell in the master column for the given row.
   * 
   * @param device
   *          - the device to search for.
   * @param isDependentSection
   *          - indicates if the section is a master-dependant.
   * @return the value for the cell in the master column and the given row.
   */
  private String getMasterDeviceName(final Device device, final boolean isDependentSection) {
    // A device's own sections show that device as master; dependent sections show the device's
    // master, or an empty cell when it has none.
    if (!isDependentSection) {
      return device.getDeviceName();
    }

    if (device.getMasterDevice() != null) {
      return device.getMasterDevice().getDeviceName();
    }

    return "";
  }

  /**
   * Value of the cell in the logic file column for the given row.
   * 
   * @param section
   *          - the section to present.
   * @return the value of the cell in the logic file column for the given row.
   */
  private String getLogicFileName(final Section section) {
    // Choice order for the file: user logic file first, then standard logic file, then the main
    // logic file. Null and empty names are skipped.
    String userLogicFile = section.getUserLogicFileName();
    if (userLogicFile != null && !"".equals(userLogicFile)) {
      return userLogicFile;
    }

    String standardLogicFile = section.getStandardLogicFileName();
    if (standardLogicFile != null && !"".equals(standardLogicFile)) {
      return standardLogicFile;
    }

    return section.getMainLogicFile();
  }

  /**
   * Gets the complete path for the logic file name present for the given section.
   * 
   * @param section
   *          - the section to search for.
   * @return the complete path for the logic file name present in the given section.
   */
  private String getLogicFilePath(final Section section) {
    // The path uses the same order as the file name, so the path matches the name shown in the
    // table.
    String userLogicFile = section.getUserLogicFilePath();
    if (userLogicFile != null && !"".equals(userLogicFile)) {
      return userLogicFile;
    }

    String standardLogicFile = section.getStandardLogicFilePath();
    if (standardLogicFile != null && !"".equals(standardLogicFile)) {
      return standardLogicFile;
    }

    return section.getFilePath();
  }

  /**
   * Get the complete path for the logic file from the given row.
   * 
   * @param rowIndex
   *          - the row index.
   * @return the complete path for the logic file at the given row.
   */
  public String getLogicFileFullPath(final int rowIndex) {
    String path = "";

    // Returns "" when no row exists at this index, never null from this check.
    if ((selectedDevices.length != 0) && !deviceVector.isEmpty() && (rowIndex < getRowCount())) {
      SectionSearchResult sectionSearchResult = getFilteredSectionAtPosition(rowIndex);
      if (sectionSearchResult == null) {
        return path;
      }

      return getLogicFilePath(sectionSearchResult.getSection());
    }
    return path;
  }

  /**
   * Indicates the length of the set of devices and the index selected among them in the table
   * {@code this#deviceVector}.
   * 
   * @param indices
   *          - the selected indices
   */
  public void setSelectedDevices(final int... indices) {
    if (indices != null) {
      // The array is cloned so later changes by the caller cannot change the selection.
      selectedDevices = indices.clone();
      calculateRowCount();
    }
    else {
      cleanSelectedDevices();
    }
  }

  /**
   * Cleans the selected device position array on the data model.
   */
  public void cleanSelectedDevices() {
    selectedDevices = new int[0];
    calculateRowCount();
  }

  /**
   * Sets the Section Type filter for the table.
   * 
   * @param aFilter
   *          - the filter to use.
   */
  public void setFilter(final Set<String> aFilter) {
    // The set is kept by reference, not copied; the row count reflects it only when it is
    // recomputed.
    this.filter = aFilter;
    calculateRowCount();
  }

  /**
   * Sets the list of sections to be generated.
   * 
   * @param indices
   *          - the indexes of the next sections to be generated.
   */
  public void setSectionsToGenerate(final int... indices) {
    // All generate flags across the whole device tree are cleared first, so only the given rows
    // end up marked.
    unselectAllDeviceSections();

    if ((indices == null) || (indices.length == 0)) {
      return;
    }

    // Sorts the caller's array in place, so the caller sees the new order.
    Arrays.sort(indices);

    int index = 0;
    int rowindex = indices[index];

    while (index < indices.length) {
      SectionSearchResult sectionSearchResult = getFilteredSectionAtPosition(rowindex);
      // Stops at the first index that maps to no row; later indices are not processed.
      if (sectionSearchResult == null) {
        return;
      }

      Section section = sectionSearchResult.getSection();

      section.setGenerateSection(true);

      index++;
      if (index >= indices.length) {
        return;
      }

      rowindex = indices[index];
    }

  }

  /**
   * Unselect all the sections of the given device and of its dependent devices.
   * 
   * @param device
   *          - the device in which to search.
   */
  private void unselectDeviceSections(final Device device) {
    List<Section> sections = device.getSections();

    for (int j = 0; j < sections.size(); j++) {
      sections.get(j).setGenerateSection(false);
    }

    sections = device.getDependentSections();

    for (int j = 0; j < sections.size(); j++) {
      sections.get(j).setGenerateSection(false);
    }

    List<Device> dependentDevices = device.getDependentDevices();
    for (int j = 0; j < dependentDevices.size(); j++) {
      // Recurses into dependent devices, so a cycle in the dependency graph would never end.
      unselectDeviceSections(dependentDevices.get(j));
    }
  }

  /**
   * Unselect all the sections in the device vector.
   */
  private void unselectAllDeviceSections() {
    if (deviceVector.isEmpty()) {
      return;
    }

    for (int i = 0; i < deviceVector.size(); i++) {
      unselectDeviceSections(deviceVector.get(i));
    }
  }

  /**
   * Data class used to wrap a {@link Section} and the {@link Device} it belongs to.
   */
  private static class SectionSearchResult {
    
    /**
     * The section.
     */
    private final Section section;
    
    /**
     * The device the section above belongs to.
     */
    private final Device device;
    
    /**
     * Flag indicating that the above device is a dependent device. 
     */
    private final boolean isDependent;

    SectionSearchResult(Device device, boolean isDependent, Section section) {
      this.device = device;
      this.isDependent = isDependent;
      this.section = section;
    }

    Device getDevice() {
      return device;
    }

    boolean isDependentDevice() {
      return isDependent;
    }

    Section getSection() {
      return section;
    }
  }
}
