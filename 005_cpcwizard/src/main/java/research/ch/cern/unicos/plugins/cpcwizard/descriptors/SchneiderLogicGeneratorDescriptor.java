package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * SchneiderLogicGeneratorPanelDescriptor
 * 
 * This Class is responsible of all the interaction and life cycle of a {@link LogicGeneratorPanel}. It keeps a
 * connection with the other Swing components of the Wizard, but presenting them as understandable interfaces
 */
public class SchneiderLogicGeneratorDescriptor extends CpcGeneratorPanelDescriptor {

	/**
	 * Identification string for the panel
	 */
	public static final String IDENTIFIER = "SCHNEIDER_LOGIC_GENERATOR_PANEL"; //$NON-NLS-1$

	/**
	 * Constructor of the class
	 */
	public SchneiderLogicGeneratorDescriptor(WizardPanel thePanel) {
		super(IDENTIFIER, thePanel);
		thePanel.addPropertyChangeListener("dataValid", this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPluginId() {
		return "UnityLogicGenerator";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void aboutToDisplayPanel() {
	    super.aboutToDisplayPanel();
	    // Button 2 is disabled while the logic generator panel is shown.
	    getModel().setNavigationButton2Enabled(false);
	}
}
