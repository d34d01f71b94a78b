package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * The Class CodesysPLCConfigDescriptor.
 */
public class CodesysPLCConfigDescriptor extends PLCConfigDescriptor {

  /** Panel identifier. */
  public static final String IDENTIFIER = "CODESYS_PLC_CONFIG_PANEL";

  /**
   * Instantiates a new Codesys PLC config descriptor.
   * 
   * @param thePanel the panel to link the descriptor to
   */
  public CodesysPLCConfigDescriptor(WizardPanel thePanel) {
    super(IDENTIFIER, thePanel);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getNextPanelIdentifier() {
    // Always goes on to the generator selection panel, whatever data the panel holds.
    return "SOMACHINE_GENERATOR_SELECTION_PANEL";
  }

}
