/*
 * Describes the WinCCOA instance generator panel: it gives the generator base its plugin id,
 * listens for the panel's dataValid property changes, and disables navigation button 3 when shown.
 */
package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * WinCCOAGeneratorPanelDescriptor
 */
public class WinCCOAGeneratorDescriptor extends CpcGeneratorPanelDescriptor{
	/**
	 * Identification string for the panel
	 */
	public static final String IDENTIFIER = "WinCCOA_GENERATOR_PANEL"; //$NON-NLS-1$

    /**
     * Init descriptor
     * @param thePanel received panel
     */
	public WinCCOAGeneratorDescriptor(WizardPanel thePanel){
    	super(IDENTIFIER, thePanel);		
    	thePanel.addPropertyChangeListener("dataValid", this);
	}
	
    /**
     * {@inheritDoc}
     */
    @Override
	public String getPluginId() {
		return "WinCCOAInstanceCodeGenerator";
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void aboutToDisplayPanel() {
        super.aboutToDisplayPanel();
        // Runs after the inherited display setup, so button 3 ends disabled whatever that setup
        // set.
        getModel().setNavigationButton3Enabled(false);
    }
}
