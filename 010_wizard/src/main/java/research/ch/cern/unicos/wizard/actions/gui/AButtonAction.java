package research.ch.cern.unicos.wizard.actions.gui;

import javax.swing.JButton;

/**
 * Common class for actions affecting buttons.
 */
public abstract class AButtonAction
    implements IGuiAction
{

  /**
   * The button this action changes. It is fixed at construction and may be null, since no check is
   * made here.
   */
  protected final JButton button;

  protected AButtonAction(final JButton button)
  {
    this.button = button;
  }
}
