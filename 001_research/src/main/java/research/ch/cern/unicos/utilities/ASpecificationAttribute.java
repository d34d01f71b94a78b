/*
 * Base for specification attributes that supplies a repeating cycle of five pastel background
 * colours keyed 0 to 4.
 */
package research.ch.cern.unicos.utilities;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public abstract class ASpecificationAttribute implements ISpecificationAttribute {

  protected static final int NUM_BG_COLORS = 5; // number of background colors

  private static final Color BG_COLOR_ROW_0 = new Color(0xFF, 0xCC, 0x99); // RGB color
  private static final Color BG_COLOR_ROW_1 = new Color(0xFF, 0xFF, 0x99);
  private static final Color BG_COLOR_ROW_2 = new Color(0xCC, 0xFF, 0xCC);
  private static final Color BG_COLOR_ROW_3 = new Color(0xCC, 0xFF, 0xFF);
  private static final Color BG_COLOR_ROW_4 = new Color(0x99, 0xCC, 0xFF);

  /**
   * Filled in the constructor for each instance; being protected, subclasses can read or replace
   * entries.
   */
  protected Map<Integer, Color> colorsMap = new HashMap<>();

  protected ASpecificationAttribute() {
    colorsMap.put(0, BG_COLOR_ROW_0);
    colorsMap.put(1, BG_COLOR_ROW_1);
    colorsMap.put(2, BG_COLOR_ROW_2);
    colorsMap.put(3, BG_COLOR_ROW_3);
    colorsMap.put(4, BG_COLOR_ROW_4);
  }

  /**
   * Wraps the index modulo five, e.g. 7 % 5 = 2 gives RGB (0xCC, 0xFF, 0xCC); a negative num
   * leaves a negative remainder with no key, so null is returned.
   */
  protected Color getBgColor(final int num) {
    final int numColor = num % NUM_BG_COLORS;
    return colorsMap.get(numColor);
  }

}
