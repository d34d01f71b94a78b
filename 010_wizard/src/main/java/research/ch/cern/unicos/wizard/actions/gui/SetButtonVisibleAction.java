package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import javax.swing.JButton;

/**
 * This action corresponds to the setButtonVisible event for IWizardController.
 *
 */
public class SetButtonVisibleAction
    extends AButtonAction
{

  public SetButtonVisibleAction(final JButton button)
  {
    super(button);
  }

  @Override
  public void execute(final PropertyChangeEvent evt)
  {
    // The payload is unboxed, so a null payload throws NullPointerException.
    button.setVisible((boolean)evt.getNewValue());
  }
}
