package research.ch.cern.unicos.utilities.specs;

/**
 * Contains the constants related to specs operations, avoiding hard-coded variables.
 * 
 */
public final class SpecConstants
{
  /**
   * Constant that has the ID of an Excel string.
   */
  public static final String STRING_ID = "String";
  /**
   * Constant with the device name:value tag entry.
   */
  public static final String DEVICE_NAME_TAG = "DeviceIdentification:Name";
  /**
   * Constant with the device description:value tag entry.
   */
  public static final String DEVICE_DESCRIPTION_TAG = "DeviceDocumentation:Description";
  /**
   * Constant with the master device:value tag entry.
   */
  public static final String MASTER_DEVICE_TAG = "LogicDeviceDefinitions:Master";
  /**
   * Constant with the master device type.
   */
  public static final String MASTER_DEVICE_TYPE = "ProcessControlObject";
  /**
   * Constant with the project documentation ID.
   */
  public static final String PROJECT_DOCUMENTATION_ID = "ProjectDocumentation";
  /**
   * Constant with a prime number.
   */
  static final int PRIME_NUMBER_1 = 17;
  /**
   * Constant with a prime number.
   */
  static final int PRIME_NUMBER_2 = 31;
  /**
   * Constant with the typo error message.
   */
  static final String CHECK_TYPOS_ERROR_STRING = "Check Typos in calling script or function.";
  
  /** Hiding this public constructor. */
  private SpecConstants()
  {
    
  }
}
