package research.ch.cern.unicos.plugins.ulg;

import java.io.File;
import java.io.IOException;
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
import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderProgramUtils;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.plugins.interfaces.ILogicPlugin;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.plugins.ulg.model.UnityLogicGeneratorConfig;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;
import research.ch.cern.unicos.userreport.GenerationLogWriter;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.dependencytree.DependencyTreeException;
import research.ch.cern.unicos.utilities.dependencytree.Device;
import research.ch.cern.unicos.utilities.dependencytree.Section;

/**
 * The Unity logic generator generates the logic to be loaded in Unity (with FDB, structured text or both language) from FES/CPC
 * specifications and logic templates. 
 * This class extends the ALogicGenerator and implements the section writing in a Schneider PLC language.
 */
@Service
public final class UnityLogicGenerator extends ALogicGenerator implements ILogicPlugin {
   /** plugin id */
   public static final String PLUGIN_ID = "UnityLogicGenerator";

   /** Application context file */
   private static final String APP_CONTEXT = "spring/unity-logic-generator.xml";

   /** Temporary variables list */
   private List<Device> deviceVector;

   /** Sections orders */
   private List<String> templatesExecOrder;
   private XMLConfigMapper theXMLConfigMapper;
   private IInstancesFacade theUnicosProject;
   private ResourcesPackageConfig resourcesConfig;
   /**
    * Injected by Spring, so only an instance taken from the context has a config; the constructor
    * is private.
    */
   @Autowired
   private UnityLogicGeneratorConfig config;
   private final GenerationProcessor theGenerationProcessor;

   // Buffers to handle different parts of the code generation
   private String header;
   private String footer;

   private String variableHeader;
   private String variableFooter;
   private final List<String> theVectorBufferPcoDeclarations = new ArrayList<String>();
   private final List<String> theVectorBufferSectionDesc = new ArrayList<String>();
   private final List<String> theVectorBufferPrograms = new ArrayList<String>();
   private final List<String> theVectorBufferVariables = new ArrayList<String>();

   @Autowired
   private SchneiderProgramUtils programUtils;

   /* Logger */
   private static final Logger LOGGER = Logger.getLogger(UnityLogicGenerator.class.getName());

   /** Instance of the plug-in */
   private static UnityLogicGenerator plugin;

   /**
    * Default constructor
    */
   private UnityLogicGenerator() {
      // Obtained once at construction and reused for every generation run.
      theGenerationProcessor = GenerationProcessor.getInstance();
   }

   /**
    * provides unique plugin instance (Singleton pattern)
    * 
    * @return instance of the plug-in
    */
   public static IPlugin getPluginManager() {
      // The first call builds the Spring context and takes the plugin from it; later calls return
      // that same bean.
      if (plugin == null) {
         loadSpringAppContext();
      }
      return plugin;
   }

   /**
    * Loads the spring context of the plugin
    */
   private static void loadSpringAppContext() {
      // The core bean factory is the parent context, so beans defined there can be injected into
      // this plugin.
      ApplicationContext parentContext = CoreManager.getCoreBeansFactory();
      ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[]{APP_CONTEXT}, parentContext);
      // The bean name must match the one defined in the XML file named by APP_CONTEXT.
      plugin = (UnityLogicGenerator) context.getBean("unityLogicGenerator");
   }

   @Override
   public String getId() {
      return PLUGIN_ID;
   }

   /*
    * (non-Javadoc)
    * 
    * @see research.ch.cern.unicos.plugins.interfaces.IPlugin#getTargetLocation()
    */
   @Override
   public String getTargetLocation() {
      // A relative output path is resolved against the process working directory.
      return new File(config.getOutputFilePath()).getAbsolutePath();
   }

   /**
    * Reconnects the plug-in configuration
    * 
    * @throws GenerationException
    */
   @Override
   protected void reconnectConfiguration() throws GenerationException {
      theXMLConfigMapper = super.getXMLConfig();
      theUnicosProject = super.getUnicosProject();
      // Must run before the steps below, because every folder and path read here comes from the
      // freshly loaded config.
      config.loadPluginParameters(this);

      // Set basic template paths
      TemplatesProcessor.getInstance().addSystemPath(config.getCommonTemplatesFolder());
      TemplatesProcessor.getInstance().addSystemPath(config.getFbdTemplatesFolder()); // FBD
      TemplatesProcessor.getInstance().addSystemPath(config.getStTemplatesFolder()); // ST
      TemplatesProcessor.getInstance().addSystemPath(config.getCommonTemplatesStandardFolder()); // FBD and ST
      TemplatesProcessor.getInstance().addSystemPath(config.getStTemplatesStandardFolder()); // ST

      // resources config
      try {
         // The resources package is looked up in the directory that holds the XML configuration
         // file.
         resourcesConfig = ResourcesPackageConfig.getInstance(theXMLConfigMapper.getConfigResource().getFile().getParentFile()
               .getAbsolutePath());
      } catch (ResourcesPackageConfigException | IOException e) {
         LOGGER.log(Level.SEVERE, "Exception getting the ResourcesPackageConfig instance", e);
         // Only the message goes into the GenerationException; the full cause is logged just
         // above.
         throw new GenerationException(e.getMessage());
      }

      // Creates the output folder
      File outputDir = new File(config.getOutputFolder());
      // Failing to create the folder only warns and generation continues; writing the output later
      // may then fail.
      if (!outputDir.exists() && !outputDir.mkdirs()) {
         writeWarningInUABLog("The output folder could not be created: " + outputDir.getAbsolutePath());
      }

      // Create or load the dependency tree
      if (theDependencyTree == null) {
         // The tree is built only when none exists yet.
         theDependencyTree = buildDependencyTree(true);
      }

      // Retrieves the PCO List from the dependency tree
      try {
         deviceVector = theDependencyTree.getPCODependencies();
      } catch (DependencyTreeException e) {
         LOGGER.log(Level.SEVERE, "Exception getting the PCO dependencies from the dependency tree", e);
         throw new GenerationException(e.getMessage());
      }

      // Retrieves the section order
      templatesExecOrder = theDependencyTree.getTemplatesExecOrder();
   }

   /**
    * Generates the Schneider logic for Unity
    */
   @Override
   protected void generate() throws GenerationException {
      // Buffers are emptied before and after a run, so a run never picks up text left over from an
      // earlier one.
      super.initialize(true);
      clearBuffers();

      // Reconnects configuration
      reconnectConfiguration();

      // Verifies that at least one section is selected
      if (!theDependencyTree.areSectionsSelected()) {
         // The post-process template still runs when nothing is generated, so its side effects
         // happen on every run.
         writeWarningInUABLog("The logic file will not be generated (no sections selected)");
         executePostProcessTemplate();
         return;
      }

      // Generates the PCO declarations
      theGenerationProcessor.processPCODeclarationScript(deviceVector, config.getPcoDeclarationScript(),
            config.getFmIdFirstIndex());

      // Generates the unity variables declarations (version numbers)
      TemplatesProcessor.getInstance().processUnicosTemplate(config.getVersioningTemplatePath(),
            "VersionNumbers",
            new Object[]{theUnicosProject, theXMLConfigMapper });

      // Generates the sections descriptions according to the dependency tree
      TemplatesProcessor.getInstance().processUnicosTemplate(config.getSectionDescTemplatePath(),
            "SectionDesc",
            new Object[]{config.getFmIdFirstIndex(), config.getFmOrderFirstIndex(), templatesExecOrder,
                  config.getGenerationLanguage().toString()});

      // write the generation log file
      GenerationLogWriter.write(resourcesConfig.getResourcesVersion(), deviceVector);

      // process the dependency tree
      processDependencyTree(false);

      // Creates a backup file
      createBackupFile(config.getOutputFilePath());

      // Write the generated sections to file
      int lastLine = writeSectionsToFile();

      // Clear buffers
      clearBuffers();

      // Runs after the buffers are cleared and the file is written.
      executePostProcessTemplate();

      // A negative count means no lines were counted, and the summary is skipped.
      if (lastLine >= 0) {
         // write the generation summary
         setGenerationPercentage(95d);
         super.writeGenerationResults(lastLine, config.getOutputFilePath());
      }
   }

   @Override
   protected void processPcoSection(Device pco, Section section) throws GenerationInterruptedException {
      // Sections not flagged for generation produce nothing, not even the FBD warning below.
      if (!section.getGenerateSection()) {
         return;
      }

      // The language is compared by its toString(). With FBD and a user logic template, an error
      // is logged but generation does not stop: the section is still passed on to the superclass.
      if ("FBD".equals(config.getGenerationLanguage().toString()) && section.getUserLogicFilePath() != null) {
         writeErrorInUABLog("The FBD language does not support custom user logic templates.");
         writeInfoInUABLog(
               "Please remove the CustomLogicSections in the specs or change the generation language to ST. ");
         writeInfoInUABLog("The user logic template '" + section.getUserLogicFilePath() + "' will be ignored.");
      }

      super.processPcoSection(pco, section);
   }

   /**
    * clear the buffers
    */
   private void clearBuffers() {
      // Only the lists are emptied; header, footer, variableHeader and variableFooter keep their
      // last values until replaced.
      theVectorBufferPcoDeclarations.clear();
      theVectorBufferSectionDesc.clear();
      theVectorBufferPrograms.clear();
      theVectorBufferVariables.clear();
   }

   /**
    * Stores the header
    * 
    * @param theHeader
    *           header to store
    */
   @Override
   public void writeHeader(String theHeader) {
      // Replaces rather than appends; only the last header stored is written. The footer and
      // variable header and footer behave the same way.
      header = theHeader;
   }

   /**
    * Writes the PCO declarations into the buffer
    * 
    * @param theHeader
    */
   @Override
   public void writePcoDeclaration(String theHeader) {
      // Each call appends, and the declarations are written in call order.
      theVectorBufferPcoDeclarations.add(theHeader);
   }

   /**
    * Stores the footer
    * 
    * @param theFooter
    *           footer to store
    */
   @Override
   public void writeFooter(String theFooter) {
      footer = theFooter;
   }

   /**
    * Adds the section description into the buffer
    * 
    * @param theSection
    */
   @Override
   public void writeSectionDesc(String theSection) {
      theVectorBufferSectionDesc.add(theSection);
   }

   /**
    * Adds the program into the buffer
    * 
    * @param theProgram
    */
   @Override
   public void writeProgram(String theProgram) {
      theVectorBufferPrograms.add(theProgram);
   }

   /**
    * Stores the variable header
    * 
    * @param header
    *           The variable header to store
    */
   @Override
   public void writeVariableHeader(String header) {
      variableHeader = header;
   }

   /**
    * Adds the variable into the buffer
    * 
    * @param theVariable
    *           The variable to add to the buffer
    */
   @Override
   public void writeVariable(String theVariable) {
      theVectorBufferVariables.add(theVariable);
   }

   /**
    * Stores the variable footer
    * 
    * @param footer
    *           The variable footer to store
    */
   @Override
   public void writeVariableFooter(String footer) {
      variableFooter = footer;
   }

   /**
    * @return the Schneider program utils class to make the variables update etc
    */
   public SchneiderProgramUtils getSchneiderProgramUtils() {
      return programUtils;
   }

   /**
    * Writes the content of buffers into the output file
    * 
    * @return The number of total lines written
    */
   protected int writeSectionsToFile() {
      // Starts at -1, so the result is one less than the sum of the processBuffer counts; when
      // every buffer contributes 0 the result stays -1 and generate() skips the summary.
      int totalLinesDumped = -1;

      StringBuilder sbuilder = new StringBuilder();

      // The output order is fixed: header, PCO declarations, section descriptions, footer,
      // programs, variable header, variables, variable footer. StringBuilder appends a null String
      // as the text "null", so each writeXxx setter must have run before this.
      sbuilder.append(header);
      // Adds the PCO declarations of the devices on the page
      totalLinesDumped += processBuffer(theVectorBufferPcoDeclarations, sbuilder);
      // Adds the section description of the devices on the page
      totalLinesDumped += processBuffer(theVectorBufferSectionDesc, sbuilder);

      sbuilder.append(footer);

      // Adds the sections to the buffer
      totalLinesDumped += processBuffer(theVectorBufferPrograms, sbuilder);

      // Merge variable header and variables into one buffer
      sbuilder.append(variableHeader);

      // Adds the variables to the buffer
      totalLinesDumped += processBuffer(theVectorBufferVariables, sbuilder);

      // After the variable footer, every run of whitespace right after <STSource> is dropped, and
      // before </STSource> it becomes one CRLF. For example, "<STSource>\n  x := 1;\n
      // </STSource>" becomes "<STSource>x := 1;\r\n</STSource>".
      sbuilder.append(variableFooter);

      // replace unnecessary tags and spaces between tags
      String content = sbuilder.toString().replaceAll("<STSource>[\\r\\n\\s]*", "<STSource>").replaceAll("[\\r\\n\\s]*</STSource>",
            "\r\n</STSource>");

      // write in the output XML file
      WriteOutputFile.WriteXmlFile(config.getOutputFilePath(), content);

      // Split the programs if desired
      if (Boolean.parseBoolean(super.getPluginParameter("GeneralData:GenerateMultipleFiles"))) {
         // Boolean.parseBoolean yields false for a missing value or anything other than "true"
         // (any case), so splitting is opt-in. The order of these files is communication, file 1,
         // file 2.
         File[] filesWithVariables = {new File(config.getInstanceCommFilePath()), 
               new File(config.getInstanceFile1Path()), new File(config.getInstanceFile2Path())};
         
         // Splits the same trimmed content that was written to the main file. The folder is built
         // by plain concatenation, so the output folder must already end with a separator.
         programUtils.splitPrograms(getApplicationName(), content,
               config.getOutputFolder() + "Programs_" + super.getApplicationName() + File.separator, filesWithVariables);
      }

      return totalLinesDumped;
   }
}
