package research.ch.cern.unicos.utilities;

import java.awt.Color;
import java.util.List;

/**
 * Describes one column of the specification spreadsheet: whether a value is required, case
 * sensitivity, the default value, the tooltip and the display colors.
 */
public interface ISpecificationAttribute {

  /**
   * STRING and ENUM are the codes returned by getType(). ENUM marks an attribute whose values come
   * from getEnumValues(), while STRING marks free text.
   */
  public static final int STRING = 1;

  public static final int ENUM = 2;

  /*
   * Determines if a column is required.
   * 
   * @return [bool required] True if the column is required; false otherwise.
   */
  public abstract boolean isValueRequired();

  /**
   * Indicates whether the attribute value is case sensitive.
   * 
   * @return True if it is case sensitive and false otherwise.
   */
  public abstract boolean isCaseSensitive();

  /*
   * Retrieves the path of the Specs file.
   * 
   * @return [String path] The path of the specs file.
   */
  public abstract String getSpecsPath();

  /*
   * Retrieves the tooltipText of an attribute.
   * 
   * @return [String tooltipText] The texts to be displayed as a tooltip for the attribute.
   */
  public abstract String getTooltipText();

  /*
   * Retrieves the primitive type of an attribute (for example: string, int, float, ...).
   * 
   * @return [String primitiveType] The primitive type of an attribute.
   */
  public abstract String getPrimitiveType();

  /*
   * Retrieves the default value of an attribute.
   * 
   * @return [String defaultValue] The default value of an attribute.
   */
  public abstract String getDefaultValue();

  /*
   * Define if the default value is defined for an attribute.
   * 
   * @return [boolean] True if the default value is defined for an attribute; false otherwise.
   */
  public abstract boolean isDefaultValueDefined();

  /*
   * Retrieves the background color of the column.
   * 
   * @return [Color color] the background color of the column.
   */
  public abstract Color getBackgroundColor();

  /*
   * Retrieves the base foreground color of the column.
   * 
   * @return [Color color] the base foreground color.
   */
  public abstract Color getBaseForegroundColor();

  /**
   * Retrieves the foreground color of the column.
   * 
   * @return The foreground color.
   */
  public abstract Color getForegroundColor();

  /**
   * Gets the type (e.g. STRING OR Enumerated).
   * 
   * @return The attribute's type.
   */
  public abstract int getType();

  /*
   * Retrieves the list of permitted values.
   * 
   * @return [List<String> enumValues] List of permitted values of an attribute.
   */
  public abstract List<String> getEnumValues();
}
