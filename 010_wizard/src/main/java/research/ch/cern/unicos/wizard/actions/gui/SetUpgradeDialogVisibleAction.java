/*
 * Shows or hides the upgrade dialog from a boolean event value, after switching it to the mode
 * fixed at construction; a null dialog makes this a no-op.
 */
package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import research.ch.cern.unicos.wizard.dialogs.UpgradeDialog;
import research.ch.cern.unicos.wizard.dialogs.UpgradeDialog.DialogMode;

/**
 * This action corresponds to the setDialogVisible event for IWizardController.
 *
 */
public class SetUpgradeDialogVisibleAction
    extends AUpgradeDialogAction
{

  private final DialogMode mode;

  public SetUpgradeDialogVisibleAction(final UpgradeDialog dialog,
                                       final DialogMode mode)
  {
    super(dialog);
    this.mode = mode;
  }

  @Override
  public void execute(PropertyChangeEvent evt)
  {
    if (dialog == null)
    {
      return;
    }
    // The mode is set first, so the dialog is configured before it is shown.
    dialog.setMode(mode);
    dialog.setVisible((boolean) evt.getNewValue());
  }
}
