package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import javax.swing.JButton;

/**
 * This action corresponds to the setButtonText event for IWizardController.
 *
 */
public class SetButtonTextAction
    extends AButtonAction
{

  public SetButtonTextAction(final JButton button)
  {
    super(button);
  }

  @Override
  public void execute(final PropertyChangeEvent evt)
  {
    // A null payload throws NullPointerException instead of clearing the text.
    button.setText(evt.getNewValue().toString());
  }
}
