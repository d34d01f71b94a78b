package research.ch.cern.unicos.wizard.generation;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.MessagingException;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.resources.IResourcesManager;
import research.ch.cern.unicos.resources.IResourcesManagerFactory;
import research.ch.cern.unicos.resources.IResourcesPackageConfig;
import research.ch.cern.unicos.resources.IResourcesPackageConfigFactory;
import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.CouldNotExtractResourcesException;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesPackageConfigException;
import research.ch.cern.unicos.resources.exceptions.IncompatibleResourcesException;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.Archiver;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.StreamCopier;
import research.ch.cern.unicos.utilities.UnicosTypesUpdater;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;
import research.ch.cern.unicos.utilities.mail.SendMail;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;
import research.ch.cern.unicos.utilities.upgrade.ConfigFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgradeException;
import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.AWizardController;
import research.ch.cern.unicos.wizard.SpecsChangeListener;
import research.ch.cern.unicos.wizard.WizardException;
import research.ch.cern.unicos.wizard.actions.GenerationActionMap;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.MasterObjectTable;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.components.WrongComponentValueException;
import research.ch.cern.unicos.wizard.descriptors.IGenerationPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.WizardPanelDescriptor;

/**
 * This class controls all actions from the generation GUI. This is a concrete implementation of the AWizardController with the additions
 * necessary for generation and the features specific to the wizard.
 *
 * @see AWizardController
 * @see GenerationModel
 */
public class GenerationController extends AWizardController implements IGenerationController {

  /**
   * This is a listener for specs file changes.
   */
  protected SpecsChangeListener specsListener;

  /**
   * The specs file location.
   */
  protected String specsFileLocation;

  /**
   * Last modified time stamp of the specifications file.
   */
  protected long specsFileLastModified;

  /**
   * The generation thread.
   */
  protected Thread mGenerationThread;

  private Boolean navigationButton1Enabled;

  private Boolean navigationButton2Enabled;

  private Boolean navigationButton3Enabled;

  private Boolean navigationButton4Enabled;

  /**
   * Path of the currently opened project folder, null if none is open.
   */
  protected String projectFolder;

  /**
   * Message showed at the information window when the user press the create button. This message should be different depending on the
   * current wizard we are using. (If the wizard is for a cycler, a message like: "Creating a new cycler application" could be shown.)
   */
  protected String createApplicationMessage = "Creating a new UNICOS application ";

  /**
   * Message showed at the information window when the user press the open button. This message should be different depending on the current
   * wizard we are using.
   */
  protected String openApplicationMessage = "Opening the selected application: ";

  /**
   * Message showed at the information window when the user press the upgrade button. This message should be different depending on the
   * current wizard we are using.
   */
  protected String upgradeApplicationMessage = "Upgrading the application: ";

  /**
   * A reference to the configuration file upgrade class. This can be overwritten by concrete implementations of the generation wizard.
   */
  protected Class<? extends ConfigFileUpgrade> configFileUpgradeClass = ConfigFileUpgrade.class;

  /**
   * The resources package config factory.
   */
  protected IResourcesPackageConfigFactory resourcesPackageConfigFactory;

  /**
   * Resources manager factory.
   */
  protected IResourcesManagerFactory resourcesManagerFactory;

  /**
   * Title to be shown in the error message dialogs.
   */
  protected static final String ERROR_MESSAGE_TITLE = "Error";

  /**
   * The configuration file name.
   */
  protected static final String CONFIG_FILE_NAME = "UnicosApplication.xml";

  /**
   * The path to the specifications file configuration parameter in the UnicosApplication.xml file.
   */
  protected static final String SPECS_CONFIG_PATH = "GeneralData:InstancesConfigurationFileName";

  /**
   * Error message when a wizard component is wrong configured in the wizard.
   */
  private static final String WRONG_COMPONENT_VALUE_MESSAGE = "Exception setting the value of a wizard component: ";

  private static final Logger LOGGER = Logger.getLogger(GenerationController.class.getName());

  /**
   * The UAB logger instance.
   */
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /**
   * Constructor.
   */
  public GenerationController() {
    ApplicationContext context = CoreManager.getCoreBeansFactory();
    // Both factories are looked up by bean name in the core context. The setters let callers
    // replace them afterwards.
    setResourcesPackageConfigFactory((IResourcesPackageConfigFactory) context.getBean("XMLResourcesPackageConfigFactory"));
    setResourcesManagerFactory((IResourcesManagerFactory) context.getBean("resourcesManagerFactory"));
  }

  /**
   * Sets the resources package config factory.
   * 
   * @param factory the resources package config factory
   */
  public void setResourcesPackageConfigFactory(IResourcesPackageConfigFactory factory) {
    resourcesPackageConfigFactory = factory;
  }

  /**
   * Sets the resources manager factory.
   * 
   * @param factory the resources manager factory
   */
  public void setResourcesManagerFactory(IResourcesManagerFactory factory) {
    resourcesManagerFactory = factory;
  }

  /**
   * Wizard Controller that handles the next button.
   * 
   * Does not allow the wizard to continue when the initial panel action fails.
   * 
   * @throws WizardException if the next button cannot be pressed
   */
  @Override
  protected void nextButtonPressed() throws WizardException {
    IPanelDescriptor descriptor = getModel().getCurrentPanelDescriptor();
    AGenerationWizard generationWizard = (AGenerationWizard) AWizard.getWizardManager();
    // Only the initial panel runs the create, open or upgrade action. If that action fails, the
    // wizard does not move on.
    if (descriptor.getPanelDescriptorIdentifier().equals(generationWizard.getInitialPanelIdentifier())) {
      if (!handleInitialPanelAction()) {
        return;
      }
    }

    Object nextPanelDescriptor = descriptor.getNextPanelIdentifier();
    // When the next step is the generate marker, the wizard stays on the current panel and
    // generation starts instead.
    if (nextPanelDescriptor instanceof WizardPanelDescriptor.GenerateIdentifier) {
      generate();
    } else {
      wizard.setCurrentPanel(nextPanelDescriptor);
    }
  }

  /**
   * This will be called when pressing the next button from the start wizards panel.
   * 
   * Check if:<br>
   * - When creating a new project, the project can be overwritten or not.<br>
   * - When opening a project, check if the project exists or not.
   * 
   * @throws WizardException If there's a problem creating, opening or upgrading the application
   */
  protected boolean handleInitialPanelAction() throws WizardException {
    String wizardAction = getModel().getWizardMode();
    String applicationPath = getModel().getApplicationPath();
    if (!checkApplicationPath(applicationPath, wizardAction)) {
      return false;
    }

    try {
      if ("NEW_APPLICATION".equals(wizardAction)) {

        if (!overrideExistingApplication(applicationPath)) {
          return false;
        }

        String resourcesVersion = getModel().getResourcesVersion();
        createNewApplication(applicationPath, resourcesVersion);
        loadApplication(applicationPath);
        return true;
      } else if ("OPEN_APPLICATION".equals(wizardAction)) {
        // Opening the folder that is already loaded does nothing, which keeps panel data and the
        // running specs listener. The folder is reloaded only when the path string differs.
        if (!applicationPath.equals(this.projectFolder)) {
          String message = openApplicationMessage + applicationPath;
          UABLOGGER.log(Level.FINE, message, UserReportGenerator.type.PROGRAM);
          // The dependency tree is cleared before loading so that nothing from the previous
          // application remains in it.
          MasterObjectTable.setDependencyTree(null);
          loadApplication(applicationPath);
        }
        return true;
      } else if ("UPGRADE_APPLICATION".equals(wizardAction)) {
        String resourcesVersion = getModel().getUpgradeResourcesVersion();
        boolean preserveSheets = getModel().isPreserveExistingSheets();
        if (upgradeApplication(applicationPath, resourcesVersion, preserveSheets)) {
          return true;
        } else {
          // After a failed upgrade the cursor and the next button are reset so the user can try
          // again.
          wizard.getFrame().setCursor(Cursor.getDefaultCursor());
          wizard.setNextFinishButtonEnabled(true);
          return false;
        }
      }
      // An unknown wizard mode lets the wizard move on without doing anything.
      return true;
    } catch (WizardException e) {
      showExceptionMessage(e);
      // The error is shown and the UI reset here, and the same exception is then passed on to the
      // caller.
      throw e;
    }
  }

  private void showExceptionMessage(WizardException e) {
    String wizardAction = getModel().getWizardMode();
    String actionString = "";
    if ("NEW_APPLICATION".equals(wizardAction)) {
      actionString = "creating";
    } else if ("OPEN_APPLICATION".equals(wizardAction)) {
      actionString = "opening";
    } else if ("UPGRADE_APPLICATION".equals(wizardAction)) {
      actionString = "upgrading";
    }
    // The message names the action, for example "Error opening the selected application: <cause>".
    // The action part is empty for an unknown mode.
    String message = new StringBuilder().append("Error ").append(actionString).append(" the selected").append(" application: ").
        append(e.getMessage()).toString();
    UABLOGGER.log(Level.SEVERE, message);
    LOGGER.log(Level.SEVERE, message, e);
    // The hint, when present, is reported separately as data for the user.
    if (e.getHint() != null) {
      UABLOGGER.log(Level.INFO, e.getHint(), UserReportGenerator.type.DATA);
    }
    JOptionPane.showMessageDialog(wizard.getFrame(), new StringBuilder().append("An error occurred while ").append(actionString).append(
        " the application.\n").append("Please check the log file to see the error details.").toString(), ERROR_MESSAGE_TITLE,
        JOptionPane.ERROR_MESSAGE);
    wizard.getFrame().setCursor(Cursor.getDefaultCursor());
    getModel().setNextFinishButtonEnabled(true);
  }

  /**
   * Check if the application path is valid. If there's an error, show the corresponding error message.
   * <p>
   * {NEW} Verify that the selected path doesn't exist or is a directory.<br>
   * {OPEN} Verify that there is an application in the selected path.
   * 
   * @param path the path to the application
   * @param wizardAction the wizard's action to perform
   * @return true if the selected application is valid,false otherwise
   */
  protected boolean checkApplicationPath(String path, String wizardAction) {
    File filePath = new File(path);

    // New project, the path shouldn't exist or should be a directory
    if ("NEW_APPLICATION".equals(wizardAction)) {
      // For a new application, a missing path or an existing directory is accepted. An existing
      // plain file is rejected without any dialog.
      if (!filePath.exists() || filePath.isDirectory()) {
        return true;
      } else {
        return false;
      }

    } else {
      if (filePath.exists() && filePath.isDirectory()) {
        // Opening or upgrading requires an existing directory that contains UnicosApplication.xml
        // as a regular file.
        File configFile = new File(path + File.separator + CONFIG_FILE_NAME);
        if (configFile.exists() && configFile.isFile()) {
          return true;
        } else {
          JOptionPane.showMessageDialog(wizard.getFrame(), "The application path selected doesn't contain a valid UAB application.\n",
              ERROR_MESSAGE_TITLE, JOptionPane.ERROR_MESSAGE);
          wizard.getFrame().setCursor(Cursor.getDefaultCursor());
          getModel().setNextFinishButtonEnabled(true);
          return false;
        }
      } else {
        JOptionPane.showMessageDialog(wizard.getFrame(), "The application path selected doesn't exist or it's not valid.\n",
            ERROR_MESSAGE_TITLE, JOptionPane.ERROR_MESSAGE);
        wizard.getFrame().setCursor(Cursor.getDefaultCursor());
        getModel().setNextFinishButtonEnabled(true);
        return false;
      }
    }
  }

  /**
   * The actionPerformed method interface from the IGenerationController handles the action that every button will perform. These actions
   * can also be performed via the navigation map.
   * 
   * @param evt the action event
   */
  @Override
  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals("NavigationButton1ActionCommand")) {
      navigationButton1Pressed();
    } else if (command.equals("NavigationButton2ActionCommand")) {
      navigationButton2Pressed();
    } else if (command.equals("NavigationButton3ActionCommand")) {
      navigationButton3Pressed();
    } else if (command.equals("NavigationButton4ActionCommand")) {
      navigationButton4Pressed();
    } else {
      super.actionPerformed(evt);
    }
  }

  /**
   * Includes the navigation to the panel defined for navigation button 1.
   */
  protected void navigationButton1Pressed() {
    IGenerationModel model = (IGenerationModel) wizard.getModel();
    IGenerationPanelDescriptor descriptor = (IGenerationPanelDescriptor) model.getCurrentPanelDescriptor();
    Object nextPanelIdentifier = descriptor.getNavigationButton1PanelIdentifier();

    if (nextPanelIdentifier != null) {
      wizard.setCurrentPanel(nextPanelIdentifier);
    }
  }

  /**
   * Includes the navigation to the panel defined for navigation button 2.
   */
  protected void navigationButton2Pressed() {
    IGenerationModel model = (IGenerationModel) wizard.getModel();
    IGenerationPanelDescriptor descriptor = (IGenerationPanelDescriptor) model.getCurrentPanelDescriptor();
    Object nextPanelIdentifier = descriptor.getNavigationButton2PanelIdentifier();

    if (nextPanelIdentifier != null) {
      wizard.setCurrentPanel(nextPanelIdentifier);
    }
  }

  /**
   * Includes navigation to the panel defined for navigation button 3.
   */
  protected void navigationButton3Pressed() {
    IGenerationModel model = (IGenerationModel) wizard.getModel();
    IGenerationPanelDescriptor descriptor = (IGenerationPanelDescriptor) model.getCurrentPanelDescriptor();

    Object nextPanelIdentifier = descriptor.getNavigationButton3PanelIdentifier();
    if (nextPanelIdentifier != null) {
      wizard.setCurrentPanel(nextPanelIdentifier);
    }
  }

  /**
   * Includes navigation to the panel defined for navigation button 4.
   */
  protected void navigationButton4Pressed() {
    IGenerationModel model = (IGenerationModel) wizard.getModel();
    IGenerationPanelDescriptor descriptor = (IGenerationPanelDescriptor) model.getCurrentPanelDescriptor();
    Object nextPanelIdentifier = descriptor.getNavigationButton4PanelIdentifier();

    if (nextPanelIdentifier != null) {
      wizard.setCurrentPanel(nextPanelIdentifier);
    }
  }

  /**
   * Resets the GenerationGUI buttons to be enabled/disabled, have names, have icons and be visible according to the rules of the panels
   * from the model.
   */
  @Override
  public void resetButtonsToPanelRules() {
    IGenerationModel model = getModel();

    IPanelDescriptor descriptor = model.getCurrentPanelDescriptor();

    model.setCancelButtonText(GenerationGUI.getDefaultExitButtonString());
    model.setCancelButtonIcon(GenerationGUI.EXIT_ICON);

    model.setBackButtonText(GenerationGUI.getDefaultBackButtonString());
    model.setBackButtonIcon(GenerationGUI.BACK_ICON);

    if (descriptor.getBackPanelIdentifier() != null) {
      model.setBackButtonEnabled(true);
    } else {
      model.setBackButtonEnabled(false);
    }

    // A panel without a next identifier disables next/finish. The generate marker turns that
    // button into "Generate".
    if (descriptor.getNextPanelIdentifier() != null) {
      model.setNextFinishButtonEnabled(true);
    } else {
      model.setNextFinishButtonEnabled(false);
    }

    if (descriptor.getNextPanelIdentifier() instanceof WizardPanelDescriptor.GenerateIdentifier) {
      model.setNextFinishButtonAction(GenerationActionMap.getInstance().get("generateAction"));
      model.setNextFinishButtonText("Generate");
    } else {
      model.setNextFinishButtonAction(GenerationActionMap.getInstance().get("nextAction"));
      model.setNextFinishButtonText(GenerationGUI.getDefaultNextButtonString());
    }

    // Navigation buttons are always hidden here. Anything that should show them must do so after
    // this call.
    model.setNavigationButton1Visible(false);
    model.setNavigationButton2Visible(false);
    model.setNavigationButton3Visible(false);
    model.setNavigationButton4Visible(false);

  }

  /**
   * Called from an external application. This method simulates a click on the "create" button where the parameters concerning the new
   * application are passed "externally".
   * 
   * @param projectPath project path of the new application
   * @param resources resource version used to create this application
   * @throws CreateApplicationException if an error occurred creating the application
   */
  @Override
  public void triggerNewApplication(String projectPath, String resources) throws CreateApplicationException {
    try {
      IPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();

      String commandKey = "-Daction";
      // These keys match the command-line parameter names, so calling this externally fills the
      // start panel the same way command-line arguments would.
      descriptor.getPanelComponent().setComponentValue(commandKey, "NEW_APPLICATION");

      commandKey = "-DresourcesVersion";
      descriptor.getPanelComponent().setComponentValue(commandKey, resources);

      commandKey = "-Dconfig";
      descriptor.getPanelComponent().setComponentValue(commandKey, projectPath);

      // If the user refuses to overwrite, this returns without an exception and the wizard stays
      // on the current panel.
      if (!overrideExistingApplication(projectPath)) {
        return;
      }

      createNewApplication(projectPath, resources);
      loadApplication(projectPath);
      Object nextPanelIdentifier = descriptor.getNextPanelIdentifier();

      wizard.setCurrentPanel(nextPanelIdentifier);
    } catch (LoadApplicationException e) {
      String message = "Exception loading the application: " + e.getMessage();
      LOGGER.log(Level.SEVERE, message, e);
      throw new CreateApplicationException(e.getMessage(), e.getHint());
    } catch (WrongComponentValueException e) {
      String message = WRONG_COMPONENT_VALUE_MESSAGE + e.getMessage();
      LOGGER.log(Level.SEVERE, message, e);
      throw new CreateApplicationException(e.getMessage());
    }
  }

  /**
   * Triggers the load application process.
   * 
   * @param projectPath the project path
   * @throws LoadApplicationException if an error occurred loading the application
   */
  @Override
  public void triggerLoadApplication(String projectPath) throws LoadApplicationException {
    try {
      IPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();

      String commandKey = "-Daction";
      descriptor.getPanelComponent().setComponentValue(commandKey, "OPEN_APPLICATION");

      commandKey = "-Dconfig";
      descriptor.getPanelComponent().setComponentValue(commandKey, projectPath);

      String message = openApplicationMessage + projectPath;
      UABLOGGER.log(Level.FINE, message, UserReportGenerator.type.PROGRAM);

      loadApplication(projectPath);
      Object nextPanelIdentifier = descriptor.getNextPanelIdentifier();
      wizard.setCurrentPanel(nextPanelIdentifier);

    } catch (WrongComponentValueException e) {
      String message = WRONG_COMPONENT_VALUE_MESSAGE + e.getMessage();
      LOGGER.log(Level.SEVERE, message, e);
      throw new LoadApplicationException(e.getMessage());
    }
  }

  /**
   * Upgrades the selected UAB application to the given version providing also verbose information of the upgrade process.
   * 
   * @param projectPath the selected project path
   * @param resourcesVersion the new resources version
   * 
   * @param preserveSheets if true the existing naming sheets will be preserved, otherwise they will be overwritten
   * @throws UpgradeApplicationException if an error occurred upgrading the application
   */
  @Override
  public void triggerUpgradeApplication(String projectPath, String resourcesVersion, boolean preserveSheets) throws UpgradeApplicationException {
    try {
      IPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();

      String commandKey = "-Daction";
      descriptor.getPanelComponent().setComponentValue(commandKey, "UPGRADE_APPLICATION");

      commandKey = "-Dconfig";
      descriptor.getPanelComponent().setComponentValue(commandKey, projectPath);

      commandKey = "-DupgradeResourcesVersion";
      descriptor.getPanelComponent().setComponentValue(commandKey, resourcesVersion);

      commandKey = "-DpreserveExistingSheets";
      descriptor.getPanelComponent().setComponentValue(commandKey, Boolean.toString(preserveSheets));

      // Force showing the wizard GUI if we are not using headless mode
      if (CoreManager.getGUIManagement().isGUIRequired() && !AWizard.getWizardManager().getWizardGUI().getFrame().isVisible()) {
        AWizard.getWizardManager().getWizardGUI().showDialog();
      }

      // The wizard moves to the next panel only when the upgrade and reload succeed.
      if (upgradeApplication(projectPath, resourcesVersion, preserveSheets)) {
        Object nextPanelIdentifier = descriptor.getNextPanelIdentifier();
        wizard.setCurrentPanel(nextPanelIdentifier);
      }
    } catch (WrongComponentValueException e) {
      String message = WRONG_COMPONENT_VALUE_MESSAGE + e.getMessage();
      LOGGER.log(Level.SEVERE, message, e);
      throw new UpgradeApplicationException(e.getMessage());
    }
  }

  /**
   * If there is already an application in the given project path, it will ask the user if he wants to continue or not.
   * 
   * @param projectPath the given project path
   * @return true if there is no project already in the given directory of if there is but the user says he wants to continue, false
   *         otherwise
   */
  protected boolean overrideExistingApplication(String projectPath) {
    // The existing project is detected only by the presence of UnicosApplication.xml. Declining
    // resets the cursor and the next button.
    File configFile = new File(projectPath + "/" + CONFIG_FILE_NAME);
    if (configFile.exists()) {
      int returnValue = JOptionPane.showConfirmDialog(wizard.getFrame(),
          "There is an existing project in the selected location. \nDo you want to continue and overwrite the project?", "Confirm",
          JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (returnValue != JOptionPane.YES_OPTION) {
        wizard.getFrame().setCursor(Cursor.getDefaultCursor());
        wizard.setNextFinishButtonEnabled(true);
        return false;
      }
    }
    return true;
  }

  /**
   * Gets the generation model of the wizard.
   * 
   * @return the generation model
   */
  protected IGenerationModel getModel() {
    return (IGenerationModel) wizard.getModel();
  }

  /**
   * Sets the buttons enabled/disabled according to the parameter.
   * 
   * @param value true will enable the buttons, false will disable them
   */
  protected void setButtonsEnabled(final boolean value) {
    IGenerationModel model = getModel();
    model.setBackButtonEnabled(value);
    model.setNextFinishButtonEnabled(value);
    // Back and next/finish follow the given value directly. The navigation buttons are saved and
    // restored instead.
    if (value) {
      enableButtons();
    } else {
      disableButtons();
    }
  }

  /**
   * Disables the navigation buttons during the generation.
   */
  protected void disableButtons() {
    IGenerationModel model = getModel();
    // The current navigation button states are saved here so enableButtons can restore them.
    // enableButtons must only run after this. Before the first call these Boolean fields are null,
    // and the null values would be passed to the model.
    this.navigationButton1Enabled = model.getNavigationButton1Enabled();
    this.navigationButton2Enabled = model.getNavigationButton2Enabled();
    this.navigationButton3Enabled = model.getNavigationButton3Enabled();
    this.navigationButton4Enabled = model.getNavigationButton4Enabled();
    model.setNavigationButton1Enabled(false);
    model.setNavigationButton2Enabled(false);
    model.setNavigationButton3Enabled(false);
    model.setNavigationButton4Enabled(false);

    WizardPanel panel = model.getCurrentPanelDescriptor().getPanelComponent();
    panel.disableBeforeGeneration();
  }

  /**
   * Once the generation has finished enable all the buttons back.
   */
  protected void enableButtons() {
    IGenerationModel model = getModel();
    // Restores the states saved by disableButtons, not simply true, so buttons that were disabled
    // before generation stay disabled.
    model.setNavigationButton1Enabled(navigationButton1Enabled);
    model.setNavigationButton2Enabled(navigationButton2Enabled);
    model.setNavigationButton3Enabled(navigationButton3Enabled);
    model.setNavigationButton4Enabled(navigationButton4Enabled);

    WizardPanel panel = model.getCurrentPanelDescriptor().getPanelComponent();
    panel.enableAfterGeneration();
  }

  /**
   * Launches a generation via a thread of the related plugin.
   */
  protected void generate() {
    IGenerationPanelDescriptor descriptor = (IGenerationPanelDescriptor) getModel().getCurrentPanelDescriptor();

    // If the panel has an empty string for the plugin identifier, this means it doesn't need to launch the generation.
    final String pluginId = descriptor.getPluginId();
    // A null or empty plugin id means this panel starts no generation, so no thread is created and
    // the buttons stay as they are.
    if ((pluginId != null) && (!"".equals(pluginId))) {
      mGenerationThread = new Thread(new Runnable() {
        @Override
        public void run() {
          // Buttons are disabled inside the worker thread. They are re-enabled, and the exit text
          // restored, only when generate(pluginId) returns normally.
          setButtonsEnabled(false);
          wizard.getModel().setCancelButtonText(" Cancel ");

          generate(pluginId);

          wizard.getModel().setCancelButtonText(GenerationGUI.getDefaultExitButtonString());
          setButtonsEnabled(true);
        }
      }, "WizardThread");

      mGenerationThread.start();
    }
  }

  /**
   * Generates the current project.
   * 
   * @param pluginId plugin identifier
   */
  protected void generate(String pluginId) {
    generate(pluginId, "");
  }

  /**
   * Actions to be carried out when creating a new application:<br>
   * - Copying the UnicosApplication config file into the new project folder.<br>
   * - Extracting the resources package into the project folder.<br>
   * - Update the types dll location to the new project folder.<br>
   * - Save the new config file. <br>
   * - Customize the loaded application (via sub-wizards override).
   * 
   * @param projectPath the application's project path
   * @param resourcesVersion the resources version
   * @throws CreateApplicationException if an error occurred creating the application
   */
  protected void createNewApplication(String projectPath, String resourcesVersion) throws CreateApplicationException {
    String message = createApplicationMessage + projectPath;

    UABLOGGER.log(Level.FINE, message, UserReportGenerator.type.PROGRAM);

    AGenerationWizard genWizard = (AGenerationWizard) AWizard.getWizardManager();

    Resource template = genWizard.getUnicosApplicationResource();
    // The template is checked before any folder is created, so a missing template leaves the disk
    // untouched.
    if (template == null) {
      throw new CreateApplicationException("Unable to find the classpath resource UnicosApplication.xml");
    }

    createProjectFolders(projectPath);

    // Clearing the location makes the next specs check treat whatever file the new application
    // points to as a new one.
    specsFileLocation = "";
    String applicationFilePath = projectPath + File.separator + CONFIG_FILE_NAME;
    copyUnicosApplicationTemplate(applicationFilePath, template);

    Resource unicosApplicationResource = new FileSystemResource(applicationFilePath);
    // The copied file must be applied before the mapper is read, so the mapper reflects the new
    // project's file.
    CoreManager.getITechnicalParameters().applyConfig(unicosApplicationResource);
    XMLConfigMapper config = CoreManager.getITechnicalParameters().getXMLConfigMapper();

    // Components must use the new project's mapper before the resources are extracted and the
    // types updated.
    Component.setConfigMapper(config);

    extractResourcesPackage(projectPath, resourcesVersion);

    // Update XML types dll to the new project dir
    try {
      // This runs after extraction, which puts the types library into the project folder.
      UnicosTypesUpdater.update(config);
    } catch (UnicosTypesUpdater.CouldNotUpdateUnicosTypesException e1) {
      LOGGER.log(Level.SEVERE, e1.getMessage(), e1);
      throw new CreateApplicationException(e1.getMessage());
    }

    // The date and the types location are set in memory and saved together by saveXML below.
    setProjectCreationDate(config);

    // Updated application XML file with the required parameters
    config.saveXML();

    cleanupApplication();
  }

  /**
   * Create the project folders.<br>
   * - the project folder<br>
   * - the output folder<br>
   * - the log folder.
   * 
   * @param projectPath the project folder
   * @throws CreateApplicationException if the project folder cannot be created
   */
  private void createProjectFolders(String projectPath) throws CreateApplicationException {
    // Create the folders for the project
    File folder = new File(projectPath);
    if (!folder.exists()) {
      // Only the project folder is created with its parents, and failing to create it stops the
      // creation. Failing to create Output or Log only logs a warning.
      if (!folder.mkdirs()) {
        throw new CreateApplicationException("The project folder couldn't be created.",
            "Please verify that the application can write in the following location: " + folder.getAbsolutePath());
      }
    }

    File outputFolder = new File(projectPath + File.separator + "Output");
    if (!outputFolder.exists()) {
      if (!outputFolder.mkdir()) {
        String message = "Exception creating the output directory: " + outputFolder.getAbsolutePath();
        UABLOGGER.log(Level.WARNING, message);
      }
    }

    File logFolder = new File(projectPath + File.separator + "Log" + File.separator);
    if (!logFolder.exists()) {
      if (!logFolder.mkdir()) {
        String message = "Exception creating the log folder: " + logFolder.getAbsolutePath();
        UABLOGGER.log(Level.WARNING, message);
      }
    }
  }

  /**
   * Copy the UnicosApplication.xml template to the project path.
   * 
   * @param applicationFilePath the application's file path
   * @param template the resource
   * @throws CreateApplicationException if an error occurred copying the template
   */
  private void copyUnicosApplicationTemplate(String applicationFilePath, Resource template) throws CreateApplicationException {
    URL templateURL = null;
    try {
      templateURL = template.getURL();
      StreamCopier.copy(templateURL.openStream(), applicationFilePath);
    } catch (IOException e) {
      String exceptionMessage = "Exception while copying the UnicosApplication.xml template";
      // When the cause has a message, it is appended after " : ". Otherwise the text ends with a
      // period.
      exceptionMessage = exceptionMessage + (e.getMessage() != null ? " : " + e.getMessage() : ".");
      LOGGER.log(Level.SEVERE, exceptionMessage, e);
      throw new CreateApplicationException(exceptionMessage + " The application can't be created.");
    }
  }

  /**
   * Sets the creation timestamp of the project.
   * 
   * @param config the config to set the project creation date
   * @throws CreateApplicationException if an error occurred when creating the date
   */
  private void setProjectCreationDate(XMLConfigMapper config) throws CreateApplicationException {
    try {
      GregorianCalendar c = new GregorianCalendar();
      c.setTime(new Date());
      // Uses the XML schema date-time format, for example 2020-01-31T10:15:30.000+01:00, including
      // the local time zone.
      XMLGregorianCalendar gc = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
      config.setNodeValue("/configInfo/date", gc.toString());
    } catch (DatatypeConfigurationException e) {
      LOGGER.log(Level.WARNING, "Exception creating new application: ", e);
      throw new CreateApplicationException(e.getMessage());
    }
  }

  /**
   * Extract the resources specified.
   * 
   * @param projectPath the project path
   * @param resourcesVersion the resources version
   * @throws CreateApplicationException if an error occurred extracting the resources
   */
  private void extractResourcesPackage(String projectPath, String resourcesVersion) throws CreateApplicationException {
    try {
      ResourcesManager.getInstance().extractResources(projectPath, AWizard.getWizardManager().getId(),
          AWizard.getWizardManager().getVersionId(), resourcesVersion);
    } catch (CouldNotExtractResourcesException | CouldNotGetResourcesManagerException e1) {
      LOGGER.log(Level.SEVERE, e1.getMessage(), e1);
      throw new CreateApplicationException(e1.getMessage());
    }

    File metainfFolder = new File(projectPath + File.separator + "META-INF");
    // The META-INF folder extracted with the package is removed from the project folder.
    FileUtils.deleteFile(metainfFolder);
  }

  /**
   * Hook for subclasses to clean up the application after it has been created or upgraded.
   */
  protected void cleanupApplication() {
  }

  /**
   * Check if the new specs file is compatible and different to the old one in use (path and last modified time stamp).
   * <p>
   * If the specs file is not compatible, show a dialog asking for upgrading the specs file and return true if the try to upgrade the specs
   * file was OK and false otherwise.
   * 
   * @return true if the specs file is valid and can be used, false otherwise
   */
  protected boolean checkNewSpecsFileCompatible() {
    try {
      String newSpecsLocation = AbsolutePathBuilder.getApplicationPathParameter(SPECS_CONFIG_PATH);

      // Check if we're not loading the specs file again / the same specs to avoid duplicated specs load
      if (areSpecsFilesEqual(newSpecsLocation)) {
        return true;
      }

      // Check if specs and application are compatible
      if (!checkSpecsAndApplicationCompatibility(newSpecsLocation)) {
        return false;
      }

      // The stored location and timestamp are refreshed, and panels reloaded, only when the path
      // changes. If only the timestamp changed, the compatibility check runs but the stored
      // timestamp is kept, so the next call runs the check again.
      if (!newSpecsLocation.equals(specsFileLocation)) {
        // Specs in use should be updated to the new ones in use and panels should be reloaded.
        specsFileLocation = newSpecsLocation;
        File specsFile = new File(specsFileLocation);
        if (specsFile.exists()) {
          // If the specs file does not exist, the previous timestamp is kept.
          specsFileLastModified = specsFile.lastModified();
        }
        reloadGeneratorPanels();
      }
      return true;
    } catch (ResourcesPackageConfigException | CouldNotOpenSpecsException e) {
      JOptionPane.showMessageDialog(wizard.getFrame(), "Error reading the specs file or the resources package configuration.",
          ERROR_MESSAGE_TITLE, JOptionPane.ERROR_MESSAGE);
      String message = "An error occurred reading the specs file or the resources package configuration: " + e.getMessage();
      UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.SEVERE, message, e);
      return false;
    }
  }

  /**
   * Checks if the given specs file is the one in use, with the same last modified time stamp.
   * 
   * @param newSpecsLocation the new specifications location
   * @return true if the location and the last modified time stamp are the same as the ones in use, false otherwise
   */
  private boolean areSpecsFilesEqual(String newSpecsLocation) {
    File newSpecsFile = new File(newSpecsLocation);
    long newSpecsFileLastModified = 0L;
    if (newSpecsFile.exists()) {
      newSpecsFileLastModified = newSpecsFile.lastModified();
    }
    // Both the path and the last-modified time must match. A file that does not exist counts as
    // time 0, so a missing file at the stored path matches when the stored time is also 0.
    if (newSpecsLocation.equals(specsFileLocation) && newSpecsFileLastModified == specsFileLastModified) {
      return true;
    }
    return false;
  }

  /**
   * Check if the specs and the application are compatible:<br>
   * - The resources version in the specifications file should be compatible with the wizard version<br>
   * - Otherwise the specs file must be upgraded to the resources version of the current project
   * 
   * @param newSpecsLocation the new specifications location
   * @return true if the specs and application resources are compatible, false otherwise
   * @throws CouldNotOpenSpecsException if the specs file can't be opened
   * @throws ResourcesPackageConfigException if there is a problem accessing the resources package version
   */
  private boolean checkSpecsAndApplicationCompatibility(String newSpecsLocation) throws CouldNotOpenSpecsException,
      ResourcesPackageConfigException {
    XMLInstancesFacade specs = new XMLInstancesFacade(newSpecsLocation);
    String specsVersion = specs.getResourcesVersion();

    String pluginVersion = AWizard.getWizardManager().getVersionId();
    String applicationPath = getModel().getApplicationPath();
    String resourcesVersion = ResourcesPackageConfig.getInstance(applicationPath).getResourcesVersion();

    // If the versions are compatible the specs file can be used, otherwise an attempt of upgrading the specs file to the application
    // resources should be attempted.
    if (StringUtils.isEmpty(specsVersion) || !ResourcesManager.checkCompatibility(specsVersion, pluginVersion)) {
      if (!upgradeSpecsToApplicationResourcesVersion(applicationPath, newSpecsLocation, specsVersion, resourcesVersion)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Tries to upgrade the specifications file to the application resources version.
   * 
   * @param applicationPath the application path
   * @param newSpecsLocation the new specifications file location
   * @param specsVersion the current specifications file version
   * @param resourcesVersion the application's resources version
   * @return true if the upgrade of the specs file could be performed and false otherwise
   */
  private boolean upgradeSpecsToApplicationResourcesVersion(String applicationPath, String newSpecsLocation, String specsVersion,
      String resourcesVersion) {
    // If the user declines, the specs are rejected and nothing is changed.
    if (!confirmSpecsUpgrade(specsVersion, resourcesVersion)) {
      return false;
    }

    try {
      UabResource appResource = ResourcesManager.getInstance().getComponentResource(AWizard.getWizardManager().getId(),
          AWizard.getWizardManager().getVersionId(), resourcesVersion);

      // A missing resources package stops the upgrade before anything is saved or started.
      if (appResource == null) {
        String message = "The resources package version " + resourcesVersion + " doesn't exist. The specs upgrade can't continue.";
        UABLOGGER.log(Level.SEVERE, message);
        return false;
      }

      // The current configuration is written to disk before the upgrade task starts.
      Component.getConfigMapper().saveXML();

      // The upgrade runs on its own thread while this thread makes the progress dialog visible.
      // The result is read right after that.
      Thread t = new Thread(new UpgradeSpecsTask(applicationPath, newSpecsLocation, appResource));
      t.start();

      getModel().setUpgradeDialogVisible(true);

      Boolean specsUpgradeResult = getModel().getUpgradeDialogResult();
      // A null dialog result counts as success. Only an explicit false makes the specs unusable.
      if (specsUpgradeResult == null || specsUpgradeResult) {
        return true;
      } else {
        return false;
      }
    } catch (CouldNotGetResourcesManagerException e) {
      String severeMessage = "An error occurred during the specs file upgrade: " + e.getMessage();
      UABLOGGER.showSevereErrorWithStackTrace(e, severeMessage);
      LOGGER.log(Level.SEVERE, severeMessage, e);
      getModel().setUpgradeDialogResult(false);
      return false;
    }
  }

  /**
   * Upgrade specs file task.
   */
  class UpgradeSpecsTask implements Runnable {
    private final String applicationPath;
    private final String newSpecsLocation;
    private final UabResource appResource;

    /**
     * Upgrade specs file task.
     * 
     * @param applicationPath the application path
     * @param newSpecsLocation the specs location
     * @param appResource the application resource package
     */
    UpgradeSpecsTask(String applicationPath, String newSpecsLocation, UabResource appResource) {
      this.applicationPath = applicationPath;
      this.newSpecsLocation = newSpecsLocation;
      this.appResource = appResource;
    }

    @Override
    public void run() {
      try {
        getModel().setUpgradeDialogSteps(1);
        getModel().setUpgradeDialogDescText("Upgrading the specifications file ...");
        SpecFileUpgrade.upgrade(applicationPath, appResource);

        // The dialog is hidden on success. On failure it shows the upgrade error until the user
        // closes it, and the error is also shown through the UAB logger.
        getModel().setUpgradeDialogVisible(false);
        UABLOGGER.log(Level.FINE, "The specifications upgrade has been completed successfully", UserReportGenerator.type.DATA);
      } catch (SpecFileUpgradeException e) {
        String severeMessage = "An error occurred during the specs upgrade: " + e.getMessage();
        UABLOGGER.showSevereErrorWithStackTrace(e, severeMessage);
        // On failure the original specs file is put back, and the upgrade result is set to false.
        SpecFileUpgrade.restoreOriginalSpecs(newSpecsLocation);
        getModel().setUpgradeDialogResult(false);
      }

    }
  }

  /**
   * Showing a confirm window to the user, asking him whether he wants to upgrade the specs file version or not.
   * 
   * @param specsVersion The specs file version.
   * @param resourcesVersion The resources version.
   * @return User's action after the Upgrade dialog is shown.
   */
  private boolean confirmSpecsUpgrade(String specsVersion, String resourcesVersion) {

    // For example, version "1.5" gives "(v1.5)", and an empty or null version gives "(no
    // version)".
    String specsVersionLabel = StringUtils.isEmpty(specsVersion) ? "(no version)" : "(v" + specsVersion + ")";
    int retValue = JOptionPane.showConfirmDialog(wizard.getFrame(), "The selected specifications file " + specsVersionLabel
        + " is not compatible\n" + "with the resources version" + " (v" + resourcesVersion + "). Do you want to \n"
        + "upgrade the specifications file to version " + resourcesVersion + "?", "Incompatible Specs File", JOptionPane.YES_NO_OPTION);

    if (retValue != JOptionPane.YES_OPTION) {
      return false;
    }
    return true;
  }

  /**
   * Reloads the generator panels using a separate thread.
   */
  protected void reloadGeneratorPanels() {
    Thread wizardThread = new Thread(new Runnable() {
      @Override
      public void run() {
        List<IPanelDescriptor> descriptors = getModel().getGeneratorPanelDescriptors();
        for (IPanelDescriptor d : descriptors) {
          // Every generator panel reloads its data on a separate thread, so this method returns
          // before the panels are refreshed.
          d.getPanelComponent().loadData(false);
        }
      }
    }, "WizardReloadDataThread");
    wizardThread.start();
  }

  /**
   * This will take the given project path and load an XMLConfigMapper with all the parameters loaded from the UnicosApplication.xml file
   * in that folder.
   * 
   * @param projectPath The path of the application.
   * @return A XMLConfigMapper with all UnicosApplication.xml parameters of that app.
   */
  protected XMLConfigMapper getXMLConfigMapper(String projectPath) {
    String applicationFilePath = projectPath + File.separator + CONFIG_FILE_NAME;
    Resource configResource = new FileSystemResource(applicationFilePath);
    CoreManager.getITechnicalParameters().applyConfig(configResource);
    XMLConfigMapper config = CoreManager.getITechnicalParameters().getXMLConfigMapper();

    return config;
  }

  /**
   * Load application:<br>
   * 1. Load the configuration (UnicosApplication.xml in the project folder).<br>
   * 2. Check the compatibility between the configuration resources version and the resources manager resource package.<br>
   * 3. Get the application basic properties from the configuration.<br>
   * 4. Load main application info panel and title.
   * 
   * @param projectPath Path of the application to be loaded / opened
   * @throws LoadApplicationException if a problem occurs getting the configuration
   */
  protected void loadApplication(String projectPath) throws LoadApplicationException {
    // Removing the specs change listener
    if (specsListener != null) {
      // Any listener from a previously loaded application is stopped first, so it cannot react to
      // that application's specs while the new one is being loaded.
      specsListener.stop();
    }

    XMLConfigMapper config = getXMLConfigMapper(projectPath);

    // A null mapper stops loading before the static component mapper is replaced.
    if (config == null) {
      throw new LoadApplicationException("Unable to get the application configuration file from: " + projectPath,
          "Check the project path to verify if the " + CONFIG_FILE_NAME + " file exists.");
    }

    Component.setConfigMapper(config);

    try {
      checkResourcesCompatibility(projectPath); // Verifies if the resources are compatible or not with this version of generation
      String applicationName = config.getApplicationParameter("GeneralData:ApplicationName");
      String applicationVersion = config.getConfigInfoParameter("version");
      // The model keeps the absolute form of the path.
      getModel().setApplicationPath(new File(projectPath).getAbsolutePath());

      getModel().setProjectName(config.getConfigInfoParameter("name"));

      getModel().setApplicationName(applicationName);
      getModel().setApplicationVersion(applicationVersion);

      // The specs path is resolved only after the component mapper has been set above.
      getModel().setSpecsPath(AbsolutePathBuilder.getApplicationPathParameter(SPECS_CONFIG_PATH));

      IResourcesPackageConfig resourcesConfig = getResourcesPackageConfig(projectPath);
      getModel().setResourcesVersion(resourcesConfig.getResourcesVersion());

      setWindowTitle();
      getModel().loadPanelData();

      // The raw path given by the caller is stored here, not the absolute one put in the model.
      // The check in handleInitialPanelAction compares against this exact string, so a relative
      // and an absolute path to the same folder are treated as different.
      this.projectFolder = projectPath;

      // This should be the last statement from this method. The specs listeners are reading properties from other
      // holders and it needs to wait until the method ends to process the event...
      specsListener = getSpecsChangeListener();
      // This must stay the last step. The listener reads values set by the earlier steps, so it is
      // created and run only once the model, config mapper and project folder are all in place.
      specsListener.run();

    } catch (CouldNotGetResourcesPackageConfigException | IncompatibleResourcesException | CouldNotGetResourcesManagerException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
      throw new LoadApplicationException(e.getMessage());
    }
  }

  /**
   * Sets the window title.
   */
  protected void setWindowTitle() {
    String applicationName = getModel().getApplicationName();
    String applicationVersion = getModel().getApplicationVersion();

    // For example, name "App", version "1.2" and wizard "3.4" give "App v1.2 # Wizard v3.4", shown
    // after the subclass prefix.
    String windowTitle = applicationName + " v" + applicationVersion + " # Wizard v" + AWizard.getWizardManager().getVersionId();
    getModel().setWindowTitle(getWindowTitlePrefix() + windowTitle);
    UserReportGenerator.getInstance().setFrameTitle(applicationName + " v" + applicationVersion);
  }

  /**
   * The window title prefix.
   * 
   * @return the window title prefix
   */
  protected String getWindowTitlePrefix() {
    return "";
  }

  /**
   * Get the resources package config.
   * 
   * @param projectPath the project path
   * @return the resources package config
   * @throws CouldNotGetResourcesPackageConfigException if the resources package config can't be accessed
   */
  protected IResourcesPackageConfig getResourcesPackageConfig(String projectPath) throws CouldNotGetResourcesPackageConfigException {
    return resourcesPackageConfigFactory.getResourcesPackageConfig(projectPath);
  }

  /**
   * Get the resources manager.
   * 
   * @return the resources manager
   * @throws CouldNotGetResourcesManagerException if the resources manager can't be found
   */
  protected IResourcesManager getResourcesManager() throws CouldNotGetResourcesManagerException {
    return resourcesManagerFactory.getResourcesManager();
  }

  /**
   * If the wizard doesn't require the resources compatibility check, skip the verification.
   * Otherwise check that the wizard version is compatible with the resources version of the UAB application.
   * If they are not compatible, show an error dialog and throw an exception.
   * 
   * @param projectPath The path of the application.
   * @throws IncompatibleResourcesException if the application isn't compatible with the current wizard.
   * @throws CouldNotGetResourcesManagerException if the Resources Manager version can't be accessed
   * @throws CouldNotGetResourcesPackageConfigException if the resources package configuration can't be accessed
   */
  protected void checkResourcesCompatibility(String projectPath) throws IncompatibleResourcesException,
      CouldNotGetResourcesManagerException, CouldNotGetResourcesPackageConfigException {
    // Wizards that turn this check off accept any resources version.
    boolean checkResourcesCompatibility = ((AGenerationWizard) AGenerationWizard.getWizardManager()).checkResourcesCompatibility();
    if (!checkResourcesCompatibility) {
      return;
    }

    IResourcesPackageConfig resourcesConfig = getResourcesPackageConfig(projectPath);

    IResourcesManager resourcesManager = getResourcesManager();
    // On incompatibility, the dialog names the compatible wizard version as "<version>.x" before
    // the exception is thrown.
    if (!resourcesManager.areComponentVersionsCompatible(AWizard.getWizardManager().getVersionId(), resourcesConfig.getResourcesVersion())) {
      JOptionPane.showMessageDialog(
          wizard.getFrame(),
          "The resources package used in the application isn't compatible with\n"
              + "the current version of the Wizard. To fix the problem you can\n"
              + "create the same application from scratch or use the Wizard v"
              + resourcesManager.getCompatibleComponentVersion(resourcesConfig.getResourcesVersion()) + ".x", "Compatibility error",
          JOptionPane.ERROR_MESSAGE);
      throw new IncompatibleResourcesException("The application is not compatible with the wizard.");
    }
  }

  /**
   * Creates the specs change listener for the plugins of the model.
   * 
   * This should be created after the model has loaded all the plugin ids (after setting/loading an application).
   * 
   * @return the initialised specs change listener
   */
  protected SpecsChangeListener getSpecsChangeListener() {
    // Must run after the model knows its plugin ids, which is why loadApplication calls it last.
    return new SpecsChangeListener(getModel().getPluginIds());
  }

  /**
   * Upgrades the application to the given resources version and reloads it.
   * 
   * @param projectPath Project to be upgraded
   * @param resources String identifying which resources should be used to upgrade the project with
   * @param preserveSheets if true the existing naming sheets will be preserved, otherwise they will be overwritten
   * @return true if the upgrade process was performed successfully, false otherwise
   * @throws UpgradeApplicationException if an error occurred upgrading the application
   */
  protected boolean upgradeApplication(final String projectPath, final String resources, final boolean preserveSheets)
      throws UpgradeApplicationException {
    String message = upgradeApplicationMessage + projectPath;
    UABLOGGER.log(Level.FINE, message, UserReportGenerator.type.PROGRAM);

    // The specs listener is stopped before upgrading. A successful reload starts a new one, but a
    // failed upgrade leaves none running.
    if (specsListener != null) {
      specsListener.stop();
    }

    // A false result from the upgrade is returned as is, with no reload and no cleanup.
    boolean upgradeOk = new ApplicationUpgrade(wizard, projectPath, resources, preserveSheets, configFileUpgradeClass).upgrade();
    if (!upgradeOk) {
      return false;
    }

    try {
      loadApplication(projectPath);
    } catch (LoadApplicationException e) {
      message = "Exception loading the application from " + projectPath;
      LOGGER.log(Level.SEVERE, message, e);
      // A failed reload after a successful upgrade marks the dialog result false, hides the
      // dialog, and re-enables the next button.
      getModel().setUpgradeDialogResult(false);
      wizard.getFrame().setCursor(Cursor.getDefaultCursor());
      wizard.setNextFinishButtonEnabled(true);
      getModel().setUpgradeDialogVisible(false);
      return false;
    }

    // Cleanup runs only after the upgraded application has been reloaded.
    cleanupApplication();
    getModel().setUpgradeDialogVisible(false);

    return true;
  }

  /**
   * Generates the current project via a plugin.
   * 
   * @param pluginId Plugin to be used
   * @param applicationType Application to be generated
   */
  protected void generate(String pluginId, String applicationType) {
    new GenerationLauncher(pluginId, applicationType).generate();
  }

  /**
   * Zip the project and attach the file to an email sent to the support.
   * 
   * @param from sender of the email
   * @param to recipient of the email
   * @param body body of the email
   */
  @Override
  public void sendProjectToSupport(String from, String to, String body) {
    JFrame wizardFrame = AWizard.getWizardManager().getWizardGUI().getFrame();

    try {
      // The whole application folder is zipped before sending. Failures to archive or to send are
      // both reported in a dialog.
      File zipProject = Archiver.archiveUabApplication(getModel().getApplicationPath(), "uab_project.zip");

      String subjectString = "UAB: feedback project " + getModel().getProjectName() + "/" + getModel().getApplicationName();

      SendMail.send(from, to, subjectString, body, new File[] { zipProject });
      JOptionPane.showMessageDialog(wizardFrame, "Your feedback and the project has been sent to the support.", "information",
          JOptionPane.INFORMATION_MESSAGE);
    } catch (MessagingException | IOException e) {
      String message = "There's an error sending email to support: " + e.getMessage();
      JOptionPane.showMessageDialog(wizardFrame, message, ERROR_MESSAGE_TITLE, JOptionPane.ERROR_MESSAGE);
      LOGGER.log(Level.SEVERE, message, e);
    }
  }

}
