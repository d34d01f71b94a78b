/*
 * Drives an external Unity command-line client to create or open a PLC project, import files into
 * it, run the chosen actions and optionally split the exported project into separate program
 * files. generate() initialises the plugin and then turns the plugin configuration into action
 * flags and placeholder values on the shared UnityClientConfig. After that it runs UnityClient,
 * which reads that same config bean, and finally post-processes the export. The single instance
 * comes from getPluginManager, which builds a Spring context over the core bean factory and keeps
 * the bean in a static field. File and client failures are logged and rethrown as
 * GenerationException.
 */
package research.ch.cern.unicos.plugins.upg;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.plcclient.AProjectGeneratorPlugin;
import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClient;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClientConfig;
import research.ch.cern.unicos.cpc.plcclient.model.ProjectAction;
import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderProgramUtils;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.plugins.model.ICodeGenerationPluginConfig;
import research.ch.cern.unicos.plugins.upg.client.UnityClient;
import research.ch.cern.unicos.plugins.upg.client.UnityClientConfig;
import research.ch.cern.unicos.plugins.upg.model.ImportStrategy;
import research.ch.cern.unicos.plugins.upg.model.UnityProjectConfig;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;
import research.ch.cern.unicos.userreport.UABLogger;

@Service
public final class UnityProjectGenerator extends AProjectGeneratorPlugin {
  
  /**
   * Identifier returned by getId.
   */
  public static final String PLUGIN_ID = "UnityProjectGenerator";
  
  /**
   * Classpath Spring XML that defines the unityProjectGenerator bean, loaded with the core bean
   * factory as parent context.
   */
  private static final String APP_CONTEXT = "spring/unity-project-generator.xml";
	
  @Inject
  private UnityProjectConfig config;
	
  @Inject
  private UnityClientConfig unityClientConfig;
  
  @Inject
  private UnityClient unityClient;
  
  @Inject
  private SchneiderProgramUtils programUtils;
  
  /**
   * Set by loadSpringApplicationContext on the first getPluginManager call, and returned as is on
   * later calls.
   */
  private static UnityProjectGenerator plugin;
  
  private static final Logger LOGGER = Logger.getLogger (UnityProjectGenerator.class.getName ()); 
  
  private static final UABLogger UABLOGGER = UABLogger.getLogger();
  
  /**
   * Not called directly: the instance is obtained through getPluginManager, which takes it from
   * the Spring context.
   */
  private UnityProjectGenerator () {
    
  }
  
  public static UnityProjectGenerator getPluginManager() {
    if (plugin == null) {
      loadSpringApplicationContext ();
    }
    return plugin;
  }
  
  
  /**
   * The parent context lets this context resolve beans defined in the core.
   */
  private static void loadSpringApplicationContext () {
    ApplicationContext parentContext = CoreManager.getCoreBeansFactory ();
    ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext (new String[] {APP_CONTEXT}, 
                                                                                 parentContext);
    plugin = (UnityProjectGenerator) context.getBean ("unityProjectGenerator");
    // The context is closed right after the lookup. The bean kept in plugin still holds the fields
    // injected when it was created.
    context.close ();
  }
      
      
  @Override
  protected void generate() throws GenerationException {
    try {
      // Base-plugin initialisation runs before the client parameters are built from config.
      super.initializePlugin ();
      setClientParameters();
      
      // Captured before calculateGenerationPercentageStep, which adds one step when splitting is
      // enabled, so a split-only configuration does not start the client.
      boolean executeClient = numGenerationSteps > 0;
      calculateGenerationPercentageStep ();
      
      if (executeClient) {
        // The client gets the project file name without folder or extension, e.g. a final project
        // path ending in "proj.stu" gives "proj". UnityClient uses it to kill sub-processes if
        // generation is interrupted.
        int retValue = unityClient.run (getFinalProjectFileName ());
        logClientExitStatus (retValue);
      }
      // Interruption is checked after the client returns and before the split step starts.
      checkGenerationInterrupted ();
      splitExportedProject ();
    } 
    catch (IOException | PlcClientExecutionException e) {
      String message = "Exception in generate method: ";
      LOGGER.log (Level.SEVERE, message, e);
      throw new GenerationException (message + e.getMessage ());
    }
    
  }
  
  private String getFinalProjectFileName() {
    String path = config.getFinalProjectPath ();
    File file = new File (path);
    return FilenameUtils.removeExtension (file.getName ());
  }
  
  /**
   * Any non-negative exit status counts as success. UnityClient returns -1 when generation was
   * interrupted, so an interruption is logged here as an error.
   */
  private void logClientExitStatus (int exitStatus) {
    if (exitStatus >= 0) {
      UABLOGGER.log (Level.FINE, "The uCLI application finished successfully.");
      return;
    }
    
    UABLOGGER.log (Level.SEVERE, "The uCLI application finished with errors.");
    // Only when logic import was requested, an extra hint about a Unity build setting is logged.
    if (config.isImportLogic ()) {
      UABLOGGER.log (Level.CONFIG, "If the Unity project has been built before please "
                                 + "modify the following  project setting in Unity: "
                                 + "Tools -> Project Settings -> General -> Build Settings "
                                 + "-> Virtual connected mode: Disable ");
    }
  }
  
  /**
   * reset runs first so that flags from an earlier run do not carry over. The project check may
   * copy the base project before any flag is set. The path placeholders are filled whether or not
   * their import is enabled.
   */
  private void setClientParameters() throws IOException, GenerationException {
    unityClientConfig.reset();
        
    checkCreateOrOpenProjectParameters();
        
    setClientAction(UnityClientConfig.IMPORT_COMMUNICATION, 
                    config.isImportCommunication(),
                    config.getCommunicationFilePath (),
                    "The communication file does not exist. The file will not be imported.");
        
    setClientAction(UnityClientConfig.IMPORT_1ST_INSTANCES_FILE, 
                    config.isImportInstancesFile1 (),
                    config.getInstanceFile1Path (),
                    "The instances file 1 does not exist. The file will not be imported");
        
    setClientAction(UnityClientConfig.IMPORT_LOGIC, 
                    config.isImportLogic (),
                    config.getLogicFilePath (),
                    "The logic file does not exist. The file will not be imported.");
        
    setImportFile2Actions ();
        
    // These four flags are set straight from config, with no file-existence check.
    setClientAction(UnityClientConfig.COMPARE, config.isCompare ());
    setClientAction(UnityClientConfig.ANALYZE, config.isAnalyze ());
    setClientAction(UnityClientConfig.BUILD, config.isCompile ());
    setClientAction(UnityClientConfig.EXPORT_PROJECT, config.isExportProject ());
        
    //set the environment values<key, value>
    unityClientConfig.setEnvironmentValue (UnityClientConfig.PLC_APPLICATION_PATH_KEY, config.getFinalProjectPath());
    unityClientConfig.setEnvironmentValue (UnityClientConfig.COMMUNICATION_FILE_PATH_KEY, config.getCommunicationFilePath ());
    unityClientConfig.setEnvironmentValue (UnityClientConfig.FIRST_INSTANCES_FILE_PATH_KEY, config.getInstanceFile1Path ());
    unityClientConfig.setEnvironmentValue (UnityClientConfig.SECOND_INSTANCES_FILE_PATH_KEY, config.getInstanceFile2Path ());
    unityClientConfig.setEnvironmentValue (UnityClientConfig.LOGIC_FILE_PATH_KEY, config.getLogicFilePath ());
    
    // The export path is plain concatenation with no separator added, e.g. output folder "out/"
    // and name "p.xef" give "out/p.xef", so the folder value must end with a separator.
    if (config.isExportProject ()) {
      if (StringUtils.isEmpty (config.getExportProjectName ())) {
        throw new GenerationException("The export project cannot be empty.");
      }
      unityClientConfig.setEnvironmentValue (UnityClientConfig.EXPORT_PATH_KEY, config.getOutputFolder () + config.getExportProjectName ());
    }
        
    // Marks the parameter setup as 10% of the generation progress.
    setGenerationPercentage(10);
  }
  	
  /**
   * The two second-instances actions are exclusive: at most one is enabled. Both stay off when the
   * import is disabled or the file is missing, and any strategy other than REPLACE_ALL, including
   * null, selects KEEP_ALL.
   */
  private void setImportFile2Actions() {
    if (!config.isImportInstancesFile2 ()) {
      setClientAction(UnityClientConfig.IMPORT_2ND_INSTANCES_FILE_KEEP_ALL, false);
      setClientAction(UnityClientConfig.IMPORT_2ND_INSTANCES_FILE_REPLACE_ALL, false);
    }
    else if (!new File(config.getInstanceFile2Path ()).exists()) {
      UABLOGGER.log(Level.WARNING, "The instances file 2 does not exist. The file will not be imported");
      setClientAction(UnityClientConfig.IMPORT_2ND_INSTANCES_FILE_KEEP_ALL, false);
      setClientAction(UnityClientConfig.IMPORT_2ND_INSTANCES_FILE_REPLACE_ALL, false);
    }
    else {
      if (ImportStrategy.REPLACE_ALL.equals (config.getImportInstanceFile2Strategy ())) {
        setClientAction(UnityClientConfig.IMPORT_2ND_INSTANCES_FILE_REPLACE_ALL, true);
        setClientAction(UnityClientConfig.IMPORT_2ND_INSTANCES_FILE_KEEP_ALL, false);
      }
      else {
        setClientAction(UnityClientConfig.IMPORT_2ND_INSTANCES_FILE_KEEP_ALL, true);
        setClientAction(UnityClientConfig.IMPORT_2ND_INSTANCES_FILE_REPLACE_ALL, false);
      }
    }
  }
  
  /**
   * For CREATE, an existing target is an error unless override is set. Otherwise the user base
   * project must be an existing regular file, and it is copied over the target, replacing any
   * existing file. For any other project action, the target must already exist.
   */
  private void checkCreateOrOpenProjectParameters() throws GenerationException, IOException {
    File finalProject = new File(config.getFinalProjectPath ());

    if (ProjectAction.CREATE.equals (config.getProjectAction())) {
      if (finalProject.exists () && !config.isOverride()) {
        throw new GenerationException("The Unity project already exists at: " + 
                                      finalProject.getAbsolutePath(), 
                                      "Please select the 'override' option to override the existing project.");
      } else {
        File userBaseProject = new File (config.getUserBaseProjectPath ());
        if (!userBaseProject.exists () || userBaseProject.isDirectory ()) {
          throw new GenerationException("The user base project does not exist or "
                                      + "it is a directory. Please provide a Unity "
                                      + ".stu project.");
        }
        
        UABLOGGER.log (Level.INFO, "Creating Unity project in: " + finalProject.getAbsolutePath());
        FileUtils.copyFile(new File(config.getUserBaseProjectPath ()), finalProject);
      }
    } else if (!finalProject.exists ()) {
      throw new GenerationException("The Unity project to open does not exist: " 
                                    + finalProject.getAbsolutePath());
    }
  }
  
  /**
   * Runs the UnityHeaders template before splitting; the split step calls it for every run that
   * finds the export.
   */
  private void executeUnityHeadersTemplate() throws GenerationInterruptedException {
    TemplatesProcessor.getInstance ().processUnicosTemplate(config.getUnityHeadersTemplatePath (), "UnityHeaders");
  }
  
  /**
   * Skipped when splitting is disabled. The export path is built the same way as EXPORT_PATH_KEY
   * in setClientParameters. A missing export is only logged, not thrown, so generation still ends
   * normally.
   */
  private void splitExportedProject() throws IOException, GenerationInterruptedException {
    if (!config.isSplitExportedSections ()) {
      return;
    }
    
    File exportedFile = new File(config.getOutputFolder () + config.getExportProjectName ());
    if (!exportedFile.exists ()) {
      writeErrorInUABLog("The exported Unity project does not exist: " + exportedFile.getAbsolutePath ());
      return;
    }
    
    executeUnityHeadersTemplate ();
    File outputFolder = new File (config.getSplitProjectFolderPath ());
    // A failure to create the output folder only produces a warning; splitPrograms still runs with
    // that path.
    if (!outputFolder.exists ()) {
      if (!outputFolder.mkdirs ()) {
        writeWarningInUABLog("The plug-in output folder could not be created");
      }
    }
    
    // The whole export is read into memory as UTF-8 before being split by application name.
    String exportedProject = FileUtils.readFileToString (exportedFile, "UTF-8");
    programUtils.splitPrograms(getApplicationName (), exportedProject, outputFolder.getAbsolutePath ());
  }

  @Override
  public String getId() {
    return PLUGIN_ID;
  }
  
  /**
   * Adds one step for splitting before the base class derives the percentage per step.
   */
  @Override
  protected void calculateGenerationPercentageStep() {
    if (config.isSplitExportedSections ()) {
      numGenerationSteps++;
    }
    super.calculateGenerationPercentageStep ();
  }
  
  public SchneiderProgramUtils getSchneiderProgramUtils () {
    return programUtils;
  }

  /**
   * These three getters hand the injected client, client config and plugin config to the base
   * class.
   */
  @Override
  protected IPlcClient getPlcClient() {
    return unityClient;
  }

  @Override
  protected IPlcClientConfig getPlcClientConfig() {
    return unityClientConfig;
  }

  @Override
  protected ICodeGenerationPluginConfig getPluginConfig() {
    return config;
  }

}
