package research.ch.cern.unicos.resources;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;

@Service
public class ResourcesManagerFactory implements IResourcesManagerFactory {

	/**
	 * This method returns a unique instance of IResourcesManager.
	 * 
	 * @return instance of IResourcesManager
	 * @throws CouldNotGetResourcesManagerException when something goes wrong
	 *                                              getting the instance.
	 */
	@Override
	public IResourcesManager getResourcesManager() throws CouldNotGetResourcesManagerException {

		IResourcesManager manager = null;
		try {
			// Any failure, including runtime exceptions, is logged and wrapped so callers only see
			// CouldNotGetResourcesManagerException; only the message is kept, not the cause.
			manager = ResourcesManager.getInstance();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception getting the ResourcesManager instance.", e);
			throw new CouldNotGetResourcesManagerException(e.getMessage());
		}
		return manager;
	}
	
	private static final Logger LOGGER = Logger.getLogger(ResourcesManagerFactory.class.getName());

}
