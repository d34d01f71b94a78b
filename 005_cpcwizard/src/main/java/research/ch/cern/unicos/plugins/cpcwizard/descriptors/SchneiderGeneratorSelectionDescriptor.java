/*
 * Drives the Schneider generator selection step. Each action event from the panel stores its
 * action command as the identifier of the next panel and enables Next. Until the first action the
 * stored identifier is empty, so the wizard gets null as the next panel. Back always leads to the
 * Schneider PLC config panel, and showing the panel hides navigation buttons one to six.
 */
package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import research.ch.cern.unicos.plugins.cpcwizard.ICpcModel;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

/**
 * SchneiderCPCGenerationPanelDescriptor.
 * 
 * This Class is responsible of all the interaction and life cycle of the Schneider generator selection panel.
 */
public class SchneiderGeneratorSelectionDescriptor extends GenerationPanelDescriptor implements ActionListener {

    /**
     * The identifier to this descriptor
     */
    public static final String IDENTIFIER = "SCHNEIDER_GENERATOR_SELECTION_PANEL"; //$NON-NLS-1$

    /**
     * Empty until the panel fires an action, then holds the panel identifier chosen there.
     */
    private String nextPanelIdentifier = ""; //$NON-NLS-1$

    /**
     * Constructor of the class
     */
    public SchneiderGeneratorSelectionDescriptor(WizardPanel thePanel) {
        super(IDENTIFIER, thePanel);
        thePanel.addActionListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getNextPanelIdentifier() {
        // Both null and empty mean no choice yet, and both map to null for the wizard.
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
        return SchneiderPLCConfigDescriptor.IDENTIFIER;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The command string is taken unchanged as a panel identifier, with no check against known
        // panels.
        setNextPanelIdentifier(e.getActionCommand());
    }

    private void setNextPanelIdentifier(String id) {
        nextPanelIdentifier = id;
        getWizard().setNextFinishButtonEnabled(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void aboutToDisplayPanel() {
        getModel().setNavigationButton1Visible(false);
        getModel().setNavigationButton2Visible(false);
        getModel().setNavigationButton3Visible(false);
        getModel().setNavigationButton4Visible(false);
        ((ICpcModel) getModel()).setNavigationButton5Visible(false);
        ((ICpcModel) getModel()).setNavigationButton6Visible(false);
    }
}
