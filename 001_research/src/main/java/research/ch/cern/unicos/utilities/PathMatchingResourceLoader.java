package research.ch.cern.unicos.utilities;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Simplified utility class for loading the resources using String pattern matching.<br>
 *
 */
public class PathMatchingResourceLoader {

  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");
  
  private static final Logger LOGGER = Logger.getLogger(PathMatchingResourceLoader.class.getName());

  
  /**
   * Private constructor
   */
  private PathMatchingResourceLoader() {
  }

  /**
   * Returns the first resource the given name is matching.<br>
   * In case no resources are found, a log is raised with a SEVERE level and this method returns null.
   * @param resourceName the name of the searched resources; it can contain wildcard symbols
   * @return the first resource the given name is matching
   */
  public static Resource loadResource(String resourceName) {
    // loadResources returns an empty array rather than null when nothing is found, so only the
    // length needs checking.
    Resource[] resources = loadResources(resourceName);
    if(resources.length > 0) {
      return resources[0];
    }
    return null;
  }

  /**
   * Returns an array of resources matching with the given name.<br>
   * In case no resources are found, a log is raised with a SEVERE level and this method returns and empty array.
   * @param resourceName the name of the searched resources; it can contain wildcard symbols
   * @return an array of resources matching with the given name
   */
  public static Resource[] loadResources(String resourceName) {
    Resource[] resources = null;
    // Patterns are resolved with the current thread's context class loader, so the visible
    // resources depend on the calling thread.
    PathMatchingResourcePatternResolver patternResolver =
            new PathMatchingResourcePatternResolver(Thread.currentThread().getContextClassLoader());
    try {
      resources = patternResolver.getResources(resourceName);
      if(resources == null || resources.length == 0) {
        UABLOGGER.log(Level.SEVERE, "The required resource '" + resourceName + "' was not found.", UserReportGenerator.type.DATA);
        return new Resource[0];
      }
    } catch (IOException e1) {
      // After an IOException, resources is still null, and the check below then reports the
      // resource as missing.
      LOGGER.log(Level.FINE, "IO Exception loading the resource: " + resourceName, e1);
    }
    // Only the first match is checked for existence; the others are returned as resolved.
    if(resources==null || resources[0] == null || !resources[0].exists()) {
      // The resource name does not exist
      UABLOGGER.log(Level.SEVERE, "The required resource '" + resourceName + "' does not exist.", UserReportGenerator.type.DATA);
      return new Resource[0];
    }
    return resources;
  }
}
