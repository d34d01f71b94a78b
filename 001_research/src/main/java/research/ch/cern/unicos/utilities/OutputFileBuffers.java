package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.management.modelmbean.InvalidTargetObjectTypeException;

import org.apache.poi.POIXMLProperties;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.constants.FileOutputFormat;

/**
 * Class is responsible for storing the outputs in buffers and at the end,
 * process each buffer into a file.
 *
 */
public class OutputFileBuffers implements IOutputFileBuffers {

  /**
   * Plugin whose file output buffers are treated
   */
  protected IPlugin plugin = null;

  /**
   * Cell separator for Excel files.
   * This is always the comma character
   */
  public static final String EXCEL_CELL_SEPARATOR = ",";

  /**
   * UTF8 default encoding
   */
  protected static final String DEFAULT_ENCODING = "UTF8";

  /**
   * Line separator for all files
   */
  protected static final String CRLF = System.getProperty("line.separator");

  /**
   * User Analysis Back-End logger
   */
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /**
   * UAB common logger
   */
  private static final Logger LOGGER = Logger.getLogger(OutputFileBuffers.class.getName());

  /**
   * Map to store buffers to be processed for all the outputs
   */
  protected Map<String, FileSections<Object>> buffers = new HashMap<>();

  /**
   * Map defining the output format for each file
   */
  protected Map<String, FileOutputFormat> formattedFiles = new HashMap<>();

  /**
   * Map to store the file encoding standard for each file
   */
  protected Map<String, String> fileEncoding = new HashMap<>();
  
  /**
   * Map to store custom properties for each Excel file
   */
  protected Map<String, Properties> excelFileCustomProperties = new HashMap<>();

  /**
   * Create the buffer for the given plugin
   * 
   * @param plugin
   */
  public OutputFileBuffers(IPlugin plugin) {
    // Format, encoding and content are kept per file name. Nothing reaches disk until flushBuffers
    // is called.
    this.plugin = plugin;
  }
  
  /**
   * Define the FileOutputFormat for the file
   * 
   * @param file the name of the file to which the output format will be applied
   * @param format the string representing the required FileOutputFormat
   */
  @Override
  public void setOutputFormat(String file, String format) {
    // Files registered here get the "UTF8" encoding name. The encoding is only used when the file
    // is written as plain text.
    setOutputFormat(file, format, DEFAULT_ENCODING);   
  }
  
  /**
   * Define the FileOutputFormat for the file
   * 
   * @param file the name of the file to which the output format will be applied
   * @param format the string representing the required FileOutputFormat
   * @param encoding of the file
   */
  @Override
  public void setOutputFormat(String file, String format, String encoding) {
    // An unrecognised format string falls back to plain text with a warning instead of failing.
    FileOutputFormat f = FileOutputFormat.getInstance(format);
    if (f == null) {
      UABLOGGER.log(Level.WARNING, "The output format '" + format + "' for the file '" + file + "' is unknown.", UserReportGenerator.type.PROGRAM);
      UABLOGGER.log(Level.INFO, "The default format will be applied (" + FileOutputFormat.PLAIN_TEXT + ")", UserReportGenerator.type.PROGRAM);
      f = FileOutputFormat.PLAIN_TEXT;
    }
    setOutputFormat(file, f, encoding);
  }
  
  /**
   * Define the FileOutputFormat for the file
   * 
   * @param file the name of the file to which the output format will be applied
   * @param format the required FileOutputFormat
   */
  @Override
  public void setOutputFormat(String file, FileOutputFormat format) {
    setOutputFormat(file, format, DEFAULT_ENCODING);
  }

  /**
   * Define the FileOutputFormat for the file
   * 
   * @param file the name of the file to which the output format will be applied
   * @param format the required FileOutputFormat
   * @param encoding of the file
   */
  @Override
  public void setOutputFormat(String file, FileOutputFormat format, String encoding) {
    // A null file name is only logged, so no format or encoding is stored.
    if (file == null) {
      UABLOGGER.log(Level.WARNING, "The 'file' parameter in the call to setOutputFormat(file, format) cannot be null!", UserReportGenerator.type.PROGRAM);
      UABLOGGER.log(Level.INFO, "Please verify the value of the parameters in the call to setOutputFormat(...)", UserReportGenerator.type.PROGRAM);
      return;
    }
    FileOutputFormat fileFormat = format;
    if(format == null) {
      UABLOGGER.log(Level.WARNING, "The output format for the file '" + file + "' cannot be null.", UserReportGenerator.type.PROGRAM);
      UABLOGGER.log(Level.INFO, "The default format will be applied (" + FileOutputFormat.PLAIN_TEXT + ")", UserReportGenerator.type.PROGRAM);
      fileFormat = FileOutputFormat.PLAIN_TEXT;
    }
    // A later call for the same file replaces both the format and the encoding.
    formattedFiles.put(file, fileFormat);
    fileEncoding.put(file, encoding);
  }
  
  /**
   * Set the instance information for the given file name (default section)
   * 
   * @param fileName the name of the file to which the instance information is
   * associated
   * @param instanceData the instance information to be written to the file
   */
  @Override
  public void setInstanceInfo(String fileName, String instanceData) {
    // The default section is the Integer 1, so the first call of this kind fixes the section key
    // type of the file to Integer.
    clearInstanceInfo(fileName, Integer.valueOf(1));
    writeInstanceInfo(fileName, Integer.valueOf(1), instanceData);
  }

  /**
   * Set the instance information for the given file name and section
   * 
   * @param fileName    the name of the file to which the instance information is
   *                    associated
   * @param section     the section name to which the instance information should
   *                    be assigned
   * @param instanceData the instance information to be added to the output buffers
   */
  @Override
  public void setInstanceInfo(String fileName, Object section, String instanceData) {
    clearInstanceInfo(fileName, section);
    try {
      // The buffer exists here because clearInstanceInfo created it. A key of another class than
      // the file's first key is only logged, and null data adds nothing.
      buffers.get(fileName).add(section, instanceData);
    } catch (NullPointerException | InvalidTargetObjectTypeException e) {
      LOGGER.log(Level.INFO, "Exception in OutputFileBuffers.setInstanceInfo(..)", e);
    }
  }

  /**
   * Clear the information associated with the given file name and section key
   * 
   * @param fileName    the name of the file to which the information was
   *                    previously associated
   * @param section     the section name which should be cleared
   */
  @Override
  public void clearInstanceInfo(String fileName, Object section) {
    try {
      // When the section cannot be obtained, the null result makes clear() throw. That exception
      // is only logged at FINE level, and the buffers stay unchanged.
      createInstanceInfoSection(fileName, section).clear();
    } catch (NullPointerException e) {
      LOGGER.log(Level.FINE, "NullPointerException in OutputFileBuffers.clearInstanceInfo(..)", e);
    }
  }

  /**
   * Write the instance information to the file using the default section
   * 
   * @param outputFilename the name of the file to which the instance information is
   * associated
   * @param instanceData the builder that defines the output file's content
   */
  @Override
  public void writeInstanceInfo(String outputFilename, String instanceData) {
    writeInstanceInfo(outputFilename, Integer.valueOf(1), instanceData);
  }

  /**
   * Write the instance information to the given section of the given file name
   * 
   * @param filename    the output file
   * @param section     the section to be used in the filename
   * @param instanceData has the instance information to be written
   */
  @Override
  public void writeInstanceInfo(String filename, Object section, String instanceData) {
    try {
      // Appends without clearing, so repeated calls accumulate lines in the section in call order.
      createInstanceInfoSection(filename, section).add(instanceData);
    } catch (NullPointerException e) {
      LOGGER.log(Level.FINE, "NullPointerException in OutputFileBuffers.writeInstanceInfo(..)", e);
    }
  }

  /**
   * Create the instance information section on the given file name using the
   * given section key
   * 
   * @param fileName    the name of the file to which the instance information
   *                    section is to be created
   * @param section     the section key to be used
   * 
   * @return the list corresponding to the the instance information section
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<String> createInstanceInfoSection(String fileName, Object section) {
    try {
      if(!buffers.containsKey(fileName)) {
        // The class of the first section key used for a file becomes the only accepted key class
        // for that file. For example, after the key 1, a String key "A" is rejected with a
        // warning.
        buffers.put(fileName, new FileSections<>((Class<Object>) section.getClass()));
      }
      FileSections<Object> sections = buffers.get(fileName);
      // Asking for a section creates it empty if absent, so even a cleared or only-read section is
      // later written out.
      return sections.getSection(section);
    } catch (NullPointerException | InvalidTargetObjectTypeException e) {
      LOGGER.log(Level.FINE, "Exception in OutputFileBuffers.createInstanceInfoSection(..)", e);
      // Callers get null both for a null section key and for a key of the wrong class.
      return null;
    }
  }

  /**
   * Flush the buffers and writes the files. If the directory doesn't exist, it
   * will be created
   */
  @Override
  public void flushBuffers() {
    for (String filename : buffers.keySet()) {
      // Get the output directory name
      String theOutputDirectoryName = 
          AbsolutePathBuilder.getTechnicalPathParameter(plugin.getId() + ":OutputParameters:OutputFolder");
      if (!theOutputDirectoryName.endsWith(File.separator)) {
        theOutputDirectoryName = theOutputDirectoryName + File.separator; // Append an OS specific directory separator
      }
      
      File outputFile = new File(theOutputDirectoryName + filename);
      File outputDir = outputFile.getParentFile();
      // Returning here skips the remaining files and the reset below, so all buffers are still
      // kept afterwards.
      if (outputDir == null) {
        UABLOGGER.log(Level.SEVERE, "Output directory is not specified, but required", UserReportGenerator.type.PROGRAM);               
        return;
      }

      // Create the directory if it does not exist
      if (!outputDir.exists()) {
        outputDir.mkdirs();
      }

      // Write the buffer to the file
      String encoding = getFileEncoding(filename);
      
      // Files with no format set are written as plain text. The encoding is only passed to the
      // plain text writer.
      FileOutputFormat format = formattedFiles.get(filename);
      FileSections<Object> sections = buffers.get(filename);
      if (format == null) {
        format = FileOutputFormat.PLAIN_TEXT;
      }
      switch (format) {
      case XML:
        String xml = processTextFileBuffers(sections);
        WriteOutputFile.WriteXmlFile(outputFile.getAbsolutePath(), xml);
        break;
      case XLSX:
        // Custom properties apply only to XLSX output and are ignored for other formats.
        processExcelFileBuffers(outputFile, sections, excelFileCustomProperties.get(filename));
        break;
      default: // PLAIN_TEXT
        String text = processTextFileBuffers(sections);
        WriteOutputFile.WriteFile(outputFile.getAbsolutePath(), text, encoding);
        break;
      }
    }

    // Reset the buffers for the next run
    buffers.clear();
    // Formats, encodings and Excel properties last for one run only and must be set again before
    // the next flush.
    formattedFiles.clear();
    fileEncoding.clear();
    excelFileCustomProperties.clear();
  }

  /**
   * Get the file encoding for the current file name. If the file encoding is not found, 
   * the default encoding will be used
   * 
   * @param filename the name of the file to check its encoding
   * @return the encoding of the current file
   */
  private String getFileEncoding(String filename) {
    String encoding = fileEncoding.get(filename);
    if (encoding == null) {
      encoding = DEFAULT_ENCODING;
    }
    return encoding;
  }
  
  /**
   * Process the text buffer associated to each section into a single output file
   * @param sections the buffer containing the contents of the file
   */
  protected String processTextFileBuffers(FileSections<Object> sections) {
    StringBuilder theOutputString = new StringBuilder();
    // Sections are concatenated in keys() order: numeric order for Integer keys, first insertion
    // order otherwise. If an exception occurs, the text built so far is still returned.
    try {
      for (Object s : sections.keys()) {
        processBuffer(sections.getSection(s), theOutputString);
      }
    } catch (NullPointerException | InvalidTargetObjectTypeException e) {
      LOGGER.log(Level.FINE, "Exception in OutputFileBuffers.processTextFileBuffers(..)", e);
    }      
    return theOutputString.toString(); 
  }
  
  /**
   * Process the excel buffers associated to each sheet into a single output excel file;
   * sheet name will be the key converted into string 
   * @param file the output file to be written
   * @param sections the buffer containing the contents of the sheets
   */
  protected void processExcelFileBuffers(File file, FileSections<Object> sections, Properties customProperties) {
    try {
      // Each section becomes one sheet named by its key's toString(). Each buffered line becomes
      // one row, starting at row 0.
      XSSFWorkbook wb = new XSSFWorkbook();
      FileOutputStream fos = new FileOutputStream(file);
      for(Object key : sections.keys()) {
        XSSFSheet sheet = wb.createSheet(key.toString());
        List<String> buffer = sections.getSection(key);
        for (int i = 0; i < buffer.size(); i++) {
          Row row = sheet.createRow(i);
          // Splits on commas not preceded by a backslash, so the line a,b\,c gives the cells "a"
          // and "b\,c", which processRowData turns into "b,c". String.split drops trailing empty
          // cells, so "a,b,," yields two cells.
          String regex = "(?<!\\\\)" + Pattern.quote(EXCEL_CELL_SEPARATOR);
          String[] cellData = buffer.get(i).split(regex);
          processRowData(row, cellData);
        }
      }
      addExcelCustomProperties(wb, customProperties);
      wb.write(fos);
      fos.close();      
      
    } catch (IOException e) {
      String errorMessage = "IO Exception while writing the excel file: " + file.getAbsolutePath();
      UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.SEVERE, errorMessage, e);
    } catch (OutOfMemoryError e) {
      String errorMessage = "Out of memory error: Please increase the maximum heap size used to execute the application. "
          + "Please contact app.support@mail.example to get more details about how to fix this issue.";
      UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.SEVERE, errorMessage, e);
    } catch (NullPointerException | InvalidTargetObjectTypeException e) {
      LOGGER.log(Level.SEVERE, "Exception in OutputFileBuffers.processExcelFileBuffers(..)", e);
    }
  }
    
  /**
   * Insert the data from the cellData array to the row in the excel file.
   * @param row the excel row where the data should be inserted
   * @param cellData the data to be inserted
   */
  private void processRowData(Row row, String[] cellData) {
    for (int j = 0; j < cellData.length; j++) {
      Cell cell = row.createCell(j);
      // Escaping the cell separator character
      cell.setCellValue(cellData[j].replaceAll("\\\\" + OutputFileBuffers.EXCEL_CELL_SEPARATOR, OutputFileBuffers.EXCEL_CELL_SEPARATOR));
    }
  }
  
  /**
   * Adds the custom properties to Excel workbook.
   * @param wb the workbook where the properties should be addedd
   * @param customProperties the properties to be added
   */
  protected void addExcelCustomProperties(XSSFWorkbook wb, Properties customProperties) {
    if (wb == null || customProperties == null) {
      return;
    }
    POIXMLProperties props = wb.getProperties();
    POIXMLProperties.CustomProperties cust = props.getCustomProperties();
    // Each entry is stored as a custom document property of the workbook, with key and value as
    // strings.
    for (Object key : customProperties.keySet()) {
      cust.addProperty(key.toString(), customProperties.getProperty(key.toString()));
    }
  }
  
  @Override
  public void setExcelCustomProperty(String file, String key, String value) {
    // Properties are created per file on first use, and setting the same key again replaces its
    // value. They are stored even if the file never gets the XLSX format.
    if (!excelFileCustomProperties.containsKey(file)) {
      excelFileCustomProperties.put(file, new Properties());
    }
    Properties fileProperties = excelFileCustomProperties.get(file);
    fileProperties.put(key, value);
  }
  
  /**
   * Take the contents of <code>theVector</code> and write it 
   * to the <code>sbuffer</code>, adding a line separator at the end
   * of each row that does not end in a line break
   * 
   * @param theVector The vector to parse
   * @param sbuffer The buffer to add
   * @return number of lines processed
   */
  @Override
  public int processBuffer(List<String> theVector, StringBuilder sbuffer) {
    return processBuffer(theVector, sbuffer, true);
  }

  /**
   * Process the buffer taking into account the appendLine parameter in order to know whether the line separator should be added or not
   * 
   * @param theVector has the information to add to the output buffer
   * @param sbuffer is the output buffer
   * @param appendLine when true a line separator is added at the end of each buffer row that does not end in the line separator
   * @return the number of lines added to the buffer
   */
  @Override
  public int processBuffer(List<String> theVector, StringBuilder sbuffer, boolean appendLine) {
    // The count is the number of '\n' characters in each line, plus one for each appended
    // separator. For example, "a\nb" counts 1, or 2 in all once a separator is appended.
    int totalLines = 0;
    for (String line : theVector) {
      sbuffer.append(line);
      // Replace all non line break characters by the empty characters and count the remaining line break 
      totalLines += line.replaceAll("[^\\n]", "").length();
      // Empty lines get no separator, and lines already ending in '\n' are not given another one.
      if (appendLine && line.length() > 0 && line.charAt(line.length() - 1) != '\n') {
        sbuffer.append(CRLF);
        totalLines++;
      }
    }
    return totalLines;
  }

  /**
   * Class to hold the single output file sections.
   * Each section is identified by a key.
   * 
   * @param <T> Type parameter can be any object
   */
  protected class FileSections<T> {

    /**
     * Class assigned for the type parameter
     */
    final Class<T> typeParameterClass;

    /**
     * Map to hold the output sections
     */
    protected Map<T, Vector<String>> map = new LinkedHashMap<>();
    
    /**
     * Constructor for the FileSections
     * @param typeParameterClass the class associated with the type parameter
     */
    FileSections(Class<T> typeParameterClass) {
      // Sections live in a LinkedHashMap, so insertion order is kept for non-Integer keys.
      this.typeParameterClass = typeParameterClass;
    }

    /**
     * Check that the class of <code>sectionKey</code> corresponds to the same class used when
     * creating the generic type for this class.
     *
     * If they don't, a {@link InvalidTargetObjectTypeException} exception is thrown.
     * @param sectionKey the key to be checked
     * @throws InvalidTargetObjectTypeException
     */
    protected void checkKeyClass(T sectionKey) throws InvalidTargetObjectTypeException {
      // Exact class equality is required, so a Long 1 is rejected where Integer keys are expected.
      // A null key causes a NullPointerException here.
      if (!typeParameterClass.equals(sectionKey.getClass())) {
        String message = "Unable to get the file section '" + sectionKey.toString() + "' of type " + sectionKey.getClass()
            + ". The file sections must be of type " + typeParameterClass;
        UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.PROGRAM);
        throw new InvalidTargetObjectTypeException(message);
      }
    }

    /**
     * Clear the <code>Section</code> associated with the <code>sectionKey</code>.
     * It verifies that the type of the  parameter corresponds with the type
     * sections are created with.
     *
     * @param sectionKey key to the section
     * @throws InvalidTargetObjectTypeException 
     */
    public void clearSection(T sectionKey) throws InvalidTargetObjectTypeException {
      List<String> sectionData = getSection(sectionKey);
      sectionData.clear();
    }

    /**
     * Get the information stored in the <code>Section</code> associated with the
     * <code>sectionKey</code>. 
     * It verifies that the type of the  parameter corresponds with the type
     * sections are created with.
     * @param sectionKey key to the section
     * @return list representing the section
     * @throws InvalidTargetObjectTypeException
     */
    public List<String> getSection(T sectionKey) throws InvalidTargetObjectTypeException {
      checkKeyClass(sectionKey);
      // The returned Vector is the stored one, so changes made by the caller go straight into the
      // section.
      if(!map.containsKey(sectionKey)) {
        map.put(sectionKey, new Vector<String>());
      }
      return map.get(sectionKey);
    }

    /**
     * Add the data to the <code>Section</code> associated with the key <code>sectionKey</code>. 
     * It verifies that the type of the  parameter corresponds with the type
     * sections are created with.
     * If null data is given as parameter nothing is added
     * @param sectionKey key to the section
     * @param data to be added to the section, if null nothing is added
     * @throws InvalidTargetObjectTypeException
     */
    public void add(T sectionKey, String data) throws InvalidTargetObjectTypeException {
      // Null data returns before the key check, so a wrong key class with null data raises no
      // exception.
      if(data == null) {
        return;
      }
      List<String> sectionData = getSection(sectionKey);
      sectionData.add(data);
    }

    /**
     * Returns the list of the keys available in the <code>FileSection</code>.
     * The keys are sorted if they belong to instances of <code>Integer</code>
     * @return the list of keys in the file buffer
     */
    public List<? extends Object> keys() {
      // Integer keys come back in numeric order; for example, keys inserted as 10, 2, 1 are
      // returned as 1, 2, 10.
      if (typeParameterClass.equals(Integer.class)) {
        return getSortedIntegerKeys();
      } else {
        return new ArrayList<T>(map.keySet());
      }
    }
    
    /**
     * Return the list of sorted keys in case the type parameter is an {@link Integer}
     * @return the sorted integer keys
     */
    private List<Integer> getSortedIntegerKeys() {
      List<Integer> intKeys = new ArrayList<>();
      for(T key : map.keySet()) {
        // Every key passed checkKeyClass against Integer, so this cast does not fail.
        intKeys.add((Integer) key);
      }
      Collections.sort(intKeys);
      return intKeys;
    }
  }
}
