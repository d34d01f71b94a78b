package research.ch.cern.unicos.plugins.cpcwizard;

import javax.swing.Icon;

import research.ch.cern.unicos.cpc.model.CpcApplicationType;
import research.ch.cern.unicos.wizard.generation.IGenerationModel;

/**
 * Generation wizard model interface of the module.
 * 
 */
public interface ICpcModel extends IGenerationModel {
  /**
   * @return the application type
   */
  CpcApplicationType getApplicationType();

  /**
   * Sets the application type.
   * 
   * @param applicationType
   *          the new application type
   */
  void setApplicationType(CpcApplicationType applicationType);

  /**
   * @return the new application type
   */
  CpcApplicationType getNewApplicationType();

  /**
   * Sets the new application type.
   * 
   * @param newApplicationType
   *          the new application type
   */
  void setNewApplicationType(CpcApplicationType newApplicationType);

  /**
   * Gets the navigation button 5 text.
   * 
   * @return the text of the navigation button 5
   */
  String getNavigationButton5Text();

  /**
   * Sets the navigation button 5 text.
   * 
   * @param text
   *          the new text of the navigation button
   */
  void setNavigationButton5Text(String text);

  /**
   * @return the navigation button 5 action.
   */
  Object getNavigationButton5Action();

  /**
   * Sets the navigation button 5 action.
   * 
   * @param action
   *          the new navigation button 5 action
   */
  void setNavigationButton5Action(Object action);

  /**
   * @return the navigation button 5 icon.
   */
  Icon getNavigationButton5Icon();

  /**
   * Sets the navigation button 5 icon.
   * 
   * @param icon
   *          the new icon of the navigation button
   */
  void setNavigationButton5Icon(Icon icon);

  /**
   * @return the internal state of the navigation button 5 (enabled/disabled)
   */
  Boolean getNavigationButton5Enabled();

  /**
   * Sets the internal state of the navigation button 5 (enabled/disabled).
   * 
   * @param enabled
   *          true to enable and false to disable the navigation button 5
   */
  void setNavigationButton5Enabled(Boolean enabled);

  /**
   * @return the internal state of the navigation button 5 (visible/hidden)
   */
  Boolean getNavigationButton5Visible();

  /**
   * Sets the internal state of the navigation button 5 (visible/hidden).
   * 
   * @param visible
   *          true to show and false to hide the navigation button 5
   */
  void setNavigationButton5Visible(Boolean visible);

  /**
   * Gets the navigation button 6 text.
   * 
   * @return the text of the navigation button 6
   */
  String getNavigationButton6Text();

  /**
   * Sets the navigation button 6 text.
   * 
   * @param text
   *          the new text of the navigation button 6
   */
  void setNavigationButton6Text(String text);

  /**
   * @return the navigation button 6 action.
   */
  Object getNavigationButton6Action();

  /**
   * Sets the navigation button 6 action.
   * 
   * @param action
   *          the new navigation button 6 action
   */
  void setNavigationButton6Action(Object action);

  /**
   * @return the navigation button 6 icon.
   */
  Icon getNavigationButton6Icon();

  /**
   * Sets the navigation button 6 icon.
   * 
   * @param icon
   *          the new navigation button 6 icon
   */
  void setNavigationButton6Icon(Icon icon);

  /**
   * @return the internal state of the navigation button 6 (enabled/disabled)
   */
  Boolean getNavigationButton6Enabled();

  /**
   * Sets the internal state of the navigation button 6 (enabled/disabled).
   * 
   * @param enabled
   *          true to enable and false to disable the navigation button 6
   */
  void setNavigationButton6Enabled(Boolean enabled);

  /**
   * @return the internal state of the navigation button 6 (visible/hidden)
   */
  Boolean getNavigationButton6Visible();

  /**
   * Sets the internal state of the navigation button 6 (visible/hidden).
   * 
   * @param visible
   *          true to show and false to hide the navigation button 6
   */
  void setNavigationButton6Visible(Boolean visible);
}
