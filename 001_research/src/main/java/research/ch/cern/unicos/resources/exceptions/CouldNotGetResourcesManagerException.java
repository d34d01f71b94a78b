package research.ch.cern.unicos.resources.exceptions;

/**
 * Checked exception raised when the resources manager cannot be obtained.
 */
public class CouldNotGetResourcesManagerException extends Exception {

	private static final long serialVersionUID = 2675783340627149497L;

	/**
	 * Constructor
	 * 
	 * @param message Error message to be shown
	 */
	public CouldNotGetResourcesManagerException(String message) {
		super(message);
	}
}
