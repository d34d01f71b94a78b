package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Schneider PLC Config Panel Descriptor Class
 * 
 * This Class is responsible of all the interaction and life cycle of a {@link SchneiderPLCConfigPanel}.
 * It keeps a connection with the other Swing components of the Wizard, but presenting them as understandable interfaces
 */
public class SchneiderPLCConfigDescriptor extends PLCConfigDescriptor{

    /**
     * Identifier for this descriptor
     */
    public static final String IDENTIFIER = "SCHNEIDER_PLC_CONFIG_PANEL"; //$NON-NLS-1$

    /**
     * Constructor.
     */
    public SchneiderPLCConfigDescriptor(WizardPanel thePanel) {
        super(IDENTIFIER, thePanel);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object getNextPanelIdentifier() {
        // Fixed route: Schneider PLC configuration always leads to the Schneider generator
        // selection page.
        return SchneiderGeneratorSelectionDescriptor.IDENTIFIER;
    }    

}
