package research.ch.cern.unicos.wizard.generation;

import java.util.Set;

import javax.swing.Icon;

import research.ch.cern.unicos.wizard.IWizardModel;

/**
 * This interface has the list of the data and actions of a generation wizard
 * model.
 */
public interface IGenerationModel extends IWizardModel {

  /**
   * Cleans the panel data.
   */
  void cleanPanelData();

  /**
   * Return a set with the id of the available plugins.
   * 
   * @return A set with the id of each available plugin in the application.
   */
  Set<String> getPluginIds();

  /**
   * Sets the wizard mode.
   * 
   * @param pWizardMode
   *          Wizard mode.
   */
  void setWizardMode(String pWizardMode);

  /**
   * Return the wizard mode.
   * 
   * @return Wizard mode.
   */
  String getWizardMode();

  /**
   * Sets the project name.
   * 
   * @param pProjectName
   *          Project name.
   */
  void setProjectName(String pProjectName);

  /**
   * Return the project name.
   * 
   * @return Project name.
   */
  String getProjectName();

  /**
   * Sets the application name.
   * 
   * @param pApplicationName
   *          Application name.
   */
  void setApplicationName(String pApplicationName);

  /**
   * Return the application name.
   * 
   * @return Application name.
   */
  String getApplicationName();

  /**
   * Sets the application version.
   * 
   * @param pApplicationVersion
   *          Application version.
   */
  void setApplicationVersion(String pApplicationVersion);

  /**
   * Return the application version.
   * 
   * @return Application version.
   */
  String getApplicationVersion();

  /**
   * Sets the specs path.
   * 
   * @param pSpecsPath
   *          Specs path.
   */
  void setSpecsPath(String pSpecsPath);

  /**
   * Return the specs path.
   * 
   * @return Specs path.
   */
  String getSpecsPath();
  
  /**
   * Gets the resources version.
   * 
   * @return the resources version
   */
  String getResourcesVersion();

  /**
   * Sets the resources version.
   * 
   * @param pResourcesVersion
   *          Resources version.
   */
  void setResourcesVersion(String pResourcesVersion);
  
  /**
   * Return the upgrade resources version.
   * 
   * @return Upgrade resources version.
   */
  String getUpgradeResourcesVersion();

  /**
   * Sets the upgrade resources version.
   * 
   * @param pUpgradeResourcesVersion
   *          Upgrade resources version.
   */
  void setUpgradeResourcesVersion(String pUpgradeResourcesVersion);

  /**
   * Checks if existing sheets are preserved.
   * 
   * @return true, if is preserve existing sheets
   */
  boolean isPreserveExistingSheets();

  /**
   * Sets the preserve existing sheets.
   * 
   * @param pPreserveExistingSheets
   *          Checks if existing sheets are preserved.
   */
  void setPreserveExistingSheets(boolean pPreserveExistingSheets);

  /**
   * Sets the application path.
   * 
   * @param pApplicationPath
   *          Application path.
   */
  void setApplicationPath(String pApplicationPath);

  /**
   * Return the application path.
   * 
   * @return Application path.
   */
  String getApplicationPath();

  /**
   * Loads the panel data.
   */
  void loadPanelData();

  /**
   * Gets the upgrade dialog visible.
   * 
   * @return the upgrade dialog visible
   */
  Boolean getUpgradeDialogVisible();

  /**
   * Sets the upgrade dialog visible.
   * 
   * @param pUpgradeDialogVisible
   *          the new upgrade dialog visible
   */
  void setUpgradeDialogVisible(boolean pUpgradeDialogVisible);

  /**
   * Gets the upgrade steps.
   * 
   * @return the upgrade steps
   */
  int getUpgradeSteps();

  /**
   * Sets the upgrade dialog steps.
   * 
   * @param pUpgradeDialogSteps
   *          the new upgrade dialog steps
   */
  void setUpgradeDialogSteps(int pUpgradeDialogSteps);

  /**
   * Gets the upgrade dialog desc text.
   * 
   * @return the upgrade dialog desc text
   */
  String getUpgradeDialogDescText();

  /**
   * Sets the upgrade dialog desc text.
   * 
   * @param pUpgradeDialogDescText
   *          the new upgrade dialog desc text
   */
  void setUpgradeDialogDescText(String pUpgradeDialogDescText);

  /**
   * Gets the upgrade dialog result.
   * 
   * @return the upgrade dialog result
   */
  Boolean getUpgradeDialogResult();

  /**
   * Sets the upgrade dialog result.
   * 
   * @param pUpgradeDialogResult
   *          the new upgrade dialog result
   */
  void setUpgradeDialogResult(boolean pUpgradeDialogResult);
  
  /**
   * Gets the specs repair dialog visible.
   * 
   * @return the specs repair dialog visible
   */
  Boolean getSpecsRepairDialogVisible();

  /**
   * Sets the specs repair dialog visible.
   * 
   * @param pSpecsRepairDialogVisible
   *          the new specs repair dialog visible
   */
  void setSpecsRepairDialogVisible(boolean pSpecsRepairDialogVisible);

  /**
   * Gets the specs repair steps.
   * 
   * @return the specs repair steps
   */
  int getSpecsRepairSteps();

  /**
   * Sets the specs repair dialog steps.
   * 
   * @param pSpecsRepairDialogSteps
   *          the new specs repair dialog steps
   */
  void setSpecsRepairDialogSteps(int pSpecsRepairDialogSteps);

  /**
   * Gets the specs repair dialog desc text.
   * 
   * @return the specs repair dialog desc text
   */
  String getSpecsRepairDialogDescText();

  /**
   * Sets the specs repair dialog desc text.
   * 
   * @param pSpecsRepairDialogDescText
   *          the new specs repair dialog desc text
   */
  void setSpecsRepairDialogDescText(String pSpecsRepairDialogDescText);

  /**
   * Gets the specs repair dialog result.
   * 
   * @return the specs repair dialog result
   */
  Boolean getSpecsRepairDialogResult();

  /**
   * Sets the specs repair dialog result.
   * 
   * @param pUpgradeDialogResult
   *          the new specs repair dialog result
   */
  void setSpecsRepairDialogResult(boolean pUpgradeDialogResult);

  /**
   * Getters and setters for different types of navigation buttons.
   * 
   * @return the navigation button 1 text
   */
  String getNavigationButton1Text();

  /**
   * Sets the navigation button 1 text.
   * 
   * @param pNavigationButton1Text
   *          the new navigation button 1 text
   */
  void setNavigationButton1Text(String pNavigationButton1Text);

  /**
   * Gets the navigation button 1 action.
   * 
   * @return the navigation button 1 action
   */
  Object getNavigationButton1Action();

  /**
   * Sets the navigation button 1 action.
   * 
   * @param pNavigationButton1Action
   *          the new navigation button 1 action
   */
  void setNavigationButton1Action(Object pNavigationButton1Action);

  /**
   * Gets the navigation button 1 icon.
   * 
   * @return the navigation button 1 icon
   */
  Icon getNavigationButton1Icon();

  /**
   * Sets the navigation button 1 icon.
   * 
   * @param pNavigationButton1Icon
   *          the new navigation button 1 icon
   */
  void setNavigationButton1Icon(Icon pNavigationButton1Icon);

  /**
   * Gets the navigation button 1 enabled.
   * 
   * @return the navigation button 1 enabled
   */
  Boolean getNavigationButton1Enabled();

  /**
   * Sets the navigation button 1 enabled.
   * 
   * @param pNavigationButton1Enabled
   *          the new navigation button 1 enabled
   */
  void setNavigationButton1Enabled(Boolean pNavigationButton1Enabled);

  /**
   * Gets the navigation button 1 visible.
   * 
   * @return the navigation button 1 visible
   */
  Boolean getNavigationButton1Visible();

  /**
   * Sets the navigation button 1 visible.
   * 
   * @param pNavigationButton1Visible
   *          the new navigation button 1 visible
   */
  void setNavigationButton1Visible(Boolean pNavigationButton1Visible);

  /**
   * Gets the navigation button 2 text.
   * 
   * @return the navigation button 2 text
   */
  String getNavigationButton2Text();

  /**
   * Sets the navigation button 2 text.
   * 
   * @param pNavigationButton2Text
   *          the new navigation button 2 text
   */
  void setNavigationButton2Text(String pNavigationButton2Text);

  /**
   * Gets the navigation button 2 action.
   * 
   * @return the navigation button 2 action
   */
  Object getNavigationButton2Action();

  /**
   * Sets the navigation button 2 action.
   * 
   * @param pNavigationButton2Action
   *          the new navigation button 2 action
   */
  void setNavigationButton2Action(Object pNavigationButton2Action);

  /**
   * Gets the navigation button 2 icon.
   * 
   * @return the navigation button 2 icon
   */
  Icon getNavigationButton2Icon();

  /**
   * Sets the navigation button 2 icon.
   * 
   * @param pNavigationButton2Icon
   *          the new navigation button 2 icon
   */
  void setNavigationButton2Icon(Icon pNavigationButton2Icon);

  /**
   * Gets the navigation button 2 enabled.
   * 
   * @return the navigation button 2 enabled
   */
  Boolean getNavigationButton2Enabled();

  /**
   * Sets the navigation button 2 enabled.
   * 
   * @param pNavigationButton2Enabled
   *          the new navigation button 2 enabled
   */
  void setNavigationButton2Enabled(Boolean pNavigationButton2Enabled);

  /**
   * Gets the navigation button 2 visible.
   * 
   * @return the navigation button 2 visible
   */
  Boolean getNavigationButton2Visible();

  /**
   * Sets the navigation button 2 visible.
   * 
   * @param pNavigationButton2Visible
   *          the new navigation button 2 visible
   */
  void setNavigationButton2Visible(Boolean pNavigationButton2Visible);

  /**
   * Gets the navigation button 3 text.
   * 
   * @return the navigation button 3 text
   */
  String getNavigationButton3Text();

  /**
   * Sets the navigation button 3 text.
   * 
   * @param pNavigationButton3Text
   *          the new navigation button 3 text
   */
  void setNavigationButton3Text(String pNavigationButton3Text);

  /**
   * Gets the navigation button 3 action.
   * 
   * @return the navigation button 3 action
   */
  Object getNavigationButton3Action();

  /**
   * Sets the navigation button 3 action.
   * 
   * @param pNavigationButton3Action
   *          the new navigation button 3 action
   */
  void setNavigationButton3Action(Object pNavigationButton3Action);

  /**
   * Gets the navigation button 3 icon.
   * 
   * @return the navigation button 3 icon
   */
  Icon getNavigationButton3Icon();

  /**
   * Sets the navigation button 3 icon.
   * 
   * @param pNavigationButton3Icon
   *          the new navigation button 3 icon
   */
  void setNavigationButton3Icon(Icon pNavigationButton3Icon);

  /**
   * Gets the navigation button 3 enabled.
   * 
   * @return the navigation button 3 enabled
   */
  Boolean getNavigationButton3Enabled();

  /**
   * Sets the navigation button 3 enabled.
   * 
   * @param pNavigationButton3Enabled
   *          the new navigation button 3 enabled
   */
  void setNavigationButton3Enabled(Boolean pNavigationButton3Enabled);

  /**
   * Gets the navigation button 3 visible.
   * 
   * @return the navigation button 3 visible
   */
  Boolean getNavigationButton3Visible();

  /**
   * Sets the navigation button 3 visible.
   * 
   * @param pNavigationButton3Visible
   *          the new navigation button 3 visible
   */
  void setNavigationButton3Visible(Boolean pNavigationButton3Visible);

  /**
   * Gets the navigation button 4 text.
   * 
   * @return the navigation button 4 text
   */
  String getNavigationButton4Text();

  /**
   * Sets the navigation button 4 text.
   * 
   * @param pNavigationButton4Text
   *          the new navigation button 4 text
   */
  void setNavigationButton4Text(String pNavigationButton4Text);

  /**
   * Gets the navigation button 4 action.
   * 
   * @return the navigation button 4 action
   */
  Object getNavigationButton4Action();

  /**
   * Sets the navigation button 4 action.
   * 
   * @param pNavigationButton4Action
   *          the new navigation button 4 action
   */
  void setNavigationButton4Action(Object pNavigationButton4Action);

  /**
   * Gets the navigation button 4 icon.
   * 
   * @return the navigation button 4 icon
   */
  Icon getNavigationButton4Icon();

  /**
   * Sets the navigation button 4 icon.
   * 
   * @param pNavigationButton4Icon
   *          the new navigation button 4 icon
   */
  void setNavigationButton4Icon(Icon pNavigationButton4Icon);

  /**
   * Gets the navigation button 4 enabled.
   * 
   * @return the navigation button 4 enabled
   */
  Boolean getNavigationButton4Enabled();

  /**
   * Sets the navigation button 4 enabled.
   * 
   * @param pNavigationButton4Enabled
   *          the new navigation button 4 enabled
   */
  void setNavigationButton4Enabled(Boolean pNavigationButton4Enabled);

  /**
   * Gets the navigation button 4 visible.
   * 
   * @return the navigation button 4 visible
   */
  Boolean getNavigationButton4Visible();

  /**
   * Sets the navigation button 4 visible.
   * 
   * @param pNavigationButton4Visible
   *          the new navigation button 4 visible
   */
  void setNavigationButton4Visible(Boolean pNavigationButton4Visible);
}
