package research.ch.cern.unicos.utilities;

import com.microsoft.schemas.office.spreadsheet.Workbook;
import com.microsoft.schemas.office.spreadsheet.Worksheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;
import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;
import research.ch.cern.unicos.utilities.specs.DeviceType;
import research.ch.cern.unicos.utilities.specs.IDeviceInstanceListener;
import research.ch.cern.unicos.utilities.specs.ProjectDocumentation;
import research.ch.cern.unicos.utilities.specs.SpecMetadataMissingException;
import research.ch.cern.unicos.utilities.specs.WorksheetNotFoundException;
import research.ch.cern.unicos.utilities.specs.WrongWorksheetNameException;
import research.ch.cern.unicos.utilities.specs.algorithms.CreateSectionText;
import research.ch.cern.unicos.utilities.specs.algorithms.DependentLoop;
import research.ch.cern.unicos.utilities.specs.algorithms.Dlookup;
import research.ch.cern.unicos.utilities.specs.algorithms.FindMatchingInstances;
import research.ch.cern.unicos.utilities.specs.algorithms.GenericDepLoop;
import research.ch.cern.unicos.utilities.specs.algorithms.GenericDepLoopDTO;
import research.ch.cern.unicos.utilities.specs.algorithms.IGenericDepLoopDTO;
import research.ch.cern.unicos.utilities.xml.UabPrefixMapper;

/**
 * Concrete class for the specs.<br>
 * 
 * <p>
 * Contains all the methods to manage the data contained in the specification excel file.
 */
public class XMLInstancesFacade implements IInstancesFacade, IWorkbook, IDeviceInstanceListener {

  protected Workbook     theWorkbook;                                                          /**
                                                                                                * The excel workbook.
                                                                                                */
  private final Map<String, DeviceType> theDeviceTypesMap        = new LinkedHashMap<>();      /**
                                                                                                * Device types map. The key can be the name of the device type, and the value
                                                                                                * the device type object.
                                                                                                */
  protected final ConcurrentMap<String, IDeviceInstance> deviceInstanceMap = new ConcurrentHashMap<>();
  private final Map<String, DeviceType> extraConfigurationsMap   = new LinkedHashMap<>();      /**
                                                                                                * Device types map. The key can be the name of the extra configuration, and
                                                                                                * the value the device type object.
                                                                                                */
  private String       theXMLInputFile             ;                                           /**
                                                                                                * The specs file path.
                                                                                                */
  private ProjectDocumentation documentation                  = null;                        /**
                                                                                                * Project documentation object.
                                                                                                */

  private static final String XML_TO_JAVA_PATH      = "com.microsoft.schemas.office.spreadsheet"; /**
                                                                                                 * XML schema
                                                                                                 * definition path.
                                                                                                 */
  private static final String SPECS_LOCATION        = "Specs/Spec_Template.xml";                  /**
                                                                                                 * Default specs file location
                                                                                                 * inside the resources package.
                                                                                                 */
  private static final String USER_RESOURCES_ID     = "UserResources";                            /**
                                                                                                 * User resources identifier.
                                                                                                 */
  private static final int    MAX_WORKSHEET_LENGTH  = 31;                                         /**
                                                                                                   * Max worksheet name
                                                                                                   * length.
                                                                                                   */

  private final CreateSectionText             createSectionTextAlgorithm      = new CreateSectionText();          /**
                                                                                                                   * The create
                                                                                                                   * section text
                                                                                                                   * algorithm
                                                                                                                   * object.
                                                                                                                   */
  private final Dlookup                       dlookupAlgorithm                = new Dlookup();                    /**
                                                                                                                   * The dlookup
                                                                                                                   * algorithm object.
                                                                                                                   */
  private final DependentLoop                 dependentLoopAlgorithm          = new DependentLoop();             /**
                                                                                                                 * Dependent loop
                                                                                                                 * algorithm.
                                                                                                                 */
  private final FindMatchingInstances         findMatchingInstancesAlgorithm = new FindMatchingInstances();       /**
                                                                                                                   * Find matching
                                                                                                                   * instances
                                                                                                                   * algorithm.
                                                                                                                   */
  private final GenericDepLoop                genericDepLoopAlgorithm         = new GenericDepLoop();             /**
                                                                                                                   * Generic dependent
                                                                                                                   * loop algorithm.
                                                                                                                   */

  /**
   * UAB logger.
   */
  private static final UABLogger UABLOGGER = UABLogger.getLogger();
  /**
   * Standard logger: more verbose and to be used by developers.
   */
  private static final Logger LOGGER = Logger.getLogger(XMLInstancesFacade.class.getName());

  /**
   * Constructor that enables the creation of the object from an existing file.
   * 
   * @param xmlInputFile the excel XML input file
   * @throws CouldNotOpenSpecsException
   */
  public XMLInstancesFacade(String xmlInputFile) throws CouldNotOpenSpecsException {
    // The path is stored before the existence check. A failed check throws, so no half-built
    // object escapes.
    theXMLInputFile = xmlInputFile;
    File inputFileObj = new File(xmlInputFile);
    if (!inputFileObj.exists()) {
      throw new CouldNotOpenSpecsException("The specs file specified doesn't exist: " + inputFileObj.getAbsolutePath());
    }
    initialize(xmlInputFile);
  }

  /**
   * Constructor to be used to build a new specification file.
   * 
   * @param resources    a relative path inside a jar
   * @param xmlInputFile location where to save the new specification file
   * @throws CouldNotOpenSpecsException
   */
  public XMLInstancesFacade(UabResource resources, String xmlInputFile) throws CouldNotOpenSpecsException {
    // The template is copied onto the target path and overwrites any existing file there. It is
    // then read back as if it were an existing specs file.
    theXMLInputFile = xmlInputFile;
    // Initialize the specs
    extractSpecsTemplateFile(resources);
    // Initialize the workbook data
    initialize(theXMLInputFile);
  }

  /**
   * Extract the specs template file from the resources package to the desired location.
   * 
   * @param resources the resources package
   * @throws CouldNotOpenSpecsException
   */
  private void extractSpecsTemplateFile(UabResource resources) throws CouldNotOpenSpecsException {

    File jarFile = new File(resources.getResourceFile());

    try (JarFile jar = new JarFile(jarFile)) {
      final ZipEntry entry = jar.getEntry(SPECS_LOCATION);
      // copyInputStreamToFile creates missing parent folders of the target.
      FileUtils.copyInputStreamToFile(jar.getInputStream(entry), new File(theXMLInputFile));
    } catch (IOException ex) {
      String errorMessage = "Exception extracting the specs file template from the resources package: ";
      LOGGER.log(Level.SEVERE, errorMessage, ex);
      throw new CouldNotOpenSpecsException(errorMessage + ex.getMessage());
    }

  }

  /**
   * Return if the specs file is locked (usually because it is open in Excel).
   * 
   * @return true if the specs file is locked; false otherwise
   * @throws IOException
   */
  public boolean isFileLocked() throws IOException {
    return isFileLocked(theXMLInputFile);
  }

  /**
   * Return if the specs file is locked (usually because it is open in Excel).
   * 
   * @param filePath path of the file to be checked
   * @return true if the specs file is locked; false otherwise
   * @throws IOException
   */
  public static boolean isFileLocked(String filePath) throws IOException {
    File inputFile = new File(filePath);
    // Directories and missing paths are reported as not locked.
    if (!inputFile.isDirectory() && inputFile.exists()) { // Only files will be tried
      try (RandomAccessFile randomAccessFile = new RandomAccessFile(inputFile, "rw");
          FileChannel fileChannel = randomAccessFile.getChannel()) { // Try to access the file with write/read access
        // The lock is released when the channel closes at the end of the try block. tryLock gives
        // null when another program holds the lock, and an exception counts as "locked" too.
        return fileChannel.tryLock() == null; // false otherwise, the access to the specs was successful
      } catch (IOException | OverlappingFileLockException ex) { // if an exception is thrown the file is locked
        LOGGER.log(Level.FINE, "Exception checking if the file is locked. ", ex);
        return true;
      }
    }
    return false;
  }

  /**
   * Initialize the specification data.
   * 
   * <p>
   * This method will read the specs file and set up the required objects to communicate with the specs file.
   * 
   * @param inputFile the input file
   * @throws CouldNotOpenSpecsException
   */
  private void initialize(String inputFile) throws CouldNotOpenSpecsException {

    // Read the specs file and pass it to an UTF-8 string
    String inputString;
    // The whole file is decoded as UTF-8 into memory before unmarshalling, whatever encoding the
    // XML declaration states.
    try (InputStream theInput = new FileInputStream(inputFile); StringWriter writer = new StringWriter()) {
      IOUtils.copy(theInput, writer, "UTF-8");
      inputString = writer.toString();
    } catch (FileNotFoundException ex) {
      String errorMessage = "The specs file does not exist: " + inputFile + ". ";
      LOGGER.log(Level.SEVERE, errorMessage, ex);
      throw new CouldNotOpenSpecsException(errorMessage + ex.getMessage());
    } catch (IOException ex) {
      LOGGER.log(Level.SEVERE, "Exception encoding the specs in UTF-8 format ", ex);
      throw new CouldNotOpenSpecsException(ex.getMessage());
    }

    // Create a string reader, unmarshal the UTF-8 and discard the string reader
    try (StringReader reader = new StringReader(inputString)) {
      // The context is built from the generated package name, so it only knows the classes in that
      // package.
      JAXBContext theJaxbContext = JAXBContext.newInstance(XML_TO_JAVA_PATH);
      Unmarshaller jaxbUnmarshaller = theJaxbContext.createUnmarshaller();
      theWorkbook = (Workbook)jaxbUnmarshaller.unmarshal(reader);
    } catch (JAXBException ex) {
      String errorMessage = "Exception unmarshalling the specs file: " + inputFile + " : " + ex.getMessage();
      LOGGER.log(Level.SEVERE, errorMessage, ex);
      throw new CouldNotOpenSpecsException(errorMessage);
    }

    // Attempt to get the contents of the specification
    // Process each worksheet of the specification file
    // At this stage, if there is any
    // error it is likely that the specification file
    // is corrupted.
    // The code cannot continue its work on corrupt data.
    processWorksheets();

    // Call the Garbage Collector
    Runtime rt = Runtime.getRuntime();
    // The GC hint comes after parsing, when the full file string is no longer referenced.
    rt.gc();

  }

  /**
   * Process all the worksheets of the specification file.
   * 
   * @throws CouldNotOpenSpecsException
   */
  private void processWorksheets() throws CouldNotOpenSpecsException {
    try {
      for (int i = 0; i < theWorkbook.getWorksheet().size(); i++) {
        // Attempt to instantiate the worksheet and its data
        // Error here means that the worksheet is corrupt or the metadata is not present
        // Unrecoverable error
        Worksheet currWorksheet = theWorkbook.getWorksheet().get(i);
        // The device-type flag is checked before the sheet name. A UserResources or
        // ProjectDocumentation sheet that carries the flag is therefore handled as a device type.
        if (currWorksheet.getIsDeviceType() != null) {
          instantiateDeviceType(currWorksheet);
        } else if (USER_RESOURCES_ID.equals(currWorksheet.getName())) {
          instantiateUserResourcesType(currWorksheet);
        } else if ("ProjectDocumentation".equals(currWorksheet.getName())) {
          documentation = new ProjectDocumentation(currWorksheet);
        }
      }
    } catch (SpecMetadataMissingException ex) {
      LOGGER.log(Level.SEVERE, "Exception in XMLInstancesFacade.initialize(..) method ", ex);
      throw new CouldNotOpenSpecsException(ex.getMessage());
    }
  }

  /**
   * Instantiate a device type and link it to its worksheet.
   * 
   * @param currWorksheet device type worksheet
   * @throws SpecMetadataMissingException
   */
  private void instantiateDeviceType(Worksheet currWorksheet) throws SpecMetadataMissingException {
    try {
      // This facade is passed in as the listener. Instances created while the sheet is parsed are
      // therefore registered in deviceInstanceMap by deviceInstanceCreated.
      DeviceType currentDeviceType = new DeviceType(currWorksheet, this);
      // Invalid device types are dropped silently and cannot be looked up later.
      if (currentDeviceType.isValid()) {
        // A null flag never reaches this method, because processWorksheets filters it out. An
        // explicit false marks an extra configuration, and true marks a regular device type.
        if ((currWorksheet.getIsDeviceType() != null) && !currWorksheet.getIsDeviceType()) {
          extraConfigurationsMap.put(currWorksheet.getName(), currentDeviceType);
        } else {
          theDeviceTypesMap.put(currWorksheet.getName(), currentDeviceType);
        }
      }

    } catch (WorksheetNotFoundException ex) {
      // A missing worksheet only logs a warning and loading continues. Missing metadata, in
      // contrast, aborts the whole load.
      String warnMessage = "The worksheet " + currWorksheet.getName() + " was not found.";
      LOGGER.log(Level.WARNING, warnMessage, ex);
    }
  }

  /**
   * Instantiate the user resources definitions.
   * 
   * @param currWorksheet user resources worksheet
   */
  private void instantiateUserResourcesType(Worksheet currWorksheet) {
    try {
      DeviceType userResourcesType = new DeviceType(currWorksheet);
      // UserResources is registered under its fixed id, whatever the sheet's letter case. It is
      // built without the listener, so its instances are not added to deviceInstanceMap.
      theDeviceTypesMap.put(USER_RESOURCES_ID, userResourcesType);
    } catch (SpecMetadataMissingException | WorksheetNotFoundException ex1) {
      String warnMessage = "The worksheet " + currWorksheet.getName() + " was not found.";
      LOGGER.log(Level.WARNING, warnMessage, ex1);
    }
  }

  /**
   * Clear all data from sheets.
   */
  @Override
  public void clear() {
    Collection<DeviceType> theDeviceTypesCollection = theDeviceTypesMap.values();
    // This lock only excludes other blocks that synchronize on the same map. The map itself is a
    // plain LinkedHashMap.
    synchronized (theDeviceTypesMap) {
      for (DeviceType aTheDeviceTypesCollection : theDeviceTypesCollection) {
        aTheDeviceTypesCollection.clear();
      }
    }
  }

  /**
   * Create a new Worksheet using the name in the parameter.
   * 
   * @param theName the worksheet name
   * @return the worksheet that was created
   * @throws WrongWorksheetNameException
   */
  @Override
  public Worksheet newWorksheet(String theName) throws WrongWorksheetNameException {
    checkWorksheetName(theName);
    for (Worksheet currentWorksheet : theWorkbook.getWorksheet()) {
      // The duplicate check ignores case, matching getWorksheet, so "Valve" and "VALVE" cannot
      // coexist.
      if (currentWorksheet.getName().equalsIgnoreCase(theName)) {
        throw new WrongWorksheetNameException("The worksheet name already exists.");
      }
    }
    Worksheet theNewWorksheet = new Worksheet();
    theNewWorksheet.setName(theName);
    theWorkbook.getWorksheet().add(theNewWorksheet);
    return theNewWorksheet;
  }

  /**
   * Check if the worksheet name is valid.
   * 
   * @param theName the worksheet name
   * @throws WrongWorksheetNameException
   */
  protected void checkWorksheetName(String theName) throws WrongWorksheetNameException {
    // Null and "" are both rejected. The 31-character limit and the forbidden characters : \ / ? *
    // [ ] follow the limits Excel applies to sheet names.
    if (StringUtils.isEmpty(theName)) {
      throw new WrongWorksheetNameException("The worksheet name can't be empty");
    } else if (theName.length() > MAX_WORKSHEET_LENGTH) {
      throw new WrongWorksheetNameException("The workseet name can't exceed 31 characters");
    } else {
      // Pattern to find invalid characters
      Pattern theIllegarCharacters = Pattern.compile("[:\\\\/\\?\\*\\[\\]]");
      // Get a matcher for the name
      Matcher theMatcher = theIllegarCharacters.matcher(theName);
      if (theMatcher.find()) {
        throw new WrongWorksheetNameException("The following characters can not be used in the worksheet name: "
            + "':' '\\' '/' '?' '*' '[' ']' ");
      }
    }
  }

  /**
   * Return a worksheet from its name.
   * 
   * @param theWorksheetName the name of the Worksheet
   * @return a worksheet with the given name if found
   * @throws WorksheetNotFoundException
   */
  @Override
  public Worksheet getWorksheet(String theWorksheetName) throws WorksheetNotFoundException {
    for (Worksheet currentWorksheet : theWorkbook.getWorksheet()) {
      // The first sheet whose name matches ignoring case is returned.
      if (currentWorksheet.getName().equalsIgnoreCase(theWorksheetName)) {
        return currentWorksheet;
      }
    }
    throw new WorksheetNotFoundException("The Worksheet " + theWorksheetName + " was not found");
  }

  /**
   * Save the specification data.
   * 
   * @throws CouldNotSaveSpecsException
   */
  @Override
  public void save() throws CouldNotSaveSpecsException {
    saveInstances();
  }

  /**
   * Save the specification data to a desired path.
   * 
   * @param outputFile the desired path
   * @throws CouldNotSaveSpecsException
   */
  @Override
  public void saveAs(String outputFile) throws CouldNotSaveSpecsException {
    saveInstancesAs(outputFile);
  }

  /**
   * Save the specification data to the already selected path.
   * 
   * @throws CouldNotSaveSpecsException
   */
  @Override
  public void saveInstances() throws CouldNotSaveSpecsException {
    if (null == theWorkbook) {
      UABLOGGER.log(Level.SEVERE, "Unable to save the instances data, the Workbook reference is null.",
          UserReportGenerator.type.DATA);
      return;
    }
    // Saves are serialized on the class rather than on this instance, so two facades writing
    // different files still wait for each other.
    synchronized (XMLInstancesFacade.class) {
      for (int i = 0; i < theWorkbook.getWorksheet().size(); i++) {
        // Attempt to save the contents to the worksheet
        // Error here means that the worksheet is corrupted or the metadata is not present
        // Unrecoverable error
        Worksheet currWorksheet = theWorkbook.getWorksheet().get(i);
        String theName = currWorksheet.getName();
        // Each sheet's protection flag is reset to 0 before its data is written back, so the saved
        // sheet is unprotected.
        currWorksheet.setProtected((short)0);
        // The ProjectDocumentation sheet is saved through its own object and skips the device-type
        // handling below. The documentation field is set only when a sheet with this exact name
        // was read in processWorksheets.
        if ("ProjectDocumentation".equals(theName)) {
          documentation.save();
          continue;
        }
        // Extra configurations are keyed by their own sheet names, not by theName, so they are
        // saved here on every pass of the sheet loop rather than matched per sheet.
        for (DeviceType theDeviceType : extraConfigurationsMap.values()) {
          theDeviceType.save();
        }
        // Only sheets registered as device types, or as UserResources, are saved through a
        // DeviceType. Any other sheet is written back as it was unmarshalled.
        if (theDeviceTypesMap.containsKey(theName)) {
          DeviceType currentDeviceType = theDeviceTypesMap.get(theName);
          currentDeviceType.save();
        }
      }
    }
    // Marshalling runs outside the synchronized block, so the file write is not serialized with
    // other saves.
    mashallWorkbook(theWorkbook);
  }

  /**
   * Write the workbook to the file system.
   * 
   * @param theWorkbook the workbook to be written
   * @throws CouldNotSaveSpecsException
   */
  private void mashallWorkbook(Workbook theWorkbook) throws CouldNotSaveSpecsException {
    try {
      // Create the marshaller
      JAXBContext jc = JAXBContext.newInstance(XML_TO_JAVA_PATH);
      Marshaller marshaller = jc.createMarshaller();
      // Set the prefix for the tags
      marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", new UabPrefixMapper());

      // Check if the specifications source directory exists and creates it if it does not
      File outputXmlFile = new File(theXMLInputFile);
      // getParentFile returns null for a bare file name. In that case no folder is created and the
      // file goes to the working directory.
      File specificationFolder = outputXmlFile.getParentFile();
      // The folder is created only when it is missing. A failed mkdirs aborts the save before the
      // target file is opened.
      if (specificationFolder != null && !specificationFolder.exists() && !specificationFolder.mkdirs()) {
        throw new IOException("Could not create the directory to save the specs file: " + outputXmlFile.getAbsolutePath());
      }

      // The XML declaration and the mso-application processing instruction are written by hand.
      // "jaxb.fragment" then stops the marshaller from writing a second declaration after them.
      // The processing instruction is what makes the file open as an Excel spreadsheet.
      try (FileOutputStream theOutput = new FileOutputStream(new File(theXMLInputFile))) {
        // Write heading
        byte[] header = "<?xml version=\"1.0\"?>\n<?mso-application progid=\"Excel.Sheet\"?>".getBytes(Charset.forName("UTF-8"));
        theOutput.write(header);
        marshaller.setProperty("jaxb.fragment", true);
        // Output the elements with indentation
        marshaller.setProperty("jaxb.formatted.output", true);
        // Mashall the workbook

        marshaller.marshal(theWorkbook, theOutput);
      }

    } catch (IOException | JAXBException ex) {
      LOGGER.log(Level.SEVERE, "Exception saving the specs file.", ex);
      throw new CouldNotSaveSpecsException(ex.getMessage());
    }
  }

  /**
   * Return the current specs file path.
   * 
   * @return the specs file path
   */
  @Override
  public String getSpecsPath() {
    return theXMLInputFile;
  }

  /**
   * Save the XML file to the location specified, which becomes the current specs path.
   * 
   * @param theExcelOutputFile the output file path
   * @throws CouldNotSaveSpecsException
   */
  @Override
  public void saveInstancesAs(String theExcelOutputFile) throws CouldNotSaveSpecsException {
    // The new path is stored before saving and stays the current path even if the save then fails.
    theXMLInputFile = theExcelOutputFile;
    saveInstances();
  }

  /**
   * Method that returns the (first) instance of a list of devicetypes.
   * 
   * @param deviceTypeNames list of device types (comma-separated)
   * @param instName        instname for which the search is done.
   * @return the instance when existing or null
   */
  @Override
  public IDeviceInstance findInstanceByName(String deviceTypeNames, String instName) {
    // Null or empty type lists log a warning and return null. "*" expands to every registered
    // device type.
    if (deviceTypeNames == null || "".equals(deviceTypeNames)) {
      UABLOGGER.log(Level.WARNING, "The device type names specified in the call to findInstanceByName(..) is empty!",
          UserReportGenerator.type.DATA);
      return null;
    }
    // Get the list of device types
    String[] deviceTypes = getDeviceTypeNamesArray(deviceTypeNames);

    // Search the instance names of each device type for the requested name
    for (String currentDeviceType : deviceTypes) {
      // Names are trimmed, so "A, B" finds both types. Unknown names are skipped rather than
      // reported.
      IDeviceType theDeviceType = getDeviceType(currentDeviceType.trim());
      if (theDeviceType == null) {
        continue;
      }
      List<String> theInstancesInColumns = theDeviceType.getAttributeDataVector("DeviceIdentification:Name");
      if ((theInstancesInColumns == null) || theInstancesInColumns.isEmpty()) {
        continue;
      }
      // Matching is exact and case-sensitive, and the first occurrence wins. The index is the
      // instance's position within this device type.
      int theInstanceNumber = theInstancesInColumns.indexOf(instName);
      if (theInstanceNumber >= 0) {
        return theDeviceType.getDeviceTypeInstance(theInstanceNumber);
      }
    }
    return null;
  }

  /**
   * Returns an array with the device type names given a string with the device type names.
   * 
   * @param deviceTypeNames comma-separated device type names
   * @return Array with the names of the device types
   */
  private String[] getDeviceTypeNamesArray(String deviceTypeNames) {
    // For example, with types A and B registered, "*" becomes "A,B" and then {"A","B"}.
    return "*".equals(deviceTypeNames) ? getAllDeviceTypesString().split(",") : deviceTypeNames.split(",");
  }

  /**
   * Method that returns the instance registered under the given name.
   * 
   * @param instanceName instname for which the search is done.
   * @return the instance when existing or null
   */
  @Override
  public IDeviceInstance findInstanceByName(String instanceName) {
    return deviceInstanceMap.get(instanceName);
  }

  /**
   * Find the matching objects to the conditions in the table. The returned value is a list with the index of the device from
   * the findingTables data that matches the conditions.
   * 
   * @param deviceTypeNames comma-separated device type names
   * @param masterObject    the master object
   * @param conditions      the filtering conditions
   * @return a list with the matching objects
   */
  @Override
  public List<IDeviceInstance> findMatchingInstances(String deviceTypeNames, String masterObject, String conditions) {
    return findMatchingInstancesAlgorithm.findMatchingInstances(getDeviceTypeList(deviceTypeNames), masterObject, conditions,
        null);
  }

  /**
   * Find the matching objects to the conditions in the table. The returned value is a list with the index of the device from
   * the findingTables data that matches the conditions.
   * 
   * @param deviceTypeNames   comma-separated device type names
   * @param masterObject      master object
   * @param conditions        the filtering conditions
   * @param relativeCondition the positions passed to the algorithm
   * @return a list with the matching objects
   */
  @Override
  public List<IDeviceInstance> findMatchingInstances(String deviceTypeNames, String masterObject, String conditions,
      List<Integer> relativeCondition) {
    return findMatchingInstancesAlgorithm.findMatchingInstances(getDeviceTypeList(deviceTypeNames), masterObject, conditions,
        relativeCondition);
  }

  /**
   * Delegate the implementation of this interface to the algorithm which actually implements it. Find the matching objects
   * (keys now) to the conditions in the table. The returned value is a list with the index of the device from the
   * findingTables data that matches the conditions.
   * 
   * @param deviceTypeNames comma-separated device type names
   * @param conditions      The filtering conditions
   * @return a list with the matching objects (keys)
   */
  @Override
  public List<IDeviceInstance> findMatchingInstances(String deviceTypeNames, String conditions) {
    return findMatchingInstancesAlgorithm.findMatchingInstances(getDeviceTypeList(deviceTypeNames), conditions);
  }

  /**
   * Get the device types from the a comma-separated device type names string.
   * 
   * @param deviceTypeNames a comma-separated device type names string
   * @return a list a devices types
   */
  private List<IDeviceType> getDeviceTypeList(String deviceTypeNames) {
    List<IDeviceType> deviceTypes = new ArrayList<>();
    String[] deviceTypeNameArray = "*".equals(deviceTypeNames) ? getAllDeviceTypesString().split(",") : deviceTypeNames
        .split(",");
    for (String deviceTypeName : deviceTypeNameArray) {
      // Names are trimmed before lookup. Unknown names are left out, so the list may be empty, but
      // it is never null.
      deviceTypeName = deviceTypeName.trim();
      if (theDeviceTypesMap.containsKey(deviceTypeName)) {
        deviceTypes.add(theDeviceTypesMap.get(deviceTypeName));
      }
    }
    return deviceTypes;
  }

  /**
   * Create section text.
   * 
   * @param matchingObjs  a list of matching objects
   * @param startNumber   a start number
   * @param step          a step
   * @param symbolicName  the symbolic name to be repeated
   * @return the section text
   */
  @Override
  public String createSectionText(List<IDeviceInstance> matchingObjs, int startNumber, int step, String symbolicName) {
    return createSectionTextAlgorithm.createSectionText(matchingObjs, startNumber, step, symbolicName);
  }

  /**
   * Create a section text.
   * 
   * @param matchingObjs      a list to all matching objects
   * @param duplicateOption   duplicate option
   * @param startNumber       the start number of the counter
   * @param step              the step of the counter
   * @param symbolicNameLink  symbolic name link to be repeated
   * @param symbolicNameNoLink symbolic name no link to be repeated
   * @return the text for the section
   */
  @Override
  public String createSectionText(List<IDeviceInstance> matchingObjs, int duplicateOption, int startNumber, int step,
      String symbolicNameLink, String symbolicNameNoLink) {
    return createSectionTextAlgorithm.createSectionText(matchingObjs, duplicateOption, startNumber, step, symbolicNameLink,
        symbolicNameNoLink);
  }

  /**
   * Implement d-count.
   * 
   * @param aField      the identifier of the field for which the search and count is done
   * @param aDeviceType the device type as a string
   * @param conditions  the search conditions. It is an evaluatable expression
   * @return the number of definitions matching the conditions
   */
  @Override
  public int Dcount(String aField, String aDeviceType, String conditions) {
    // An unknown device type name passes null to the algorithm.
    return this.dlookupAlgorithm.dlookup(aField, theDeviceTypesMap.get(aDeviceType), conditions).size();
  }

  /**
   * Do the D-Look-up. Return the list of values in the relevant column which comply with a filtering. (will filter also
   * according to values in other columns).
   * 
   * @param theColumn the column identifier
   * @param aDeviceType the device type as a string
   * @param conditions the filtering conditions
   * @return the list of values in the column that comply with the conditions
   */
  @Override
  public List<String> Dlookup(String theColumn, String aDeviceType, String conditions) {
    return this.dlookupAlgorithm.dlookup(theColumn, theDeviceTypesMap.get(aDeviceType), conditions);
  }

  /**
   * Implementation of the generic dependant loop.
   *
   * Generates the loop for a a given instance. This is the implementation for the dependent Do-Loop
   *
   * @param instanceUrl       name of the instance for which the list will be obtained
   * @param nameVLookUp      to identify the target list
   * @param identifierTarget to identify the attribute in the master or target that will be compared
   * @param optionDup         duplicate option
   * @param positionAttribute initial value of the counter
   * @param findStep         step of the counter
   * @param textFound        to be used when a match is found
   * @param textNoFound      to be used when a match is not found
   * @return string
   *
   */
  @Override
  public String GenericDepLoop(String instanceUrl, String nameVLookUp, String identifierTarget, int optionDup,
      int positionAttribute, int findStep, String textFound, String textNoFound) {
    IGenericDepLoopDTO data = new GenericDepLoopDTO();
    // An unknown nameVLookUp leaves the device type in the DTO as null.
    data.setDeviceType(this.theDeviceTypesMap.get(nameVLookUp));
    data.setInitialCounterValue(positionAttribute);
    data.setInstanceName(instanceUrl);
    data.setLinkedField(identifierTarget);
    data.setOptionDuplicate(optionDup);
    data.setStepValue(findStep);
    data.setTextWithLink(textFound);
    data.setTextWithNoLink(textNoFound);

    return this.genericDepLoopAlgorithm.genericDepLoop(data);
  }

  /**
   * Implement DlookupString.
   * 
   * @param theColumn the identifier of the field (column) for which the value shall be found
   * @param theDeviceType the device type as a string
   * @param conditions the conditions for searching and filtering
   * @return a unique string
   */
  @Override
  public String DlookupString(String theColumn, String theDeviceType, String conditions) {
    return this.dlookupAlgorithm.dlookupString(theColumn, this.theDeviceTypesMap.get(theDeviceType), conditions);
  }

  /**
   * Get the name of the master device type.
   * 
   * @return the master device type name
   */
  @Override
  public String getMasterDeviceTypeName() {
    return "ProcessControlObject";
  }

  /**
   * Obtain the master identification field.
   * 
   * @return the identifier of the column of the master identification attribute
   */
  public String getMasterField() {
    return "LogicDeviceDefinitions:Master";
  }

  /**
   * Obtain the instance name identification.
   * 
   * @return the identifier of the column of the instance name
   */
  @Override
  public String getInstanceNameField() {
    return "DeviceIdentification:Name";
  }

  /**
   * Obtain the instance description identification field.
   * 
   * @return the identifier of the column of the instance description
   */
  @Override
  public String getInstanceDescriptionField() {
    return "DeviceDocumentation:Description";
  }

  /**
   * Return the list of device types.
   * 
   * @return List of device types
   */
  @Override
  public List<IDeviceType> getAllDeviceTypes() {
    IDeviceType theCurrentDeviceType = null;
    List<IDeviceType> theDeviceTypes = new ArrayList<>();
    Collection<DeviceType> theDeviceTypesCollection = theDeviceTypesMap.values();
    synchronized (theDeviceTypesMap) {
      for (DeviceType aTheDeviceTypesCollection : theDeviceTypesCollection) {
        theCurrentDeviceType = aTheDeviceTypesCollection;
        theDeviceTypes.add(theCurrentDeviceType);
      }
    }
    return theDeviceTypes;
  }

  /**
   * Get all the device types' names. Every device type is separated by a comma.
   * 
   * @return the string with all the device types
   */
  @Override
  public String getAllDeviceTypesString() {
    StringBuilder sb = new StringBuilder();
    for (IDeviceType deviceType : getAllDeviceTypes()) {
      sb.append(deviceType.getDeviceTypeName()).append(',');
    }
    if (sb.length() > 0) {
      // This drops the trailing comma, for example "A,B," becomes "A,B". With no types the result
      // is "" and not null.
      return sb.substring(0, sb.length() - 1);
    }
    return "";
  }

  /**
   * Return a device type from its name.
   * 
   * @param theDeviceTypeName the name of the device type
   * @return a device type with the name passed as parameter
   */
  @Override
  public IDeviceType getDeviceType(String theDeviceTypeName) {
    return theDeviceTypesMap.get(theDeviceTypeName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IDeviceType getExtraConfiguration(String configName) {
    return extraConfigurationsMap.get(configName);
  }

  /**
   * Return the resources package name.
   * 
   * @return the resources package name
   */
  @Override
  public String getResourcesName() {
    // Before construction finishes theWorkbook is null; afterwards it always holds the
    // unmarshalled workbook.
    return theWorkbook.getResourcesPackageName();
  }

  /**
   * Return the resources version.
   * 
   * @return the resources package version
   */
  @Override
  public String getResourcesVersion() {
    return theWorkbook.getResourcesPackageVersion();
  }

  /**
   * Return the project documentation of the current specification file.
   * 
   * @return the project documentation interface
   */
  @Override
  public ISpecDocumentation getProjectDocumentation() {
    return documentation;
  }
  
  @Override
  public void deviceInstanceCreated(IDeviceInstance instance) {
    if (!instance.getDeviceType().doesSpecificationAttributeExist("DeviceIdentification:Name")) {
      return;
    }
    String instanceName = instance.getAttributeData("DeviceIdentification:Name");
    if (StringUtils.isEmpty(instanceName)) {
      return;
    }
    // For a duplicate name the newer instance replaces the older one in the index, after a
    // warning.
    if (deviceInstanceMap.get(instanceName) != null) {
      String message = "The instance with name '" + instanceName + "' already exists!!!";
      UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.DATA);
      UABLOGGER.log(Level.INFO, "Calls to XMLInstancesFacade.findInstanceByName(String) may return inconsistent results.",
          UserReportGenerator.type.DATA);
    }
    deviceInstanceMap.put(instanceName, instance);
  }

  @Override
  public void deviceInstanceDeleted(IDeviceInstance instance) {
    // Removal uses the instance's current name, so it must run before any rename is applied.
    deviceInstanceMap.remove(instance.getAttributeData("DeviceIdentification:Name"));
  }
  
  @Override
  public void deviceInstanceDeleted(String instanceName) {
    deviceInstanceMap.remove(instanceName);
  }

  @Override
  public void deviceInstanceRenamed(IDeviceInstance instance, String newName) {
    if (!instance.getDeviceType().doesSpecificationAttributeExist("DeviceIdentification:Name")) {
      return;
    }
    String instanceName = instance.getAttributeData("DeviceIdentification:Name");
    // The old key is removed even if it now points to another instance with the same name.
    if (!StringUtils.isEmpty(instanceName)) {
      deviceInstanceMap.remove(instanceName);
    }
    // Renaming to an empty name leaves the instance unindexed.
    if (StringUtils.isEmpty(newName)) {
      return;
    }
    deviceInstanceMap.put(newName, instance);
  }
  
  /**
   * Generates the loop for the dependent device types. This is the implementation for the dependent Do-Loop
   *
   * @param deviceType        device type for which the list will be obtained
   * @param masterAttribute   in order to understand the objects dependference (i.e. digital input must have parent)
   * @param start             used to start the counter
   * @param step              used to increase the counter
   * @param textToBeRepeated  to be written and repeated
   * @return a list of strings which may have the length > 1
   */
  @Override
  public List<String> DependentLoop(String deviceType, String masterAttribute, int start, int step, String textToBeRepeated) {
    return this.dependentLoopAlgorithm.dependentLoop(this.theDeviceTypesMap.get(deviceType), masterAttribute, start, step,
        textToBeRepeated);
  }
  
  /**
   * Generates the loop for the dependent device types. This is the implementation for the dependent Do-Loop.
   * 
   * @param deviceType device type
   * @param masterAttribute attribute of the master
   * @param start start of the counter
   * @param step step of the counter
   * @param textToBeRepeated text to be repeated
   * @param filterExpression filter expression
   * @return a list with the sections text
   */
  @Override
  public List<String> DependentLoop(String deviceType, String masterAttribute, int start, int step, String textToBeRepeated,
      String filterExpression) {
    return this.dependentLoopAlgorithm.dependentLoop(this.theDeviceTypesMap.get(deviceType), masterAttribute, start, step,
        textToBeRepeated, filterExpression);
  }

  /**
   * Generates the loop for the dependent device types. This is the implementation for the dependent Do-Loop.
   * 
   * @param deviceType object for which the list will be obtained
   * @param masterAttribute identifies the attribute in the master or master
   *            that will be used to find the parent
   * @param start the initial value for the counter
   * @param step increase the counter
   * @param textToBeRepeated to be written and repeated
   * @return a String containing the sections
   */
  @Override
  public String DependentLoopString(String deviceType, String masterAttribute, int start, int step, String textToBeRepeated) {
    return this.dependentLoopAlgorithm.dependentLoopString(this.theDeviceTypesMap.get(deviceType), masterAttribute, start, step,
        textToBeRepeated);
  }

  /**
   * Generates the loop for the dependent device types. This is the implementation for the dependent Do-Loop.
   * 
   * @param deviceType object for which the list will be obtained
   * @param masterAttribute identifies the attribute in the master or master
   *            that will be used to find the parent
   * @param start the initial value for the counter
   * @param step increase the counter
   * @param textToBeRepeated to be written and repeated
   * @param filterExpression the filter that indicates which device types
   *            should should or not be repeated
   * @return a String containing the sections
   */
  @Override
  public String DependentLoopString(String deviceType, String masterAttribute, int start, int step, String textToBeRepeated,
      String filterExpression) {
    return this.dependentLoopAlgorithm.dependentLoopString(this.theDeviceTypesMap.get(deviceType), masterAttribute, start, step,
        textToBeRepeated, filterExpression);
  }
}
