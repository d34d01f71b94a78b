package research.ch.cern.unicos.utilities.specs;

/**
 * No worksheet has the requested name.
 */
public class WorksheetNotFoundException extends Exception
{
  private static final long serialVersionUID = 4792944879965753716L;

  /**
   * Constructs the exception.
   * 
   * @param message
   *          - the exception message.
   */
  public WorksheetNotFoundException(String message)
  {
    // Only a message is kept. No cause is chained.
    super(message);
  }
}
