package research.ch.cern.unicos.utilities.specs;

/**
 * A worksheet name is empty, too long, has forbidden characters or is already used.
 */
public class WrongWorksheetNameException extends Exception
{
  private static final long serialVersionUID = 3243403922267222374L;

  /**
   * Constructs the exception.
   * 
   * @param message
   *          - the exception message.
   */
  public WrongWorksheetNameException(String message)
  {
    // Only a message is kept. Any underlying cause is not chained here.
    super(message);
  }
}
