package research.ch.cern.unicos.wizard;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.pluginsmanagement.IPluginsManagement;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;

/**
 * This abstract class provides the basis for the default implementation of the
 * "controller" class (i.e., the class that controls how the user moves through
 * the panels).
 */
public abstract class AWizardController implements IWizardController {

	/** The single or only data GUI managed by this controller. */
	protected IWizardGUI wizard;
	
	private static final Logger LOGGER = Logger.getLogger(AWizardController.class.getName());

	/**
	 * Handles the case when the user wishes to move to the next panel.
	 * This method is defined as abstract since the actual panel being moved to
	 * depends on the concrete implementation. Subclasses <b>must</b> therefore
	 * override this method and provide an implementation.
	 * @throws WizardException 
	 */
	protected abstract void nextButtonPressed() throws WizardException;

	/**
	 * Kept abstract so every concrete controller decides which buttons each panel enables.
	 */
	@Override
	public abstract void resetButtonsToPanelRules();

	/**
	 * Handles the case when the user wishes to move backwards to the previous
	 * panel. Most implementations of this controller will allow this
	 * behavior so this method is implemented. However, if a concrete controller
	 * does not allow this functionality, this method should just be overridden
	 * with an empty implementation.
	 */
	protected void backButtonPressed() {

		IPanelDescriptor descriptor = wizard.getModel()
		    .getCurrentPanelDescriptor();

		// A null identifier here makes the GUI close with the error return code.
		Object backPanelDescriptor = descriptor.getBackPanelIdentifier(); 
		
		wizard.setCurrentPanel(backPanelDescriptor);
	}

	/**
	 * Handles the case when the user presses the exit/cancel button. If the
	 * button reads "Exit" the wizard is exited, otherwise the running
	 * generation is interrupted.
	 */
	protected void exitButtonPressed() {
		String text = this.wizard.getModel().getCancelButtonText().toString();

		// The decision rests on the label text, so renaming the Exit label (its default is padded
		// with spaces) changes which branch runs.
		if (text.contains("Exit"))
			wizard.exit(1);
		else {
			IPluginsManagement thePluginManager = CoreManager.getIPluginsManagement();
			thePluginManager.interruptGeneration();
		}
	}

	/**
	 * Sets the Gui frame that provides the basic "Wizard" view and which is
	 * initialized with an <code>IWizardModel</code> and <code>
	 * IWizardController</code>.
	 * 
	 * @param wizardGui The frame listening to events in this controller.
	 */
	@Override
	public void setWizardGui(IWizardGUI wizardGui) {
		wizard = wizardGui;
	}

	/**
	 * Handles all panel action of interest with the panel. This is the callback
	 * method whenever any pertinent action takes place on a component that has
	 * been added as an <code>
	 * ActionListener</code> (the "Exit", "Next" and "Back" buttons). The
	 * "Next" action is run in a separate thread.
	 * 
	 * @param evt The event that is of interest.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {

		if (evt.getActionCommand().equals(AWizardGUI.EXIT_BUTTON_ACTION_COMMAND)) {
			exitButtonPressed();
		} else if (evt.getActionCommand().equals(
		    AWizardGUI.BACK_BUTTON_ACTION_COMMAND)) {
			
			backButtonPressed();
		} else if (evt.getActionCommand().equals(
		    AWizardGUI.NEXT_BUTTON_ACTION_COMMAND)) {
			
			String buttonText = wizard.getModel().getNextFinishButtonText();
			
			if (buttonText.equals(AWizardGUI.NEXT_TEXT)) {
				// Disabling Next before the work starts keeps a second click from launching a
				// parallel run; the Finish label skips this and the wait cursor.
				wizard.setNextFinishButtonEnabled(false);
				wizard.getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			}

			// The Next work runs off the event dispatch thread so the window stays responsive
			// during generation; it must not touch Swing components directly.
			Thread thread = new Thread(new Runnable() {
			
				@Override
				public void run() {
					try {
						nextButtonPressed();
					} catch (WizardException e) {
						String message = "Exception in call to nextButtonPressed(): " + e.getMessage();		
						// Only WizardException is caught; any other exception ends the thread
						// without being logged here.
						LOGGER.log(Level.WARNING, message, e);
					}
				}
			});

			thread.start();
		}
	}
}
