package research.ch.cern.unicos.interfaces;

/**
 * This class represents all the exceptions thrown during the plugins
 * initialization.
 * 
 */
public class ManagerInitializationException extends Exception {

	/**
	 * Fixed serial version so serialized instances stay compatible while the class shape is
	 * unchanged.
	 */
	private static final long serialVersionUID = -2073822240745793886L;

	/**
	 * The constructor of the {@link ManagerInitializationException} class,
	 * receiving the message as parameter.
	 * 
	 * @param message
	 *            informative message
	 */
	public ManagerInitializationException(String message) {
		// The message is the only detail carried; no cause is chained.
		super(message);
	}
}
