package research.ch.cern.unicos.plugins.cpcwizard;

import research.ch.cern.unicos.wizard.descriptors.IGenerationPanelDescriptor;

/**
 * General CPC wizard PanelDescriptor interface of the module.
 * 
 */
public interface ICpcPanelDescriptor extends IGenerationPanelDescriptor{
  /**
   * Gets the navigation button 5 identifier of the panel.
   * 
   * @return the identifier of the panel corresponding to the navigation button 5 press action
   */
  Object getNavigationButton5PanelIdentifier();

  /**
   * Gets the navigation button 6 identifier of the panel.
   * 
   * @return the identifier of the panel corresponding to the navigation button 6 press action
   */
  Object getNavigationButton6PanelIdentifier();
}
