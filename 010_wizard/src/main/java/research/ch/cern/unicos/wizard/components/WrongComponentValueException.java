package research.ch.cern.unicos.wizard.components;

/**
 * Thrown when a value that is not valid for a component is set to it.
 */
public class WrongComponentValueException
    extends Exception {

  private static final long serialVersionUID = -2546148513792043307L;

  /**
   * Basic constructor.
   * 
   * @param pMessage
   *          Message of the exception.
   */
  public WrongComponentValueException(final String pMessage) {
    // Carries only the message; unlike WizardException there is no hint.
    super(pMessage);
  }
}
