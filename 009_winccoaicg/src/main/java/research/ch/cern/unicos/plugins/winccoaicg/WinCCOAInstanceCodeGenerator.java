package research.ch.cern.unicos.plugins.winccoaicg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.plugins.AScadaGenerator;
import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderPLCMemoryMapper;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.plugins.winccoaicg.model.WinCCOAConfig;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;
import research.ch.cern.unicos.userreport.GenerationLogWriter;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * DBFile File generator plug-in.
 *
 *
 */
@Service
public class WinCCOAInstanceCodeGenerator extends AScadaGenerator implements IPlugin {
  /**
   * The unique identifier of this plug-in.
   */
  public static final String PLUGIN_ID = "WinCCOAInstanceCodeGenerator"; //$NON-NLS-1$

  /**
   * Spring application context for the WinCCOA Instance Generator.
   */
  private static final String APP_CONTEXT = "spring/winccoa-instance-generator.xml"; //$NON-NLS-1$

  @Autowired
  private WinCCOAConfig config;

  /**
   * The output DBFile file with all the DBFile declarations for the PLC Manager.
   */
  private File theOutputDBFile;

  /**
   * The PLC dependent file with the general generation rules for the application.
   */
  private String theApplicationGeneralGenerationRules;

  /**
   * Map with the UNICOS object types that have to be processed.The key is the name of the device type and the value the array of the device types
   * instances for that type.
   */
  private Map<String, Object> theUNICOSTypesToProcess;

  /**
   * Vector with the first part of the DBFile file. It stores in each line a String a of the DBFile output file.
   */
  private final List<String> theVectorBufferBegin = new ArrayList<>();

  /**
   * * Vector with the PLC declarations to have in the DBFile file, obtained from the PLC dependent Code generation, to be used in the PLC Manager. It
   * stores in each line a String that should go to the .DBFile file.
   */
  private final List<String> theVectorBufferPlcDeclarations = new ArrayList<>();

  /**
   * Vector with the PLC declarations from the PLC dependent Code generation for the communication to be used in the FieldSupervision panel. It stores
   * in each line a String that should go the UnicosObjects file.
   */
  private final List<String> theVectorBufferPlcComDeclarations = new ArrayList<>();

  /**
   * Vector with the delete declarations from the PLC dependent Code generation. It stores
   * in each line a String that should go in the DBFile file.
   */
  private final List<String> theVectorBufferDeleteStatements = new ArrayList<>();

  private final GenerationProcessor theGenerationProcessor = GenerationProcessor.getInstance();

  /** Interface with the configuration file functions. */
  private XMLConfigMapper theXMLConfigMapper;

  /**
   * Represents the database of the container.
   */
  protected IInstancesFacade theUnicosProject;

  private static WinCCOAInstanceCodeGenerator plugin;

  /**
   * The logger for this plug-in.
   */
  private static final Logger LOGGER = Logger.getLogger(WinCCOAInstanceCodeGenerator.class.getName());

  protected WinCCOAInstanceCodeGenerator() {
  }

  /**
   * Returns the unique instance of this plug-in.
   *
   * @return the unique instance of this plug-in
   */
  public static IPlugin getPluginManager() {
    // The instance is created lazily from the Spring context on first call; the check is not
    // synchronized, so concurrent first calls may each build a context.
    if (plugin == null) {
      loadSpringAppContext();
    }
    return plugin;
  }

  /**
   * Load the application context for dependency injection
   */
  private static void loadSpringAppContext() {
    ApplicationContext parentContext = CoreManager.getCoreBeansFactory();
    ApplicationContext context = new ClassPathXmlApplicationContext(new String[] { APP_CONTEXT }, parentContext);
    // The bean must be the one Spring injected, since config is only set through @Autowired; an
    // instance built with new would leave config null.
    plugin = (WinCCOAInstanceCodeGenerator) context.getBean("winCCOAInstanceCodeGenerator"); //$NON-NLS-1$
  }

  @Override
  protected void reconnectConfiguration()
      throws GenerationException {
    theXMLConfigMapper = super.getXMLConfig();
    theUnicosProject = super.getUnicosProject();

    // Plugin parameters must be loaded before the rules path and output settings are derived,
    // because both read paths that this call fills in.
    config.loadPluginParameters(this);
    TemplatesProcessor.getInstance().addSystemPath(new File(config.getUserTemplatesFolder()));
    setApplicationGeneralGenerationRulesUrl();
    setOutputSettings();

    /* Pairs with the UNICOS types and the corresponding file name. */
    theUNICOSTypesToProcess = theXMLConfigMapper.getTechnicalParametersMap(getId() + ":UNICOSTypesToProcess"); // $NON-NLS-1$
  }

  /**
   * Sets the Output DBFile Settings: creates the output folder if needed and sets the output file.
   *
   * @throws GenerationException
   */
  private void setOutputSettings()
      throws GenerationException {
    File outputDir = new File(config.getOutputFolder());

    // Create Output Directories
    if (!outputDir.exists()) {
      // A failed mkdirs only logs a warning; generation goes on, and the failure surfaces when the
      // output file is written.
      if (!outputDir.mkdirs()) {
        writeWarningInUABLog("The output folder could not be created: " + outputDir.getAbsolutePath()); // $NON-NLS-1$
      }
    }
    theOutputDBFile = new File(config.getOutputFilePath());
  }

  /**
   * Sets the value of the location of the PLC rules for the application general part, based on the PLC vendor.
   *
   * @throws GenerationException
   */
  private void setApplicationGeneralGenerationRulesUrl()
      throws GenerationException {
    // For a manufacturer other than SCHNEIDER or SIEMENS the path stays empty, so the exists check
    // below fails and generation stops with an exception.
    String theApplicationGenerationRulesPath = "";
    // the application general DBFile rules depend on the PLC manufacturer
    String thePlcManufacturer = getPlcManufacturer();
    if ("SCHNEIDER".equalsIgnoreCase(thePlcManufacturer)) {
      theApplicationGenerationRulesPath = config.getSchneiderApplicationGeneralRules();
    } else if ("SIEMENS".equalsIgnoreCase(thePlcManufacturer)) {
      theApplicationGenerationRulesPath = config.getSiemensApplicationGeneralRules();
    }

    // verify the file exist
    File file = new File(theApplicationGenerationRulesPath);
    if (!file.exists()) {
      // Stopping here keeps generation from running against a rules file that is not there.
      throw new GenerationException("The application general DB rules file does not exist.",
                                    "Verify the existance of the file: " + file.getAbsolutePath());
    }

    theApplicationGeneralGenerationRules = file.getAbsolutePath();
  }

  /**
   * Generate the structure of the .DBFile file.
   *
   * @return the total of lines of the DBFile file, or -1 if no device types are selected.
   * @throws GenerationException
   */
  private int generateDBFile()
      throws GenerationException {
    // The DBFile file creation is stopped if there is not any device type
    // selected.
    int inib;

    String templatesPrefix;

    if (!areDeviceTypesSelected(theUNICOSTypesToProcess)) {
      writeWarningInUABLog("The instances file will not be generated (no device types selected)"); // $NON-NLS-1$
      return -1;
    }

    // general part
    // application general generation
    String plcManufacturer = getPlcManufacturer();

    // the application general code sections for the recipes are PLC dependent
    if ("siemens".equalsIgnoreCase(plcManufacturer)) {
      theGenerationProcessor.processUnicosTemplate(theApplicationGeneralGenerationRules,
                                                   "ApplicationGeneral", new Object[] { theXMLConfigMapper });
    } // if
    else {
      // this must follow the template definition order
      String headerBufferSize = ((SchneiderPLCMemoryMapper) getPLCMemoryMapper()).getRecipeHeaderBufferSize().toString();
      String bufferSize = ((SchneiderPLCMemoryMapper) getPLCMemoryMapper()).getRecipeBufferSize().toString();
      String timeout = theXMLConfigMapper.getPLCParameter("RecipeParameters:ActivationTimeout");
      theGenerationProcessor.processUnicosTemplate(theApplicationGeneralGenerationRules, "ApplicationGeneral",
                                                   new Object[] { theXMLConfigMapper, headerBufferSize, bufferSize, timeout });
    } // else

    // generate the DBFile of all the devices in theUNICOSTypesToProcess.
    // First, generate the code for all the device types.
    inib = 50;
    // Progress reaches 50 after the application general part and 90 after the device templates,
    // within the 45 to 95 range set by generate.
    setGenerationPercentage(inib);

    templatesPrefix = theXMLConfigMapper.getTechnicalParameter(this.getId() + ":GeneralData:TemplatesPrefix");

    // The device templates fill the buffers through callbacks on this object, such as
    // writePlcDeclaration and writeDeleteStatement, so all of them must finish before the file is
    // written.
    theGenerationProcessor.processDeviceTypeInstanceTemplates(theUNICOSTypesToProcess, templatesPrefix,
                                                              config.getTypeTemplatesFolder(), theUnicosProject, this);

    inib = 90;

    setGenerationPercentage(inib);

    return writeOutputDBFile();

  }

  /**
   * Write the content of the buffers into the DBFile file, after backing up the existing one.
   *
   * @return the total of lines of the DBFile file.
   * @throws GenerationException
   */
  private int writeOutputDBFile()
      throws GenerationException {
    StringBuilder sb = new StringBuilder();

    // Sections are written in a fixed order: header, delete statements, PLC declarations, then
    // instances. The communication declarations buffer is not written to this file.
    processBuffer(theVectorBufferBegin, sb);
    processBuffer(theVectorBufferDeleteStatements, sb);
    processBuffer(theVectorBufferPlcDeclarations, sb);
    processBuffer(theVectorBufferInstances, sb);

    // The existing file is backed up before the overwrite below replaces it.
    createBackupFile(theOutputDBFile.getAbsolutePath());

    // Written as windows-1252; characters outside that charset cannot be written as-is.
    return WriteOutputFile.WriteFile(theOutputDBFile.getAbsolutePath(), sb.toString(), "windows-1252"); // $NON-NLS-1$
  }

  private void clearBuffers() {
    theVectorBufferBegin.clear();
    theVectorBufferDeleteStatements.clear();
    theVectorBufferPlcDeclarations.clear();
    theVectorBufferPlcComDeclarations.clear();
    theVectorBufferInstances.clear();
  }

  @Override
  public String getId() {
    return PLUGIN_ID;
  }

  /**
   * Return the location of the DBFile file
   *
   * @return the location of the DBFile file
   */
  public String getDBTargetLocation() {
    return theOutputDBFile.getAbsolutePath();
  }

  /**
   * Writes the text String into the DBFile for the header section.
   *
   * @param theText
   *          the String to add to the DBFile
   */
  public void writeDBHeader(String theText) {
    theVectorBufferBegin.add(theText);
  }

  /**
   * Writes a String with a DBFile declaration of a PLC object in the output DBFile for the header section.
   *
   * @param thePlcDeclaration
   *          represents a DBFile declaration of PLC Manager name space into the output DBFile. An end line will be added at the end of the parameter.
   */
  public void writePlcDeclaration(String thePlcDeclaration) {
    // insertComment runs before each declaration is added, so each declaration follows any comment
    // it inserts.
    insertComment(theVectorBufferPlcDeclarations);
    theVectorBufferPlcDeclarations.add(thePlcDeclaration);
  }

  /**
   * Writes a String with a delete declaration of a PLC object in the output DBFile declaration section.
   *
   * @param theDeleteStatement
   *          represents a delete declaration of a PLC variable into the output DBFile. An end line will be added at the end of the parameter.
   */
  public void writeDeleteStatement(String theDeleteStatement) {
    insertComment(theVectorBufferDeleteStatements);
    theVectorBufferDeleteStatements.add(theDeleteStatement);
  }

  /**
   * Generates all the WinCC Open Architecture Code/Configuration/Data files for the instances.
   *
   * @throws GenerationException
   */
  @Override
  protected void generate()
      throws GenerationException {
    // The steps run in a set order: the buffers are cleared so a repeated run does not keep output
    // from the last one, and the configuration is reconnected before the memory mapper and
    // generation use it.
    super.initialize(true);

    clearBuffers();

    reconnectConfiguration();

    try {
      super.createPLCMemoryMapper();
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Exception creating the PLC memory mapper", e);
      // The cause is logged in full here, because only its message is passed on in the
      // GenerationException.
      throw new GenerationException(e.getMessage());
    }

    // applications general generation

    String path = null;
    // path is always null at this point.
    GenerationLogWriter.write(resourcesVersion, theUNICOSTypesToProcess, getPLCMemoryMapper(), path);

    setGenerationPercentage(45);
    int totalLinesDumped = generateDBFile();
    setGenerationPercentage(95);

    // Clear internal Non Variable DBFile Buffers
    clearBuffers();

    // Execute the post Process template
    executePostProcessTemplate();

    // Results are reported only when a file was written; -1 means no device types were selected.
    if (totalLinesDumped >= 0) {
      super.writeGenerationResults(theOutputDBFile.getParentFile().getAbsolutePath());
    }

    // Steps: 100
    setGenerationPercentage(100);
  }

  /**
   * This method is to be used by the template engine to obtain application-specific parameters from the configuration file.
   *
   * @param parameterName
   *          name of parameter to obtain
   * @return the value of the application parameter
   */
  @Deprecated
  public String getApplicationInfo(String parameterName) {
    return theXMLConfigMapper.getApplicationParameter(parameterName);
  }

  /**
   * Gets the expert name corresponding to a device from a different device type.
   *
   * @param theName
   *          the device instance name
   * @param theDeviceListLocation
   *          the device list where it is found the linked device
   *
   * @return Returns the device Expert Name if there is one, else the device name.
   */
  @Deprecated
  public String getLinkedExpertName(String theName, String theDeviceListLocation) {
    IDeviceInstance instance = theUnicosProject.findInstanceByName(theDeviceListLocation, theName);
    if (instance == null) {
      return theName;
    }

    // The attribute is trimmed, so an expert name made only of whitespace falls back to the device
    // name.
    String expertName = instance.getAttributeData("DeviceIdentification:Expert Name").trim(); // $NON-NLS-1$
    return "".equals(expertName) ? theName : expertName;
  }

  /**
   * Append a linked device to a device list.
   *
   * @param theList
   *          the comma separated device list
   * @param theDevice
   *          the device to append; ignored if empty
   * @return the list with the device appended
   */
  public String appendLinkedDevice(String theList, String theDevice) {
    // An empty device leaves the list unchanged. An empty list still gets a leading comma, for
    // example ("", "A") gives ",A".
    if (!"".equals(theDevice)) { // $NON-NLS-1$
      return theList + "," + theDevice; // $NON-NLS-1$
    }
    return theList;
  }

}
