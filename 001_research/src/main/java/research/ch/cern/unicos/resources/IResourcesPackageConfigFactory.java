package research.ch.cern.unicos.resources;

import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesPackageConfigException;
import research.ch.cern.unicos.updates.registry.UabResource;

/**
 * Provides access to the calls in {@link ResourcesPackageConfig}
 *
 */
public interface IResourcesPackageConfigFactory
{

  /**
   * Gets a {@link IResourcesPackageConfig} for the file passed as input
   *
   * @param filePath
   * @return
   * @throws CouldNotGetResourcesPackageConfigException
   */
  IResourcesPackageConfig getResourcesPackageConfig( String filePath ) throws CouldNotGetResourcesPackageConfigException;

  /**
   * Gets if exists the {@link IResourcesPackageConfig} configuration in the {@link UabResource} input.
   *
   * @param resource
   * @return
   * @throws CouldNotGetResourcesPackageConfigException
   */
  IResourcesPackageConfig getResourcesPackageConfig( UabResource resource ) throws CouldNotGetResourcesPackageConfigException;

  /**
   * Gets a {@link IResourcesPackageConfig} instance from a configuration file.
   *
   * @param filePath
   * @return
   * @throws CouldNotGetResourcesPackageConfigException
   */
  IResourcesPackageConfig getInstanceFromFile( String filePath ) throws CouldNotGetResourcesPackageConfigException;
}
