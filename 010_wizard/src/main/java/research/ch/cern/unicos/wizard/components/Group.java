package research.ch.cern.unicos.wizard.components;

import java.awt.GridBagConstraints;
import java.util.List;

/**
 * Groups represent a collection of components to be rendered together
 */
public class Group
{
  private String label;
  private String helpText;
  /**
   * Width and height are 0 until set.
   */
  private int    width, height;           // Size preference
  private int    gridX,  gridY;           // Grid position preference
  private float  weightX, weightY;        // Grid size preference
  private int    gridWidth, gridHeight;   // Grid size preference
  private int    fillMode = GridBagConstraints.BOTH;
  private List<Component> components;
  
  // Default values for any panel in the Layout
  private static final int DEFAULT_GRID_X      = 0;
  private static final int DEFAULT_GRID_Y      = 0;
  private static final float DEFAULT_WEIGHT_X  = 0.5f;
  private static final float DEFAULT_WEIGHT_Y  = 0.5f;
  private static final int DEFAULT_GRID_WIDHT  = 1;
  private static final int DEFAULT_GRID_HEIGHT = 1;
  
  
  /**
   * Defaults: cell (0,0), spanning one row and one column, with weight 0.5 each way.
   */
  public Group()
  {
    gridX      = DEFAULT_GRID_X;
    gridY      = DEFAULT_GRID_Y;
    weightX    = DEFAULT_WEIGHT_X;
    weightY    = DEFAULT_WEIGHT_Y;
    gridWidth  = DEFAULT_GRID_WIDHT;
    gridHeight = DEFAULT_GRID_HEIGHT;
  }
  
  
  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public String getHelpText()
  {
    return helpText;
  }

  public void setHelpText(String text)
  {
    this.helpText = text;
  }

  public int getWidth()
  {
    return width;
  }


  public void setWidth(int width)
  {
    this.width = width;
  }

  
  public int getFillMode()
  {
    return fillMode;
  }

  
  /**
   * Define how a components int grid cells fills boundaries:
   * <UL>
   * <LI>GridBagConstraints.HORIZONTAL: horizontally but not vertically</LI>
   * <LI>GridBagConstraints.VERTICAL: vertically but not horizontally</LI>
   * <LI>GridBagConstraints.BOTH: fill the whole and nor both</LI>
   * <LI>GridBagConstraints.NONE: does not fill</LI>
   * </UL>
   * Note that, if needed, this panels always take up the whole available space
   * @param mode Any of the static members of GridBagConstraints described above.
   */
  public void setFillMode(int mode)
  {
    // GridBagConstraints numbers the modes NONE=0, BOTH=1, HORIZONTAL=2 and VERTICAL=3, so this
    // range accepts all four. Any other value is ignored and the previous mode is kept.
    if ((mode >= GridBagConstraints.NONE) && (mode <= GridBagConstraints.VERTICAL))
    {
      this.fillMode = mode;
    }
  }

  public int getHeight()
  {
    return height;
  }


  public void setHeight(int height)
  {
    this.height = height;
  }


  public void setGridHeight(int value)
  {
    this.gridHeight = value;
  }

  public int getGridHeight()
  {
    return this.gridHeight;
  }

  public void setGridWidth(int value)
  {
    this.gridWidth = value;
  }

  public int getGridWidth()
  {
    return this.gridWidth;
  }

  public void setWeightX(float value)
  {
    this.weightX = value;
  }

  public float getWeightX()
  {
    return this.weightX;
  }

  public void setWeightY(float value)
  {
    this.weightY = value;
  }

  public float getWeightY()
  {
    return this.weightY;
  }

  public void setGridX(int value)
  {
    this.gridX = value;
  }

  public int getGridX()
  {
    return this.gridX;
  }

  public void setGridY(int value)
  {
    this.gridY = value;
  }

  public int getGridY()
  {
    return this.gridY;
  }

  
  public List<Component> getComponents()
  {
    // The list is returned as stored and is null until setComponents is called.
    return components;
  }

  public void setComponents(List<Component> components)
  {
    this.components = components;
  }
  
}
