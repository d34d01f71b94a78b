package research.ch.cern.unicos.cpc.utilities.schneider;

/**
 * Languages in which the Unity logic can be generated. The names match the plug-in parameters
 * Templates:STTemplatesFolder and Templates:FBDTemplatesFolder.
 */
public enum SchneiderPlcLanguage
{
  /** Structured text */
  ST,
  /** Function block diagram */
  FBD;

  /**
   * Gets the language from its name, ignoring case and surrounding spaces.
   * 
   * @param language the language name, e.g. "ST"
   * @return the language, or null if the name is unknown
   */
  public static SchneiderPlcLanguage getInstance(String language)
  {
    for (SchneiderPlcLanguage value : values())
    {
      // A null name matches no language and gives null; any other name is trimmed before the
      // comparison.
      if (language != null && value.name().equalsIgnoreCase(language.trim()))
      {
        return value;
      }
    }
    return null;
  }
}
