package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

/**
 * PLC Config Panel Descriptor Class
 * 
 * This Class is responsible of all the interaction and life cycle of a {@link PLCConfigPanel}. 
 * It keeps a connection with the other Swing components of the Wizard, but presenting them as understandable interfaces
 */
public abstract class PLCConfigDescriptor extends GenerationPanelDescriptor implements PropertyChangeListener{

    /**
     * Loaded again each time the panel is shown, and saved when it is hidden; it is null until the
     * first display.
     */
    protected XMLConfigMapper config;

	protected PLCConfigDescriptor(String identifier, WizardPanel panel){
    	super(identifier, panel);
    	// Registers only for "dataValid" changes; any other property never reaches propertyChange.
    	panel.addPropertyChangeListener("dataValid", this);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Object getBackPanelIdentifier() {
        return "APPLICATION_CONFIG_PANEL";
    }    
    
    /**
     * {@inheritDoc}
     */
    public void aboutToDisplayPanel() {
    	config = Component.getConfigMapper();
    	// Next starts in the panel's current validity state instead of keeping whatever the
    	// previous panel left.
    	getWizard().setNextFinishButtonEnabled(getPanelComponent().isDataValid());
		getWizard().setBackButtonEnabled(true);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void aboutToHidePanel(){
		// Saves every time the panel is left, going back as well as forward; this assumes
		// aboutToDisplayPanel ran first, or config is null.
		config.saveXML();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Several descriptors may listen to shared events, so changes are ignored unless this
        // panel is the one on screen.
        if(!getWizard().getModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier().equals(
                getPanelDescriptorIdentifier()))
            return;
        String propertyName = evt.getPropertyName();
        Object propertyValue = evt.getNewValue();
        //Enables/disables next-finish button if input is valid/invalid
        if (propertyName != null && propertyName.equals("dataValid")) {
            // Assumes the new value of "dataValid" is a non-null Boolean; a null value would throw
            // here.
            boolean value = ((Boolean) propertyValue).booleanValue();
            getWizard().setNextFinishButtonEnabled(value);
        }
    }    

}
