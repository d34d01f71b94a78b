/*
 * Drives the Siemens generator selection step. Each action event from the panel stores its action
 * command as the next panel identifier and enables Next. Before any action the stored value is
 * empty, so the wizard gets null as the next panel. Back always leads to the Siemens PLC config
 * panel.
 */
package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

/**
 * SiemensCPCGenerationPanelDescriptor.
 */
public class SiemensGeneratorSelectionDescriptor extends GenerationPanelDescriptor implements ActionListener {

    /**
     * The identifier to this descriptor
     */
    public static final String IDENTIFIER = "SIEMENS_GENERATOR_SELECTION_PANEL"; //$NON-NLS-1$

    private String nextPanelIdentifier = ""; //$NON-NLS-1$

    /**
     * Constructor of the class
     */
    public SiemensGeneratorSelectionDescriptor(WizardPanel thePanel) {
        super(IDENTIFIER, thePanel);
        thePanel.addActionListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getNextPanelIdentifier() {
        // Null or empty both mean nothing has been chosen yet, and both map to null.
        if (nextPanelIdentifier == null || "".equals(nextPanelIdentifier)) {
            return null;
        }
        return nextPanelIdentifier;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getBackPanelIdentifier() {
        return SiemensPLCConfigDescriptor.IDENTIFIER;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The command is used unchanged as a panel identifier.
        setNextPanelIdentifier(e.getActionCommand());
    }

    private void setNextPanelIdentifier(String id) {
        nextPanelIdentifier = id;
        getWizard().setNextFinishButtonEnabled(true);
    }
}
