package research.ch.cern.unicos.wizard;

import java.awt.event.ActionListener;

/**
 * Controller of the wizard: it listens to the buttons of the GUI and moves through the panels.
 */
public interface IWizardController extends ActionListener {

  /**
   * Sets the GUI controlled by this controller.
   * 
   * @param wizardGui the wizard GUI
   */
  void setWizardGui(IWizardGUI wizardGui);

  /**
   * Sets the buttons of the GUI to the state required by the current panel.
   */
  void resetButtonsToPanelRules();
}
