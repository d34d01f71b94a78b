package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * TouchPanelGeneratorPanelDescriptor
 */
public class TouchPanelGeneratorDescriptor extends CpcGeneratorPanelDescriptor {
	/**
	 * Identification string for the panel
	 */
	public static final String IDENTIFIER = "TOUCH_PANEL_GENERATOR_PANEL"; //$NON-NLS-1$

	/**
	 * Constructor of the class
	 * 
	 * @param thePanel
	 *            received panel
	 */
	public TouchPanelGeneratorDescriptor(WizardPanel thePanel) {
		super(IDENTIFIER, thePanel);
		thePanel.addPropertyChangeListener("dataValid", this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPluginId() {
		return "TouchPanelGenerator";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void aboutToDisplayPanel() {
	    super.aboutToDisplayPanel();
	    // Button 4 is disabled while this generator panel is shown.
	    getModel().setNavigationButton4Enabled(false);
	}
}
