package research.ch.cern.unicos.plugins.upgradeconfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.plugins.cpcwizard.upgrade.CpcConfigFileUpgrade;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.pluginsmanagement.ClassFinder;
import research.ch.cern.unicos.pluginsmanagement.PluginConfigAttacher;
import research.ch.cern.unicos.resources.IResourcesManager;
import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;
import research.ch.cern.unicos.updates.registry.UabComponent;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.IUserReport;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.IRegistryManager;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;
import research.ch.cern.unicos.utilities.UabRegistryManager;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.upgrade.ResourcesUpgrade;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgrade;

@Service
public class UpgradeConfig extends AGenerationPlugin {

  public static final  String                             PLUGIN_ID     = "UpgradeConfig";

  private static final String                             APP_CONTEXT   = "spring/upgrade-config.xml";
  protected IResourcesManager                             resourcesManagement;
  protected IRegistryManager                              registryManagement;
  protected XMLConfigMapper                               config;
  protected String                                        upgradeToVersion;
  protected UabComponent                                  component;
  protected ResourcesPackageConfig                        resourcesPackageConfig;

  protected final String                                  cpcWizardGroup    = "cern.uab.components.cpc";
  protected final String                                  cpcWizardArtifact = "cpc-wizard";
  protected String                                        projectPath;
  private static UpgradeConfig                            plugin;
  private static final UABLogger                          UABLOGGER     = UABLogger.getLogger("");
  private static final Logger                             LOGGER        = Logger.getLogger(UpgradeConfig.class
                                                                            .getName());

  @Override
  public String getId() {
    return UpgradeConfig.PLUGIN_ID;
  }

  public void start() {
    runNoGUI();
  }

  /**
   * Gets the instance of the plugin.
   *
   * @return the instance of the plugin
   */
  public static UpgradeConfig getPluginManager() {
    // Lazily created on first call; not synchronized, so concurrent first calls could each load a
    // Spring context.
    if (UpgradeConfig.plugin == null) {
      loadSpringAppContext();
    }

    return UpgradeConfig.plugin;
  }

  /**
   * Load the spring application context
   */
  private static void loadSpringAppContext() {
    ApplicationContext parentContext = CoreManager.getCoreBeansFactory();
    // The plugin context is a child of the core beans factory so its beans can use the core beans.
    ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] { UpgradeConfig.APP_CONTEXT },
        parentContext);
    UpgradeConfig.plugin = (UpgradeConfig)context.getBean("upgradeConfig");
  }
  
  private void cleanSpareFolders(){
    
    try{
      
      Resource configResource = new FileSystemResource(projectPath + File.separator + "UnicosApplication.xml");
      XMLConfigMapper config = XMLConfigMapper.getFreshXMLConfig(configResource);
      
      List<?> thePLCDeclarations = config.getPLCDeclarations();
      
      // Only the first PLC declaration decides the manufacturer, by the simple class name of its
      // object; an empty declaration list throws here and is caught below, so nothing is deleted.
      String theManufacturer = thePLCDeclarations.get(0).getClass().getSimpleName();
      
      // Generator folders of every manufacturer other than the detected one are deleted; a name
      // matching none of the three removes all six folders.
      if(false == "SchneiderPLC".equalsIgnoreCase(theManufacturer)){
        FileUtils.deleteFile(new File(projectPath + File.separator + "Resources" + File.separator + "UnityInstanceGenerator"));
        FileUtils.deleteFile(new File(projectPath + File.separator + "Resources" + File.separator + "UnityLogicGenerator"));
      }
      
      if(false == "SiemensPLC".equalsIgnoreCase(theManufacturer)){
        FileUtils.deleteFile(new File(projectPath + File.separator + "Resources" + File.separator + "S7InstanceGenerator"));
        FileUtils.deleteFile(new File(projectPath + File.separator + "Resources" + File.separator + "S7LogicGenerator"));
      }
      
      if(false == "CodesysPLC".equalsIgnoreCase(theManufacturer)){
        FileUtils.deleteFile(new File(projectPath + File.separator + "Resources" + File.separator + "CoDeSysCodeGenerator"));
        FileUtils.deleteFile(new File(projectPath + File.separator + "Resources" + File.separator + "CoDeSysLogicGenerator"));
      }
      
      // META-INF under the project folder is always removed once the configuration could be read.
      FileUtils.deleteFile(new File(projectPath + File.separator + "META-INF"));
      
    } catch(Exception e) {
      LOGGER.log(Level.SEVERE, "Exception cleaning the spare folders", e);
    }
    
  }
  
  /**
   * Connects the plug-in with the application's configuration 
   */
  protected void reconnectConfiguration()
      throws Exception {
    // Initialize client instances
    TemplatesProcessor.getInstance();
    resourcesManagement = ResourcesManager.getInstance();   
    registryManagement = UabRegistryManager.getInstance();

    // Obtain the given resources package version. If null it will be used the latest version.
    upgradeToVersion = System.getProperty("resourcesVersion");

    // Obtain application parameters
    File config = new File(System.getProperty("config"));
    projectPath = config.getParent();
    // Creates an instance of the project resources configuration
    resourcesPackageConfig = ResourcesPackageConfig.getInstance(projectPath);

    // Initialize the UserReport plugin for configuring the DATA traces
    String logFolderPath = AbsolutePathBuilder.getApplicationPathParameter("Logging:LogFolder") + File.separator;
    String logFileName = CoreManager.getITechnicalParameters().getXMLConfigMapper().getApplicationParameter("Logging:LogFileName");
    IUserReport userReport = CoreManager.getIUserReport();
    userReport.setLogFile(logFolderPath + logFileName);
    userReport.setGenerationResultLogFile(logFolderPath, this.getId());
    
    // The UAB component cpc-wizard is needed for upgrading the application
    component = registryManagement.getLatestCompatibleUabComponent(cpcWizardGroup, cpcWizardArtifact, getVersionId());
    
    if (component == null) {
      throw new GenerationException("No UAB components found!");
    }
    
    logInfoMessage("Plugin found! \n" + "\tArtifactId: " + component.getArtifactId() + "\n" + "\tVersion: "
        + component.getVersion());
  }

  /**
   * Logs an information message 
   */
  protected void logInfoMessage(String message) {
    log(Level.INFO, message);
  }
  
  /**
   * Logs an error message 
   */
  protected void logErrorMessage(String message) {
    log(Level.SEVERE, message);
  }
  
  /**
   * Logs an message 
   */
  protected void log(Level level, String message) {
    System.out.println(message);
    UABLOGGER.log(level, message, UserReportGenerator.type.DATA);
  }
  
  /**
   * Obtain the resources package for the upgrade
   * @return the resources package to upgrade to
   */
  protected UabResource getResourcesPackage()
      throws GenerationException, FileNotFoundException, JAXBException
  {
    UabResource upgradePackage;
    if (upgradeToVersion == null) {
      logInfoMessage("Upgrading application to latest resources package");
      upgradePackage = resourcesManagement.getLastComponentResource(component.getArtifactId(), component.getVersion());
    }
    else {
      // The client indicated a resources package to use during the upgrade
      logInfoMessage("Upgrading application to resources package v" + upgradeToVersion);
      upgradePackage = resourcesManagement.getComponentResource(component.getArtifactId(), component.getVersion(), upgradeToVersion);
    }

    // Both lookups fall back to this error, which stops the whole upgrade before any file is
    // changed.
    if (upgradePackage == null) {
      // If no resources are installed. The upgrade action will be skipped
      String errMsg;
      if (upgradeToVersion == null) {
        errMsg = "There aren't resource packages available for the artifact " + cpcWizardArtifact + " v"
            + component.getVersion();
      }
      else {
        errMsg = "The resource package v" + upgradeToVersion + " is not installed for the artifact " + cpcWizardArtifact
            + " v" + component.getVersion();
      }
      errMsg += " . The upgrade action will be skipped.";
      throw new GenerationException(errMsg);
    }
    logInfoMessage("App. resources package          : " + resourcesPackageConfig.getResourcesVersion());
    logInfoMessage("Upgrade to resources package    : " + upgradePackage.getVersion());

    return upgradePackage;
  }
  
  /**
   * Executes the resources upgrade
   * @param upgradePackage the package to use
   */
  protected void upgradeResources(UabResource upgradePackage) {
    logInfoMessage("Upgrading resources");
    // Resource upgrade errors are logged as SEVERE but do not stop the run, so the config and spec
    // upgrades still follow and the SEVERE count decides the final outcome.
    try {
      ResourcesUpgrade.upgrade(projectPath, upgradePackage);
    }
    catch (Exception e) {
      String message = "Exception upgrading the application resources! " + e.getMessage();
      LOGGER.log(Level.SEVERE, message, e);
      logErrorMessage(message);
    }
  }
  
  /**
   * Get the list with the plug-ins IDs that are part of the CPC
   * @return an array with the plug-in IDs of the CPC plug-ins
   */
  protected String[] getPluginIds() {
	  
    ClassFinder classFinder = new ClassFinder();
    List<Class<?>> classes = classFinder.findSubclasses();
    List<String> plugins = new ArrayList<String>();
    for (Class<?> clazz : classes) {
      try {
        Class<?> classDefinition = Class.forName(clazz.getName());
        // The upgrade plugin itself and the two classes matched by name suffix are left out of the
        // attached plugin configuration.
        if (IPlugin.class.isAssignableFrom(classDefinition) && !classDefinition.equals(UpgradeConfig.class)
            && !clazz.getName().endsWith(".SemanticVerifierPlugin") && !clazz.getName().endsWith(".ReverseEngineering")) {
          plugins.add(classDefinition.getSimpleName());
        }
      }
      catch (ClassNotFoundException | ClassCastException e) {
        LOGGER.log(Level.FINE, "Exception in findGenerationPlugins.",e);
      }
    }
    
    return plugins.toArray(new String[plugins.size()]);
  }
  
  /**
   * Applies the configuration file upgrade that is done by the CPCConfigFileUpgrade. This method also attaches the plug-ins 
   * configuration and the PLC declarations to the application configuration file 
   * @param upgradePackage the package to use
   */
  protected void upgradeConfig(UabResource upgradePackage) throws Exception {
    logInfoMessage("Upgrading config file");
    
    CpcConfigFileUpgrade.setInitialApplicationVersion(resourcesPackageConfig.getResourcesVersion());
    
    // Load the configuration file
    Resource configResource = PathMatchingResourceLoader.loadResource("classpath:UnicosApplication.xml");
    String[] pluginIds = getPluginIds();
    config = PluginConfigAttacher.attachPluginConfig(configResource, pluginIds);

    // Get the PLC declarations from the resources package
    JarFile jarFile = new JarFile(upgradePackage.getResourceFile());
    try {
      Enumeration<JarEntry> entries = jarFile.entries();
      while (entries.hasMoreElements()) {
        JarEntry entry = entries.nextElement();
        String entryName = entry.getName();
        // Entries in subfolders also match, leaving a path with slashes in the PLC name, which
        // then yields a class name that cannot be found.
        if (entryName.startsWith("Resources/PlcParams/") && entryName.endsWith(".xml")) {
          InputStream is = jarFile.getInputStream(entry);
          //The plcName is the entry path below Resources/PlcParams/ without the .xml extension
          String plcName = entryName.replaceAll("^Resources/PlcParams/", ""); 
          // The dot is a regex wildcard, so any character before "xml" at the end is also
          // stripped; entries filtered above always end in ".xml", so the result matches.
          plcName = plcName.replaceAll(".xml$", "");
          addPlcDeclaration(config, is, plcName);
        }
      }
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      jarFile.close();
      config.saveXML();
    }
    
    // Runs only after the attached configuration has been saved, since it works on the saved
    // configuration resource.
    CpcConfigFileUpgrade.upgrade(config.getConfigResource(), projectPath);
  }
  
  /**
   * Attaches the PLC declaration to the configuration file
   * @param config the application configuration
   * @param plcConfigIs the input stream with the plc configuration XML
   * @param plcName the name of the plc configuration file
   * @throws GenerationException
   * @throws IOException
   */
  protected void addPlcDeclaration(XMLConfigMapper config, InputStream plcConfigIs, String plcName) throws GenerationException, IOException {
    String plcDeclarationClass = "";
    try {
      // A PLC parameter file is attached only when a matching declaration class exists on the
      // classpath; otherwise it is reported and skipped.
      plcDeclarationClass = "research.ch.cern.unicos.parametershandling." + plcName + "PLC";
      
      //Check if there exists the class with the Plc declaration
      Class<?> myClass = Class.forName(plcDeclarationClass);
      
      //If the PLC declaration existed it can be added to the application configuration
      config.addPlcDeclaration(myClass, plcConfigIs);
      config.saveXML();
    }
    catch (ClassNotFoundException e) {
      writeInUABLog("The PLC declaration class doesn't exist: " + plcDeclarationClass);
    } finally {
      plcConfigIs.close();
    }
  }
  
  /**
   * Detects and applies the changes in the specifications file according the new resources package
   * @param upgradePackage the package to use
   */
  protected void upgradeSpecs(UabResource upgradePackage) throws Exception {
    logInfoMessage("Upgrading specs file");
    SpecFileUpgrade.upgrade(projectPath, upgradePackage);
    logInfoMessage("Spec upgrade finished!");
  }
  
  /**
   * Executes the entire upgrade process: reconnects the configuration, performs the resources upgrade, the configuration file
   * upgrade and the specifications file upgrade
   */
  protected void generate()
      throws GenerationException
  {
    try {
      System.out.println("Performing application upgrade");
      reconnectConfiguration();
      
      UabResource upgradePackage = getResourcesPackage();

      // A negative result means the chosen package is older than the application's current
      // resources; equal versions still proceed and re-run the upgrade.
      if (resourcesManagement.compareVersions(upgradePackage.getVersion(), resourcesPackageConfig.getResourcesVersion()) < 0) {
        logInfoMessage("The version of the resources used in the application is greater or equal than"
            + "the resources package selected for the upgrade. Application downgrades are not allowed.");
        logInfoMessage("The upgrade action will be skipped.");
        return;
      }
      
      // Order matters: resources first, then the config file built from the new package, then the
      // specs.
      upgradeResources(upgradePackage);
      upgradeConfig(upgradePackage);
      upgradeSpecs(upgradePackage);

      // Up to one SEVERE message is tolerated before the run counts as failed; the log is closed
      // and spare folders are removed only on that path.
      if (UABLogger.getMessageCount(Level.SEVERE) <= 1) {
        logInfoMessage("Generation is finished");
        //Close the log file
        UserReportGenerator.getInstance().closeFileHandlers();
        
    	//Clean spare folders
        cleanSpareFolders();
      } else {
        logErrorMessage("The generation has failed");
      }
      
    } catch (GenerationException e) {
      logErrorMessage(e.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      logErrorMessage("Exception upgrading the application! " + e.getMessage());
    } 

  }

  protected void logExitStatus() {
    IPlugin plugin = (IPlugin)mySelf;
    int severeCount = UABLogger.getMessageCount(Level.SEVERE);
    int warningCount = UABLogger.getMessageCount(Level.WARNING);
    UABLOGGER.log(Level.INFO, "Total errors found: " + severeCount, UserReportGenerator.type.PROGRAM);
    UABLOGGER.log(Level.INFO, "Total warnings found: " + warningCount, UserReportGenerator.type.PROGRAM);
    // Any SEVERE message makes the exit status FAILURE, unlike the finishing check in generate,
    // which tolerates one.
    if (severeCount > 0) {
      exitStatus = ExitStatus.FAILURE;
      UABLOGGER.log(Level.SEVERE, "The exit status of the " + plugin.getId() + " plug-in is FAILURE.", UserReportGenerator.type.PROGRAM);
    }
    else {
      exitStatus = ExitStatus.SUCCESS;
      UABLOGGER.log(Level.FINE, "The exit status of the " + plugin.getId() + " plug-in is SUCCESS.", UserReportGenerator.type.PROGRAM);
      UABLOGGER.log(Level.FINEST, "The exit status of the " + plugin.getId() + " plug-in is SUCCESS.", UserReportGenerator.type.PROGRAM);
    }
    CoreManager.getIUserReport().closeFileHandlers();
    // Counters are reset so a later run in the same process starts from zero.
    UABLogger.resetCounters();
  }
  
}
