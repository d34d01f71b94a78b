/*
 * Builds resources package configurations by delegating to ResourcesPackageConfig's static
 * getInstance and getInstanceFromFile methods, using a project path, a registry resource or a file
 * path. Each method logs a ResourcesPackageConfigException at SEVERE and rethrows it as
 * CouldNotGetResourcesPackageConfigException with only the message text, so callers handle one
 * checked exception type.
 */
package research.ch.cern.unicos.resources;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesPackageConfigException;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.updates.registry.UabResource;

@Service
public class XMLResourcesPackageConfigFactory implements IResourcesPackageConfigFactory {

	@Override
	public IResourcesPackageConfig getResourcesPackageConfig(String projectPath)
			throws CouldNotGetResourcesPackageConfigException {

		IResourcesPackageConfig config = null;
		// The null start value is never returned on failure because the catch always throws, so
		// the method returns whatever the delegate returned.
		try {
			config = ResourcesPackageConfig.getInstance(projectPath);
		} catch (ResourcesPackageConfigException e) {
			LOGGER.log(Level.SEVERE, RES_PACKAGE_CONFIG_EXCEPTION_MESSAGE, e);
			throw new CouldNotGetResourcesPackageConfigException(e.getMessage());
		}

		return config;
	}

	@Override
	public IResourcesPackageConfig getResourcesPackageConfig(UabResource resource)
			throws CouldNotGetResourcesPackageConfigException {

		IResourcesPackageConfig config = null;
		try {
			// Same delegation and exception translation as the project path variant, but the
			// configuration is looked up from the given resource.
			config = ResourcesPackageConfig.getInstance(resource);
		} catch (ResourcesPackageConfigException e) {
			LOGGER.log(Level.SEVERE, RES_PACKAGE_CONFIG_EXCEPTION_MESSAGE, e);
			throw new CouldNotGetResourcesPackageConfigException(e.getMessage());
		}

		return config;
	}

	@Override
	public IResourcesPackageConfig getInstanceFromFile(String filePath)
			throws CouldNotGetResourcesPackageConfigException {

		IResourcesPackageConfig config = null;
		try {
			config = ResourcesPackageConfig.getInstanceFromFile(filePath);
		} catch (ResourcesPackageConfigException e) {
			LOGGER.log(Level.SEVERE, RES_PACKAGE_CONFIG_EXCEPTION_MESSAGE, e);
			throw new CouldNotGetResourcesPackageConfigException(e.getMessage());
		}

		return config;
	}
	
	/**
	 * All three catch blocks use this message, so the log text is the same whichever lookup
	 * failed.
	 */
	private static final String RES_PACKAGE_CONFIG_EXCEPTION_MESSAGE = "Exception getting the resources package factory instance.";
	private static final Logger LOGGER = Logger.getLogger(XMLResourcesPackageConfigFactory.class.getName());
}
