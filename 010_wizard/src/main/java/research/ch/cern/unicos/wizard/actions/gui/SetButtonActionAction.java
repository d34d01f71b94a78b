package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * This action corresponds to the setButtonAction event for IWizardController.
 *
 */
public class SetButtonActionAction
    extends AButtonAction
{

  public SetButtonActionAction(final JButton button)
  {
    super(button);
  }

  @Override
  public void execute(final PropertyChangeEvent evt)
  {
    // The payload must be an Action. A null payload throws NullPointerException on the next line.
    final Action action = (Action) evt.getNewValue();
    // Keep the current enabled state, as setting the action makes the button take the enabled state of the action.
    action.setEnabled(button.isEnabled());
    // The action is changed before it is attached, so the button never shows the action's earlier
    // enabled state. Because the action object itself is modified, the change also affects every
    // other component that shares it.
    button.setAction(action);
  }
}
