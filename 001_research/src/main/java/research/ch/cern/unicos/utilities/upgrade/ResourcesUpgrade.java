package research.ch.cern.unicos.utilities.upgrade;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.FileUtils;

/**
 * Replaces the resources of an application with the ones of another resources package: the Resources folder is
 * removed and the package is extracted into the application folder again, as when the application was created.
 */
public final class ResourcesUpgrade
{
  /**
   * The folder of the application that holds the resources of the package.
   */
  private static final String RESOURCES_FOLDER = "Resources";

  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /**
   * All members are static; the class is never instantiated.
   */
  private ResourcesUpgrade()
  {
  }

  /**
   * This method replaces the resources of the application at applicationPath with the ones of the resource.
   * 
   * @param applicationPath
   *          is the path of the application to upgrade.
   * @param resource
   *          is the resources package to use.
   * @throws Exception
   *           if the old resources can't be removed or the package can't be extracted.
   */
  public static void upgrade(String applicationPath, UabResource resource) throws Exception
  {
    UABLOGGER.log(Level.FINE, "Upgrading the resources to v" + resource.getVersion() + "...", UserReportGenerator.type.DATA);

    File resourcesFolder = new File(applicationPath + File.separator + RESOURCES_FOLDER);
    if (!FileUtils.deleteFile(resourcesFolder))
    {
      throw new IOException("The resources folder can't be removed: " + resourcesFolder.getAbsolutePath());
    }

    // Unpacks the whole package (Resources, ResourcesPackageConfiguration.xml, ...) and its baseline dependencies.
    ResourcesManager.getInstance().extractResources(applicationPath, resource);

    UABLOGGER.log(Level.FINE, "The resources have been upgraded.", UserReportGenerator.type.DATA);
  }
}
