/*
 * Describes the Unity project generator panel: it reports its plugin id to the shared generator
 * base, listens for the panel's dataValid changes, and disables navigation button 5 when shown.
 */
package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * UnityProjectGeneratorDescriptor
 */
public class UnityProjectGeneratorDescriptor extends CpcGeneratorPanelDescriptor {
	/**
	 * Identification string for the panel
	 */
	public static final String IDENTIFIER = "UNITY_PROJECT_GENERATOR_PANEL"; //$NON-NLS-1$

	/**
	 * Init descriptor
	 * 
	 * @param thePanel
	 *            received panel
	 */
	public UnityProjectGeneratorDescriptor(WizardPanel thePanel) {
		super(IDENTIFIER, thePanel);
		thePanel.addPropertyChangeListener("dataValid", this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPluginId() {
		return "UnityProjectGenerator";
	}
	
    /**
     * {@inheritDoc}
     */
    @Override
    public void aboutToDisplayPanel() {
        super.aboutToDisplayPanel();
        // Set after the inherited setup, so button 5 stays disabled whatever that setup did.
        getModel().setNavigationButton5Enabled(false);
    }
}
