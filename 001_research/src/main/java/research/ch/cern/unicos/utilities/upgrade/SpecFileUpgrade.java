package research.ch.cern.unicos.utilities.upgrade;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.FlexExtractor;
import research.ch.cern.unicos.utilities.FlexExtractorProcess;
import research.ch.cern.unicos.utilities.JarFileExtractor;
import research.ch.cern.unicos.utilities.StreamCopier;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * Spring service that rebuilds a specs workbook from the component's template and carries the
 * user's data over from a .bak copy of the old file. It also serves as the INodeIdentifier that
 * XPathUtils uses to turn DOM nodes into XPath steps.
 */
@Service
public class SpecFileUpgrade implements INodeIdentifier
{
  /**
   * The shared instance of the class.
   */
  protected static SpecFileUpgrade myself = null;

  /**
   * Description associated to the activity.
   */
  public static final String UPGRADE_DESCRIPTION = "Upgrading the specifications file ...";
  
  /**
   * Description associated to the repair activity.
   */
  public static final String REPAIR_DESCRIPTION = "Repairing the specifications file ...";

  /**
   * The location of the Specs of the Specs Template
   */
  private static final String SPECS_LOCATION = "Specs/Spec_Template.xml";

  /**
   * The location of the configuration file of the Upgrade.
   */
  private static final String CONFIG_FILE_LOCATION = "Resources/Upgrade/config_upgrade_spec.xml";

  /**
   * Contains the path for the java.io.tmpdir of the running system.
   */
  private static final String JAVA_IO_TMPDIR;
  static
  {
    // The temp directory is read once at class load; the config file path is built from it.
    JAVA_IO_TMPDIR = System.getProperty("java.io.tmpdir");
  }

  /**
   * The path of the specs file to be upgraded.
   */
  private String specsToUpgradePath = null;

  /**
   * The path of the backup of the specs file.
   */
  private String specsBackup = null;

  /**
   * The path of the specs model.
   */
  private String specsModelPath = null;

  /**
   * The path of the configuration file.
   */
  protected String              configFilePath               = null;

  /**
   * Used for parsing xml files.
   */
  private DocumentBuilder docBuilder;

  /**
   * Provides a set of useful methods for dealing with XPath expressions.
   */
  protected XPathUtils xPathUtils;

  /**
   * The original version of the specs file.
   */
  private Document originalSpecDoc = null;

  /**
   * The upgraded version of the specs file.
   */
  protected Document finalSpecDoc = null;

  /**
   * Keeps a set with the styles that have been added
   */
  private Set<String> processedStyles = new HashSet<String>();

  /**
   * If false, then the spare sheets of device types won't be removed.
   */
  protected boolean preserveExistingSheets;
  
  /**
   * The handler of the core actions.
   */
  @Inject
  private CoreManager coreManager;
  
  /**
   * The handler of the log.
   */
  @Inject
  private UABLogger uabLogger;
  
  /**
   * Used only when the host operating system name contains "win".
   */
  @Inject
  private FlexExtractorProcess flexExtractorProcess;
  
  /**
   * Logger of the class.
   */
  private static final Logger LOGGER = Logger.getLogger(SpecFileUpgrade.class.getName());

  /**
   * Constructor: ==> create a DocumentBuilder
   *
   * @throws ParserConfigurationException
   */
  protected SpecFileUpgrade() throws ParserConfigurationException
  {
    // The Xerces implementation is requested by class name through the context class loader, so
    // the feature names below refer to that parser. Namespace awareness is needed because every
    // XPath query uses the default: and ss: prefixes.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(
        "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl", Thread.currentThread()
            .getContextClassLoader());
    factory.setNamespaceAware(true);
    // Do not resolve external entities or DTDs while parsing the specs files.
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    docBuilder = factory.newDocumentBuilder();
    xPathUtils = new XPathUtils(this);
    configFilePath = JAVA_IO_TMPDIR + File.separator + CONFIG_FILE_LOCATION;
    // The most recently constructed instance becomes the shared one used by all static entry
    // points. Its fields carry state from the initialize step through run to cleanup, so calls
    // must not overlap.
    myself = this;
  }

  /**
   * This method upgrades the specs from an application at applicationPath, with the rules defined at resource.
   * 
   * @param applicationPath
   *          is the path of the application to upgrade.
   * @param resource
   *          is the resource with the rules to use for the upgrade.
   * @return true if the upgrade of the specs was successful.
   * @throws SpecFileUpgradeException
   *           if an unexpected error happens.
   */
  public static boolean upgrade(String applicationPath, UabResource resource)
      throws SpecFileUpgradeException
  {
    return upgrade(applicationPath, resource, true);
  }
  
  /**
   * This method upgrades the specs from an application at applicationPath, with the rules defined at resource. It allows to specify
   * whether the existing spare DeviceType sheets should be preserved.
   * 
   * @param applicationPath
   *          is the path of the application to upgrade.
   * @param resource
   *          is the resource with the rules to use for the upgrade.
   * @param preserveSheets
   *          used to specify whether the user sheets should be preserved.
   * @return true if the upgrade of the specs was successful.
   * @throws SpecFileUpgradeException
   *           if an unexpected error happens.
   */
  public static boolean upgrade(String applicationPath, UabResource resource, boolean preserveSheets)
      throws SpecFileUpgradeException
  {
    try
    {
      if (myself == null)
      {
        myself = new SpecFileUpgrade();
      }
      myself.uabLogger.log(Level.FINE, "Upgrading the specs file...",
          UserReportGenerator.type.DATA);
      // A false result from initialization skips run and cleanup but still returns true. So true
      // means that no error occurred, not that the file was changed.
      if (myself.initializeUpgrade(applicationPath, resource, preserveSheets))
      {
        myself.run();
        myself.cleanup();
      }
      else
      {
        return true;
      }
      return true;
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception upgrading the specs file", e);
      // Every failure, including a SpecFileUpgradeException raised inside, is rewrapped with only
      // its message. The stack trace goes to the class logger only.
      throw new SpecFileUpgradeException(e.getMessage());
    }
  }

  /**
   * This method upgrades the specs facade, with the rules defined at resource.
   * 
   * @param specs
   *          is the specs object facade to be upgraded.
   * @param resource
   *          is the resource with the rules to use for the upgrade.
   * @return true if the upgrade of the specs was successful.
   * @throws SpecFileUpgradeException
   *           if an unexpected error happens.
   */
  public static boolean upgrade(XMLInstancesFacade specs, UabResource resource)
      throws SpecFileUpgradeException
  {
    return upgrade(specs, resource, true);
  }

  /**
   * This method upgrades the specs facade, with the rules defined at resource.
   * 
   * @param specs
   *          is the specs object facade to be upgraded.
   * @param resource
   *          is the resource with the rules to use for the upgrade.
   * @param preserveSheets
   *          used to specify whether the user sheets should be preserved.
   * @return true if the upgrade of the specs was successful.
   * @throws SpecFileUpgradeException
   *           if an unexpected error happens.
   */
  public static boolean upgrade(XMLInstancesFacade specs, UabResource resource, boolean preserveSheets)
      throws SpecFileUpgradeException
  {
    try
    {
      if (myself == null)
      {
        myself = new SpecFileUpgrade();
      }
      myself.uabLogger.log(Level.FINE, "Upgrading the specs file...",
          UserReportGenerator.type.DATA);
      if (myself.initializeUpgrade(specs, resource, preserveSheets))
      {
        myself.run();
        myself.cleanup();
      }
      else
      {
        return true;
      }
      return true;
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception upgrading the specs file", e);
      throw new SpecFileUpgradeException(e.getMessage());
    }
  }

  /**
   * This method repairs the specifications from a UAB Component identified by a componentId and componentVersion
   * located at specsPath.
   *  
   * @param componentId the UAB Component identifier.
   * @param componentVersion the UAB Component version identifier.
   * @param specsPath the path of the specifications file.
   * @return  true if the repair of the specs was successful.
   * @throws SpecFileUpgradeException if an unexpected error happens.
   */
  public static boolean repair(String componentId, String componentVersion, String specsPath) throws SpecFileUpgradeException
  {
    try
    {
      if (myself == null)
      {
        myself = new SpecFileUpgrade();
      }
      myself.uabLogger.log(Level.FINE, "Repairing the specs file...",
          UserReportGenerator.type.DATA);
      if (myself.initializeRepair(componentId, componentVersion, specsPath))
      {
        myself.run();
        myself.cleanup();
      }
      else
      {
        return true;
      }
      myself.uabLogger.log(Level.FINE, "The specs repair has been completed successfully.",
          UserReportGenerator.type.DATA);
      return true;
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception reparing the specs file", e);
      throw new SpecFileUpgradeException(e.getMessage());
    }
  }
  
  /**
   * Restore the original backup file of the specs. This action requires that the upgrade or repair has been performed just before the call 
   * to this method and in the same process. 
   * @param specsPath the specs file path.
   * @return true if the original file was restored properly; false otherwise.
   */
  public static boolean restoreOriginalSpecs(String specsPath)
  {
    // The shared instance is needed here only for its logger. The backup location comes from
    // specsPath, not from fields of the earlier run.
    if (myself == null)
    {
      UABLogger logger = UABLogger.getLogger("");
      logger.log(Level.SEVERE, "The SpecFileUpgrade class is not initialized.", UserReportGenerator.type.DATA);
      logger.log(Level.CONFIG, "The original file can't be restored.", UserReportGenerator.type.DATA);
      return false;
    }
    
    try
    {
      myself.uabLogger.log(Level.FINE, "Restoring the specs file...", UserReportGenerator.type.DATA);
      if (myself.restoreSpecs(specsPath))
      {
        myself.uabLogger.log(Level.FINE, "Specs file restored.", UserReportGenerator.type.DATA);
        return true;
      }
    }
    catch (Exception e)
    {
      String errorMessage = "Exception while restoring the specs file: " + e.getMessage();
      myself.uabLogger.log(Level.SEVERE, errorMessage, UserReportGenerator.type.DATA);
      LOGGER.log(Level.SEVERE, errorMessage, e);
    }
    
    myself.uabLogger.log(Level.CONFIG, "The original file can't be restored.", UserReportGenerator.type.DATA);
    return false;
  }
  
  /**
   * Replaces the current specs file with the backup.
   * @param specsPath the path of the specifications file to restore.
   * @return true if the specs file was restored successfully; false otherwise.
   */
  protected boolean restoreSpecs(String specsPath)
  {
    // The backup is the specs path plus ".bak", e.g. "/p/Specs/a.xml" gives "/p/Specs/a.xml.bak".
    // This is the same name the initialize steps use.
    File originalSpecs = new File(specsPath + ".bak");
    
    // Check that the backup file of the specs exists.
    if (!originalSpecs.exists())
    {
      uabLogger.log(Level.SEVERE, "The backup file of the specs doesn't exist.");
      uabLogger.log(Level.CONFIG, "The specs file can't be restored.", UserReportGenerator.type.DATA);
      return false;
    }
    
    File specs = new File(specsPath);
    if (specs.exists())
    {
      // The target is deleted first because File.renameTo onto an existing file fails on some
      // platforms.
      specs.delete();
    }
    
    // The backup is moved, not copied, so after a restore no .bak file remains.
    originalSpecs.renameTo(specs);
    return true;
  }
  
  /**
   * Deletes the configuration file of the UPGRADE process, stored in a temporal folder.
   */
  private void deleteConfigFile()
  {
    // The config file sits at one fixed path under the temp directory, shared by every run. It is
    // deleted before each extraction so a file left by an earlier run or another component is not
    // reused.
    File configFile = new File(configFilePath);
    if (configFile.exists())
    {
      configFile.delete();
    }    
  }

  /**
   * Initialize the required variables for the repair: ==> define old/new specs ==> extract
   * Resources/Upgrade/config_upgrade_spec.xml under the java.io.tmpdir =====> that file is used for the repair of the specs
   * 
   * @param componentId
   *          the UAB Component identifier.
   * @param componentVersion
   *          the UAB Component version identifier.
   * @param specsPath
   *          the path of the specifications file.
   * @return true if the initialization of the repair was successful.
   * @throws SpecFileUpgradeException
   *           if an unexpected error happens.
   */
  protected boolean initializeRepair(String componentId, String componentVersion, String specsPath)
      throws SpecFileUpgradeException
  {
    try
    {
      // Repair always runs the spare-sheet removal step, which is skipped only when this flag is
      // false.
      preserveExistingSheets = true;
      // The application folder is taken from the technical parameters already loaded in this
      // process.
      String applicationPath = CoreManager.getITechnicalParameters().getConfigFileName().getFile().getParent();
      specsToUpgradePath = specsPath;

      File specsFile = new File(specsToUpgradePath);
      // isFile() also rejects directories.
      if (!specsFile.isFile() || !specsFile.exists())
      {
        throw new SpecFileUpgradeException("The specs file doesn't exist: "
            + specsFile.getAbsolutePath());
      }

      // The project folder is two levels above the specs file, e.g. "/proj/Specs/s.xml" gives
      // "/proj". A path without a grandparent fails here.
      String projectFolder = specsFile.getParentFile().getParentFile().getPath();
      String resourcesVersion = ResourcesPackageConfig.getInstance(projectFolder).getResourcesVersion();
      
      // Get a resource of the UAB component.
      UabResource resource = ResourcesManager.getInstance().getComponentResource(componentId, componentVersion, resourcesVersion);      
      if (resource == null)
      {
        throw new SpecFileUpgradeException("The UAB Component '" + componentId 
            + " v" + componentVersion + "' doesn't have the resources package v" + resourcesVersion + " installed.");
      }
      
      // Create the backup of the specifications file.
      this.createSpecsBackup(applicationPath, resource);

      // Use the configuration file provided by the UAB component. 
      deleteConfigFile();
      JarFileExtractor.extractFile(new JarFile(resource.getResourceFile()), CONFIG_FILE_LOCATION, JAVA_IO_TMPDIR);
      
      return true;
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception initializing the spec file repair", e);
      throw new SpecFileUpgradeException(e.getMessage());
    }
  }

  /**
   * Initialize the required variables: ==> define old/new specs ==> extract Resources/Upgrade/config_upgrade_spec.xml under
   * the java.io.tmpdir =====> that file is used for the upgrade of the specs
   * 
   * @param applicationPath
   *          is the path where the specifications file is located.
   * @param resource
   *          is the resource with the rules to use for the upgrade.
   * @param preserveSheets
   *          used to specify whether the user sheets should be preserved.
   * @return true if the initialization of the upgrade was successful.
   * @throws SpecFileUpgradeException
   *           if an unexpected error happens.
   */
  protected boolean initializeUpgrade(String applicationPath, UabResource resource, boolean preserveSheets)
      throws SpecFileUpgradeException
  {
    try
    {
      preserveExistingSheets = preserveSheets;

      String configPath = applicationPath;
      // Accepts either the application folder or the path of UnicosApplication.xml itself, e.g.
      // "/app" gives "/app/UnicosApplication.xml".
      if (!applicationPath.endsWith("UnicosApplication.xml"))
      {
        configPath += File.separator + "UnicosApplication.xml";
      }

      /* Load the technical parameters of the project */
      Resource configResource = new FileSystemResource(configPath);
      // Loading the technical parameters lets the next line resolve the specs path from
      // GeneralData:InstancesConfigurationFileName.
      coreManager.getTechnicalParametersBroker().applyConfig(configResource);
      specsToUpgradePath = AbsolutePathBuilder.getApplicationPathParameter(
              "GeneralData:InstancesConfigurationFileName");

      File specsFile = new File(specsToUpgradePath);
      if (!specsFile.isFile() || !specsFile.exists())
      {
        throw new SpecFileUpgradeException("The specs file doesn't exist: "
            + specsFile.getAbsolutePath());
      }

      if (!compareVersions(specsToUpgradePath, resource))
      {
        return false;
      }

      // Create the backup of the specifications file.
      this.createSpecsBackup(applicationPath, resource);

      // Use the configuration file provided by the UAB component. 
      deleteConfigFile();
      JarFileExtractor.extractFile(new JarFile(resource.getResourceFile()), CONFIG_FILE_LOCATION, JAVA_IO_TMPDIR);

      return true;
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception initializing the spec file upgrade", e);
      throw new SpecFileUpgradeException(e.getMessage());
    }
  }

  /**
   * @param applicationPath
   * @param resource
   * @throws IOException 
   */
  protected void createSpecsBackup(String applicationPath, UabResource resource) throws IOException
  {
    // Create a backup file of the specs in the same folder where the specs file is located.
    FileUtils.createBackupFile(specsToUpgradePath);
    // run() and restoreSpecs read the original from this path, so it must name the file the backup
    // was written to.
    specsBackup = specsToUpgradePath + ".bak";

    // The template is extracted under applicationPath with its Specs/ sub-path, which gives this
    // model path.
    specsModelPath = applicationPath + File.separator + SPECS_LOCATION;

    // Use the specs template provided by the UAB component.
    String resourceFile = resource.getResourceFile();
    JarFile jarFile = new JarFile(resourceFile);
    JarFileExtractor.extractFile(jarFile, SPECS_LOCATION, applicationPath);
    
    // Use the configuration file provided by the UAB component. 
    deleteConfigFile();
    JarFileExtractor.extractFile(jarFile, CONFIG_FILE_LOCATION, JAVA_IO_TMPDIR);
  }
  
  /**
   * Initialize the required variables: ==> define old/new specs ==> extract Spec_Template.xml and
   * config_upgrade_spec.xml under the java.io.tmpdir =====> these files are used for the upgrade of the specs
   * 
   * @param specs
   *          the facade for the specifications file to be upgraded.
   * @param resource
   *          is the resource with the rules to use for the upgrade.
   * @param preserveSheets
   *          used to specify whether the user sheets should be preserved.
   * @return true if the initialization of the upgrade was successful.
   * @throws SpecFileUpgradeException
   *           if an unexpected error happens.
   */
  protected boolean initializeUpgrade(XMLInstancesFacade specs, UabResource resource, boolean preserveSheets)
      throws SpecFileUpgradeException
  {
    try
    {
      preserveExistingSheets = preserveSheets;

      String specsVersion = specs.getResourcesVersion();
      String resourcesVersion = resource.getVersion();
      
      // Equal versions are only logged, and initialization continues to the backup and extraction.
      // A newer specs version aborts with an exception.
      int compareResult = compareVersionNumbers(specsVersion, resourcesVersion);
      if (compareResult == 0)
      {
        // If the versions of the Specification and the provided resources package are the same a message is logged.
        uabLogger.log(Level.FINE, "The specifications file is already using the latest version. The upgrade is skipped.", UserReportGenerator.type.DATA);
      }
      else if (compareResult > 0)
      {
        // If the Specification version is greater the upgrade can't be done.
        throw new SpecFileUpgradeException("The specifications file is using a version greater than the resources package provided.");
      }
      
      specsToUpgradePath = specs.getSpecsPath();
      specsBackup = specsToUpgradePath + ".bak";

      // Create a backup file of the specs in the same folder where the old specs lies
      FileUtils.createBackupFile(specsToUpgradePath);

      // Create a temporary file in the java.io.tmpdir
      File tmpSpecs = File.createTempFile("specs", "upgrade");
      specsModelPath = tmpSpecs.getAbsolutePath();
    
      // Extracts the resources required to perform the upgrade.
      String resourceFile = resource.getResourceFile();
      JarFile jarFile = new JarFile(resourceFile);

      ZipEntry zipEntry = jarFile.getEntry(SPECS_LOCATION);
      InputStream is = new BufferedInputStream(jarFile.getInputStream(zipEntry));
      StreamCopier.copy(is, specsModelPath);
      
      deleteConfigFile();
      JarFileExtractor.extractFile(jarFile, CONFIG_FILE_LOCATION, JAVA_IO_TMPDIR);
      
      return true;
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception initializing the spec file upgrade", e);
      throw new SpecFileUpgradeException(e.getMessage());
    }
  }
  
  /**
   * Checks the version of the resources package used by the main component of the Specifications with 
   * the version of the resource package that will be installed.
   * @return true if the upgrade must be continued. In any other case an exception is thrown.
   * @throws SpecFileUpgradeException if it is not possible to do the upgrade due to
   * the versions of the Resources Package.
   * @throws CouldNotOpenSpecsException if the specifications file could not opened.
   */
  private boolean compareVersions(String specsPath, UabResource resource) throws SpecFileUpgradeException, CouldNotOpenSpecsException
  {
    XMLInstancesFacade specs = new XMLInstancesFacade(specsPath);
    
    // If the version of the Resources Package used to generate the Specifications is not present it is assumed 
    // that it has never been upgraded and the upgrade continues.
    if (specs.getResourcesVersion() == null || "".equals(specs.getResourcesVersion()))
    {
      return true;
    }
    
    // Comparison uses Maven version ordering, not string ordering. For example, specs "1.10.0"
    // against resources "1.2.0" gives a positive result and throws, although "1.10.0" sorts before
    // "1.2.0" as text.
    int result = compareVersionNumbers(specs.getResourcesVersion(), resource.getVersion());
    
    // This method returns true or throws; it has no path that returns false.
    if (result <= 0)
    {
      // The versions are the same or the Specification version is smaller; the upgrade of the specifications will be done.
      return true;
    }
    else
    {
      // If the Specification version is greater the upgrade can't be done.
      throw new SpecFileUpgradeException("The specifications file is using a version greater than the resources package provided.");
    }
  }
  
  /**
   * Compares two versions numbers.
   * @param version1 the version to compare in the left side.
   * @param version2 the version to compare in the rigt side.
   * @return a negative integer, zero, or a positive integer if the version1 is lower than, equal to, 
   * or greater than the version2.
   */
  private int compareVersionNumbers(String version1, String version2)
  {
    // Maven ordering compares numeric parts as numbers and ranks qualifiers: "1.2" < "1.10", and
    // "1.0-SNAPSHOT" < "1.0".
    DefaultArtifactVersion v1 = new DefaultArtifactVersion(version1);
    DefaultArtifactVersion v2 = new DefaultArtifactVersion(version2);
    
    return v1.compareTo(v2);    
  }

  /* === actions === */

  /**
   * Run the flex extractor ==> for old_specs/new_specs Copy all the unprotected values Copy all user worksheets Copy all
   * default worksheets style that are used by user Add missing range attributes
   * 
   * @throws SpecFileUpgradeException
   *           if an unexpected error happens.
   */
  protected void run() throws SpecFileUpgradeException
  {
    try
    {
      // Without the config file, the whole run is skipped before the specs file is touched. The
      // public methods still return true.
      if (!new File(configFilePath).exists())
      {
        uabLogger.log(Level.WARNING, "The config file to upgrade the specs is missing.", UserReportGenerator.type.PROGRAM);
        
        uabLogger.log(Level.INFO, "The specs upgrade will be skipped.", UserReportGenerator.type.PROGRAM);
              
        return;
      }

      // The specs file is overwritten with the template here. From this point, the user's original
      // content exists only in the .bak file, so the backup must already have been created by the
      // initialize step.
      StreamCopier.copy(new FileInputStream(specsModelPath), specsToUpgradePath);

      // Remove the new device type sheets that don't exist in the specs that is going to be upgraded.
      // This has to be done before invoking the Flex Extractor.
      removeSpareDeviceTypeSheets(specsBackup, specsToUpgradePath);

      String osName = System.getProperty("os.name");
      // The name is lower-cased with Locale.ENGLISH so the check does not depend on the default
      // locale. Under a Turkish locale, "WINDOWS" would become "wındows" with a dotless i and
      // would not contain "win". Non-Windows hosts call the in-process FlexExtractor singleton.
      // Windows hosts use the injected process-based extractor.
      if (osName.toLowerCase(Locale.ENGLISH).contains("win") == false)
      {
        FlexExtractor.getInstance().process(configFilePath, null, null, specsBackup,
            specsToUpgradePath);
      }
      else
      {
        flexExtractorProcess.process(configFilePath, null, null, specsBackup,
            specsToUpgradePath);
      }

      // Both documents are parsed after the extractor has run, so finalSpecDoc holds its output.
      originalSpecDoc = docBuilder.parse(new File(specsBackup));
      finalSpecDoc = docBuilder.parse(new File(specsToUpgradePath));
      // One namespace context, built from the final document, is used for queries against both
      // documents. The original and the final document must therefore use the same default and ss
      // prefixes.
      BaseNamespaceContext context = new BaseNamespaceContext(finalSpecDoc);
      xPathUtils.setNamespaceContext(context);

      // The shared instance is reused across calls, so the set is emptied for each run.
      processedStyles.clear();

      /* === starts actions here === */

      // 1) Copy the content of the ProjectDocumentation worksheet up to
      // the item "Spec Changes:"
      copyProjectDocumentationData();

      // 2) Copy all personal worksheets and defaults Spec worksheets used
      copyUserWorksheets();

      // 3) Copy all unprotected parts
      copyUnprotectedData();

      // 4) Add missing range attributes (x:Range instead of Range)
      NodeList autoFilter = xPathUtils.evaluateNodeSetExpression(finalSpecDoc, 
          "/default:Workbook/default:Worksheet/default:AutoFilter");
      for (int i = 0; i < autoFilter.getLength(); i++)
      {
        Node node = autoFilter.item(i);
        NamedNodeMap attributes = node.getAttributes();
        addRangeAttributes(attributes);
      }
      
      /* save the changes */
      WriteOutputFile.WriteXmlFile(specsToUpgradePath, finalSpecDoc);
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception running the spec file upgrade", e);
      throw new SpecFileUpgradeException(e.getMessage());
    }
  }

  /**
   * Function sets the range attributes in the AutoFilter elements
   * 
   * @param attributes
   */
  private void addRangeAttributes(NamedNodeMap attributes)
  {
    // Only an unprefixed Range matches, so an attribute already named x:Range is left as it is.
    for (int j = 0; j < attributes.getLength(); j++)
    {
      Node attribute = attributes.item(j);
      if ("Range".equalsIgnoreCase(attribute.getNodeName()))
      {
        // createAttribute gives an attribute literally named "x:Range" with no namespace URI.
        Node newAttribute = finalSpecDoc.createAttribute("x:Range");
        newAttribute.setNodeValue(attribute.getNodeValue());
        attributes.removeNamedItem(attribute.getNodeName());
        attributes.setNamedItem(newAttribute);
      }
    }
  }

  /**
   * Removes the device type sheets that are not included in the original specifications. This, in fact, means that the corresponding 
   * device type has been removed from the CPC Application. This method, in the case of removing sheets form the new specs file, doesn't 
   * have any effect on the values of the original specs file.
   * 
   * @param originalSpecsPath
   *          the path of the original specs file to be upgraded.
   * @param finalSpecsPath
   *          the path of the specs file with the auto generated device type sheets.
   */
  protected void removeSpareDeviceTypeSheets(String originalSpecsPath,
      String finalSpecsPath) throws SpecFileUpgradeException
  {
    try
    {
      // When the flag is false, no sheets are removed and the new file keeps every device type
      // sheet from the template.
      if (!preserveExistingSheets)
      {
        return;
      }

      boolean deviceTypesRemoved = false;

      // Load the original and the modified specs files.
      Document originalSpec = docBuilder.parse(new File(originalSpecsPath));
      Document finalSpec = docBuilder.parse(new File(finalSpecsPath));
      BaseNamespaceContext context = new BaseNamespaceContext(finalSpec);
      xPathUtils.setNamespaceContext(context);

      // Look for all the device type sheets in the new specs file.
      NodeList newDeviceTypes = xPathUtils.evaluateNodeSetExpression(finalSpec, 
          "/default:Workbook/default:Worksheet[@ss:IsDeviceType='true']");
 
      // Check if the corresponding device type sheets exist in the original specs file or not.
      // If not, remove the sheet in the new specs. If present, there is nothing to do.
      for (int i = 0; i < newDeviceTypes.getLength(); i++)
      {
        Node node = newDeviceTypes.item(i);
        // Device type sheets without an ss:Name are never removed.
        Node attribute = node.getAttributes().getNamedItem("ss:Name");
        if (attribute != null)
        {
          // Get the XPath expression of the current device type in the modified specs.
          String nodeXPath = xPathUtils.getXPathExpression(node);

          // Try to evaluate the XPath expression in the original specs file. 
          // If null is returned, remove the sheet in the new specs.
          Node originalNode = xPathUtils.evaluateNodeExpression(originalSpec, nodeXPath);
          if (originalNode == null)
          {
            // Remove the device type specification that is not present in the procesed specs file.
            deviceTypesRemoved = true;
            Node parent = node.getParentNode();
            parent.removeChild(node);
          }
        }
      }

      // If changes have been made over the new specs file, then it is saved.
      if (deviceTypesRemoved)
      {
        // Save the new specs file without the spare device type sheets.
        WriteOutputFile.WriteXmlFile(finalSpecsPath, finalSpec);
      }
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception removing the spare device type sheets", e);
      throw new SpecFileUpgradeException(e.getMessage());
    }
  }

  /**
   * Set to null all objects and call the Runtime.getRuntime().gc() to free some memory...
   */
  private void cleanup()
  {
    // Only the documents are dropped; the path fields stay set until the next initialize call. The
    // gc() call is a hint to the JVM.
    originalSpecDoc = null;
    finalSpecDoc = null;
    Runtime r = Runtime.getRuntime();
    r.gc();
  }

  /* === copy from old to new specs === */

  /**
   * Copy the content of the ProjectDocumentation worksheet up to the item "Spec Changes:"
   * 
   * @throws XPathExpressionException
   */
  protected void copyProjectDocumentationData() throws XPathExpressionException
  {
    NodeList rows = xPathUtils.evaluateNodeSetExpression(originalSpecDoc,
        "/default:Workbook/default:Worksheet[@ss:Name='ProjectDocumentation']/default:Table/default:Row");
    for (int i = 0; i < rows.getLength(); i++)
    {
      try
      {
        /* body of loop */
        Node titleNode = xPathUtils.evaluateNodeExpression(originalSpecDoc,
            "/default:Workbook/default:Worksheet[@ss:Name='ProjectDocumentation']/default:Table/default:Row["
                + (i + 1) + "]/default:Cell/default:Data");
        String titleLabel = titleNode.getTextContent();
        // The first row whose label is exactly "Spec Changes:" ends the copy; that row and every
        // row below it are not copied.
        if (titleLabel != null && "Spec Changes:".equals(titleLabel))
        {
          break;
        }
        Node contentNode = xPathUtils.evaluateNodeExpression(originalSpecDoc,
            "/default:Workbook/default:Worksheet[@ss:Name='ProjectDocumentation']/default:Table/default:Row["
                + (i + 1) + "]/default:Cell[2]/default:Data");
        String content = contentNode.getTextContent();
        // The target cell is found by its label text in the new document, not by row position. For
        // example, a row "Project Name" | "X" sets the cell after "Project Name" to "X", wherever
        // that row lies in the template.
        Node siblingData = xPathUtils.evaluateNodeExpression(finalSpecDoc,
            "/default:Workbook/default:Worksheet[@ss:Name='ProjectDocumentation']/default:Table/default:Row/default:Cell/default:Data[text()='"
                + titleLabel + "']/../following-sibling::*/default:Data");
        siblingData.setTextContent(content);
      }
      catch (Exception e)
      {
        // A label missing from the template gives a null node and an exception. That row is logged
        // at FINE and skipped, and the remaining rows are still copied.
        LOGGER.log(Level.FINE, "The requested node doesn't exist in the final document", e);
      }
    }
  }

  /**
   * Copy all the unprotected values
   * 
   * @throws XPathExpressionException
   */
  protected void copyUnprotectedData() throws XPathExpressionException
  {

    // Get all unprotected styles
    NodeList uStyles = xPathUtils.evaluateNodeSetExpression(originalSpecDoc,
        "/default:Workbook/default:Styles/default:Style/default:Protection[@ss:Protected='0']");
    List<String> uStyleList = new ArrayList<String>();
    for (int i = 0, num = uStyles.getLength(); i < num; i++)
    {
      Node protection = uStyles.item(i);
      Node style = protection.getParentNode();
      NamedNodeMap attributes = style.getAttributes();
      Node styleIdNode = attributes.getNamedItem("ss:ID");
      String styleId = styleIdNode.getNodeValue();
      uStyleList.add(styleId);
    }
    // Stopping here also avoids building an empty "[]" predicate below, which would not be valid
    // XPath.
    if (uStyleList.isEmpty())
    {
      // no unprotected styles found in the old specs
      return;
    }

    // get all worksheet tables of the device types
    NodeList worksheetTables = xPathUtils.evaluateNodeSetExpression(originalSpecDoc,
                    "/default:Workbook/default:Worksheet[@ss:IsDeviceType='true']/default:Table");
    // build the xpath -or- clause once for all
    String styleIdString = "";
    // The result is an or-clause, e.g. ["s21","s30"] gives "@ss:StyleID='s21' or
    // @ss:StyleID='s30'".
    for (String styleId : uStyleList)
    {
      String newStyleId = "@ss:StyleID='" + styleId + "'";
      if (!"".equals(styleIdString))
      {
        styleIdString += " or ";
      }
      styleIdString += newStyleId;
    }
    for (int i = 0, numTables = worksheetTables.getLength(); i < numTables; i++)
    {
      Node table = worksheetTables.item(i);
      /* body of loop, we handle one table here */
      NamedNodeMap attributes = table.getAttributes();
      Node headerStartNode = attributes.getNamedItem("ss:HeaderStart");
      if (headerStartNode == null)
      {
        // device type has no header in the Specs
        continue;
      }
      // A non-numeric HeaderStart throws NumberFormatException, which aborts the whole run through
      // the catch in run().
      int headerStart = Integer.parseInt(headerStartNode.getNodeValue());
      Node worksheet = table.getParentNode();
      NamedNodeMap dtAttributes = worksheet.getAttributes();
      Node worksheetNameNode = dtAttributes.getNamedItem("ss:Name");
      String deviceTypeName = worksheetNameNode.getNodeValue();
      // get the header cells of the old specs using the unprotected style ids
      String expression = "/default:Workbook/default:Worksheet" + "[@ss:Name='" + deviceTypeName
          + "']" + "/default:Table/default:Row" + "[count(preceding-sibling::default:Row)<"
          + headerStart + "]" + "/default:Cell" + "[" + styleIdString + "]";
      NodeList headerCells = xPathUtils.evaluateNodeSetExpression(originalSpecDoc, expression);
      processUnprotectedHeaderCells(headerCells);

    }
  }

  /**
   * Process the unprotected cells in the header.
   * 
   * @param headerCells
   * @throws XPathExpressionException
   */
  private void processUnprotectedHeaderCells(NodeList headerCells)
      throws XPathExpressionException
  {
    if (headerCells == null)
    {
      return;
    }
    for (int i = 0; i < headerCells.getLength(); i++)
    {
      Node cell = headerCells.item(i);
      // If a Data element is matched, its enclosing Cell is appended instead.
      if ("Data".equalsIgnoreCase(cell.getNodeName()))
      {
        cell = cell.getParentNode();
      }
      xPathUtils.appendNode(finalSpecDoc, cell);
    }
  }

  /**
   * Copy all user worksheets
   * 
   * @throws XPathExpressionException
   */
  protected void copyUserWorksheets() throws XPathExpressionException
  {

    // Copy worksheets
    NodeList worksheets = xPathUtils.evaluateNodeSetExpression(originalSpecDoc,
            "/default:Workbook/default:Worksheet");

    // Missing worksheets are inserted after the Names element in their original order. Each
    // visited sheet, whether copied or already present, becomes the anchor for the next one.
    String previousSibling = "/default:Workbook/default:Names";
    for (int i = 0; i < worksheets.getLength(); i++)
    {
      Node worksheet = worksheets.item(i);
      Node worksheetName = worksheet.getAttributes().getNamedItem("ss:Name");
      // The UCPCSpecDoc sheet is never copied from the old file; the template's version is kept.
      if ((worksheetName != null) && "UCPCSpecDoc".equals(worksheetName.getNodeValue()))
      {
        continue;
      }
      String xpathExpression = xPathUtils.getXPathExpression(worksheet);
      if (!xPathUtils.doesNodeExist(finalSpecDoc, xpathExpression))
      {
        xPathUtils.addNextSibling(originalSpecDoc, finalSpecDoc, previousSibling, xpathExpression);
      }
      previousSibling = xpathExpression;
    }
    // Styles are added after the sheets so every style ID used by a copied sheet is defined.
    addMissingStyles();
  }

  /**
   * Add missing styles
   * 
   * @throws XPathExpressionException
   */
  protected void addMissingStyles() throws XPathExpressionException
  {
    String expr = "/default:Workbook/default:Styles/default:Style";
    NodeList nodes = xPathUtils.evaluateNodeSetExpression(originalSpecDoc, expr);
    for (int i = 0, numNodes = nodes.getLength(); i < numNodes; i++)
    {
      Node node = nodes.item(i);
      addMissingStyle(node, false);
    }
  }

  /**
   * Add missing style
   * 
   * @param origStyle
   * @param isParentStyle
   * @throws XPathExpressionException
   */
  protected void addMissingStyle(Node origStyle, boolean isParentStyle)
      throws XPathExpressionException
  {
    // Every Style must carry ss:ID; without it this line throws a NullPointerException.
    String styleId = origStyle.getAttributes().getNamedItem("ss:ID").getNodeValue();
    String styleXpath = "/default:Workbook/default:Styles/default:Style[@ss:ID = '" + styleId + "']";
    Node destStyle = xPathUtils.evaluateNodeExpression(finalSpecDoc, styleXpath);
    // Styles are matched by ID only. An ID already present in the template keeps the template's
    // definition, and new ones are appended after the last style.
    if (destStyle == null)
    {
      xPathUtils.addNextSibling(originalSpecDoc, finalSpecDoc,
          "/default:Workbook/default:Styles/default:Style[last()]", styleXpath);
    }
  }

  /* === INodeIdentifier === */

  /**
   * Get the XPath Locator for the given DOM Node ==> "default:Workbook" For a worksheet ==> default:Worksheet[@ss:Name =
   * 'oldName'] For a table ==> default:Table For a row ==> default:Row[Position]
   * 
   * @param node
   *          where node instanceof "Node"
   * @return a String with the corresponding XPath expression
   * @see INodeIdentifier#getNodeIdentification(java.lang.Object)
   */
  @Override
  public String getNodeIdentification(Object node)
  {
    String result = "";

    // Anything that is not a DOM Node yields an empty identification.
    if (!(node instanceof Node))
    {
      return result;
    }

    Node nodeImpl = (Node) node;
    String nodeName = nodeImpl.getNodeName();
    // Identify the node
    if (isNodeOfType(nodeName, "Workbook"))
    {
      result = getWorkbookNodeId();
    }
    else if (isNodeOfType(nodeName, "Worksheet"))
    {
      result = getWorksheetNodeId(nodeImpl);
    }
    else if (isNodeOfType(nodeName, "Table"))
    {
      result = getTableNodeId(nodeImpl);
    }
    else if (isNodeOfType(nodeName, "Row"))
    {
      result = getRowNodeId(nodeImpl);
    }
    else
    {
      // generic way to identify a node
      result = getOtherRowNodeId(nodeImpl);
    }
    return result;
  }

  /**
   * Checks if the node is of type X where type is the the given subType string, becaus we can either find nodes with Workbook
   * only and nodes with namespace like ss:Worksheet.
   * 
   * @param nodeName
   *          The name of the Node
   * @param type
   *          the node type we check it is of type type
   * @return true if the node is of type X where type is the the given subType string
   */
  private boolean isNodeOfType(String nodeName, String type)
  {
    // Matches "Worksheet", "worksheet" and "ss:Worksheet". The case-insensitive test covers only
    // the unprefixed form; the ":Type" suffix test is case-sensitive.
    return (type != null)
        && ((type.equalsIgnoreCase(nodeName)) || ((nodeName != null) && nodeName
            .endsWith(":" + type)));
  }

  /**
   * Returns the XPath locator for specifications Workbook
   * 
   * @return The Workbook XPath Expression
   */
  protected String getWorkbookNodeId()
  {
    return "default:Workbook";
  }

  /**
   * Returns the XPath locator for the given worksheet
   * 
   * @param node
   *          the node
   * @return For a worksheet returns default:Worksheet[@ss:Name= 'oldName']
   */
  protected String getWorksheetNodeId(Node node)
  {
    NamedNodeMap attributes = node.getAttributes();

    String result = node.getNodeName();
    // Unprefixed names get "default:" so they resolve in the namespace context. For example,
    // Worksheet with ss:Name="AnaDO" gives "default:Worksheet[@ss:Name='AnaDO']".
    if (!result.contains(":"))
    {
      result = "default:" + result;
    }

    String attributeString = getAttributeValue(attributes, "ss:Name");
    // Without ss:Name the step is the bare element name, which matches any worksheet.
    if (attributeString.length() > 0)
    {
      result += "[" + attributeString + "]";
    }
    return result;
  }

  /**
   * Returns the XPath locator for the given table node
   * 
   * @param node
   *          is the node
   * @return For a table returns default:Table
   */
  protected String getTableNodeId(Node node)
  {
    String result = node.getNodeName();
    if (!result.contains(":"))
    {
      result = "default:" + result;
    }

    return result;
  }

  /**
   * Returns the XPath locator for the given row node
   * 
   * @param node
   *          is the node
   * @return For a row, returns default:Row[Position]
   */
  protected String getRowNodeId(Node node)
  {
    String result = node.getNodeName();
    if (!result.contains(":"))
    {
      result = "default:" + result;
    }

    // The position is 1 plus the number of preceding siblings with the same node name. Whitespace
    // text nodes are named "#text" and are not counted, so the third Row gives "default:Row[3]".
    NodeList parentChildren = node.getParentNode().getChildNodes();
    int count = 1;
    for (int i = 0; i < parentChildren.getLength(); i++)
    {
      Node child = parentChildren.item(i);
      if (node.equals(child))
      {
        result += "[" + count + "]";
        break;
      }
      if (child.getNodeName().equals(node.getNodeName()))
      {
        count++;
      }
    }

    return result;
  }

  /**
   * Returns the XPath locator for the given node
   * 
   * @param node
   *          is the node
   * @return a block of attributes
   */
  protected String getOtherRowNodeId(Node node)
  {
    // Other elements are identified by their attribute values, not by position. Namespace
    // declarations and ss:ResourcesPackageVersion are left out so a changed version stamp does not
    // prevent a match. An element with no remaining attributes gives its bare name, and no
    // "default:" prefix is added here.
    NamedNodeMap attributes = node.getAttributes();
    String result = "";

    int attCount = 0;

    result = node.getNodeName() + "[";
    for (int i = 0, num = attributes.getLength(); i < num;)
    {
      Node attribute = attributes.item(i++);
      String attName = attribute.getNodeName();
      String attValue = attribute.getNodeValue();
      if (attName.startsWith("xmlns") || "ss:ResourcesPackageVersion".equalsIgnoreCase(attName))
      {
        continue;
      }
      if (attCount > 0)
      {
        result += " and ";
      }
      result = result + "@" + attName + " = '" + attValue + "'";
      attCount++;
    }
    result += "]";
    if (attCount == 0)
    {
      result = node.getNodeName();
    }

    return result;
  }

  /**
   * Get the attribute value
   * 
   * @param attributes
   * @param attName
   * @return the attribute value
   */
  protected String getAttributeValue(NamedNodeMap attributes, String attName)
  {

    String result = "";

    Node attribute = attributes.getNamedItem(attName);

    if (attribute != null)
    {
      // For example, ss:Name="AnaDO" gives "@ss:Name='AnaDO'"; a missing attribute gives an empty
      // string.
      String value = attribute.getNodeValue();
      String quote = value.contains("'") ? "\"" : "'";
      result = "@" + attName + "=" + quote + value + quote;
    }
    return result;
  }
}
