package research.ch.cern.unicos.plugins.interfaces;

/**
 * Exception thrown from a module when the generation fails.
 *
 * @category Exception
 */
public class GenerationException extends Exception {

	/** Serial UID. */
	private static final long serialVersionUID = 3071934587310492754L;

	/** Optional hint telling the user how to solve the problem. */
	private final String hint;

	/**
	 * Constructs an exception with custom message indicating the cause of the thrown exception.
	 *
	 * @param message the message explaining the cause of the exception.
	 */
	public GenerationException(String message) {
		// No hint is given, so getHint returns null for exceptions built this way.
		this(message, null);
	}

	/**
	 * Constructs an exception with a message and a hint to solve the problem.
	 *
	 * @param message the message explaining the cause of the exception.
	 * @param hint the hint for the user.
	 */
	public GenerationException(String message, String hint) {
		super(message);
		this.hint = hint;
	}

	/**
	 * @return the hint for the user, or null.
	 */
	public String getHint() {
		// Callers must handle null, since the one-argument constructor sets no hint.
		return hint;
	}
}
