package research.ch.cern.unicos.utilities;

/**
 * Exception thrown when the PLC address could not be obtained.
 */
public class CouldNotGetPLCAddressException extends Exception {

  /**
   * Fixed serialization version for this exception type.
   */
  private static final long serialVersionUID = 4464488545186430635L;

  /**
   * The default constructor.
   * 
   * @param message the detail message
   */
  public CouldNotGetPLCAddressException(final String message) {
    super(message);
  }

}
