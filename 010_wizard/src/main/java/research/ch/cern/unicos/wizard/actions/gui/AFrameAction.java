package research.ch.cern.unicos.wizard.actions.gui;

import javax.swing.JFrame;

/**
 * Common class for actions affecting the frame.
 */
public abstract class AFrameAction
    implements IGuiAction
{

  /**
   * The frame this action changes. It is fixed at construction and is not checked for null.
   */
  protected final JFrame frame;

  protected AFrameAction(final JFrame frame)
  {
    this.frame = frame;
  }
}
