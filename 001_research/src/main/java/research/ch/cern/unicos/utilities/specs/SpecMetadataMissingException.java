package research.ch.cern.unicos.utilities.specs;

/**
 * A device type sheet lacks its Table, HeaderStart or HeaderEnd meta-data.
 */
public class SpecMetadataMissingException extends Exception
{
  private static final long serialVersionUID = 2103493311582852134L;

  /**
   * Constructs the exception.
   * 
   * @param message
   *          - the exception message.
   */
  public SpecMetadataMissingException(String message)
  {
    // Only a message is kept. Any underlying cause is not chained.
    super(message);
  }
}
