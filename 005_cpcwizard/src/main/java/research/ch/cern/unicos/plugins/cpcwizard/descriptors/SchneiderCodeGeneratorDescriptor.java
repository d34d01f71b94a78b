package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Schneider CodeGenerator Panel Descriptor Class
 * 
 * This Class is responsible of all the interaction and life cycle of a {@link CodeGeneratorPanel}.
 */
public class SchneiderCodeGeneratorDescriptor extends CpcGeneratorPanelDescriptor {

    /**
     * The identifier to this descriptor
     */
    public static final String IDENTIFIER = "SCHNEIDER_CODE_GENERATOR_PANEL"; //$NON-NLS-1$

    /**
     * Constructor of the class
     */
    public SchneiderCodeGeneratorDescriptor(WizardPanel thePanel) {
        super(IDENTIFIER, thePanel);
        // Lets the inherited property listener enable or disable Next as "dataValid" changes.
        thePanel.addPropertyChangeListener("dataValid", this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPluginId() {
        return "UnityCodeGenerator";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void aboutToDisplayPanel() {
        super.aboutToDisplayPanel();
        // Button 1 is disabled while this panel is shown, the button matching this generator.
        getModel().setNavigationButton1Enabled(false);
    }

}
