package research.ch.cern.unicos.plugins.cpc.touchpanel.exceptions;

/**
 * Exception thrown if the desired target platform is unknown
 *
 */
public class UnknownTargetPlatformException extends Exception
{
  private static final long serialVersionUID = 6695763536563486717L;

  /**
   * Raised by the generator when the configured platform matches none of the supported ones.
   */
  public UnknownTargetPlatformException(String message)
  {
    super(message);
  }
}
