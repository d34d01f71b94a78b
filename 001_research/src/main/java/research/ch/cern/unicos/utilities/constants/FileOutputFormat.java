package research.ch.cern.unicos.utilities.constants;

/**
 * The enumeration FileOutputFormat contains the types of files that can be
 * generated.
 */
public enum FileOutputFormat {

  /**
   * The numeric codes are only passed to the constructor to choose the display string.
   */
  PLAIN_TEXT(0), XML(1), XLSX(2);

  private String outputFormat;

  /**
   * Hidden constructor for this enum
   * 
   * @param value integer. 0=PLAIN_TEXT, 1=XML, 2=XLSX
   */
  FileOutputFormat(int value) {
    // A code outside 0..2 would leave outputFormat null, so toString would return null.
    switch (value) {
      case 0:
        outputFormat = "PLAIN-TEXT";
        break;
      case 1:
        outputFormat = "XML";
        break;
      case 2:
        outputFormat = "XLSX";
        break;
    }
  }

  /**
   * Override the toString method to return the name of the format. This string
   * is used as a reference in the messages and it could be sent to the user.
   */
  @Override
  public String toString() {
    // Returns "PLAIN-TEXT" with a hyphen, not the constant name PLAIN_TEXT. getInstance accepts it
    // back case-insensitively.
    return outputFormat;
  }

  /**
   * Gets the correct FileOutputFormat instance.
   * 
   * @param format the format. Expected: {plain-text, xml, xlsx}
   * @return the instance of a FileOutputFormat with the correct type.
   */
  public static FileOutputFormat getInstance(final String format) {
    if ("plain-text".equalsIgnoreCase(format)) {
      return PLAIN_TEXT;
    } else if ("xml".equalsIgnoreCase(format)) {
      return XML;
    } else if ("xlsx".equalsIgnoreCase(format)) {
      return XLSX;
    }
    // Unknown or null input yields null, not an exception, so callers must check.
    return null;
  }
}
