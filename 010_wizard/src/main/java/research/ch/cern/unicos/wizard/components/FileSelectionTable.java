package research.ch.cern.unicos.wizard.components;

import java.awt.Desktop;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import research.ch.cern.unicos.parametershandling.ParameterList;
import research.ch.cern.unicos.parametershandling.PathParameter;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * The File Selection Table provides a list of files available in given folder.
 * Allows to chose which the files the user wants to include in the list.
 */
public class FileSelectionTable extends Table implements ListSelectionListener, MouseListener
{
  // Whether the reading of the files of the folder should be recursive
  protected boolean includeSubfolders = true;
  
  // Whether the user has launched the 'Reload Table' action or not
  protected boolean reloadingData;
  
  // True when the FileSelectionTable is updating the selected files: this happens when a user clicks in a file or
  // when the selected file list must be restored from the previously selected list
  // This variable disables the valueChanged method because it is called when the files are selected
  protected boolean disableUpdate;
  
  // The parameter that indicates the path of the folder which files will be included in the Table
  protected String basePathParameter;

  // A regular expression used to filter the files in the baseFolder. Example: ".*\\.(php|c|cxx|h|hxx)$"
  protected String fileNameFilter;
  
  // The FileFilter used to return the files in a directory according the fileNameFilter
  protected FileFilter filter;
  
  // The URI of the folder where the files to be filtered are located in
  protected URI baseFolderURI;

  private static final double DEFAULT_WEIGHT_X     = 0.75;
  private static final double DEFAULT_WEIGHT_Y     = 1.0;
  
  private static final Insets DEFAULT_INSETS = new Insets(5, 5, 5, 5);
  
  private static final Logger LOGGER = Logger.getLogger(FileSelectionTable.class.getName());
  
  
  //************************************************************************************************
  /**
   * Parameter-less constructor which initializes all objects
   */
  public FileSelectionTable()
  {
    // Layout weights favour this table growing vertically to fill its cell.
    weightx = DEFAULT_WEIGHT_X;
    weighty = DEFAULT_WEIGHT_Y;
    swingComponentInsets = DEFAULT_INSETS;
  }
  
  
  //************************************************************************************************
  @Override
  public void loadData()
  {
    // getBaseFolder also refreshes baseFolderURI, which updateSelectedFiles needs for
    // relativizing. It must be called first.
    File folder = getBaseFolder();
    FileSelectionModel model = (FileSelectionModel)((JTable)swingComponent).getModel();
    
    // A missing folder shows an empty table and leaves the data-valid flag unchanged.
    if (folder == null || !folder.exists())
    {
      // set an empty list of files
      model.setFiles(new ArrayList<File>());
      repaint();
      return;
    }
    
    JTable table = (JTable)swingComponent;
    table.removeAll();
      
    // Set the filtered listing of files
    List<File> files = listFiles(folder, filter);
    // Replacing the model's files drops any previous row selection.
    model.setFiles(files);
    
    // notify the model to make sorting
    table.setAutoCreateRowSorter(true);
    
    
    // When calling reloadData() method, this code must not run because it returns
    // the previous selection to the new values of the reloaded data
    synchronized(FileSelectionTable.class)
    {
      // The class-wide lock is shared by every instance of this table.
      if (!reloadingData)
      {
        // Apply the previous selection of files
        disableUpdate = true;
        String[] selectedDevices = getSelectedDevicesFromConfig();
        selectDevices(selectedDevices);
        disableUpdate = false;
        
        updateSelectedFiles();
      }
    }
    
    repaint();
    setDataValid(true);
  }
  
  
  //************************************************************************************************
  /**
   * revalidate and repaint the components of the panel
   */
  protected void repaint()
  {
    // update the table
    JTable table = (JTable)swingComponent;
    table.revalidate();
    table.repaint();
    table.getTableHeader().repaint();
  }
  
  //************************************************************************************************
  /**
   * Reload table data preserving the previous selection (by the file path)
   */
  protected void reloadData()
  {
    // This flag makes loadData skip the restore from the configuration. The live selection
    // captured next is reapplied instead.
    reloadingData = true;
    
    // The selection must be captured before loadData replaces the model.
    String[] selectedFiles = getSelectedDevices();
    loadData();
    
    // Clear before applying the selection
    JTable table = (JTable)swingComponent;
    int rows = table.getModel().getRowCount();
    table.getSelectionModel().removeSelectionInterval(0, rows - 1);
    
    // Apply previous file selection
    selectDevices(selectedFiles);
    // Rebuilds the configuration list from the restored selection.
    updateSelectedFiles();
    
    // Shown on every reload, including one triggered by an import.
    JOptionPane.showMessageDialog(wizardFrame, "The table has been reloaded", "Information",
        JOptionPane.INFORMATION_MESSAGE);

    reloadingData = false;
  }
  
  
  //************************************************************************************************
  /**
   * Get the files previously selected from the configuration file
   * @return array of Strings representing the file's absolute path
   */
  protected String[] getSelectedDevicesFromConfig()
  {
    // Returns null when the list node is missing. Otherwise the array has one slot per item, and
    // entries whose file is gone leave trailing nulls. Example: items a, b, c with b missing give
    // [a, c, null].
    String[] selectedFiles = null;
    ParameterList parameterList = (ParameterList)Component.getConfigMapper().getNode(getXPath());
    if (parameterList != null)
    {
      File baseFolder = getBaseFolder();
      List<Object> items = parameterList.getItems();
      selectedFiles = new String[items.size()];
      int i = 0;
      for (Object o: items)
      {
        // Every item of the list is expected to be a PathParameter.
        PathParameter param = (PathParameter)o;
        File f = new File(baseFolder.getAbsolutePath() + File.separator + param.getValue());
        if (!f.exists())
        {
          continue;
        }
        selectedFiles[i++] = f.getAbsolutePath();
      }
    }
    return selectedFiles;
  }
  
  
  //************************************************************************************************
  /**
   * Recursively list the files under a given folder
   * @param folder the folder to be listed
   * @return List of Files contained into folder
   */
  protected List<File> listFiles(File folder)
  {
    List<File> fileList = new ArrayList<>();
    // Directories never become rows. They are only descended into when includeSubfolders is true.
    for (File f:folder.listFiles(filter))
    {
      if (f.isFile())
      {
        fileList.add(f);
      }
      else // the element is a directory
      {
        if (includeSubfolders)
        {
          fileList.addAll(listFiles(f));
        }
      }
    }
    
    return fileList;
  }
  
  //************************************************************************************************
  /**
   * Recursively list the files under a given folder filtering them by the FileFilter parameter
   * @param folder the folder to be listed
   * @param filter a FileFilter instance which define which kind of files to select
   * @return List of Files contained into folder
   */
  protected List<File> listFiles(File folder, FileFilter filter)
  {
    // A null argument falls back to listFiles(folder), which applies the filter field, not the
    // argument.
    if (filter == null)
    {
      return listFiles(folder);
    }

    List<File> fileList = new ArrayList<>();
    // The filter built by setFilter accepts every directory, so recursion reaches subfolders
    // whatever their names.
    for (File f:folder.listFiles(filter))
    {
      if (f.isFile())
      {
        fileList.add(f);
      }
      else
      {
        if (includeSubfolders)
        {
          fileList.addAll(listFiles(f, filter));
        }
      }
    }
    return fileList;
  }
  
  
  //************************************************************************************************
  /**
   * Get a File object for the folder containing the files to be listed
   * @return File instance holding the basePathParameter path
   */
  protected File getBaseFolder() 
  {
    XMLConfigMapper config = Component.getConfigMapper();
    String    baseFolderPath = null;
    File      baseFolder = null;
    // Reset on every call. It stays null when no parameter resolves or canonicalization fails.
    baseFolderURI = null;
    
    if (basePathParameter != null)
    {
      // A technical parameter takes precedence over an application parameter with the same name.
      if (config.doesTechnicalParameterExist(basePathParameter))
      {
        baseFolderPath = AbsolutePathBuilder.getTechnicalPathParameter(basePathParameter);
      }
      else if (config.doesApplicationParameterExist(basePathParameter))
      {
        baseFolderPath = AbsolutePathBuilder.getApplicationPathParameter(basePathParameter);
      }
    }
    if (baseFolderPath != null)
    {
      baseFolder = new File(baseFolderPath);
      try
      {
        // The canonical form matches the canonical file URIs built in updateSelectedFiles, so
        // relativize works despite ".." segments or links.
        baseFolderURI = (baseFolder.getCanonicalFile()).toURI();
      }
      catch (IOException ioe)
      {
        LOGGER.log(Level.WARNING, "IO Exception getting the base folder: ", ioe);
      }
    }
    return baseFolder;
  }
  
  
  //************************************************************************************************
  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    // Ignore intermediate events and the ones raised while the selection is being restored
    if (e.getValueIsAdjusting() || disableUpdate)
    {
      return;
    }
    updateSelectedFiles();
  }
  
  
  //************************************************************************************************
  /**
   * Update the ParameterList node with the selected files in the table
   */
  protected void updateSelectedFiles()
  {
    ParameterList parameterList = (ParameterList)Component.getConfigMapper().getNode(getXPath());
    if (parameterList == null)
    {
      final String message = "FileSelectionTable: The node with XPath '" + getXPath() + "' doesn't exist";
      UABLogger.getLogger("UABLogger").log(Level.WARNING, message, UserReportGenerator.type.DATA);
      
      return;
    }
    FileSelectionModel model = (FileSelectionModel)((JTable)swingComponent).getModel();
    // The list is rebuilt from scratch on every call, so deselected files disappear from the
    // configuration.
    parameterList.getItems().clear();
    // Use the selected rows of the actual table (sorted)
    for (int index: getSelectedFilesIndex())
    {
      try
      {
        // Table rows may be sorted, so view indexes are mapped to model rows before reading.
        int modelIndex = ((JTable)swingComponent).convertRowIndexToModel(index);
        String name = (String)model.getValueAt(modelIndex, 0);
        
        String path = (String)model.getValueAt(modelIndex, 1);
        URI selectedFileURI = (new File(path).getCanonicalFile()).toURI();
        // Example: base file:/app/src/ and file /app/src/sub/a.c give "sub/a.c". For a file
        // outside the base folder the URI comes back unchanged and its absolute path is stored.
        path = baseFolderURI.relativize(selectedFileURI).getPath();
        
        PathParameter pathParameter = new PathParameter();
        pathParameter.setName(name);
        pathParameter.setValue(path);
        
        parameterList.getItems().add(pathParameter);
      }
      catch (IOException | IndexOutOfBoundsException e)
      {
        // A failing row is skipped. The other rows are still written.
        LOGGER.log(Level.FINE, "Exception updating the selected files: ", e);
      }
    }
  }
  
  
  //************************************************************************************************
  /**
   * Selected files indexes are selected from the table rows
   * @return Array of ints representing the rows selected in the table
   */
  protected int[] getSelectedFilesIndex()
  {
    return ((JTable)swingComponent).getSelectedRows();
  }
  
  
  //************************************************************************************************
  /**
   * Get the paths of the files selected in the table
   * @return Array of Strings with the file's absolute paths
   */
  protected String[] getSelectedDevices()
  {
    TableModel model = ((JTable)swingComponent).getModel();
    int[] selectedRows    = ((JTable)swingComponent).getSelectedRows();
    // The index i only advances on success, so a skipped row leaves a trailing null.
    String[] selectedFiles= new String[selectedRows.length];
    int i = 0;
    for (int selectionIndex = 0; selectionIndex < selectedRows.length; selectionIndex++)
    {
      try
      {
        int modelIndex = ((JTable)swingComponent).convertRowIndexToModel(selectedRows[selectionIndex]);
        // Column 1 is expected to be the "Path" column that selectDevices looks up by name.
        selectedFiles[i++] = (String)model.getValueAt(modelIndex, 1);
      }
      catch (IndexOutOfBoundsException e)
      {
        LOGGER.log(Level.FINE, "Index out of bounds in getSelectedDevices: ", e);
      }
    }
    return selectedFiles;
  }
  
  
  //************************************************************************************************
  /**
   * This method selects the rows whose file path is among the given ones.
   * @param filePaths the file paths as a String array
   */
  protected void selectDevices(final String... filePaths)
  {
    if (filePaths == null || filePaths.length == 0)
    {
      return;
    }
    
    // get column having the file paths
    AbstractTableModel model = (AbstractTableModel)((JTable)swingComponent).getModel();
    // findColumn returns -1 when no column has this name.
    int column = model.findColumn("Path");
    if (column < 0) // no file path column
    {
      return;
    }
    
    // Clear before applying the selection
    JTable table = (JTable)swingComponent;
    int rows = table.getModel().getRowCount();
    table.getSelectionModel().removeSelectionInterval(0, rows - 1);
    
    ListSelectionModel selectionModel = ((JTable)swingComponent).getSelectionModel();
    // A set gives constant-time lookup per row. Null slots from the callers match no row.
    Set<String> filePathSet = new HashSet<>(Arrays.asList(filePaths));
    for (int row = 0; row < model.getRowCount(); row++)
    {
      String currentFile = (String)model.getValueAt(row, column);
      if (filePathSet.contains(currentFile))
      {
        // The selection model works in view coordinates, so the model row is converted back.
        int viewIndex = ((JTable)swingComponent).convertRowIndexToView(row);
        selectionModel.addSelectionInterval(viewIndex, viewIndex);
      }
    }
  }
  
  
  //************************************************************************************************
  @Override
  public void actionPerformed(final ActionEvent e)
  {
    if ("Reload Table".equals(e.getActionCommand()))
    {
      reloadData();
    }
    else if ("Edit Specs.".equals(e.getActionCommand()))
    {
      EditSpecsButton.editSpecsFile();
    }
    else
    {
      super.actionPerformed(e);
    }
  }
  

  //************************************************************************************************
  @Override
  public void accept(IRendererVisitor visitor) throws ComponentRenderException
  {
    visitor.render(this);
  }

  
  //************************************************************************************************
  public boolean isIncludeSubfolders()
  {
    return includeSubfolders;
  }

  
  //************************************************************************************************
  public void setIncludeSubfolders(boolean includeSubfolders)
  {
    this.includeSubfolders = includeSubfolders;
  }


  //************************************************************************************************
  public String getBasePathParameter()
  {
    return basePathParameter;
  }


  //************************************************************************************************
  public void setBasePathParameter(String basePathParameter)
  {
    this.basePathParameter = basePathParameter;
  }


  //************************************************************************************************
  public String getFileNameFilter()
  {
    return fileNameFilter;
  }


  //************************************************************************************************
  public void setFileNameFilter(String fileNameFilter)
  {
    this.fileNameFilter = fileNameFilter;
    // The filter is rebuilt on every change of the expression.
    setFilter(fileNameFilter);
  }


  //************************************************************************************************
  protected void setFilter(String fileNameFilter)
  {
    if (fileNameFilter == null)
    {
      filter = null;
    }
    else
    {
      filter = new FileFilter() 
      {
        @Override
        public boolean accept(File pathname)
        {
          // String.matches requires the whole name to match. Example: ".*\\.c" accepts "a.c" but
          // not "a.cpp".
          return pathname.isDirectory() || pathname.getName().matches(fileNameFilter);
        }
      };
    }
  }
  
  
  //************************************************************************************************
  // MouseListener methods
  //************************************************************************************************
  @Override
  public void mouseClicked(MouseEvent e)
  {
    // Only a double click opens a file. Single clicks are left to row selection.
    if ((e.getClickCount() == 2) && (swingComponent != null))
    {
      Point p = e.getPoint();
      JTable table = (JTable)swingComponent;
      int viewRow = table.rowAtPoint(p);
      if (viewRow < 0) // the click was outside any row
      {
        return;
      }
      // rowAtPoint gives a view row. The model row is needed to read the path column.
      int rowIndex = table.convertRowIndexToModel(viewRow);
      FileSelectionModel tableModel = (FileSelectionModel)((JTable)swingComponent).getModel();
      String filePath = (String)tableModel.getValueAt(rowIndex, 1);
      File file = new File(filePath);
      
      if (file.exists() && file.length() >= 0)
      {
        try
        {
          // Opening goes through the desktop's default application for the file.
          Desktop.getDesktop().open(file);
        }
        catch (IOException ioe)
        {
          LOGGER.log(Level.FINE, "IO Exception in mouseClicked method: ", ioe);
        }
      }
      else
      {
        // A null parent centres the dialog on the screen.
        JOptionPane.showMessageDialog(null, 
            "The selected file doesn't exist in the file system: \n" + file.getAbsolutePath(), 
            "File not found", JOptionPane.ERROR_MESSAGE);
      }
    }
  }


  //************************************************************************************************
  @Override
  public void mousePressed(MouseEvent e)
  {
  }


  //************************************************************************************************
  @Override
  public void mouseReleased(MouseEvent e)
  {
  }


  //************************************************************************************************
  @Override
  public void mouseEntered(MouseEvent e)
  {
  }


  //************************************************************************************************
  @Override
  public void mouseExited(MouseEvent e)
  {
  }
  
}
