package research.ch.cern.unicos.parametershandling;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

public interface ITechnicalParameters {
	
	/**
	 * Looks up an application-data parameter by name and returns its value as text.
	 */
	public abstract String getApplicationDataParameter(String parametername);

	public abstract ConfigInfo getXMLCoreConfigInfo();

	public abstract XMLConfigMapper getXMLConfigMapper();

	/**
	 * Writes the current configuration state to its backing file.
	 */
	public abstract void saveXML();

	/**
	 * Loads parameters from the given resource in place of the current settings.
	 */
	public abstract void applyConfig(Resource configResource);

	/**
	 * This method returns the configuration file containing all the
	 * parameters of the application.
	 */
	public abstract Resource getConfigFileName();
	
	/**
	 * Returns the manufacturer name as text.
	 */
	public abstract String getManufacturer();

	/**
	 * Gets the build number of this application
	 * 
	 * @return build number
	 */
	public abstract String getBuildNumber();

	/**
	 * Gets the build time stamp of this application
	 * 
	 * @return timeStamp
	 */
	public abstract String getBuildTimestamp();
	
	
	/**
	 * Retrieve the semantic rules flag from command line. If the flag was not
	 * set (neither set nor unset by the command line), the return value is
	 * null. Otherwise, if the flag was explicitly set (or unset) on command
	 * line, a Boolean object representing it is returned.
	 * 
	 * @return a Boolean object representing the flag if the flag was
	 *         explicitly set (or unset) on command line, or else null.
	 */
	public Boolean semanticRulesFlag();

}
