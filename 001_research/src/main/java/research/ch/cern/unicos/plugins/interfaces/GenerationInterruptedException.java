package research.ch.cern.unicos.plugins.interfaces;

/**
 * Exception thrown from a module when the generation is interrupted by the user.
 *
 * @category Exception
 */
public class GenerationInterruptedException extends GenerationException {

  /** Serial UID. */
  private static final long serialVersionUID = -8761450775176964265L;

  /**
   * Constructs an exception with custom message indicating the cause of the thrown exception.
   *
   * @param message the message explaining the cause of the exception.
   */
  public GenerationInterruptedException(String message) {
    // This subclass lets callers tell a user interruption apart from other generation failures.
    super(message);
  }

}
