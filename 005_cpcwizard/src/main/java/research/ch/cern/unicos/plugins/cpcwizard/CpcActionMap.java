/*
 * Builds the keyboard action table for the CPC wizard's seven generator buttons and hands out one
 * shared copy of it. Each action is stored under its public id constant. Each action carries a
 * button label, a name string, an Alt-key hint and the matching key code. The single instance is
 * created on the first call to getInstance and reused afterwards.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import java.awt.event.KeyEvent;

import research.ch.cern.unicos.wizard.actions.GenerationActionMap;
import research.ch.cern.unicos.wizard.actions.KeyboardAction;

public final class CpcActionMap extends GenerationActionMap {

  private static final long serialVersionUID = 4698079087356005980L;

  /** The instance generator id. */
  public static final String INSTANCE_GENERATOR_ID = "instanceGeneratorAction";
  /** The logic generator id. */
  public static final String LOGIC_GENERATOR_ID = "logicGeneratorAction";
  /** The step 7 project generator id. */
  public static final String S7_PROJECT_GENERATOR_ID = "step7ProjectGeneratorAction";
  /** The unity project generator id. */
  public static final String UNITY_PROJECT_GENERATOR_ID = "unityProjectGeneratorAction";
  /** The winccoa generator id. */
  public static final String WINCCOA_GENERATOR_ID = "winccoaGeneratorAction";
  /** The expert generator id. */
  public static final String USER_EXPERT_GENERATOR_ID = "expertGeneratorAction";
  /** The touch panel generator id. */
  public static final String TOUCH_PANEL_GENERATOR_ID = "touchPanelGeneratorAction";

  /**
   * Private, so getInstance is the only way to obtain the map and every caller works with the same
   * entries.
   */
  private CpcActionMap() {
    super();

    // The labels, including their padding spaces such as "  Logic ", are the same strings as the
    // text constants in CpcGui, so both must be changed together; each key code matches the letter
    // in its hint, here VK_I for "Alt-I".
    this.put(CpcActionMap.INSTANCE_GENERATOR_ID, new KeyboardAction("Instance", "InstanceGenerator", "Alt-I", KeyEvent.VK_I));
    this.put(CpcActionMap.LOGIC_GENERATOR_ID, new KeyboardAction("  Logic ", "LogicGenerator", "Alt-L", KeyEvent.VK_L));
    this.put(CpcActionMap.S7_PROJECT_GENERATOR_ID,
        new KeyboardAction(" Step-7 ", "S7ProjectGenerator", "Alt-S", KeyEvent.VK_S));
    this.put(CpcActionMap.UNITY_PROJECT_GENERATOR_ID,
        new KeyboardAction(" Unity ", "UnityProjectGenerator", "Alt-U", KeyEvent.VK_U));
    this.put(CpcActionMap.WINCCOA_GENERATOR_ID, new KeyboardAction("WinCC OA", "WinCCOAGenerator", "Alt-O", KeyEvent.VK_O));
    this.put(CpcActionMap.USER_EXPERT_GENERATOR_ID,
        new KeyboardAction("Expert", "UserExpertGenerator", "Alt-X", KeyEvent.VK_X));
    this.put(CpcActionMap.TOUCH_PANEL_GENERATOR_ID,
        new KeyboardAction("Touch Panel", "TouchPanelGenerator", "Alt-T", KeyEvent.VK_T));
  }

  /**
   * Singleton method.
   *
   * @return the singleton instance
   */
  public static CpcActionMap getInstance() {
    // The map is built lazily: the first call runs the constructor and fills all seven entries,
    // and later calls return that same object.
    if (CpcActionMap.myself == null) {
      CpcActionMap.myself = new CpcActionMap();
    }
    // The cast gives callers the CpcActionMap type for the stored instance.
    return (CpcActionMap) myself;
  }
}
