package research.ch.cern.unicos.cpc.model.exceptions;

/**
 * Exception thrown if the PLC manufacturer is unknown
 *
 */
public class UnknownPlcManufacturerException extends Exception
{
  /**
   * A fixed serialVersionUID keeps serialized instances readable after the class changes.
   */
  private static final long serialVersionUID = -2409722157412375840L;

  /**
   * Raised when the PLC manufacturer matches none of the supported ones.
   */
  public UnknownPlcManufacturerException(String message)
  {
    // Carries only a message, with no cause.
    super(message);
  }
}
