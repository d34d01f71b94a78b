package research.ch.cern.unicos.cpc.model;

public enum CpcApplicationType {
  
  SIEMENS(0),
  SCHNEIDER(1),
  CODESYS(2);
  // ... Add more platforms here ..
  
  /**
   * Readable IDs.
   */
  private static final String SIEMENS_ID = "Siemens";
  private static final String SCHNEIDER_ID = "Schneider";
  private static final String CODESYS_ID = "Codesys";

  /**
   * Unique ID of the enumeration.
   */
  private String applicationType;

  
  /**
   * Enumeration Constructor.
   */
  private CpcApplicationType(int applicationId) {
    // The ordinal passed by each constant selects its readable ID here, so a new platform needs
    // both a constant and a matching case; an unmatched ID gives an empty string.
    switch (applicationId) {
      case 0:
        applicationType = SIEMENS_ID;
        break;
      case 1:
        applicationType = SCHNEIDER_ID;
        break;
      case 2:
        applicationType = CODESYS_ID;
        break;
      default:
        applicationType = "";
    }
  }

  /**
   * Return the readable string.
   */
  @Override
  public String toString() {
    // Returns the readable ID, such as "Siemens", and never the constant name.
    return applicationType;
  }

  /**
   * Get the Enum object. Similar to valueOf() but case insensitive.
   */
  public static CpcApplicationType getInstance(String upfPlatformToSearch) {
    // Matching ignores case, so "siemens" and "SIEMENS" both give SIEMENS; a null or unknown name
    // falls through and returns null.
    if (SIEMENS_ID.equalsIgnoreCase(upfPlatformToSearch)) {
      return SIEMENS;
    } else if (SCHNEIDER_ID.equalsIgnoreCase(upfPlatformToSearch)) {
      return SCHNEIDER;
    } else if (CODESYS_ID.equalsIgnoreCase(upfPlatformToSearch)) {
      return CODESYS;
    }
    // ... add more options here ...

    return null;
  }
}
