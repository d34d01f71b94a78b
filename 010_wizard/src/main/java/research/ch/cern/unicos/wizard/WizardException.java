package research.ch.cern.unicos.wizard;

/**
 * Base exception of the wizard. Besides the message it may carry a hint telling the user how to
 * solve the problem.
 */
public class WizardException
    extends Exception {

  private static final long serialVersionUID = 4713286370853318727L;

  /**
   * Hint for the user, null if none.
   */
  private final String hint;

  /**
   * Basic constructor.
   * 
   * @param pMessage
   *          Message of the exception.
   */
  public WizardException(final String pMessage) {
    // Delegates with a null hint, so getHint returns null for any exception built from a message
    // alone.
    this(pMessage, null);
  }

  /**
   * Constructor to add Hint to the exception.
   * 
   * @param pMessage
   *          Message of the exception.
   * @param pHint
   *          Hint of the exception.
   */
  public WizardException(final String pMessage, final String pHint) {
    super(pMessage);
    // The hint may be null; callers must check before showing it.
    this.hint = pHint;
  }

  /**
   * @return the hint of the exception, null if none
   */
  public String getHint() {
    return hint;
  }
}
