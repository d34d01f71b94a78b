package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * The Class CodesysLogicGeneratorDescriptor.
 */
public class CodesysLogicGeneratorDescriptor extends CpcGeneratorPanelDescriptor {

  /** The Identifier. */
  public static final String IDENTIFIER = "CODESYS_LOGIC_GENERATOR_PANEL";

  /**
   * Instantiates a new Codesys logic generator descriptor.
   * 
   * @param thePanel the panel to link the descriptor to
   */
  public CodesysLogicGeneratorDescriptor(WizardPanel thePanel) {
    super(IDENTIFIER, thePanel);
    thePanel.addPropertyChangeListener("dataValid", this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getPluginId() {
    return "CodesysLogicGenerator";
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void aboutToDisplayPanel() {
    super.aboutToDisplayPanel();
    // Button 2 leads to this panel, so it is disabled after the super call has enabled it.
    this.getModel().setNavigationButton2Enabled(false);
  }  
  
}
