package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * The Class CodesysCodeGeneratorDescriptor.
 */
public class CodesysCodeGeneratorDescriptor extends CpcGeneratorPanelDescriptor {

  /** The IDENTIFIER. */
  public static final String IDENTIFIER = "CODESYS_CODE_GENERATOR_PANEL";

  /**
   * Instantiates a new Codesys code generator descriptor.
   * 
   * @param thePanel the panel to link the descriptor to
   */
  public CodesysCodeGeneratorDescriptor(WizardPanel thePanel) {
    super(IDENTIFIER, thePanel);
    thePanel.addPropertyChangeListener("dataValid", this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getPluginId() {
    return "CodesysCodeGenerator";
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void aboutToDisplayPanel() {
    super.aboutToDisplayPanel();
    // Button 1 leads to this panel, so it is disabled here; the super call enables it first.
    this.getModel().setNavigationButton1Enabled(false);
  }  
  
}
