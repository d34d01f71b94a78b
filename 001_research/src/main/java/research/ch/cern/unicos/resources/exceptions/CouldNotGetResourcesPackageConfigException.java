package research.ch.cern.unicos.resources.exceptions;

/**
 * Could not retrieve the resources package config file.
 * 
 */
public class CouldNotGetResourcesPackageConfigException extends Exception {

	/**
	 * Fixed serial version keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 8181031785262235913L;

	/**
	 * Constructor
	 * 
	 * @param message Error message to be shown
	 */
	public CouldNotGetResourcesPackageConfigException(String message) {
		super(message);
	}
}
