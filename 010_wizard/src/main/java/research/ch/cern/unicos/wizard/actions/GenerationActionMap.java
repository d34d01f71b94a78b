package research.ch.cern.unicos.wizard.actions;

import java.awt.event.KeyEvent;

import research.ch.cern.unicos.wizard.AWizardGUI;

/**
 * A map of actions that are used for the "Generate" button.
 *
 */
public class GenerationActionMap
    extends WizardActionMap
{

  private static final long serialVersionUID = -9218155232850373443L;

  /**
   * Action identifier
   */
  public static final String GENERATE_ACTION_ID = "generateAction";

  /**
   * Registers the generate action on top of the back, next and exit actions set up by the parent
   * constructor. It reuses the next button's action command, so pressing Generate is handled like
   * Next.
   */
  protected GenerationActionMap()
  {
    // Generate action
    put(GENERATE_ACTION_ID, new KeyboardAction("Generate", AWizardGUI.FINISH_ICON, "NextButtonActionCommand", "Alt-G", KeyEvent.VK_G));
  }

}
