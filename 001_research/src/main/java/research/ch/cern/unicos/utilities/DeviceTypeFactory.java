package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.pluginsmanagement.PluginsManager;

/**
 * Class to manage all the device types of the factory. It implements the {@link IDeviceTypeFactory} interface that
 * defines the public methods that can be used, and extends the {@link BaseDeviceTypeFactory}. One instance is kept
 * per configuration resource.
 */
public class DeviceTypeFactory extends BaseDeviceTypeFactory implements IDeviceTypeFactory {

  private XMLConfigMapper config;

  private CoreManager coreManager = CoreManager.getCoreManager();

  private static final Logger LOGGER = Logger.getLogger(DeviceTypeFactory.class.getName());

  /**
   * The default constructor.
   * 
   * @throws JAXBException error loading a device type definition
   * @throws IOException error reading a device type definition
   */
  protected DeviceTypeFactory()
      throws JAXBException,
      IOException {
    // The configuration is read once at construction; reloadDeviceTypes reads it again.
    this.config = this.coreManager.getTechnicalParametersBroker().getXMLConfigMapper();
    processDeviceTypeDefinitions();
  }

  /**
   * Loads the device types using the link to the definition file.
   * 
   * @throws JAXBException JAXBException is raised
   * @throws IOException Input/output exception during loading device type definitions.
   */
  private void processDeviceTypeDefinitions() throws JAXBException, IOException {
    // Reads the device type definitions paths from the application parameters
    Map<String, Object> devices = this.config.getApplicationParametersMap("DeviceTypeDefinitions");
    for (String deviceTypeName : devices.keySet()) {
      String paramLocation = "DeviceTypeDefinitions:" + deviceTypeName;
      String deviceTypePath = this.config.getApplicationParameter(paramLocation);
      // Each definition path may be relative to the project folder, so it is resolved before
      // loading.
      deviceTypePath = AbsolutePathBuilder.getAbsolutePath(deviceTypePath);

      addDeviceTypeDefinition(deviceTypeName, new File(deviceTypePath));
    }
  }

  /**
   * One factory is cached per configuration resource URI; synchronized so concurrent callers do
   * not build two instances for the same URI.
   */
  public static synchronized IDeviceTypeFactory getInstance() throws CouldNotGetDeviceTypeFactoryException {
    try {
      Resource configResource = PluginsManager.getConfigFileName();
      String configResourceURI = configResource.getURI().toString();
      if (!BaseDeviceTypeFactory.instancesMap.containsKey(configResourceURI)) {
        DeviceTypeFactory dtf = new DeviceTypeFactory();
        // Only a fully built factory is cached; if loading throws, nothing is stored and the next
        // call tries again.
        BaseDeviceTypeFactory.instancesMap.put(configResourceURI, dtf);
        return dtf;
      }
      return (IDeviceTypeFactory) BaseDeviceTypeFactory.instancesMap.get(configResourceURI);
    } catch (JAXBException | IOException e) {
      LOGGER.log(Level.SEVERE, "Exception getting the DeviceTypeFactory instance.", e);
      throw new CouldNotGetDeviceTypeFactoryException(e.getMessage());
    }
  }

  @Override
  public synchronized void reloadDeviceTypes() throws CouldNotReloadDeviceTypesException {
    // For reloading the device types definitions, get the configuration again in case of any change
    // and process all the Definitions again

    try {
      // Reloading clears all definitions first, so a failure part way through leaves only those
      // loaded before the error.
      if(this.config != null) {
        this.config = this.coreManager.getTechnicalParametersBroker().getXMLConfigMapper();
        this.typeDefinitions.clear();
        processDeviceTypeDefinitions();
      }
    } catch (JAXBException | IOException e) {
      LOGGER.log(Level.SEVERE, "Exception reloading the device types in the DeviceTypeFactory.", e);
      throw new CouldNotReloadDeviceTypesException(e.getMessage());
    }
  }

}
