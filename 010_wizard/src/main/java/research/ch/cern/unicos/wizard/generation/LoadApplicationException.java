package research.ch.cern.unicos.wizard.generation;

import research.ch.cern.unicos.wizard.WizardException;

/**
 * Wizard Exception Type which is used when the application fails to load.
 */
public class LoadApplicationException
    extends WizardException {

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = -3877761833654424763L;

  /**
   * Basic constructor.
   * 
   * @param pMessage
   *          Message of the exception.
   */
  public LoadApplicationException(final String pMessage) {
    // Message only; use the two-argument constructor when a hint should go with the load failure.
    super(pMessage);
  }

  /**
   * Constructor to add Hint to the exception.
   * 
   * @param pMessage
   *          Message of the exception.
   * @param pHint
   *          Hint of the exception.
   */
  public LoadApplicationException(final String pMessage, final String pHint) {
    // Both strings go straight to the WizardException constructor; no cause is wrapped.
    super(pMessage, pHint);
  }
}
