package research.ch.cern.unicos.wizard.actions.gui;

import research.ch.cern.unicos.wizard.dialogs.UpgradeDialog;

/**
 * Common class for actions affecting the upgrade dialog.
 * 
 */
public abstract class AUpgradeDialogAction
    implements IGuiAction
{

  /**
   * This may be null. Every subclass shown here returns early in that case, so the events are
   * ignored when there is no dialog.
   */
  protected final UpgradeDialog dialog;

  protected AUpgradeDialogAction(final UpgradeDialog dialog)
  {
    this.dialog = dialog;
  }

}
