package research.ch.cern.unicos.wizard;

import research.ch.cern.unicos.plugins.interfaces.IPlugin;

/**
 * A wizard plug-in: it gives access to its GUI and its model.
 */
public interface IWizard extends IPlugin {

  /**
   * @return the GUI of the wizard
   */
  IWizardGUI getWizardGUI();

  /**
   * @return the model of the wizard
   */
  IWizardModel getWizardModel();

  /**
   * @return the identifier of the first panel shown by the wizard
   */
  Object getInitialPanelIdentifier();
}
