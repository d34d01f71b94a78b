package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * This action corresponds to the setButtonIcon event for IWizardController.
 *
 */
public class SetButtonIconAction
    extends AButtonAction
{

  public SetButtonIconAction(final JButton button)
  {
    super(button);
  }

  @Override
  public void execute(final PropertyChangeEvent evt)
  {
    // A null icon removes the current icon from the button.
    button.setIcon((Icon) evt.getNewValue());
  }
}
