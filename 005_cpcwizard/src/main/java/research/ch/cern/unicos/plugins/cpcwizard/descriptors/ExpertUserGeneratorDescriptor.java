package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Panel to select the expert user generator.
 */
public class ExpertUserGeneratorDescriptor extends CpcGeneratorPanelDescriptor  {

  /** The IDENTIFIER. */
  public static final String IDENTIFIER = "EXPERT_USER_GENERATOR_PANEL";

  /**
   * Instantiates a new expert user generator panel descriptor.
   * 
   * @param panel the panel to link the descriptor to
   */
  public ExpertUserGeneratorDescriptor(WizardPanel panel) {
    super(IDENTIFIER, panel);
    panel.addPropertyChangeListener("dataValid", this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getPluginId() {
    return "ExpertUserGenerator";
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void aboutToDisplayPanel() {
    super.aboutToDisplayPanel();
    // Button 6 leads to this panel, so it is disabled after the super call has enabled it.
    this.getModel().setNavigationButton6Enabled(false);
  }
}
