/*
 * Installs the keyboard action carried by a property change event on the held button, then forces
 * the button's action command to the fixed value given at construction.
 */
package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import javax.swing.JButton;

import research.ch.cern.unicos.wizard.actions.KeyboardAction;

/**
 * This action corresponds to the setButtonKeyboardAction event for IWizardController.
 *
 */
public class SetButtonKeyboardActionAction
    extends AButtonAction
{

  private final String command;

  public SetButtonKeyboardActionAction(final JButton button,
                                       final String command)
  {
    super(button);
    this.command = command;
  }

  @Override
  public void execute(final PropertyChangeEvent evt)
  {
    button.setAction((KeyboardAction) evt.getNewValue());
    // Must come after setAction, because installing an action replaces the button's action command
    // with the action's own.
    button.setActionCommand(command);
  }
}
