package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

/**
 * This action corresponds to the setFrameTitle event for IWizardController.
 *
 */
public class SetFrameTitleAction
    extends AFrameAction
{

  public SetFrameTitleAction(final JFrame frame)
  {
    super(frame);
  }

  @Override
  public void execute(final PropertyChangeEvent evt)
  {
    // A null payload throws NullPointerException instead of clearing the title.
    frame.setTitle(evt.getNewValue().toString());
  }
}
