package research.ch.cern.unicos.utilities.specs;

/**
 * The specs file could not be read or parsed.
 */
public class CouldNotOpenSpecsException extends Exception
{
  private static final long serialVersionUID = 2342576259776344628L;

  /**
   * Constructs the exception.
   * 
   * @param message
   *          - the exception message.
   */
  public CouldNotOpenSpecsException(String message)
  {
    // Only a message is kept. Any underlying cause is not chained.
    super(message);
  }
}
