package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.resourcespackage.DeviceType;
import research.ch.cern.unicos.updates.registry.UabResource;

/**
 * Holds the device type definitions of one jar. Factories are cached by the jar's file URI, so a
 * jar is parsed only once while its entry stays in instancesMap.
 */
public class BaseDeviceTypeFactory implements IDeviceTypeFactory {
  // Instances list, one instance per resource file URI.
  protected static final Map<String, BaseDeviceTypeFactory> instancesMap = Collections.synchronizedMap(new TreeMap<String, BaseDeviceTypeFactory>());

  // Instance data members
  protected Map<String, IUNICOSMetaModel> typeDefinitions; // this map holds the UNICOS device type
                                                             // definitions

  static JAXBContext context;
  /**
   * Shared by every instance and created once in init() under the class lock; every definition is
   * unmarshalled through this single object.
   */
  static Unmarshaller unmarshaller;

  protected static final String CREATE_INSTANCE_ERROR_MESSAGE = "Exception getting the DeviceTypeFactory instance.";

  private static final Logger LOGGER = Logger.getLogger(BaseDeviceTypeFactory.class.getName());

  /**
   * Protected constructor
   * 
   * @throws IOException
   * @throws JAXBException
   */
  protected BaseDeviceTypeFactory() throws JAXBException, IOException {
    // init() must run first so that typeDefinitions exists before any definition is added.
    init();
  }

  /**
   * Constructor to be used by the external plugins with all its included resources
   * 
   * @param resource
   *          Resource object with all the information related to the particular resource
   * @throws JAXBException
   * @throws IOException
   * @throws ResourcesPackageConfigException
   */
  private BaseDeviceTypeFactory(final UabResource resource) throws JAXBException, IOException, ResourcesPackageConfigException {
    init();
    final File file = new File(resource.getResourceFile());
    final JarFile jar = new JarFile(file);

    final ResourcesPackageConfig resourcesPackage = ResourcesPackageConfig.getInstance(resource);

    // Only the types listed in the package configuration are loaded. Each is looked up at
    // Resources/DeviceTypes/<Name>DeviceType.xml, e.g. "AnalogInput" gives
    // Resources/DeviceTypes/AnalogInputDeviceType.xml.
    for (final DeviceType deviceType : resourcesPackage.getDeviceTypesList()) {
      final String deviceTypeName = deviceType.getName();
      final JarEntry jarEntry = jar.getJarEntry("Resources/DeviceTypes/" + deviceTypeName + "DeviceType.xml");
      if (jarEntry == null) {
        throw new IOException("The device type definition file of the type " + deviceTypeName + " doesn't exist");
      }
      addDeviceTypeDefinition(deviceTypeName, jar, jarEntry);
    }

    jar.close();
  }

  /**
   * Constructor to be used by the internal UAB resources.
   * 
   * @param jar
   *          - the jar file containing the device type definition files
   * @param deviceTypeDefinitionsDir
   *          - the resource directory containing the device type definition files
   * @throws JAXBException
   * @throws IOException
   */
  private BaseDeviceTypeFactory(final JarFile jar, final String deviceTypeDefinitionsDir) throws JAXBException, IOException {

    init();

    String path = deviceTypeDefinitionsDir;

    // Normalised to a relative prefix with a trailing slash to match jar entry names, e.g.
    // "/Resources/DeviceTypes" becomes "Resources/DeviceTypes/". The slash is appended first, so
    // charAt(0) never runs on an empty string.
    if (!deviceTypeDefinitionsDir.endsWith("/")) {
      path = path + "/";
    }

    if (path.charAt(0) == '/') {
      path = path.substring(1);
    }

    final Enumeration<JarEntry> entries = jar.entries();
    String entryName;
    JarEntry jarEntry;
    ZipEntry zipEntry;

    String deviceTypeName;

    try {

      while (entries.hasMoreElements()) {
        jarEntry = entries.nextElement();
        entryName = jarEntry.getName();

        // Every non-directory entry under the prefix is treated as a definition, including entries
        // in subdirectories.
        if (entryName.startsWith(path) && !jarEntry.isDirectory()) {
          zipEntry = jar.getEntry(jarEntry.getName());
          deviceTypeName = entryName.substring(path.length());
          // Remove the Device Type file extension
          deviceTypeName = deviceTypeName.substring(0, deviceTypeName.indexOf("DeviceType.xml"));

          addDeviceTypeDefinition(deviceTypeName, jar, zipEntry);
        }

      }

    } catch (final IOException e) {
      // An IO failure stops the scan and is logged only at FINE. Definitions read before it are
      // kept, and the factory is still built and cached.
      LOGGER.log(Level.FINE, "IO Exception processing jar file entries", e);
    }

  }

  protected void addDeviceTypeDefinition(final String deviceTypeName, final JarFile jar, final ZipEntry zipEntry) throws IOException, JAXBException {
    try (InputStream is = jar.getInputStream(zipEntry);) {
      // Size and time come from the zip entry metadata; ZipEntry.getSize() is -1 when the size is
      // unknown.
      addDeviceTypeDefinition(deviceTypeName, is, zipEntry.getSize(), zipEntry.getTime());
    } catch (final IOException e) {
      throw e;
    }
  }

  protected void addDeviceTypeDefinition(final String deviceTypeName, final File deviceTypeDefinition) throws IOException, JAXBException {
    try (InputStream is = new FileInputStream(deviceTypeDefinition)) {
      addDeviceTypeDefinition(deviceTypeName, is, deviceTypeDefinition.length(), deviceTypeDefinition.lastModified());
    } catch (final IOException e) {
      throw e;
    }
  }

  /**
   * Parses one definition, stamps it with its size and modification time, and registers it under
   * its type name. A later definition with the same name replaces the earlier one. The casts throw
   * ClassCastException unless the unmarshalled object is a UNICOSMetaModelExt.
   */
  private void addDeviceTypeDefinition(final String deviceTypeName, final InputStream is, final long size, final long time) throws IOException, JAXBException {
    final IUNICOSMetaModel deviceTypeDefinition = unmarshal(deviceTypeName, is);
    ((UNICOSMetaModelExt) deviceTypeDefinition).setSize(size);
    ((UNICOSMetaModelExt) deviceTypeDefinition).setDate(time);

    // WordStatus is a particular case
    if ("WordStatus".equals(deviceTypeName)) {
      // The same object is registered under both names, so a change made through one name shows
      // through the other.
      typeDefinitions.put("Word2AnalogStatus", deviceTypeDefinition); // create an auxiliary device type
                                                                      // definition
    }
    typeDefinitions.put(deviceTypeName, deviceTypeDefinition);

  }

  /**
   * Each instance gets its own map. The JAXB context and unmarshaller are created once for all
   * instances, and the class lock keeps concurrent constructors from building them twice.
   */
  private void init() throws JAXBException {
    synchronized (BaseDeviceTypeFactory.class) {
      typeDefinitions = Collections.synchronizedMap(new HashMap<String, IUNICOSMetaModel>());
      if (context == null) {
        context = JAXBContext.newInstance("research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel");
        unmarshaller = context.createUnmarshaller();
        // current implementation only accepts UNICOSMetaModel files
        unmarshaller.setProperty("com.sun.xml.bind.ObjectFactory", new UNICOSMetaModelObjectFactory());
      }
    }
  }

  protected IUNICOSMetaModel unmarshal(final String deviceTypeName, final File deviceTypeFile) throws JAXBException, IOException {
    if (!deviceTypeFile.exists()) {
      throw new IOException("The device type definition file of the type " + deviceTypeName + " doesn't exist: '" + deviceTypeFile + "'");
    }

    return (IUNICOSMetaModel) unmarshaller.unmarshal(deviceTypeFile);
  }

  protected IUNICOSMetaModel unmarshal(final String deviceTypeName, final InputStream stream) throws JAXBException, IOException {
    // A null stream is reported as a missing definition file, not as a parse error.
    if (stream == null) {
      throw new IOException("The device type definition file of the type " + deviceTypeName + " doesn't exist");
    }

    return (IUNICOSMetaModel) unmarshaller.unmarshal(stream);
  }

  /**
   * @param resource
   *          Object which get the existing DeviceTypeFactory instance for that Resource file
   * @return
   * @throws CouldNotGetDeviceTypeFactoryException
   */
  public static IDeviceTypeFactory getInstance(final UabResource resource) throws CouldNotGetDeviceTypeFactoryException {
    try {
      final File file = new File(resource.getResourceFile());
      final String uri = file.toURI().toString();
      // Lookup and creation run under one class lock, so concurrent callers for the same jar never
      // build two factories. If the constructor throws, nothing is cached and the next call tries
      // again. toURI() makes the path absolute, so relative and absolute paths to the same file
      // share one entry.
      synchronized (BaseDeviceTypeFactory.class) {
        if (!instancesMap.containsKey(uri)) {
          final BaseDeviceTypeFactory dtf = new BaseDeviceTypeFactory(resource);
          instancesMap.put(uri, dtf);
          return dtf;
        } else {
          return instancesMap.get(uri);
        }
      }
    } catch (JAXBException | IOException | ResourcesPackageConfigException e) {
      LOGGER.log(Level.SEVERE, CREATE_INSTANCE_ERROR_MESSAGE, e);
      throw new CouldNotGetDeviceTypeFactoryException(e.getMessage());
    }
  }

  /**
   * @param jar
   *          Jar file with the definitions of the device types
   * @param deviceTypePath
   *          Path inside the jar where the device types are stored
   * @return
   * @throws CouldNotGetDeviceTypeFactoryException
   */
  public static IDeviceTypeFactory getInstance(final JarFile jar, final String deviceTypePath) throws CouldNotGetDeviceTypeFactoryException {
    try {
      final File file = new File(jar.getName());
      final String uri = file.toURI().toString();
      synchronized (BaseDeviceTypeFactory.class) {
        if (!instancesMap.containsKey(uri)) {
          // deviceTypePath matters only the first time a jar is seen; later calls for the same jar
          // return the cached factory whatever path they pass.
          final BaseDeviceTypeFactory dtf = new BaseDeviceTypeFactory(jar, deviceTypePath);
          instancesMap.put(uri, dtf);
          return dtf;
        } else {
          return instancesMap.get(uri);
        }
      }
    } catch (JAXBException | IOException e) {
      LOGGER.log(Level.SEVERE, CREATE_INSTANCE_ERROR_MESSAGE, e);
      throw new CouldNotGetDeviceTypeFactoryException(e.getMessage());
    }
  }

  @Override
  public IUNICOSMetaModel getDeviceType(final String typeName) throws DeviceTypeDefinitionMissingException {
    // A missing name is signalled by an exception, never by a null return.
    synchronized (BaseDeviceTypeFactory.class) {
      final IUNICOSMetaModel deviceType = typeDefinitions.get(typeName);
      if (deviceType == null) {
        throw new DeviceTypeDefinitionMissingException("The device type definition of the " + typeName + " object is missing");
      }
      return deviceType;
    }
  }

  /*
   * Retrieves a list containing all device type definitions.
   * 
   * @return [List<IUNICOSMetaModel> list] The list of all device type definitions / Empty if none found.
   */
  @Override
  public List<IUNICOSMetaModel> getAllDeviceTypes() {
    // Returns a copy, so callers may change the list without affecting the factory. Its order
    // follows the HashMap and is not defined.
    final List<IUNICOSMetaModel> list = new ArrayList<>();
    synchronized (BaseDeviceTypeFactory.class) {
      list.addAll(typeDefinitions.values());
    }

    return list;
  }

  /*
   * Retrieves a sorted list containing all device type definition names
   * 
   * @return [List<String> names] The list of all device type definition names / Empty if none found.
   */
  @Override
  public List<String> getAllDeviceTypeNames() {
    final List<String> list = new ArrayList<>();
    synchronized (BaseDeviceTypeFactory.class) {
      list.addAll(typeDefinitions.keySet());
    }
    // Natural String order is case-sensitive, so names starting with an upper-case letter sort
    // before those starting with a lower-case letter.
    Collections.sort(list);

    return list;
  }

  public static class CouldNotGetDeviceTypeFactoryException extends Exception {

    private static final long serialVersionUID = 1775976196826550270L;

    public CouldNotGetDeviceTypeFactoryException(final String message) {
      super(message);
    }
  }

  public static class DeviceTypeDefinitionMissingException extends Exception {

    private static final long serialVersionUID = 6169033405729059245L;

    public DeviceTypeDefinitionMissingException(final String message) {
      super(message);
    }
  }

  public static class CouldNotReloadDeviceTypesException extends Exception {

    private static final long serialVersionUID = -7182226169706532107L;

    public CouldNotReloadDeviceTypesException(final String message) {
      super(message);
    }
  }

  @Override
  public void reloadDeviceTypes() throws CouldNotReloadDeviceTypesException {
    // No-op in the base factory.
  }
}
