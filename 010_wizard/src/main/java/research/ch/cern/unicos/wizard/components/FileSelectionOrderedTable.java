/*
 * Extends the file selection table so that the stored order of the files is kept and every listed
 * file counts as chosen. listFiles puts the files named by PathParameter children of the
 * configured node first, in stored order, and then adds the remaining folder files.
 * getSelectedFilesIndex returns every row, so the parent's updateSelectedFiles writes all rows, in
 * view order, back into the list. The "Import Sources.." action copies files the user picks into
 * the base folder and reloads the table only when no copy failed. selectDevices does nothing here,
 * so restoring a previous selection has no effect.
 */
package research.ch.cern.unicos.wizard.components;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.apache.commons.jxpath.Pointer;
import org.codehaus.plexus.util.FileUtils;

import research.ch.cern.unicos.parametershandling.PathParameter;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * The Ordered File Selection Table provides a list of files available in given folder with the current file selection sequence.
 * This order remains in the configuration tree.
 */
public class FileSelectionOrderedTable extends FileSelectionTable
{
   private static final UABLogger UABLOGGER  = UABLogger.getLogger(); 
   private static final Logger LOGGER = Logger.getLogger(FileSelectionOrderedTable.class.getName());
    
   
  //************************************************************************************************ 
  @Override
  public void actionPerformed(final ActionEvent e)
  {
    if ("Import Sources..".equals(e.getActionCommand()))
    {
      importFiles();
    }
    else
    {
      // Other commands, such as "Reload Table", go to the parent table's handling.
      super.actionPerformed(e);
    }
  }
  
  
  //************************************************************************************************ 
  private void importFiles()
  {
    // Stays empty if the configuration file's folder can't be found; the dialog still opens.
    String applicationFolder = "";
    try
    {
      applicationFolder = configMapper.getConfigResource().getFile().getParent();
    }
    catch(IOException e)
    {
      final String message = "IO Exception getting the location of the UnicosApplication.xml: " + e.getMessage();
      LOGGER.log(Level.WARNING, message, e);
    }
    
    JFileChooser fileChooser = new JFileChooser(applicationFolder);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setMultiSelectionEnabled(true);
    if (JFileChooser.APPROVE_OPTION != fileChooser.showDialog(wizardFrame, "Import"))
    {
      return;
    }

    // Makes the base folder first so the copies have a target; if creation fails, it is only
    // logged.
    createBaseFolder();

    URI baseFolderUri = getBaseFolder().toURI();
    File[] files = fileChooser.getSelectedFiles();
    boolean importErrors = false;
    for (File file : files)
    {
      URI fileUri = file.toURI();
      URI relativeUri = baseFolderUri.relativize(fileUri);
      String fileName = file.getName();
      // relativize returns the file URI unchanged when the file is outside the base folder, so a
      // differing result means the file is already under it. For example, with base /app/src and
      // file /app/src/a/x.c the result is a/x.c: the file is skipped when includeSubfolders is
      // set, and is otherwise copied into /app/src.
      if (!relativeUri.equals(fileUri) && (includeSubfolders || getBaseFolder().getAbsolutePath().equals(file.getParent())))
      {
        final String message = "The file '" + fileName + "' is already located in the directory: " + getBaseFolder().getAbsolutePath();
        UABLOGGER.log(Level.WARNING, message);
        System.out.println("The file has been already imported");
        continue;
      }

      try
      {
        FileUtils.copyFileToDirectory(file, getBaseFolder());
      }
      catch (IOException e)
      {
        final String message = "Exception copying the file '" + fileName + "' to the directory: " + getBaseFolder().getAbsolutePath();
        UABLOGGER.log(Level.SEVERE, message);
        // One failed copy marks the whole import, but the remaining files are still tried.
        importErrors =true;
        
        continue;
      }
      
      final String message = "The file '" + fileName + "' has been imported to the directory: " + getBaseFolder().getAbsolutePath();
      UABLOGGER.log(Level.WARNING, message);
    }
    
    // The table is not reloaded after any error, even when some of the copies succeeded.
    if (!importErrors)
    {
      reloadData();
    }
    else
    {
      JOptionPane.showMessageDialog(wizardFrame, "There were errors importing the selected files.\nPlease chech the log window.",
             "Error", JOptionPane.ERROR_MESSAGE);
      
    }
  }

  
  //************************************************************************************************ 
  private void createBaseFolder()
  {
    File folder = getBaseFolder();
    if (!getBaseFolder().exists()){
      if (!folder.mkdirs())
      {
        final String message = "The folder could not be created: " +folder.getAbsolutePath();
        UABLOGGER.log(Level.WARNING, message);
      }
    }
  }
  
  
  //************************************************************************************************ 
  @Override
  protected void selectDevices(String... filePaths)
  {
    // This table doesn't use the selectDevices method
    // The super.selectDevices method must be overwritten to do nothing
  }

  
  //************************************************************************************************ 
  @Override
  public void accept(IRendererVisitor renderer)
  {
    renderer.render(this);
  }
  
  
  //************************************************************************************************ 
  @Override
  protected List<File> listFiles(File folder, FileFilter filter)
  {

    // The folder's files come from the parent's filtered, possibly recursive, listing.
    List<File> filesInDirectory = super.listFiles(folder, filter);
    List<File> files = new ArrayList<>();
    Set<String> fileSet = new HashSet<>();  // Helper set used to check whether a file is in the files list

    // Only PathParameter children of the configured node count; each value is a path relative to
    // the base folder.
    Iterator<Pointer> pointers = configMapper.iteratePointers(xPath + "/*");
    while (pointers.hasNext())
    {
      Pointer pointer = pointers.next();
      if (pointer.getNode() instanceof PathParameter)
      {
        PathParameter pathParameter = (PathParameter)pointer.getNode();
        File file = new File(getBaseFolder() + File.separator + pathParameter.getValue());
        // Stored entries whose file no longer exists are dropped from the list.
        if (file.exists())
        {
          files.add(file);
          // Absolute paths are used as keys, so the folder files below can be matched against the
          // stored ones. For example, stored b.c and a.c with folder files a.c, b.c and c.c give
          // the order b.c, a.c, c.c.
          fileSet.add(file.getAbsolutePath());
        }
      }
    }
    
    // Iterate the files found in the folder and add those that are not previously added as a selected file
    for (File f: filesInDirectory)
    {
      if (fileSet.contains(f.getAbsolutePath()))
      {
        continue;
      }
      files.add(f);
    }
    
    return files;
  }

  
  //************************************************************************************************ 
  @Override
  protected int[] getSelectedFilesIndex()
  {
    // Returns every row index, so all listed files are written to the configuration; for example,
    // three rows give {0, 1, 2}.
    int rows  = ((JTable)swingComponent).getModel().getRowCount();
    int[] index = new int[rows];
    for(int i = 0; i < rows; i++)
    {
      index[i] = i;
    }
    
    return index;
  }
  
}
