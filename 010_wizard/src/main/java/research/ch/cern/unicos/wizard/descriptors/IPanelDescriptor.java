package research.ch.cern.unicos.wizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Describes a panel of the wizard: its identifier, its component, the panels reached with the
 * back and next buttons, its header and the notifications received when it is shown or hidden.
 */
public interface IPanelDescriptor {

  /**
   * The identifier that the next, back and navigation identifiers of other panels refer to.
   */
  Object getPanelDescriptorIdentifier();

  WizardPanel getPanelComponent();

  /**
   * @return the type of the panel, null if the panel is common to all types
   */
  Object getPanelType();

  /**
   * @return the identifier of the panel shown when pressing Next, null if none
   */
  Object getNextPanelIdentifier();

  /**
   * @return the identifier of the panel shown when pressing Back, null if none
   */
  Object getBackPanelIdentifier();

  /**
   * In generation wizards the header text is the wizard description and the header description
   * comes from the panel description.
   */
  String getHeaderText();

  String getHeaderDesc();

  /**
   * Called just before the panel is shown.
   */
  void aboutToDisplayPanel();

  /**
   * Called once the panel is shown.
   */
  void displayingPanel();

  /**
   * Called just before the panel is hidden.
   */
  void aboutToHidePanel();
}
