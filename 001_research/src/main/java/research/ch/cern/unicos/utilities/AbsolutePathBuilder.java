package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Class to use the different environment folder paths.
 * <p>
 * <ul>
 * <li>Technical and Application parameter paths are defined in the UnicosProject.xml or UnicosApplication.xml files.</li>
 * <li>The given path can be absolute (independent on the current project location) or it should be relative to the
 * root path of the current project.</li>
 * </ul>
 */
@Service
public class AbsolutePathBuilder {

  /**
   * Set by the constructor so the static helpers can reach the injected beans; every static method
   * dereferences it, so they only work after the container has created this service.
   */
  private static AbsolutePathBuilder myself = null;

  @Autowired
  private UABLogger uabLogger;

  @Autowired
  private CoreManager coreManager;

  private static final Logger LOGGER = Logger.getLogger(AbsolutePathBuilder.class.getName());

  public AbsolutePathBuilder() {
    // Each new instance replaces the static reference, so the most recently constructed instance
    // is the one the static methods use.
    myself = this;
  }

  /**
   * Static function to build the absolute path stored in a technical parameter.
   * 
   * @param paramLocation The location of the technical parameter to get
   * @return The absolute path of the technical parameter (returns an empty string if not found or empty)
   */
  public static String getTechnicalPathParameter(final String paramLocation) {
    XMLConfigMapper config = myself.coreManager.getTechnicalParametersBroker().getXMLConfigMapper();

    String path = config.getTechnicalParameter(paramLocation);
    // Both null and an empty value give "" rather than a path, so callers never receive the
    // project folder for an unset parameter.
    if ((path != null) && !"".equals(path)) {
      return getAbsolutePath(path);
    }
    return "";
  }

  /**
   * Static function to build the absolute path stored in an application parameter.
   * 
   * @param paramLocation The location of the application parameter to get
   * @return The absolute path of the application parameter (returns an empty string if not found or empty)
   */
  public static String getApplicationPathParameter(final String paramLocation) {
    XMLConfigMapper config = myself.coreManager.getTechnicalParametersBroker().getXMLConfigMapper();

    String path = config.getApplicationParameter(paramLocation);
    if ((path != null) && !"".equals(path)) {
      return getAbsolutePath(path);
    }
    return "";
  }

  /**
   * Static function to build a full path. A relative path is concatenated to the folder of the project configuration
   * file; an absolute path is used as it is. If the result is a directory (or the given path ends with a separator) a
   * trailing separator is appended.
   * 
   * @param path The absolute path or the path relative to the project folder
   * @return The absolute path built from the project
   */
  public static String getAbsolutePath(final String path) {
    XMLConfigMapper config = myself.coreManager.getTechnicalParametersBroker().getXMLConfigMapper();

    String inputPath = path;
    File folder = new File(inputPath);
    if (!folder.isAbsolute()) {
      try {
        // Get the root project path
        String theRootPath = config.getConfigResource().getFile().getParent();
        inputPath = theRootPath + File.separator + inputPath;
      } catch (IOException e) {
        // On failure the path stays relative and is later resolved against the working directory
        // by getAbsolutePath below, after the error is reported.
        String errorMessage = "Error trying to get the UnicosApplication.xml file path.";
        myself.uabLogger.log(Level.SEVERE, errorMessage, UserReportGenerator.type.DATA);
        LOGGER.log(Level.SEVERE, errorMessage, e);
      }
    }

    String absolutePath = new File(inputPath).getAbsolutePath();
    // The trailing separator is added for an existing directory or when the input already ended
    // with either separator, e.g. "out/" gives "/proj/out/" even if it does not exist yet.
    if (new File(absolutePath).isDirectory() || inputPath.endsWith("/") || inputPath.endsWith("\\")) {
      absolutePath = absolutePath + File.separator;
    }
    return absolutePath;
  }

  /**
   * Sets the core manager used to get the configuration.
   * 
   * @param coreManager the core manager
   */
  public void setCoreManager(final CoreManager coreManager) {
    this.coreManager = coreManager;
  }

}
