package research.ch.cern.unicos.plugins.ccg;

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
import research.ch.cern.unicos.cpc.plugins.AInstanceGenerator;
import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderPLCMemoryMapper;
import research.ch.cern.unicos.plugins.ccg.model.CodesysCodeGeneratorConfig;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.userreport.GenerationLogWriter;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

@Service
public final class CodesysCodeGenerator extends AInstanceGenerator {

   /** Unique identifier of the plugin */
   public static final String PLUGIN_ID = "CodesysCodeGenerator";

   /** Application context of the plugin */
   private static final String APP_CONTEXT = "spring/codesys-code-generator.xml";

   /** Holds the singleton instance */
   private static CodesysCodeGenerator plugin;

   // templates processor
   /** Executes the templates and writes the outputs to the file */
   private final GenerationProcessor theGenerationProcessor = GenerationProcessor.getInstance();

   // configuration
   /** Used to store the configuration */
   private XMLConfigMapper theXMLConfigMapper;

   /** Used for navigating the project instances */
   private IInstancesFacade theUnicosProject;

   // Communication file buffers
   /** Header of the communication file */
   private final List<String> theVectorBufferCommFileHeader = new ArrayList<>();

   /** Footer of the communication file */
   private final List<String> theVectorBufferCommFileFooter = new ArrayList<>();

   /** Program section of the communication file */
   private final List<String> theVectorBufferCommFileProgram = new ArrayList<>();

   /** Header for variables declaration on the communication file */
   private final List<String> theVectorBufferCommFileVariablesHeader = new ArrayList<>();

   /** Footer for variables declaration on the communication file */
   private final List<String> theVectorBufferCommFileVariablesFooter = new ArrayList<>();

   /** Variables declaration, usually for temporary variables */
   private final List<String> theVectorBufferCommFileVariables = new ArrayList<>();

   // Vector definitions
   /** Receives the comment inserted by writeCommissioningInfo */
   private final List<String> theVectorBufferInstancesAndConv = new ArrayList<>();

   /** Contains the code generated for the instances on the instances file */
   private final List<String> theVectorBufferInstances = new ArrayList<>();

   /** Contains the declaration of the temporary variables on the instances file */
   private final List<String> theVectorBufferVariables = new ArrayList<>();

   /** Variable footer for instances */
   private final List<String> theVectorBufferVariableFooter2 = new ArrayList<>();

   // memory mapper
   /** Maps the memory for the current selected target */
   private IPLCMemoryMapper thePLCMemoryMapper;

   // Flags to avoid writing header/footer more then once into the file
   /** Specifies if the file header was wrote */
   private boolean fileHeaderDumped;

   /** Specifies if the file footer was wrote */
   private boolean fileFooterDumped;

   /** Specifies if the variables header was wrote */
   private boolean variableHeaderDumped;

   /** Specifies if the variables footer was wrote */
   private boolean variableFooterDumped;

   /** Specifies if the instance info header was wrote */
   private boolean instanceInfoHeaderDumped;

   /** Specifies if the instance info footer was wrote */
   private boolean instanceInfoFooterDumped;

   /** Specifies if the communication file header was wrote */
   private boolean commFileHeaderDumped;

   /** Specifies if the communication file footer was wrote */
   private boolean commFileFooterDumped;

   /** Specifies if the communication variable header was wrote */
   private boolean commVariablesHeaderDumped;

   /** Specifies if the communication variable footer was wrote */
   private boolean commVariablesFooterDumped;

   // Header and footers
   /** Contains the header of the file */
   private String fileHeader;

   /** Contains the footer of the file */
   private String fileFooter;

   /** Contains the variables header of the file */
   private String variableHeader;

   /** Contains the variables footer of the file */
   private String variableFooter;

   /** Contains the instance info header of the file */
   private String instanceInfoHeader;

   /** Contains the instance info footer of the file */
   private String instanceInfoFooter;

   // PLC Code Generation
   /** Contains the configuration of the code generator plugin */
   @Autowired
   private CodesysCodeGeneratorConfig config;

   /** Define the logger used in this class. Note: we are not using the UAB loggers. */
   private static final Logger LOGGER = Logger.getLogger(CodesysCodeGenerator.class.getName());

   /**
    * Kept private so the only instance is the one Spring builds; a plain instance would have a
    * null config and fail on first use.
    */
   private CodesysCodeGenerator() {

   }

   /**
    * Get an instance for the plugin manager
    *
    * @return the singleton instance
    */
   public static CodesysCodeGenerator getPluginManager() {

      // The plugin instance must come from the Spring context rather than the private constructor,
      // because the config field is filled only by @Autowired injection.
      loadSpringApplicationContext();

      return plugin;
   }

   /**
    * Load the spring application context for the plugin
    */
   private static void loadSpringApplicationContext() {
      // The first call builds a Spring context from APP_CONTEXT with the core beans factory as
      // parent, and takes the "codesysCodeGenerator" bean from it. Later calls skip this and
      // return the same bean, so its state carries over between generations until clearBuffers
      // resets it.
      if (plugin == null) {
         final ApplicationContext parentContext = CoreManager.getCoreBeansFactory();

         ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[]{APP_CONTEXT},
               parentContext);
         plugin = context.getBean("codesysCodeGenerator", CodesysCodeGenerator.class);
      }
   }

   /*
    * (non-Javadoc)
    *
    * @see research.ch.cern.unicos.cpc.plugins.AInstanceGenerator#getTargetLocation()
    */
   @Override
   public String getTargetLocation() {
      // The target location is the instances file path, not the communication or commissioning
      // file path.
      return config.getOutputFilePath();
   }

   @Override
   protected void reconnectConfiguration() throws GenerationException {
      theXMLConfigMapper = getXMLConfig();
      theUnicosProject = getUnicosProject();

      config.loadPluginParameters(this);

      // create the output folder(s) if they don't exist
      final File outputDir = new File(this.config.getOutputFolder());
      // A folder that cannot be created only raises a warning. Generation goes on and may fail
      // later when the output file is written.
      if (!outputDir.exists()) {
         if (!outputDir.mkdirs()) {
            this.writeWarningInUABLog("The outpuf folder could not be created: " + outputDir.getAbsolutePath());
         }
      }
   }

   // Overidden functions
   @Override
   protected void generate() throws GenerationException {
      // The order matters: base initialization first, then buffers and dump flags are reset, then
      // configuration is reloaded. Templates run later must see empty buffers and flags set to
      // false, or headers left from a previous run would be kept.
      super.initialize(true);
      clearBuffers();

      reconnectConfiguration();

      // Any failure building the memory mapper is logged with its stack trace and rethrown as
      // GenerationException carrying only the message, so generation stops before any file is
      // written.
      try {
         thePLCMemoryMapper = new SchneiderPLCMemoryMapper(theUnicosProject);
      } catch (Exception exception) {
         LOGGER.log(Level.SEVERE, "Exception getting the PLC memory mapper", exception);
         throw new GenerationException(exception.getMessage());
      }

      final Map<String, Object> theTypeMap = getPluginParameterMap("UNICOSTypesToProcess");

      GenerationLogWriter.write(resourcesConfig.getResourcesVersion(), theTypeMap, thePLCMemoryMapper);

      // Progress goes 45, 80, 85, 90 and then 95; the last step is left to the caller.
      setGenerationPercentage(45);

      try {
         generateRecipeBuffers();

         generateInstancesFile(theTypeMap);
         setGenerationPercentage(80);
         generateCommunicationFile();
         setGenerationPercentage(85);
         generateIOCommissioningFile();
         setGenerationPercentage(90);

         // cleaning all buffers and var for the next generation
         clearBuffers();
         // executes the post-process template, if this is defined by the configuration
         executePostProcessTemplate();
         setGenerationPercentage(95);

      } catch (InterruptedException e) {
         clearInterruptGeneration();
         return;
      } catch (GenerationException e) {
         throw e;
      } catch (Exception e) {
         writeErrorWithStackTrace("An error occured in the dialog with Jython scripts. See message below "
               + "and take corrective actions.", e);
         return;
      }

      // Mapping status and output paths are reported only for a run with no errors logged. The
      // cast relies on the mapper always being the Schneider mapper created above.
      if (!errorsFound()) {
         ((SchneiderPLCMemoryMapper) thePLCMemoryMapper).writeMappingStatus(Level.INFO);
         writeGenerationResults(theTypeMap);
      }
   }

   /**
    * Write the generation results to the UAB log.
    *
    * @param theTypeMap all device types to be generated
    *
    */
   private void writeGenerationResults(final Map<String, Object> theTypeMap) {
      writeGenerationResultsHeader();

      if (config.isGenerateCommunicationFile()) {
         writeInfoInUABLog(
               "Communication file generated in: " + new File(config.getOutputCommunicationFilePath()).getAbsolutePath());

      }
      // Always reported once results are written, even when the instances file was skipped because
      // no device types were selected.
      writeInfoInUABLog("Instances file generated in: " + new File(config.getOutputFilePath()).getAbsolutePath());

      if (config.isGenerateCommissioningFile()) {
         writeInfoInUABLog("IO Commissioning file generated in: "
                 + new File(config.getOutputIoCommissioningFilePath()).getAbsolutePath() + ".");
      }
      writeGenerationResultsInstanceNumber();
   }

   /**
    * Reset the final strings.
    */
   private void clearBuffers() {

      this.fileHeaderDumped = false;
      this.fileFooterDumped = false;
      this.variableHeaderDumped = false;
      this.variableFooterDumped = false;
      this.commFileFooterDumped = false;
      this.commFileHeaderDumped = false;
      this.commVariablesHeaderDumped = false;
      this.commVariablesFooterDumped = false;
      this.instanceInfoHeaderDumped = false;
      this.instanceInfoFooterDumped = false;

      // Reset to empty rather than null, so the StringBuilder never appends "null" when a template
      // never sets a header or footer.
      this.fileHeader = "";
      this.fileFooter = "";
      this.variableHeader = "";
      this.variableFooter = "";
      this.instanceInfoHeader = "";
      this.instanceInfoFooter = "";

      theVectorBufferInstances.clear();
      theVectorBufferVariables.clear();
      theVectorBufferInstancesAndConv.clear();
      theVectorBufferVariableFooter2.clear();
      theVectorBufferCommFileHeader.clear();
      theVectorBufferCommFileVariablesHeader.clear();
      theVectorBufferCommFileVariables.clear();
      theVectorBufferCommFileProgram.clear();
      theVectorBufferCommFileVariablesFooter.clear();
      theVectorBufferCommFileFooter.clear();

   }

   /**
    * Generate the instances file
    *
    * @param theTypeMap full type structure (type and subtype)
    * @throws InterruptedException if the generation is interrupted
    * @throws GenerationException if the instance templates cannot be processed
    */
   private void generateInstancesFile(final Map<String, Object> theTypeMap)
         throws InterruptedException, GenerationException {
      // With no device types selected the instances file is not written at all, so any file from
      // an earlier run stays at the output path.
      if (!areDeviceTypesSelected(theTypeMap)) {
         writeWarningInUABLog("The instances file will not be generated (no device types selected)");
         return;
      }

      // generate the instances
      theGenerationProcessor.processDeviceTypeInstanceTemplates(theTypeMap, config.getTemplatesPrefix(),
         config.getTypeTemplatesFolder(), theUnicosProject, this);

      // write the instances file to the disk
      StringBuilder sb = new StringBuilder();
      // The instances file is assembled in a fixed order: file header, instance info header,
      // instance code, instance info footer, variables header, variables, variables footer, second
      // variable footer lines, file footer. A header or footer the templates never set contributes
      // an empty string.
      sb.append(fileHeader).append(instanceInfoHeader);
      processBuffer(theVectorBufferInstances, sb);
      sb.append(instanceInfoFooter).append(variableHeader);
      processBuffer(theVectorBufferVariables, sb);
      sb.append(variableFooter);
      processBuffer(theVectorBufferVariableFooter2, sb);
      sb.append(fileFooter);
      WriteOutputFile.WriteXmlFile(config.getOutputFilePath(), sb.toString());

   }

   /**
    * Generate the communication file
    *
    * @throws GenerationInterruptedException if the generation is interrupted
    */
   private void generateCommunicationFile() throws GenerationInterruptedException {
      // When the communication file is disabled, its template is not run, so the writeComm*
      // methods are never called in this run.
      if (!config.isGenerateCommunicationFile()) {
         return;
      }

      final String templatePath = config.getGlobalTemplatesFolder() + config.getTemplatesPrefix()
         + "Communication_Template.py";

      // generate the buffers string
      theGenerationProcessor.processUnicosTemplate(templatePath, "Communication", theXMLConfigMapper);

      // create the final output string
      StringBuilder commFileString = new StringBuilder();
      // The communication file order is header, variables header, variables, program, variables
      // footer, footer. Each buffer is emitted in the order it was filled.
      processBuffer(theVectorBufferCommFileHeader, commFileString);
      processBuffer(theVectorBufferCommFileVariablesHeader, commFileString);
      processBuffer(theVectorBufferCommFileVariables, commFileString);
      processBuffer(theVectorBufferCommFileProgram, commFileString);
      processBuffer(theVectorBufferCommFileVariablesFooter, commFileString);
      processBuffer(theVectorBufferCommFileFooter, commFileString);

      // write the output file
      WriteOutputFile.WriteXmlFile(this.config.getOutputCommunicationFilePath(), commFileString.toString());
   }

   /*
    * (non-Javadoc)
    *
    * @see research.ch.cern.unicos.cpc.plugins.AInstanceGenerator#getId()
    */
   @Override
   public String getId() {
      return PLUGIN_ID;
   }

   // Functions for writing the file
   /**
    * Write the variables header
    *
    * @param text the header text
    */
   public void writeVariableHeader(String text) {
      // Only the first call in a generation is kept; later calls are ignored until clearBuffers
      // resets the flag. The same first-call-wins rule holds for every single-value header and
      // footer writer below.
      if (!variableHeaderDumped) {
         variableHeader = text;
         variableHeaderDumped = true;
      }
   }

   /**
    * Write the variables footer
    *
    * @param text the footer text
    */
   public void writeVariableFooter(String text) {
      if (!variableFooterDumped) {
         variableFooter = text;
         variableFooterDumped = true;
      }
   }

   /**
    * Write the file header
    *
    * @param text the header text
    */
   public void writeFileHeader(String text) {
      if (!fileHeaderDumped) {
         fileHeader = text;
         fileHeaderDumped = true;
      }
   }

   /**
    * Write the info footer
    *
    * @param text the footer text
    */
   public void writeInstanceInfoFooter(String text) {
      if (!instanceInfoFooterDumped) {
         instanceInfoFooter = text;
         instanceInfoFooterDumped = true;
      }
   }

   /**
    * Write the info header
    *
    * @param text the header text
    */
   public void writeInstanceInfoHeader(String text) {
      if (!instanceInfoHeaderDumped) {
         instanceInfoHeader = text;
         instanceInfoHeaderDumped = true;
      }
   }

   /**
    * Write the file footer
    *
    * @param text the footer text
    */
   public void writeFileFooter(String text) {
      if (!fileFooterDumped) {
         fileFooter = text;
         fileFooterDumped = true;
      }
   }

   /**
    * Write instance data
    *
    * @param text the code generated for the instance
    */
   public void writeInstanceInfo(String text) {
      // Appended on every call; instance code appears in the file in call order.
      theVectorBufferInstances.add(text);
   }

   /**
    * Write variable data
    *
    * @param text the variable data
    */
   public void writeVariables(String text) {
      theVectorBufferVariables.add(text);
   }

   /**
    * Write variable footer II
    *
    * @param text the text
    */
   public void writeVariableFooter2(String text) {
      theVectorBufferVariableFooter2.add(text);
   }

   /**
    * Write the commissioning info
    *
    * @param theText the info
    */
   public void writeCommissioningInfo(String theText) {
      insertComment(theVectorBufferInstancesAndConv);
      theVectorBufferIOCommissioning.add(theText);
   }

   /**
    * Write communication file header
    *
    * @param theText the header text
    */
   public void writeCommFileHeader(String theText) {
      // The text is added first and insertComment second, so any inserted comment follows the
      // header. Only the first call per generation adds anything.
      if (!commFileHeaderDumped) {
         theVectorBufferCommFileHeader.add(theText);
         insertComment(theVectorBufferCommFileHeader);
         commFileHeaderDumped = true;
      }
   }

   /**
    * Write communication variables header
    *
    * @param theText the header text
    */
   public void writeCommVariablesHeader(String theText) {
      if (!commVariablesHeaderDumped) {
         theVectorBufferCommFileVariablesHeader.add(theText);
         insertComment(theVectorBufferCommFileVariablesHeader);
         commVariablesHeaderDumped = true;
      }
   }

   /**
    * Write communication variables footer
    *
    * @param theText the footer text
    */
   public void writeCommVariablesFooter(String theText) {
      if (!commVariablesFooterDumped) {
         theVectorBufferCommFileVariablesFooter.add(theText);
         insertComment(theVectorBufferCommFileVariablesFooter);
         commVariablesFooterDumped = true;
      }
   }

   /**
    * Write communication file footer
    *
    * @param theText the footer text
    */
   public void writeCommFileFooter(String theText) {
      if (!commFileFooterDumped) {
         theVectorBufferCommFileFooter.add(theText);
         insertComment(theVectorBufferCommFileFooter);
         commFileFooterDumped = true;
      }
   }

   /**
    * Write communication file program
    *
    * @param theText the program text
    */
   public void writeCommFileProgram(String theText) {
      // Here insertComment runs before the text is added, the reverse of the header writers. Every
      // call appends, with no once-only flag.
      insertComment(theVectorBufferCommFileProgram);
      theVectorBufferCommFileProgram.add(theText);
   }

   /**
    * Write communication file variables
    *
    * @param theText the variable data
    */
   public void writeCommFileVariables(String theText) {
      insertComment(theVectorBufferCommFileVariables);
      theVectorBufferCommFileVariables.add(theText);
   }

   /*
    * (non-Javadoc)
    *
    * @see research.ch.cern.unicos.cpc.plugins.AInstanceGenerator#getPLCMemoryMapper()
    */
   @Override
   public IPLCMemoryMapper getPLCMemoryMapper() {
      return this.thePLCMemoryMapper;
   }
}
