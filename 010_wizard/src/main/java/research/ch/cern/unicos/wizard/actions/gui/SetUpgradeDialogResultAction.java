/*
 * Reacts to the result of an upgrade or repair run: on success it hides the upgrade dialog, and on
 * failure it shows the error matching the mode fixed at construction.
 */
package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import research.ch.cern.unicos.wizard.dialogs.UpgradeDialog;
import research.ch.cern.unicos.wizard.dialogs.UpgradeDialog.DialogMode;

/**
 * This action corresponds to the setDialogResult event for IWizardController.
 * 
 */
public class SetUpgradeDialogResultAction
    extends AUpgradeDialogAction
{

  private final DialogMode mode;

  public SetUpgradeDialogResultAction(final UpgradeDialog dialog,
                                      final DialogMode mode)
  {
    super(dialog);
    this.mode = mode;
  }

  @Override
  public void execute(final PropertyChangeEvent evt)
  {
    if (dialog == null)
    {
      return;
    }
    // Unboxing throws if the event carries no value.
    final Boolean result = (Boolean) evt.getNewValue();
    if (result)
    {
      dialog.setVisible(false);
    }
    else
    {
      // On failure, modes other than UPGRADE and REPAIR leave the dialog unchanged.
      if (mode.equals(DialogMode.UPGRADE))
      {
        dialog.showUpgradeError();
      }
      else if (mode.equals(DialogMode.REPAIR))
      {
        dialog.showSpecsRepairError();
      }
    }
  }

}
