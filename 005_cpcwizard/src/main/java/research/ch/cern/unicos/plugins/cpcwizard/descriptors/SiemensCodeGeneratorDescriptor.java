package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Siemens Code Generation Panel Descriptor Class
 * 
 * This Class is responsible of all the interaction and life cycle of a {@link CodeGenerationPanel}.
 */
public class SiemensCodeGeneratorDescriptor extends CpcGeneratorPanelDescriptor {

    /**
     * Identification string for the panel
     */
    public static final String IDENTIFIER = "SIEMENS_CODE_GENERATOR_PANEL"; //$NON-NLS-1$

    /**
     * Constructor for the Wizard Panel Descriptor.
     * 
     * @param thePanel
     *            contains the panel of the wizard
     */
    public SiemensCodeGeneratorDescriptor(WizardPanel thePanel) {
        super(IDENTIFIER, thePanel);
        thePanel.addPropertyChangeListener("dataValid", this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPluginId() {
        return "S7CodeGenerator";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void aboutToDisplayPanel() {
        super.aboutToDisplayPanel();
        // Button 1 is turned off on this panel, after the parent has set up the common panel
        // state.
        getModel().setNavigationButton1Enabled(false);
    }

}
