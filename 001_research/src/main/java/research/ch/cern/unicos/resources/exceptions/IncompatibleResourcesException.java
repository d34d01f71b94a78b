package research.ch.cern.unicos.resources.exceptions;

/**
 * Exception to be thrown when trying to import resources that are incompatible.
 */
public class IncompatibleResourcesException extends Exception {

	/**
	 * Fixed serial version keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = -5321781807537328990L;

	/**
	 * Constructor
	 * 
	 * @param message
	 *            Error message to be shown
	 */
	public IncompatibleResourcesException(String message) {
		super(message);
	}
}
