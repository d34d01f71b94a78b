package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Siemens PLC Config Panel Descriptor Class
 * 
 * This Class is responsible of all the interaction and life cycle of a {@link SiemensPLCConfigPanel}.
 * It keeps a connection with the other Swing components of the Wizard, but presenting them as understandable interfaces
 */
public class SiemensPLCConfigDescriptor extends PLCConfigDescriptor{

    /**
     * Identifier for this descriptor
     */
    public static final String IDENTIFIER = "SIEMENS_PLC_CONFIG_PANEL"; //$NON-NLS-1$

    /**
     * Constructor.
     */
    public SiemensPLCConfigDescriptor(WizardPanel thePanel) {
        super(IDENTIFIER, thePanel);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object getNextPanelIdentifier() {
        // Fixed route: Siemens PLC configuration always leads to the Siemens generator selection
        // page.
        return SiemensGeneratorSelectionDescriptor.IDENTIFIER;
    }

}
