/*
 * Passes the step count carried by a property change event to the upgrade dialog, and does nothing
 * when no dialog was supplied.
 */
package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import research.ch.cern.unicos.wizard.dialogs.UpgradeDialog;

/**
 * This action corresponds to the setDialogSteps event for IWizardController.
 *
 */
public class SetUpgradeDialogStepsAction
    extends AUpgradeDialogAction
{

  public SetUpgradeDialogStepsAction(final UpgradeDialog dialog)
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
    // The new value must be an Integer; null or another type throws.
    final int steps = (Integer) evt.getNewValue();
    dialog.setStepNumber(steps);
  }

}
