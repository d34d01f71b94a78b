package research.ch.cern.unicos.wizard.descriptors;

/**
 * Descriptor of a panel of a generation wizard: it may launch a plug-in and lead to other panels
 * through the navigation buttons.
 */
public interface IGenerationPanelDescriptor extends IPanelDescriptor {

  /**
   * @return the identifier of the plug-in launched from the panel, empty if the panel does not
   *         generate
   */
  String getPluginId();

  /**
   * Panels reached by navigation buttons 1 to 4; null when the button leads nowhere.
   */
  Object getNavigationButton1PanelIdentifier();

  Object getNavigationButton2PanelIdentifier();

  Object getNavigationButton3PanelIdentifier();

  Object getNavigationButton4PanelIdentifier();
}
