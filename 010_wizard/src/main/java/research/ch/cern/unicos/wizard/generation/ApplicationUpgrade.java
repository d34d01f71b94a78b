package research.ch.cern.unicos.wizard.generation;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.resources.IResourcesManager;
import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.upgrade.ConfigFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.ResourcesUpgrade;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgrade;
import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.IWizard;
import research.ch.cern.unicos.wizard.IWizardGUI;

/**
 * Upgrades an application to another resources package: the resources, the configuration file
 * and the specifications file, showing the progress in the upgrade dialog of the wizard.
 */
public class ApplicationUpgrade {

  /**
   * Shown in the upgrade dialog during the first of the three steps set in upgrade().
   */
  private static final String RESOURCES_DESCRIPTION = "Upgrading the resources ...";

  private static final String UPGRADE_TITLE = "Application upgrade";

  private static final Logger LOGGER = Logger.getLogger(ApplicationUpgrade.class.getName());

  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  private final IWizardGUI gui;

  private final String projectPath;

  private final String resourcesVersion;

  private final boolean preserveSheets;

  private final Class<? extends ConfigFileUpgrade> configFileUpgradeClass;

  /**
   * Constructor.
   * 
   * @param gui the wizard GUI
   * @param projectPath the path of the application to upgrade
   * @param resourcesVersion the version of the resources package to upgrade to
   * @param preserveSheets if true the existing sheets of the specs file are preserved
   * @param configFileUpgradeClass the class upgrading the configuration file (static
   *          upgrade(Resource, String) method)
   */
  public ApplicationUpgrade(IWizardGUI gui, String projectPath, String resourcesVersion, boolean preserveSheets,
      Class<? extends ConfigFileUpgrade> configFileUpgradeClass) {
    this.gui = gui;
    this.projectPath = projectPath;
    this.resourcesVersion = resourcesVersion;
    this.preserveSheets = preserveSheets;
    this.configFileUpgradeClass = configFileUpgradeClass;
  }

  /**
   * Gets the resources package to upgrade the application to, after the user confirmation. A
   * downgrade is refused.
   * 
   * @param projectPath the path of the application to upgrade
   * @param resourcesVersion the version of the resources package
   * @param gui the wizard GUI
   * @return the resources package, null if it is not installed, the upgrade is a downgrade or the
   *         user cancels
   * @throws ResourcesPackageConfigException if the resources version of the application cannot be
   *           read
   * @throws CouldNotGetResourcesManagerException if the resources manager is not available
   */
  public static UabResource getUpgradeResources(String projectPath, String resourcesVersion, IWizardGUI gui)
      throws ResourcesPackageConfigException, CouldNotGetResourcesManagerException {
    IWizard wizard = AWizard.getWizardManager();
    IResourcesManager resourcesManager = ResourcesManager.getInstance();
    // Looks up the package for this wizard's id and version; null means that version is not
    // installed for it.
    UabResource resource = resourcesManager.getComponentResource(wizard.getId(), wizard.getVersionId(), resourcesVersion);
    if (resource == null) {
      String message = "The resources package v" + resourcesVersion + " is not installed for " + wizard.getId() + " v"
          + wizard.getVersionId() + ".";
      UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
      JOptionPane.showMessageDialog(gui.getFrame(), message, UPGRADE_TITLE, JOptionPane.ERROR_MESSAGE);
      return null;
    }

    // The version the application uses now, read from its own resources package config.
    String currentVersion = ResourcesPackageConfig.getInstance(projectPath).getResourcesVersion();
    // Negative means the target is older than the current version (a downgrade); zero means the
    // same version.
    int comparison = resourcesManager.compareVersions(resource.getVersion(), currentVersion);
    if (comparison < 0) {
      String message = "The application uses the resources v" + currentVersion + ", newer than v" + resource.getVersion()
          + ". Application downgrades are not allowed.";
      UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.PROGRAM);
      JOptionPane.showMessageDialog(gui.getFrame(), message, UPGRADE_TITLE, JOptionPane.WARNING_MESSAGE);
      return null;
    }

    // The same version is allowed but asked for as a re-run, so the question differs.
    String question = comparison == 0
        ? "The application already uses the resources v" + currentVersion + ".\nDo you want to upgrade it again?"
        : "Do you want to upgrade the application from the resources v" + currentVersion + " to v" + resource.getVersion() + "?";
    // Anything but Yes cancels, including closing the dialog.
    if (JOptionPane.showConfirmDialog(gui.getFrame(), question, UPGRADE_TITLE, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return null;
    }
    return resource;
  }

  /**
   * Runs the upgrade. The upgrade dialog stays visible when the upgrade succeeds (the caller hides
   * it once the application is reloaded) and shows the error when it fails.
   * 
   * @return true if the upgrade succeeded, false otherwise
   */
  public boolean upgrade() {
    final IGenerationModel model = (IGenerationModel) gui.getModel();
    IWizard wizard = AWizard.getWizardManager();
    try {
      // Looked up again from the version string; if it is missing, false is returned before the
      // dialog is shown.
      UabResource resource = ResourcesManager.getInstance().getComponentResource(wizard.getId(), wizard.getVersionId(),
          resourcesVersion);
      if (resource == null) {
        UABLOGGER.log(Level.SEVERE, "The resources package v" + resourcesVersion + " is not installed.", UserReportGenerator.type.PROGRAM);
        return false;
      }

      // Three steps: resources, configuration file and specs file, each announced by its
      // description text.
      model.setUpgradeDialogSteps(3);
      // The dialog is modal: showing it blocks, so it is shown from its own thread.
      new Thread(new Runnable() {
        @Override
        public void run() {
          model.setUpgradeDialogVisible(true);
        }
      }, "UpgradeDialogThread").start();

      model.setUpgradeDialogDescText(RESOURCES_DESCRIPTION);
      ResourcesUpgrade.upgrade(projectPath, resource);

      model.setUpgradeDialogDescText(ConfigFileUpgrade.DESCRIPTION);
      // Assumes the wizard is an AGenerationWizard; a ClassCastException ends in the catch below
      // like any other failure.
      Resource template = ((AGenerationWizard) wizard).getUnicosApplicationResource();
      // A static method, so the target is null. getMethod finds public methods only, and a missing
      // upgrade(Resource, String) throws NoSuchMethodException.
      configFileUpgradeClass.getMethod("upgrade", Resource.class, String.class).invoke(null, template, projectPath);

      model.setUpgradeDialogDescText(SpecFileUpgrade.UPGRADE_DESCRIPTION);
      SpecFileUpgrade.upgrade(projectPath, resource, preserveSheets);

      UABLOGGER.log(Level.INFO, "The application has been upgraded to the resources v" + resourcesVersion, UserReportGenerator.type.DATA);
      return true;
    } catch (Exception e) {
      // Exceptions thrown inside the reflective call come wrapped; the wrapped cause is reported
      // so the message is the real one.
      Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
      String message = "An error occurred during the application upgrade: " + cause.getMessage();
      UABLOGGER.showSevereErrorWithStackTrace(cause, message);
      LOGGER.log(Level.SEVERE, message, cause);
      // Only failure sets a result here. On success the dialog stays open for the caller to hide.
      model.setUpgradeDialogResult(false);
      return false;
    }
  }
}
