package research.ch.cern.unicos.resources.exceptions;

/**
 * Thrown when the resources package configuration cannot be read.
 */
public class ResourcesPackageConfigException extends Exception {

	/**
	 * Keep this value fixed so that serialized instances stay compatible after changes to the
	 * class.
	 */
	private static final long serialVersionUID = -2716309478146572063L;

	/**
	 * Constructor
	 * 
	 * @param message Error message to be shown
	 */
	public ResourcesPackageConfigException(String message) {
		super(message);
	}
}
