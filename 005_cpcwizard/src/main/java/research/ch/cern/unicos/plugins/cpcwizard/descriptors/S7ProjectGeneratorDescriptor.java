package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * SiemensProjectGeneratorPanelDescriptor
 */
public class S7ProjectGeneratorDescriptor extends CpcGeneratorPanelDescriptor {

	/**
	 * Identification string for the panel
	 */
	public static final String IDENTIFIER = "SIEMENS_PROJECT_GENERATOR_PANEL"; //$NON-NLS-1$

	/**
	 * Constructor of the class
	 * 
	 * @param thePanel
	 *            received panel
	 */
	public S7ProjectGeneratorDescriptor(WizardPanel thePanel) {
		super(IDENTIFIER, thePanel);
		// Next then follows this panel's "dataValid" changes, handled by the inherited listener.
		thePanel.addPropertyChangeListener("dataValid", this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPluginId() {
		return "S7ProjectGenerator";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void aboutToDisplayPanel() {
	    super.aboutToDisplayPanel();
	    // Button 5 is disabled while this generator is shown, likely so its own navigation entry
	    // cannot be chosen.
	    getModel().setNavigationButton5Enabled(false);
	}
}
