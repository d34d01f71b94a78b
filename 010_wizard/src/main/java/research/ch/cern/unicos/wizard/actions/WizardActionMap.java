package research.ch.cern.unicos.wizard.actions;

import java.awt.event.KeyEvent;

import javax.swing.ActionMap;

import research.ch.cern.unicos.wizard.AWizardGUI;

/**
 * A map of actions that are used for the several buttons in the wizard.
 *
 */
public class WizardActionMap
    extends ActionMap
{

  private static final long serialVersionUID = -7040343861781120944L;

  /**
   * Action identifiers
   */
  public static final String BACK_ACTION_ID = "backAction";

  public static final String NEXT_ACTION_ID = "nextAction";

  public static final String EXIT_ACTION_ID = "exitAction";

  /**
   * Lazily created by getInstance(). Subclasses can see this field, but getInstance() only ever
   * stores a plain WizardActionMap in it.
   */
  protected static WizardActionMap myself;

  /**
   * Each action pairs a label, an icon, the action command the button fires, a shortcut
   * description shown to the user and the key code that triggers it.
   */
  protected WizardActionMap()
  {
    // Back action
    put(BACK_ACTION_ID, new KeyboardAction("Back", AWizardGUI.BACK_ICON, "BackButtonActionCommand", "Alt-Left arrow", KeyEvent.VK_LEFT));
    // Next action
    put(NEXT_ACTION_ID, new KeyboardAction("Next", AWizardGUI.NEXT_ICON, "NextButtonActionCommand", "Alt-Right arrow", KeyEvent.VK_RIGHT));
    // Exit action
    put(EXIT_ACTION_ID, new KeyboardAction("Exit", AWizardGUI.EXIT_ICON, "ExitButtonActionCommand", "Alt-F4", KeyEvent.VK_F4));
  }

  /**
   * Returns the unique instance of this class.
   * 
   * @return the singleton instance of {@link WizardActionMap} class.
   */
  public static WizardActionMap getInstance()
  {
    // The check and the assignment both happen under the class lock, so concurrent first calls
    // still create only one instance.
    synchronized (WizardActionMap.class)
    {
      if (myself == null)
      {
        myself = new WizardActionMap();
      }
    }
    // The read happens outside the lock. That is sufficient because the field is only ever
    // assigned once, inside the lock, from null to an instance.
    return myself;
  }

}
