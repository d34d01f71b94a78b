package research.ch.cern.unicos.wizard.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action of a wizard button that can also be triggered from the keyboard (Alt + key). The work
 * itself is done by the controller, which listens to the button; this action only carries the
 * label, the icon, the action command, the shortcut description (tooltip) and the mnemonic.
 *
 */
public class KeyboardAction
    extends AbstractAction
{

  private static final long serialVersionUID = 2250367938143312402L;

  public KeyboardAction(final String name, final String actionCommand, final String shortcutText, final int keyCode)
  {
    // Same action with no icon.
    this(name, null, actionCommand, shortcutText, keyCode);
  }

  public KeyboardAction(final String name, final Icon icon, final String actionCommand, final String shortcutText,
                        final int keyCode)
  {
    super(name, icon);
    putValue(ACTION_COMMAND_KEY, actionCommand);
    putValue(SHORT_DESCRIPTION, shortcutText);
    // The key code is boxed to an Integer; a button built from this action uses it as its
    // mnemonic.
    putValue(MNEMONIC_KEY, keyCode);
  }

  /**
   * Does nothing; pressing the button or its mnemonic still reaches the controller listening to
   * the button.
   */
  @Override
  public void actionPerformed(final ActionEvent e)
  {
  }
}
