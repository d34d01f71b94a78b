package research.ch.cern.unicos.wizard.generation;

import research.ch.cern.unicos.wizard.IWizardController;

/**
 * Controller for the generation wizard.
 */
public interface IGenerationController extends IWizardController {
  /**
   * Triggers the creation of a new application.
   *
   * @param projectPath
   *          the path where the project will be created
   * @param applicationPath
   *          the path where the application will be created
   */
  void triggerNewApplication(String projectPath, String applicationPath)
      throws CreateApplicationException;

  /**
   * Triggers the loading of an application.
   *
   * @param applicationPath
   *          the path of the application
   */
  void triggerLoadApplication(String applicationPath) throws LoadApplicationException;

  /**
   * Triggers the upgrade of an application.
   */
  void triggerUpgradeApplication(String applicationsWhereClause,
      String upgradeExcelServer, boolean upgradeReferences)
      throws UpgradeApplicationException;

  /**
   * Sends the project to support.
   */
  void sendProjectToSupport(String subject, String category, String description);

}
