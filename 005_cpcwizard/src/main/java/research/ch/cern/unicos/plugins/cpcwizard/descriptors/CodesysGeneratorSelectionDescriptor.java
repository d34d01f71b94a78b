package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

/**
 * The Class CodesysGeneratorSelectionDescriptor.
 */
public class CodesysGeneratorSelectionDescriptor extends GenerationPanelDescriptor implements ActionListener {

  /** The IDENTIFIER. */
  public static final String IDENTIFIER = "SOMACHINE_GENERATOR_SELECTION_PANEL";

  /** The next panel identifier. */
  private String nextPanelIdentifier = "";

  /**
   * Instantiates a new Codesys generator selection descriptor.
   * 
   * @param thePanel the panel to link the descriptor to
   */
  public CodesysGeneratorSelectionDescriptor(WizardPanel thePanel) {
    super(IDENTIFIER, thePanel);
    thePanel.addActionListener(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getNextPanelIdentifier() {
    // Empty or null means no choice has been made yet, so there is no next panel until a choice
    // arrives.
    if (this.nextPanelIdentifier != null && !"".equals(this.nextPanelIdentifier)) {
      return this.nextPanelIdentifier;
    }
    else {
      return null;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getBackPanelIdentifier() {
    return "CODESYS_PLC_CONFIG_PANEL";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // The action command of the chosen control is used directly as the next panel identifier.
    this.setNextPanelIdentifier(e.getActionCommand());
  }

  /**
   * Sets the next panel identifier
   * 
   * @param id the id
   */
  private void setNextPanelIdentifier(String id) {
    this.nextPanelIdentifier = id;
    // Any choice enables Next, even one that gives an empty identifier.
    this.getWizard().setNextFinishButtonEnabled(true);
  }
}
