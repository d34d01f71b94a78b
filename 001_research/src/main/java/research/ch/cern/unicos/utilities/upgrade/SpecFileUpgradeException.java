package research.ch.cern.unicos.utilities.upgrade;

/**
 * Wraps any failure of the specs upgrade, carrying only the cause's message.
 */
public class SpecFileUpgradeException extends Exception
{
  private static final long serialVersionUID = -3385209147760541162L;

  /**
   * Constructs the exception.
   * 
   * @param message
   *          - the exception message.
   */
  public SpecFileUpgradeException(String message)
  {
    super(message);
  }
}
