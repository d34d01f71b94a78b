/*
 * Enables or disables the held button from the new value of a property change event.
 */
package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import javax.swing.JButton;

/**
 * This action corresponds to the setButtonEnabled event for IWizardController.
 *
 */
public class SetButtonEnabledAction
    extends AButtonAction
{

  public SetButtonEnabledAction(final JButton button)
  {
    super(button);
  }

  @Override
  public void execute(final PropertyChangeEvent evt)
  {
    // Any text other than "true", in any case, disables the button; a null value throws.
    button.setEnabled(Boolean.parseBoolean(evt.getNewValue().toString()));
  }
}
