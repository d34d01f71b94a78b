package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Siemens Logic Generation Panel Descriptor Class
 * 
 * This Class is responsible of all the interaction and life cycle of a {@link LogicGenerationPanel}. It keeps a
 * connection with the other Swing components of the Wizard, but presenting them as understandable interfaces
 */
public class SiemensLogicGeneratorDescriptor extends CpcGeneratorPanelDescriptor {

    /**
     * Identification string for the panel
     */
    public static final String IDENTIFIER = "SIEMENS_LOGIC_GENERATOR_PANEL"; //$NON-NLS-1$

    /**
     * Descriptor Constructor
     * 
     * @param thePanel
     *            the received panel
     */
    public SiemensLogicGeneratorDescriptor(WizardPanel thePanel) {
        super(IDENTIFIER, thePanel);
        thePanel.addPropertyChangeListener("dataValid", this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPluginId() {
        return "S7LogicGenerator";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void aboutToDisplayPanel() {
        super.aboutToDisplayPanel();
        // Called after super so the parent's panel setup cannot re-enable button 2.
        getModel().setNavigationButton2Enabled(false);
    }
}
