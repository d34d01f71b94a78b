package research.ch.cern.unicos.plugins.clg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.plugins.ALogicGenerator;
import research.ch.cern.unicos.plugins.clg.model.CodesysLogicGeneratorConfig;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.plugins.interfaces.ILogicPlugin;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;
import research.ch.cern.unicos.userreport.GenerationLogWriter;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.dependencytree.DependencyTreeException;
import research.ch.cern.unicos.utilities.dependencytree.Device;
import research.ch.cern.unicos.utilities.dependencytree.Section;

/** 
 * <p>
 * The CODESYS Logic Generator. 
 */
@Service
public final class CodesysLogicGenerator extends ALogicGenerator implements ILogicPlugin {

  /**
   * The plug-in identifier.
   */
  public static final String PLUGIN_ID = "CodesysLogicGenerator";

  /**
   * Spring configuration read from the classpath; it must define a bean named
   * "codesysLogicGenerator" of this class, which loadSpringApplicationContext casts to this type.
   */
  private static final String APP_CONTEXT = "spring/codesys-logic-generator.xml";

  /**
   * The generation processor.
   */
  private final GenerationProcessor theGenerationProcessor = GenerationProcessor.getInstance();

  private XMLConfigMapper theXMLConfigMapper;
  private IInstancesFacade theUnicosProject;

  /**
   * PCO dependencies taken from the dependency tree in reconnectConfiguration; null until the
   * first generation reaches that step.
   */
  private List<Device> deviceVector;
  /**
   * These flags let only the first topology header and footer text into their buffers;
   * clearBuffers resets them for each run.
   */
  private boolean topolFileHeaderDumped;
  private boolean topolFileFooterDumped;

  /**
   * The _VectorBufferXXX vectors are used to reorganise the order of the templates in
   * the final code. This is extremely useful for the FBs containing sections and
   * subsections with generation order and generate section true/false parameters.
   */
  private final List<String> theVectorBufferFileHeader = new ArrayList<>();

  /**
   * Variable sections are collected apart from the program so that writeSectionsToFile can emit
   * them after the program, whatever order the templates call in.
   */
  private final List<String> theVectorBufferVariableHeader = new ArrayList<>();
  private final List<String> theVectorBufferVariables = new ArrayList<>();
  private final List<String> theVectorBufferVariableFooter = new ArrayList<>();

  /**
   * Program text is gathered only while writeBuffers is true, so sections with generate section
   * false leave no code here.
   */
  private final List<String> theVectorBufferProgram = new ArrayList<>();

  private final List<String> theVectorBufferFileFooter = new ArrayList<>();

  /**
   * Topology buffers are written to a separate XML file by generateTopologyFile and never go into
   * the main logic file.
   */
  private final List<String> theVectorBufferTopolFileHeader = new ArrayList<>();
  private final List<String> theVectorBufferTopolFileFooter = new ArrayList<>();
  private final List<String> theVectorBufferTopolFileProgram = new ArrayList<>();
  /**
   * Set from each PCO section's generate-section flag; it gates only writeVariables and
   * writeProgram, so headers and footers are kept even for sections that are not generated.
   */
  private boolean writeBuffers = true;

  @Autowired
  private CodesysLogicGeneratorConfig config;

  /**
   * The single instance of this class.
   */
  private static CodesysLogicGenerator plugin;

  // Logger
  private static final Logger LOGGER = Logger.getLogger(CodesysLogicGenerator.class.getName());

  /** 
   * Private constructor.
   */
  private CodesysLogicGenerator() {
  }

  /** 
   * Method to retrieve a reference to the Codesys Logic Generator. It will check the private instance of 
   * this class (singleton pattern).
   * If it does not exist, this will be created. Otherwise it will be simply returned.
   * @return a reference to the Codesys Logic Generator.
   */
  public static CodesysLogicGenerator getPluginManager() {
    // The instance is created lazily through Spring rather than the private constructor, so the
    // autowired config is injected; there is no synchronisation around this check.
    if (plugin == null) {
      loadSpringApplicationContext();
    }

    return plugin;
  }

  /** 
   * Starts the Spring application context and retrieves the plug-in bean from it.
   */
  private static void loadSpringApplicationContext() {
    ApplicationContext parentContext = CoreManager.getCoreBeansFactory();
    // The core beans factory is the parent context, so beans defined in the plug-in XML can refer
    // to core beans.
    ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[]{APP_CONTEXT}, parentContext);
    plugin = (CodesysLogicGenerator) context.getBean("codesysLogicGenerator");
  }

  @Override
  public String getId() {
    return PLUGIN_ID;
  }

  @Override
  public String getTargetLocation() {
    return config.getOutputFilePath();
  }

  @Override
  public List<IDeviceType> getDeviceInstances() {
    return theUnicosProject.getAllDeviceTypes();
  }

  @Override
  protected void reconnectConfiguration() throws GenerationException {
    // The mapper, project and config are reloaded on every generation so that each run sees the
    // current configuration.
    theXMLConfigMapper = super.getXMLConfig();

    theUnicosProject = super.getUnicosProject();

    config.loadPluginParameters(this);

    // Template search paths are added on every call; repeated generations add the same folders
    // again.
    TemplatesProcessor.getInstance().addSystemPath(new File(config.getCommonTemplatesFolder()));
    TemplatesProcessor.getInstance().addSystemPath(new File(config.getFbdTemplatesFolder()));
    TemplatesProcessor.getInstance().addSystemPath(new File(config.getStTemplatesFolder()));
    TemplatesProcessor.getInstance().addSystemPath(new File(config.getCommonTemplatesStandardFolder()));
    TemplatesProcessor.getInstance().addSystemPath(new File(config.getStTemplatesStandardFolder()));

    // Check and create output folder.
    File outputDir = new File(config.getOutputFolder());
    // A folder that cannot be created only logs a warning; the generation goes on and any later
    // write to the output path is left to fail there.
    if (!outputDir.exists() && !outputDir.mkdirs()) {
      writeWarningInUABLog("The output folder could not be created: " + outputDir.getAbsolutePath());
    }

    // An existing dependency tree is reused; one is built only on the first run.
    if (this.theDependencyTree == null) {
      this.theDependencyTree = buildDependencyTree(true);
    }

    try {
      this.deviceVector = theDependencyTree.getPCODependencies();
    } catch (DependencyTreeException e) {
      LOGGER.log(Level.SEVERE, "Exception getting the PCO dependencies from the DependencyTree", e);
      // Only the message is kept in the GenerationException; the full stack trace is in the SEVERE
      // log entry.
      throw new GenerationException(e.getMessage());
    }
  }

  /**
   * Clears the "_vectorBufferXXX" temporary vectors. This is done at the
   * beginning of each new generation and before the post-process.
   */
  private void clearBuffers() {
    theVectorBufferFileHeader.clear();
    theVectorBufferVariableHeader.clear();
    theVectorBufferVariables.clear();
    theVectorBufferVariableFooter.clear();
    theVectorBufferProgram.clear();
    theVectorBufferFileFooter.clear();
    topolFileFooterDumped = false;
    topolFileHeaderDumped = false;
    writeBuffers = true;
    theVectorBufferTopolFileHeader.clear();
    theVectorBufferTopolFileFooter.clear();
    theVectorBufferTopolFileProgram.clear();
  }

  /** 
   * Adds the text in the file header section.
   * @param theHeader - Text to be added to the file header section.
   * 
   */
  public void writeFileHeader(String theHeader) {
    theVectorBufferFileHeader.add(theHeader);
  }

  /** 
  * Adds the text in the variable header section.
  * @param theVariables - Text to be added to the variable header section.
  * @category Variable
  */
  public void writeVariableHeader(String theVariables) {
    theVectorBufferVariableHeader.add(theVariables);
  }

  /** 
  * Adds the text in the variables section.
  * @param theVariables - Text to be added to the variables section.
  * @category Variable
  */
  public void writeVariables(String theVariables) {
    if (writeBuffers) {
      theVectorBufferVariables.add(theVariables);
    }
  }

  /** 
  * Adds the text in the variable footer section.
  * @param theVariables - Text to be added to the variable footer section.
  * @category Variable
  */
  public void writeVariableFooter(String theVariables) {
    theVectorBufferVariableFooter.add(theVariables);
  }

  /** 
  * Adds the text in the program section.
  * @param theProgram - Text to be added to the program section.
  * @category Program
  */
  public void writeProgram(String theProgram) {
    if (writeBuffers) {
      theVectorBufferProgram.add(theProgram);
    }
  }

  /** 
  * Adds the text in the file footer section.
  * @param footer - Text to be added to the file footer section.
  * @category Footer
  */
  public void writeFileFooter(String footer) {
    theVectorBufferFileFooter.add(footer);
  }

  /**
   * Write the content of the Vector buffers to file.
   * Note: in this plugin the following buffers are used:
   * theVectorBufferFileHeader
   * theVectorBufferProgram
   * theVectorBufferVariableHeader
   * theVectorBufferVariables
   * theVectorBufferVariableFooter
   * theVectorBufferFileFooter 
   * 
   * Any section must be placed in one of those buffers.
   * 
   * @return how many lines of text have been dumped.
   * 
   */
  protected int writeSectionsToFile() {

    // The -1 is always overwritten by the first processBuffer result.
    int totalLinesDumped = -1;

    // initialise the text buffer
    StringBuilder sbuilder = new StringBuilder();

    // process the buffers in this order
    totalLinesDumped = processBuffer(theVectorBufferFileHeader, sbuilder);

    // The program comes before the variable sections in the output file, even though the variable
    // buffers are declared first; changing this order changes the layout of the generated file.
    totalLinesDumped += processBuffer(theVectorBufferProgram, sbuilder);

    totalLinesDumped += processBuffer(theVectorBufferVariableHeader, sbuilder);

    totalLinesDumped += processBuffer(theVectorBufferVariables, sbuilder);

    totalLinesDumped += processBuffer(theVectorBufferVariableFooter, sbuilder);

    totalLinesDumped += processBuffer(theVectorBufferFileFooter, sbuilder);

    // dump the text buffer to disk
    WriteOutputFile.WriteFile(config.getOutputFilePath(), sbuilder.toString());

    // Sum of processBuffer results over all six buffers; generate treats a result of 0 or less as
    // "nothing written" and skips the report entry.
    return totalLinesDumped;

  }

  /**
   * Processes the topology template and writes the topology file, if enabled.
   * 
   * @throws GenerationInterruptedException
   *           exception thrown when the generation is interrupted by the system
   *           or user.
   */
  private void generateTopologyFile() throws GenerationInterruptedException {
    // With the topology file disabled, the topology template is not run at all, so its buffers
    // stay empty.
    if (!config.isGenerateTopolFile()) {
      return;
    }

    // The template fills the topology buffers through writeTopolFileHeader, writeTopolFileProgram
    // and writeTopolFileFooter, so it must run before the buffers are read below.
    theGenerationProcessor.processUnicosTemplate(config.getTopologyTemplate(), "Topology", new Object[] {theXMLConfigMapper});

    // Process the data that has been generated in the Topology Template and the
    // objects of instantiation
    StringBuilder topolFileString = new StringBuilder();

    processBuffer(theVectorBufferTopolFileHeader, topolFileString);

    processBuffer(theVectorBufferTopolFileProgram, topolFileString);

    processBuffer(theVectorBufferTopolFileFooter, topolFileString);

    // Write the topology file for the PLC to disk as XML
    WriteOutputFile.WriteXmlFile(config.getOutputTopolFilePath(), topolFileString.toString());
  }

  /**
   * Dump to the buffer
   * 
   * @param theText
   *          String, content of the section
   */
  public void writeTopolFileHeader(String theText) {
    // Only the first header is kept; later calls in the same run are ignored, even when their text
    // differs.
    if (!topolFileHeaderDumped) {
      theVectorBufferTopolFileHeader.add(theText);
      topolFileHeaderDumped = true;
    }
  }

  /**
   * Dump to the buffer
   * 
   * @param theText
   *          String, content of the section
   */
  public void writeTopolFileFooter(String theText) {
    // Only the first footer is kept; later calls in the same run are ignored.
    if (!topolFileFooterDumped) {
      theVectorBufferTopolFileFooter.add(theText);
      topolFileFooterDumped = true;
    }
  }

  /**
   * Dump to the buffer
   * 
   * @param theText
   *          String, content of the section
   */
  public void writeTopolFileProgram(String theText) {
    // Unlike the header and footer, every program call is appended, so each instance can add its
    // own entry.
    theVectorBufferTopolFileProgram.add(theText);
  }

  /**
   * Main method that manages the generation of the files. It processes the
   * PCO declaration and versioning templates, the topology file and the
   * selected sections of the dependency tree, writes the logic into the
   * output file and the results into the report.
   * 
   * @throws GenerationException
   *           exception thrown when the generation is interrupted by the system
   *           or user.
   */
  @Override
  protected void generate() throws GenerationException {
    // Clearing happens before reconnectConfiguration so that text left over from an earlier or
    // failed run does not reach this file.
    super.initialize(true);

    // Always start the generation by resetting the vector buffers.
    clearBuffers();

    reconnectConfiguration();

    // With no sections selected, the post-process template still runs, but no logic file, topology
    // file or report entry is produced.
    if (!theDependencyTree.areSectionsSelected()) {
      writeInUABLog(Level.WARNING, "The logic file will not be generated (no sections selected)", UserReportGenerator.type.PROGRAM);
      setGenerationPercentage(90);
      executePostProcessTemplate(new Object[] {});
      return;
    }

    // Analyze phase: the instances on the PCO of each device must be correctly
    // handled.
    theGenerationProcessor.processPCODeclarationScript(deviceVector, config.getPcoDeclarationScript(), 0);

    // Versioning runs after the PCO declaration script and before the topology and sections, so
    // its output sits at the front of the buffers.
    TemplatesProcessor.getInstance().processUnicosTemplate(config.getVersioningTemplatePath(), "VersionNumbers",
        new Object[] {theUnicosProject, theXMLConfigMapper});

    // Add the resources versions to the report file, if there are any
    GenerationLogWriter.write(this.resourcesConfig.getResourcesVersion(), deviceVector, new String[] {});

    // Topology
    generateTopologyFile();

    // Section output goes to the buffers, and writeBuffers is set per section in
    // processPcoSection.
    processDependencyTree(false);

    int totalLinesDumped = writeSectionsToFile();

    setGenerationPercentage(90);

    // Buffers are cleared before the post-process so that template cannot add to the file already
    // written.
    clearBuffers();

    executePostProcessTemplate(new Object[] {});

    if (totalLinesDumped > 0) {
      // write data to the report
      setGenerationPercentage(95);
      writeGenerationResults(totalLinesDumped, config.getOutputFilePath());
    }

    setGenerationPercentage(100);
  }

  @Override
  protected void processPcoSection(Device pco, Section section) throws GenerationInterruptedException {
    // The flag is set before each section and stays in effect until the next section replaces it.
    writeBuffers = section.getGenerateSection();

    super.processPcoSection(pco, section);
  }
}
