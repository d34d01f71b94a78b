package research.ch.cern.unicos.plugins.cpcwizard;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.model.CpcApplicationType;
import research.ch.cern.unicos.parametershandling.CodesysPLC;
import research.ch.cern.unicos.parametershandling.SchneiderPLC;
import research.ch.cern.unicos.parametershandling.SiemensPLC;
import research.ch.cern.unicos.plugins.cpcwizard.upgrade.CpcConfigFileUpgrade;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.SpecsChangeListener;
import research.ch.cern.unicos.wizard.WizardException;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.WrongComponentValueException;
import research.ch.cern.unicos.wizard.descriptors.IGenerationPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;
import research.ch.cern.unicos.wizard.generation.AGenerationWizard;
import research.ch.cern.unicos.wizard.generation.ApplicationUpgrade;
import research.ch.cern.unicos.wizard.generation.CreateApplicationException;
import research.ch.cern.unicos.wizard.generation.GenerationController;
import research.ch.cern.unicos.wizard.generation.GenerationGUI;
import research.ch.cern.unicos.wizard.generation.IGenerationModel;
import research.ch.cern.unicos.wizard.generation.LoadApplicationException;
import research.ch.cern.unicos.wizard.generation.UpgradeApplicationException;

/**
 * CPC wizard controller. Handles navigation, specification changes and actions.
 * 
 */
public class CpcWizardController extends GenerationController implements ActionListener {
  /** The default name of the configuration file. */
  protected static final String UNICOS_APPLICATION_FILE = "classpath:UnicosApplication.xml";

  /**
   * The application name last loaded or applied. It is compared with the configured name to decide
   * whether output file names must be regenerated.
   */
  protected String applicationName;

  /** The internal state of navigation button 5 (enabled/disabled). */
  protected boolean navigationButton5Enabled;

  /** The internal state of navigation button 6 (enabled/disabled). */
  protected boolean navigationButton6Enabled;

  private static final Logger LOGGER = Logger.getLogger(CpcWizardController.class.getName());

  /**
   * Creates a new controller and registers necessary actions.
   */
  public CpcWizardController() {
    // The result is discarded. The call is kept for the action registration it triggers.
    CpcActionMap.getInstance();
  }

  @Override
  @SuppressWarnings("rawtypes")
  protected CpcModel getModel() {
    return (CpcModel) wizard.getModel();
  }

  @Override
  protected void nextButtonPressed() throws WizardException {
    IPanelDescriptor descriptor = getModel().getCurrentPanelDescriptor();
    if (descriptor.getPanelDescriptorIdentifier().equals("APPLICATION_CONFIG_PANEL")) {
      // Only the application configuration panel is intercepted. A false result keeps the wizard
      // on that panel.
      if (!handleAppConfigPanelAction()) {
        return;
      }
    }
    super.nextButtonPressed();
  }

  /**
   * Checks if the specified file is compatible with the current application's template version and prompts for display
   * or for upgrade if if appropriate.
   * 
   * @return true if the specification file is compatible with the current application's template version and loading
   *         should proceed; false if upgrade is in progress or has been canceled
   */
  private boolean handleAppConfigPanelAction() {
    setWindowTitle();
    boolean retValue = super.checkNewSpecsFileCompatible();
    // The cursor is reset whatever the compatibility check returned.
    wizard.getFrame().setCursor(Cursor.getDefaultCursor());

    // False means an upgrade is in progress or was canceled. Next and Finish are re-enabled and
    // the wizard stays on the current panel.
    if (!retValue) {
      // The next and finish buttons should not be disabled.
      wizard.setNextFinishButtonEnabled(true);
      return false;
    }

    XMLConfigMapper config = Component.getConfigMapper();

    String newApplicationName = config.getApplicationParameter("GeneralData:ApplicationName");

    // Output names are regenerated only when the name is non-empty and differs from the remembered
    // one. For a name "Foo" the results are "wincc_oa_db_file_Foo.txt",
    // "plc_instances_file_Foo_1st.xfm", "plc_instances_file_Foo_2st.xfm", "plc_logic_file_Foo.xfm"
    // and the export folder "Foo_exported".
    if (newApplicationName != null && !"".equals(newApplicationName) && !newApplicationName.equals(applicationName)) {
      // Update some data from the UnicosApplication.xml.

      // WINCC-OA DB file name
      config.setNodeValue(
          "/parameters/*[name='TechnicalData']" + "/*[name='PluginsList']"
              + "/*[name='WinCCOAInstanceCodeGenerator']" + "/*[name='OutputParameters']" + "/*[name='DBFileName']",
          "wincc_oa_db_file_" + newApplicationName + ".txt");

      setUnityCodeGeneratorParameters(config, newApplicationName);

      setUnityLogicGeneratorParameters(config, newApplicationName);

      // The old name is passed before applicationName is overwritten below. Reassigning the field
      // first would make the ".stu" suffix check compare against the new name.
      setUnityProjectGeneratorParameters(config, applicationName, newApplicationName);

      setS7ProjectGeneratorParameters(config, newApplicationName);

      // Reload the data of the generator panels
      applicationName = newApplicationName;
      // The reload runs on its own thread, so this method returns true at once and navigation
      // continues without waiting for the panels.
      Thread wizardThread = new Thread(new LoadGeneratorPanelsTask(), "WizardReloadDataThread");
      wizardThread.start();
    }

    return true;
  }

  /**
   * Set S7 project generator parameters.
   * 
   * @param config
   *          the XML application configuration
   * @param newApplicationName
   *          the new application name
   */
  private void setS7ProjectGeneratorParameters(XMLConfigMapper config, String newApplicationName) {
    String step7ProjectName = config.getNodeValue("/parameters/*[name='TechnicalData']" + "/*[name='PluginsList']"
        + "/*[name='S7ProjectGenerator']" + "/*[name='Step7Parameters']" + "/*[name='ProjectName']");
    // isBlank also covers the empty case. A project name the user has already filled in is kept,
    // while the export folder below is always overwritten.
    if (StringUtils.isEmpty(step7ProjectName) || StringUtils.isBlank(step7ProjectName)) {
      config.setNodeValue(
          "/parameters/*[name='TechnicalData']" + "/*[name='PluginsList']" + "/*[name='S7ProjectGenerator']"
              + "/*[name='Step7Parameters']" + "/*[name='ProjectName']",
          newApplicationName);
    }
    config.setNodeValue(
        "/parameters/*[name='TechnicalData']" + "/*[name='PluginsList']" + "/*[name='S7ProjectGenerator']"
            + "/*[name='OutputParameters']" + "/*[name='ExportFolder']",
        newApplicationName + "_exported");
  }

  /**
   * Set Unity code generator parameters.
   * 
   * @param config
   *          the XML application configuration
   * @param newApplicationName
   *          the new application name
   */
  private void setUnityCodeGeneratorParameters(XMLConfigMapper config, String newApplicationName) {
    // Unity code generator output file names
    config.setNodeValue(
        "/parameters/*[name='TechnicalData']" + "/*[name='PluginsList']" + "/*[name='UnityCodeGenerator']"
            + "/*[name='OutputParameters']" + "/*[name='OutputFile1']",
        "plc_instances_file_" + newApplicationName + "_1st.xfm");
    config.setNodeValue(
        "/parameters/*[name='TechnicalData']" + "/*[name='PluginsList']" + "/*[name='UnityCodeGenerator']"
            + "/*[name='OutputParameters']" + "/*[name='OutputFile2']",
        "plc_instances_file_" + newApplicationName + "_2st.xfm");
  }

  /**
   * Set Unity logic generator parameters.
   * 
   * @param config
   *          the XML application configuration
   * @param newApplicationName
   *          the new application name
   */
  private void setUnityLogicGeneratorParameters(XMLConfigMapper config, String newApplicationName) {
    // Unity logic generator output file names
    config.setNodeValue(
        "/parameters/*[name='TechnicalData']" + "/*[name='PluginsList']" + "/*[name='UnityLogicGenerator']"
            + "/*[name='OutputParameters']" + "/*[name='OutputFile']",
        "plc_logic_file_" + newApplicationName + ".xfm");
  }

  /**
   * Set Unity project generator parameters.
   * 
   * @param config
   *          the XML application configuration
   * @param previousApplicationName
   *          the previous application name
   * @param newApplicationName
   *          the new application name
   */
  private void setUnityProjectGeneratorParameters(XMLConfigMapper config, String previousApplicationName,
      String newApplicationName) {
    String finalProjectPath = config.getNodeValue("/parameters/*[name='TechnicalData']" + "/*[name='PluginsList']"
        + "/*[name='UnityProjectGenerator']" + "/*[name='UnityParameters']" + "/*[name='FinalProjectPath']");
    // The project path is replaced only when it still ends with the old name plus ".stu". The
    // whole value is then set to the bare file name, so "D:/proj/Old.stu" becomes "New.stu". Any
    // other value is left as the user set it.
    if (finalProjectPath.endsWith(previousApplicationName + ".stu")) {
      config.setNodeValue(
          "/parameters/*[name='TechnicalData']" + "/*[name='PluginsList']" + "/*[name='UnityProjectGenerator']"
              + "/*[name='UnityParameters']" + "/*[name='FinalProjectPath']",
          newApplicationName + ".stu");
    }
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    // Only navigation buttons 5 and 6 are handled here. Every other command goes to the
    // superclass.
    if (command.equals("NavigationButton5ActionCommand")) {
      navigationButton5Pressed();
    } else if (command.equals("NavigationButton6ActionCommand")) {
      navigationButton6Pressed();
    } else {
      super.actionPerformed(evt);
    }
  }

  /**
   * Retrieves the identifier of the next panel for navigation button 5 and redirects navigation there.
   */
  protected void navigationButton5Pressed() {
    IGenerationModel model = (IGenerationModel) wizard.getModel();
    ICpcPanelDescriptor descriptor = (ICpcPanelDescriptor) model.getCurrentPanelDescriptor();
    Object nextPanelIdentifier = descriptor.getNavigationButton5PanelIdentifier();

    // A panel without a target for this button leaves the current panel shown.
    if (nextPanelIdentifier != null) {
      wizard.setCurrentPanel(nextPanelIdentifier);
    }
  }

  /**
   * Retrieves the identifier of the next panel for navigation button 6 and redirects navigation there.
   */
  protected void navigationButton6Pressed() {
    IGenerationModel model = (IGenerationModel) wizard.getModel();
    ICpcPanelDescriptor descriptor = (ICpcPanelDescriptor) model.getCurrentPanelDescriptor();
    Object nextPanelIdentifier = descriptor.getNavigationButton6PanelIdentifier();

    if (nextPanelIdentifier != null) {
      wizard.setCurrentPanel(nextPanelIdentifier);
    }
  }

  /**
   * Loads the data of the generator panels.
   */
  @SuppressWarnings("rawtypes")
  protected void reloadGeneratorPanels() {
    Thread wizardThread = new Thread(new Runnable() {
      @Override
      public void run() {
        CpcApplicationType applicationType = getModel().getApplicationType();
        List<IPanelDescriptor> descriptors = getModel().getGeneratorPanelDescriptors();
        for (IPanelDescriptor d : descriptors) {
          // A panel without a type applies to every application type. Typed panels are reloaded
          // only when they match the current type.
          if (null != d.getPanelType() && !applicationType.equals(d.getPanelType())) {
            continue;
          }
          d.getPanelComponent().loadData(false);
        }
      }
    }, "WizardReloadDataThread");
    wizardThread.start();
  }

  /**
   * Runs the generation of the current panel's plugin in a separate thread.
   */
  protected void generate() {
    IGenerationPanelDescriptor descriptor = (IGenerationPanelDescriptor) getModel().getCurrentPanelDescriptor();
    final String pluginId = descriptor.getPluginId();
    // Without a plugin id nothing is generated, and the buttons and cancel text are left
    // unchanged.
    if (pluginId == null || "".equals(pluginId)) {
      return;
    }

    mGenerationThread = new Thread(new Runnable() {
      public void run() {
        // The buttons stay disabled and the cancel button is relabelled only while generation
        // runs. Both are restored once generate returns.
        setButtonsEnabled(false);
        wizard.getModel().setCancelButtonText(" Cancel ");
        generate(pluginId, getModel().getApplicationType().toString());
        wizard.getModel().setCancelButtonText(GenerationGUI.getDefaultExitButtonString());
        setButtonsEnabled(true);
      }
    }, "WizardThread");
    mGenerationThread.start();
  }

  /**
   * Disables the buttons and stores the state of the navigation buttons 5 and 6.
   */
  @Override
  protected void disableButtons() {
    super.disableButtons();

    ICpcModel model = getModel();
    // Only one pair of saved states exists. Each disableButtons must be matched by enableButtons,
    // because a second disable would save the already-false states and enable would restore false.
    navigationButton5Enabled = model.getNavigationButton5Enabled();
    navigationButton6Enabled = model.getNavigationButton6Enabled();
    model.setNavigationButton5Enabled(false);
    model.setNavigationButton6Enabled(false);
  }

  /**
   * Enables the buttons and restores the state of the navigation buttons 5 and 6.
   */
  @Override
  protected void enableButtons() {
    super.enableButtons();

    ICpcModel model = getModel();
    model.setNavigationButton5Enabled(navigationButton5Enabled);
    model.setNavigationButton6Enabled(navigationButton6Enabled);
  }

  /**
   * Sets the target platform and calls triggerNewApplication of super class.
   * 
   * @param projectPath
   *          the project path for the new application
   * @param resources
   *          the resources version
   */
  @Override
  public void triggerNewApplication(String projectPath, String resources) throws CreateApplicationException {
    try {
      IPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();
      // The "platform" system property is handed to the current panel under the key "-Dplatform"
      // before the superclass creates the application. If the property is unset, the value passed
      // is null.
      String platform = System.getProperty("platform");
      String commandKey = "-Dplatform";
      descriptor.getPanelComponent().setComponentValue(commandKey, platform);
      super.triggerNewApplication(projectPath, resources);
    } catch (WrongComponentValueException e) {
      LOGGER.log(Level.SEVERE, "Exception setting the value of a wizard component", e);
      throw new CreateApplicationException(e.getMessage());
    }
  }

  /**
   * Creates a new Unicos-Cpc-Wizard application.
   * 
   * @param projectPath
   *          the new application's path
   * @param resourcesVersion
   *          the core framework version
   * 
   * @see GenerationController#triggerNewApplication(String, String)
   */
  @Override
  protected void createNewApplication(String projectPath, String resourcesVersion) throws CreateApplicationException {
    // set application type
    CpcApplicationType applicationType = getModel().getNewApplicationType();
    super.createApplicationMessage = "Creating a new UNICOS application for " + getModel().getNewApplicationType()
        + " ";
    // The model's application type must be set before the superclass creation runs.
    getModel().setApplicationType(applicationType);

    super.createNewApplication(projectPath, resourcesVersion);

    addPlcDeclaration();
  }

  /**
   * Add the PLC declaration to the new application.
   * 
   * @throws CreateApplicationException
   *           if PLC declaration is not added to the new application
   */
  protected void addPlcDeclaration() throws CreateApplicationException {
    String plcConfigPath = "";
    try {
      XMLConfigMapper config = CoreManager.getITechnicalParameters().getXMLConfigMapper();
      CpcApplicationType applicationType = getModel().getNewApplicationType();
      plcConfigPath = getModel().getApplicationPath() + File.separator + "Resources" + File.separator + "PlcParams"
          + File.separator + applicationType.toString() + ".xml";
      // This stream is closed by the overload it is passed to, not here.
      InputStream is = new FileInputStream(new File(plcConfigPath));

      addPlcDeclaration(config, is, applicationType.toString());
    } catch (FileNotFoundException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
      throw new CreateApplicationException("The PLC configuration file doesn't exist: " + plcConfigPath);
    } catch (IOException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
      throw new CreateApplicationException(e.getMessage());
    }
  }

  /**
   * Add the PLC declaration to the new application.
   * 
   * @param config
   *          the new application's configuration
   * @param plcConfigIs
   *          the PLC configuration InputStream
   * @param plcName
   *          the name of the PLC
   * @throws CreateApplicationException
   *           if PLC declaration is not added to the new application
   * @throws IOException
   *           if PLC declaration is not added to the new application
   */
  protected void addPlcDeclaration(final XMLConfigMapper config, final InputStream plcConfigIs, final String plcName)
      throws CreateApplicationException, IOException {
    String plcDeclarationClass = "";
    try {
      // Set PLC parameters
      plcDeclarationClass = "research.ch.cern.unicos.parametershandling." + plcName + "PLC";
      // The class name is built from plcName, so plcName must match an existing class prefix.
      // "Schneider" resolves to SchneiderPLC.
      Class<?> clazz = Class.forName(plcDeclarationClass);
      config.addPlcDeclaration(clazz, plcConfigIs);
      config.saveXML();
    } catch (ClassNotFoundException e) {
      String message = "The PLC declaration class doesn't exist: " + plcDeclarationClass;
      LOGGER.log(Level.SEVERE, message, e);
      throw new CreateApplicationException(message);
    } finally {
      // The stream is always closed here, including when the class is missing. Callers hand
      // ownership of it to this method.
      plcConfigIs.close();
    }
  }

  /**
   * @see GenerationController#loadApplication(String)
   */
  @Override
  protected void loadApplication(String projectPath) throws LoadApplicationException {
    // The listener of the previous project is stopped before another configuration is read.
    if (specsListener != null) {
      specsListener.stop();
    }
    XMLConfigMapper config = getXMLConfigMapper(projectPath);

    if (config == null) {
      throw new LoadApplicationException("Unable to get the application configuration file from: " + projectPath,
          "Check the project path to verify if the UnicosApplication.xml file exists.");
    }

    this.applicationName = config.getApplicationParameter("GeneralData:ApplicationName");

    List<?> plcDeclarations = config.getPLCDeclarations();
    if (plcDeclarations != null && !plcDeclarations.isEmpty()) {
      // Only the first PLC declaration decides the application type.
      setApplicationType(projectPath, plcDeclarations.get(0));
    } else {
      throw new LoadApplicationException("The application file doesn't have a PLC declaration.",
          "Check the PLC declarations in the file: " + projectPath + File.separator + "UnicosApplication.xml");
    }

    super.loadApplication(projectPath);
  }

  /**
   * @return a listener for changes in the specifications of the application's plugins
   */
  protected SpecsChangeListener getSpecsChangeListener() {
    // The listener covers the model's plugin ids for the current application type.
    return new SpecsChangeListener(getModel().getPluginIds(), getModel().getApplicationType());
  }

  /**
   * Upgrades an existing application specified in the projectPath variable to a newer version.
   * 
   * @param projectPath
   *          the path to the project that will be upgraded
   * @param resourcesVersion
   *          the version of the resources to be used for upgrading the project
   * @param preserveSheets
   *          if true the sheets added to the resources of the existing application will be preserved, if not they will
   *          be deleted
   * 
   * @see GenerationController#upgradeApplication(String, String, boolean)
   */
  @Override
  protected boolean upgradeApplication(String projectPath, String resourcesVersion, boolean preserveSheets)
      throws UpgradeApplicationException {
    UabResource packageToUpgrade;
    try {
      packageToUpgrade = ApplicationUpgrade.getUpgradeResources(projectPath, resourcesVersion, wizard);
      if (packageToUpgrade == null) {
        return false;
      }

      // The starting version is read from the project's current resources package before anything
      // is upgraded.
      CpcConfigFileUpgrade.setInitialApplicationVersion(
          ResourcesPackageConfig.getInstance(projectPath).getResourcesVersion());
    } catch (ResourcesPackageConfigException | CouldNotGetResourcesManagerException e) {
      LOGGER.log(Level.SEVERE, "Exception getting the upgrade resources: ", e);
      throw new UpgradeApplicationException(e.getMessage());
    }

    // This throws UpgradeApplicationException when the project has no PLC declaration or a
    // matching declaration class is missing. In that case the superclass upgrade is never reached.
    XMLConfigMapper modelConfig = addPlcParametersToModelConfig(packageToUpgrade, projectPath);

    // This is assigned before the superclass upgrade runs, so any use of the field during that
    // call sees the CPC upgrade class.
    configFileUpgradeClass = CpcConfigFileUpgrade.class;

    boolean upgradeResult = super.upgradeApplication(projectPath, resourcesVersion, preserveSheets);

    // The PLC declarations added to the model config for the upgrade are removed again and saved.
    // This happens whatever the upgrade result was.
    modelConfig.removeNodes("//applicationData/PLCDeclarations");
    modelConfig.saveXML();

    return upgradeResult;
  }

  /**
   * Adds one PLC declaration to the model configuration.
   * 
   * @param upgradeResourcesPackage
   *          the package containing the upgrade resources
   * @param projectPath
   *          the path to the project that will be upgraded
   * 
   * @return the modified model config containing the PLC declaration
   * 
   * @throws UpgradeApplicationException
   *           if it is not possible to complete the upgrade
   */
  private XMLConfigMapper addPlcParametersToModelConfig(UabResource upgradeResourcesPackage, String projectPath)
      throws UpgradeApplicationException {
    try (JarFile jarFile = new JarFile(upgradeResourcesPackage.getResourceFile())) {
      Resource configResource = ((AGenerationWizard) AWizard.getWizardManager()).getUnicosApplicationResource();
      XMLConfigMapper modelConfig = XMLConfigMapper.getXMLConfig(configResource);
      XMLConfigMapper appConfig = XMLConfigMapper
          .getXMLConfig(new FileSystemResource(projectPath + "/UnicosApplication.xml"));
      // The PLC manufacturer is the first declaration's class name with a trailing "PLC" removed,
      // so SiemensPLC gives "Siemens". When the project declares no PLC, get(0) throws
      // IndexOutOfBoundsException, which the catch below turns into an
      // UpgradeApplicationException.
      String plcManufacturer = appConfig.getPLCDeclarations().get(0).getClass().getSimpleName().replaceAll("PLC$",
          "");

      Enumeration<JarEntry> entries = jarFile.entries();

      while (entries.hasMoreElements()) {
        JarEntry entry = entries.nextElement();
        String entryName = entry.getName();
        /*
         * Adds the PLC declarations of the provided PLC manufacturer.
         * The different versions of the same PLC manufacturer have the same plc configuration.
         */
        if (entryName.startsWith("Resources/PlcParams/" + plcManufacturer + ".xml")) {
          // This stream is closed in the finally block of addPlcDeclaration. The jar itself is
          // closed by the try-with-resources.
          InputStream is = jarFile.getInputStream(entry);
          // The path prefix and the ".xml" suffix are stripped from the entry name, so
          // "Resources/PlcParams/Siemens.xml" yields "Siemens". The overload below then loads the
          // class research.ch.cern.unicos.parametershandling.SiemensPLC.
          String plcName = entryName.replaceAll("^Resources/PlcParams/", "");
          plcName = plcName.replaceAll(".xml$", "");
          addPlcDeclaration(modelConfig, is, plcName);
        }
      }
      return modelConfig;
    } catch (IndexOutOfBoundsException e) {
      String message = "No PLC declarations found in the UnicosApplication.xml file.";
      LOGGER.log(Level.SEVERE, message, e);
      throw new UpgradeApplicationException(message);
    } catch (CreateApplicationException | IOException e) {
      LOGGER.log(Level.SEVERE, "Exception adding PLC parameters to model config: ", e);
      throw new UpgradeApplicationException(e.getMessage());
    }
  }

  /**
   * Forces navigation eligibility for buttons to change to their default state indicated by each panel.
   */
  @Override
  public void resetButtonsToPanelRules() {
    super.resetButtonsToPanelRules();

    // Navigation buttons 5 and 6 are hidden after every reset. A panel must make them visible
    // again itself.
    getModel().setNavigationButton5Visible(false);
    getModel().setNavigationButton6Visible(false);
  }

  /**
   * Sets the application type, based on loaded plc.
   * 
   * @param projectPath
   *          the application configuration path
   * @param plcDeclaration
   *          the plc declaration
   * 
   * @throws LoadApplicationException
   *           if the PLC manufacturer is unknown
   */
  private void setApplicationType(String projectPath, Object plcDeclaration) throws LoadApplicationException {
    // Only Schneider, Siemens and Codesys declarations are accepted. Any other class aborts
    // loading.
    if (plcDeclaration instanceof SchneiderPLC) {
      getModel().setApplicationType(CpcApplicationType.SCHNEIDER);
    } else if (plcDeclaration instanceof SiemensPLC) {
      getModel().setApplicationType(CpcApplicationType.SIEMENS);
    } else if (plcDeclaration instanceof CodesysPLC) {
      getModel().setApplicationType(CpcApplicationType.CODESYS);
    } else {
      throw new LoadApplicationException("The PLC Manufacturer is unknown.",
          "Check the PLC declarations in the file: " + projectPath + File.separator + "UnicosApplication.xml");
    }
  }

  /**
   * Removes the resources of the generators not used by the application's PLC type and the META-INF folder.
   */
  protected void cleanupApplication() {
    CpcApplicationType applicationType = getModel().getApplicationType();

    // Without an application type there is nothing to clean up.
    if (applicationType == null) {
      return;
    }

    String projectPath = getModel().getApplicationPath();

    XMLConfigMapper config = CoreManager.getITechnicalParameters().getXMLConfigMapper();

    // In case Schneider is loaded, remove the resources of the other PLC generators.
    if (applicationType.equals(CpcApplicationType.SCHNEIDER)) {
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "CodesysCodeGenerator"));
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "CodesysLogicGenerator"));
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "S7InstanceGenerator"));
      FileUtils.deleteFile(new File(projectPath + File.separator + "Resources" + File.separator + "S7LogicGenerator"));
    }
    // In case Siemens is loaded, remove the resources of the other PLC generators.
    else if (applicationType.equals(CpcApplicationType.SIEMENS)) {
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "CodesysCodeGenerator"));
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "CodesysLogicGenerator"));
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "UnityInstanceGenerator"));
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "UnityLogicGenerator"));
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "UnityProjectGenerator"));
    }
    // In case Codesys is loaded, remove the resources of the other PLC generators.
    else if (applicationType.equals(CpcApplicationType.CODESYS)) {
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "S7InstanceGenerator"));
      FileUtils.deleteFile(new File(projectPath + File.separator + "Resources" + File.separator + "S7LogicGenerator"));
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "UnityInstanceGenerator"));
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "UnityLogicGenerator"));
      FileUtils.deleteFile(new File(
          projectPath + File.separator + "Resources" + File.separator + "UnityProjectGenerator"));
    }

    // META-INF is removed for every known type, and the configuration is saved afterwards.
    FileUtils.deleteFile(new File(projectPath + File.separator + "META-INF"));
    config.saveXML();
  }

  /**
   * @return the title prefix of the window
   */
  protected String getWindowTitlePrefix() {
    return "UCPC # ";
  }

  /**
   * Reloads the data of the generator panels whose parameters depend on the application name.
   */
  class LoadGeneratorPanelsTask implements Runnable {
    @Override
    @SuppressWarnings("rawtypes")
    public void run() {
      CpcApplicationType wizardType = getModel().getApplicationType();

      // Only panels of the current application type are considered. Among them, only those whose
      // identifiers appear below depend on the application name.
      List<IPanelDescriptor> descriptors = getModel().getPanelDescriptorsByType(wizardType);
      for (IPanelDescriptor d : descriptors) {
        String panelIdentifier = d.getPanelDescriptorIdentifier().toString();
        if (panelIdentifier.contains("WinCCOA") || panelIdentifier.equals("SCHNEIDER_CODE_GENERATOR_PANEL")
            || panelIdentifier.equals("SCHNEIDER_LOGIC_GENERATOR_PANEL")
            || panelIdentifier.equals("UNITY_PROJECT_GENERATOR_PANEL")
            || panelIdentifier.equals("SIEMENS_PROJECT_GENERATOR_PANEL")) {
          d.getPanelComponent().loadData(false);
        }
      }
    }
  }
}
