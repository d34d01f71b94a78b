package research.ch.cern.unicos.utilities.specs;

/**
 * The specs file could not be written.
 */
public class CouldNotSaveSpecsException extends Exception
{
  private static final long serialVersionUID = 8489959616847055512L;

  /**
   * Constructs the exception.
   * 
   * @param message
   *          - the exception message.
   */
  public CouldNotSaveSpecsException(String message)
  {
    // Only a message is kept. No cause is chained.
    super(message);
  }
}
