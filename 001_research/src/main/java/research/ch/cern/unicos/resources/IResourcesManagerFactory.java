package research.ch.cern.unicos.resources;

import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;

/**
 * Interface that defines the contract of the component responsible to instantiate and configure a new {@link IResourcesManager} instance.
 * 
 * 
 */
public interface IResourcesManagerFactory
{
  /**
   * Gets a new instance, configured, of {@link IResourcesManager}.
   * 
   * @return
   * @throws CouldNotGetResourcesManagerException
   */
  IResourcesManager getResourcesManager()
      throws CouldNotGetResourcesManagerException;
}
