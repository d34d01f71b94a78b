/*
 * Handles a button-reset event by asking the controller to reapply the current panel's button
 * rules, then restoring the frame's default cursor.
 */
package research.ch.cern.unicos.wizard.actions.gui;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

import research.ch.cern.unicos.wizard.IWizardController;

/**
 * This action corresponds to the resetButtons event for IWizardController.
 *
 */
public class ResetButtonsAction
    extends AFrameAction
{

  private final IWizardController controller;

  public ResetButtonsAction(final JFrame frame,
                            final IWizardController controller)
  {
    super(frame);
    this.controller = controller;
  }

  @Override
  public void execute(final PropertyChangeEvent evt)
  {
    controller.resetButtonsToPanelRules();
    // Runs after the reset, so the frame returns to the default cursor whatever cursor it had
    // before.
    frame.setCursor(Cursor.getDefaultCursor());
  }
}
