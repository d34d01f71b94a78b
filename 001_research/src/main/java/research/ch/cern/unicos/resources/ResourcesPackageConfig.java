/*
 * Loads ResourcesPackageConfiguration.xml with JAXB into a Resources tree. The file can come from
 * a project directory, an explicit file path, or the root of a resource jar. The static factories
 * are the only way to build an instance, and each call parses the file again and returns a new
 * object. Any I/O or JAXB failure is logged and then wrapped in a ResourcesPackageConfigException.
 * The getters read the one Resources tree set during construction.
 */
package research.ch.cern.unicos.resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.resourcespackage.Baseline;
import research.ch.cern.unicos.resourcespackage.Baselines;
import research.ch.cern.unicos.resourcespackage.DeviceType;
import research.ch.cern.unicos.resourcespackage.Resources;
import research.ch.cern.unicos.updates.registry.UabResource;

public final class ResourcesPackageConfig implements IResourcesPackageConfig {

  private static final String FILE_NAME = "ResourcesPackageConfiguration.xml";
  private static final String CONTEXT_PATH = "research.ch.cern.unicos.resourcespackage";

  private Resources resources;

  private static final String CREATE_INSTANCE_ERROR_MESSAGE = "Exception creating the ResourcesPackageConfig instance.";

  private static final Logger LOGGER = Logger.getLogger(ResourcesPackageConfig.class.getName());

  private ResourcesPackageConfig(final String projectPath) throws JAXBException, FileNotFoundException {
    // For projectPath "/proj" on a Unix system this yields
    // "/proj/ResourcesPackageConfiguration.xml".
    final String theFilePath = projectPath + File.separator + FILE_NAME;
    final File file = new File(theFilePath);

    initialize(file);
  }

  private ResourcesPackageConfig(final File config) throws JAXBException, FileNotFoundException {
    initialize(config);
  }

  private ResourcesPackageConfig(final UabResource resource) throws JAXBException, IOException {
    final JarFile jar = new JarFile(resource.getResourceFile());
    try {
      // The configuration must sit at the jar root under exactly the name FILE_NAME; nested paths
      // are not searched.
      final ZipEntry zip = jar.getEntry(FILE_NAME);
      if (zip == null) {
        throw new FileNotFoundException("The resources file doesn't exist in the resource jar: " + FILE_NAME);
      }
      final InputStream is = jar.getInputStream(zip);
      final JAXBContext jc = JAXBContext.newInstance(CONTEXT_PATH);
      final Unmarshaller unmarshaller = jc.createUnmarshaller();
      resources = (Resources) unmarshaller.unmarshal(is);
    } finally {
      // Closing the jar in finally also closes the entry stream opened above, even when
      // unmarshalling throws.
      jar.close();
    }
  }

  private void initialize(final File file) throws FileNotFoundException, JAXBException {
    // Checked up front so a missing file surfaces as FileNotFoundException carrying the absolute
    // path, rather than as a JAXB error.
    if (!file.exists()) {
      throw new FileNotFoundException("The resources file doesn't exist: " + file.getAbsolutePath());
    }

    final JAXBContext jc = JAXBContext.newInstance(CONTEXT_PATH);
    final Unmarshaller unmarshaller = jc.createUnmarshaller();
    resources = (Resources) unmarshaller.unmarshal(file);
  }

  public static ResourcesPackageConfig getInstance(final String projectPath) throws ResourcesPackageConfigException {
    try {
      return new ResourcesPackageConfig(projectPath);
    } catch (final FileNotFoundException | JAXBException e) {
      LOGGER.log(Level.SEVERE, CREATE_INSTANCE_ERROR_MESSAGE, e);
      // Only the message travels in the new exception; the full cause survives just in the SEVERE
      // log entry above.
      throw new ResourcesPackageConfigException(e.getMessage());
    }
  }

  public static ResourcesPackageConfig getInstance(final UabResource resource) throws ResourcesPackageConfigException {
    try {
      return new ResourcesPackageConfig(resource);
    } catch (final IOException | JAXBException e) {
      LOGGER.log(Level.SEVERE, CREATE_INSTANCE_ERROR_MESSAGE, e);
      throw new ResourcesPackageConfigException(e.getMessage());
    }
  }

  public static ResourcesPackageConfig getInstanceFromFile(final String filePath) throws ResourcesPackageConfigException {
    try {
      // Unlike getInstance(String), this path names the XML file itself, not its directory.
      return new ResourcesPackageConfig(new File(filePath));
    } catch (final FileNotFoundException | JAXBException e) {
      LOGGER.log(Level.SEVERE, CREATE_INSTANCE_ERROR_MESSAGE, e);
      throw new ResourcesPackageConfigException(e.getMessage());
    }
  }

  @Override
  public String getResourcesVersion() {
    // Returns null when no Resources tree exists or when the Version attribute is absent from the
    // XML.
    if (resources != null) {
      return resources.getVersion();
    }
    return null;
  }

  @Override
  public List<DeviceType> getDeviceTypesList() {
    return resources.getDeviceTypes().getDeviceType();
  }

  @Override
  public List<Baseline> getBaselines() {
    final Baselines baselines = resources.getBaselines();
    if (baselines != null) {
      return baselines.getBaseline();
    }
    // A missing Baselines element yields a new empty list on each call, so additions to it are not
    // kept.
    return new ArrayList<Baseline>();
  }

}
