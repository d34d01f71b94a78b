package research.ch.cern.unicos.wizard.utilities;

/**
 * The Class ComponentRenderException is thrown when a component cannot be
 * rendered.
 * 
 */
public class ComponentRenderException
    extends Exception {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 6891238954957806850L;

  /**
   * ComponentRenderException.
   *
   * @param pMessage the p message
   */
  ComponentRenderException(final String pMessage) {
    // Package-private, so only this package can create it; it wraps no cause.
    super(pMessage);
  }
}
