package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import research.ch.cern.unicos.cpc.model.CpcApplicationType;
import research.ch.cern.unicos.plugins.cpcwizard.CpcModel;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

/**
 * This class contains the definition of the Introduction Panel descriptor.
 * 
 */
public class IntroductionPanelDescriptor extends GenerationPanelDescriptor implements ActionListener,
        DocumentListener, ItemListener {

    /**
     * Identification string for the Introduction Panel
     */
    public static final String IDENTIFIER = "INTRODUCTION_PANEL";

    private static final Logger LOGGER = Logger.getLogger(IntroductionPanelDescriptor.class.getName());

    /**
     * Introduction Panel Descriptor Constructor
     * 
     * @param thePanel
     *            received panel
     */
    public IntroductionPanelDescriptor(WizardPanel thePanel) {
        // The same descriptor listens for button or combo actions, path text edits and path list
        // selections on this panel, so every handler below ends by re-evaluating the Next button.
        super(IDENTIFIER, thePanel);
        thePanel.addActionListener(this);
        thePanel.addDocumentListener(this);
        thePanel.addItemListener(this);
    }

    /**
     * Get the next panel identifier
     * 
     */
    @Override
    public Object getNextPanelIdentifier() {
        // Every mode leads to the application configuration panel; this is the first panel, so
        // there is no back target.
        return "APPLICATION_CONFIG_PANEL";
    }

    /**
     * Get the back panel identifier
     * 
     */
    @Override
    public Object getBackPanelIdentifier() {
        return null;
    }

    /**
     * Updates the Next button before the panel is shown.
     * 
     */
    @Override
    public void aboutToDisplayPanel() {
        // Re-evaluated on each display because the model may already hold a mode and path from an
        // earlier visit.
        setNextButton();
    }

    /**
     * Listen each action event
     * 
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Generic combo-box change events are ignored.
        String command = e.getActionCommand();
        // Swing combo boxes fire this generic command on every selection; returning early keeps it
        // from being stored as a wizard mode by the final else branch.
        if ("comboBoxChanged".equals(command)) {
            return;
        }
        Object source = e.getSource();

        // This is to be transferred into the Model
        if ("RESOURCES_VERSION".equals(command)) {
            // The cast assumes the panel gives this command only to a combo box of strings; any
            // other source throws ClassCastException.
            String version = (String) ((JComboBox) source).getSelectedItem();
            getModel().setResourcesVersion(version);
        } else if ("TARGET_PLATFORM".equals(command)) {
            String platform = (String) ((JComboBox) source).getSelectedItem();
            // The selected platform text is mapped to an application type before it reaches the
            // model.
            CpcApplicationType applicationType = CpcApplicationType.getInstance(platform);
            ((CpcModel) getModel()).setNewApplicationType(applicationType);
        } else if ("UPGRADE_RESOURCES_VERSION".equals(command)) {
            getModel().setUpgradeResourcesVersion((String) ((JComboBox) source).getSelectedItem());
        } else if ("PRESERVE_EXISTING_SHEETS".equals(command)) {
            // The source must be a check box for this command.
            getModel().setPreserveExistingSheets(((JCheckBox) source).isSelected());
        } else {
            // The action command is the wizard mode.
            getModel().setWizardMode(command);
        }

        // Runs after every handled command, including a mode change, since the mode is one of the
        // two Next conditions.
        setNextButton();
    }

    /**
     * Enables or disables the Next button.
     * 
     */
    private void setNextButton() {
        // Enable the Next button when a wizard mode and an application path are set
        if (!"". equals(getModel().getWizardMode())
                && !"". equals(getModel().getApplicationPath())) {
            // Next needs both values non-empty; a null mode or path also passes this test, because
            // "".equals(null) is false.
            getWizard().setNextFinishButtonEnabled(true);
        } else {
            getWizard().setNextFinishButtonEnabled(false);
        }
    }

    /**
     * Sets the application path to the Model
     * @param e the document event
     */
    private void setSelectedDocument(DocumentEvent e) {
        try {
            // Reads the whole document text, not just the changed part, so inserts, removals and
            // attribute changes all leave the model holding the full current path.
            getModel().setApplicationPath(e.getDocument().getText(0, e.getDocument().getLength()));
            setNextButton();
        } catch (BadLocationException e1) {
            // The range 0..length always lies within the document, so this is logged only at FINE
            // and the model keeps its previous path.
            LOGGER.log(Level.FINE, "Exception setting the application path", e1); //$NON-NLS-1$
        }
        
    }

    /**
     * Changed path for the application event handler.
     * 
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        setSelectedDocument(e);
    }

    /**
     * Insert path for the application event handler.
     * 
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        setSelectedDocument(e);
    }

    /**
     * Remove update path for the application event handler.
     * 
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        setSelectedDocument(e);
    }

    /**
     * Insert value to the model when item it selected
     * 
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // Only selections update the path; the matching DESELECTED event is ignored, so the
            // model does not briefly see the old item.
            getModel().setApplicationPath(e.getItem().toString());
            setNextButton();
        }
    }
}
