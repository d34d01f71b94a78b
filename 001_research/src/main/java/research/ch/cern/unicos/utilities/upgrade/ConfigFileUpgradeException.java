package research.ch.cern.unicos.utilities.upgrade;

/**
 * Wraps any failure of the upgrade, carrying only the cause's message.
 */
public class ConfigFileUpgradeException extends Exception
{
  private static final long serialVersionUID = 5072448113891991631L;

  /**
   * Constructs the exception.
   * 
   * @param message
   *          - the exception message.
   */
  public ConfigFileUpgradeException(String message)
  {
    super(message);
  }
}
