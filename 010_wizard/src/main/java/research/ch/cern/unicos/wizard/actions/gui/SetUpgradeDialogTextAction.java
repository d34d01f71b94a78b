/*
 * Hands the event's string value to the upgrade dialog's nextStep method, and does nothing when
 * the action was built without a dialog.
 */
package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import research.ch.cern.unicos.wizard.dialogs.UpgradeDialog;

/**
 * This action corresponds to the setDialogText event for IWizardController.
 *
 */
public class SetUpgradeDialogTextAction
    extends AUpgradeDialogAction
{

  public SetUpgradeDialogTextAction(final UpgradeDialog dialog)
  {
    super(dialog);
  }

  @Override
  public void execute(PropertyChangeEvent evt)
  {
    if (dialog == null)
    {
      return;
    }
    // The cast fails if the value is not a String.
    dialog.nextStep((String) evt.getNewValue());
  }

}
