package research.ch.cern.unicos.plugins.cpcwizard.upgrade;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.lang.StringUtils;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resources.exceptions.ResourcesPackageConfigException;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.upgrade.ConfigFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.ConfigFileUpgradeException;

/**
 * Class for upgrading the cpc config file.
 */
public class CpcConfigFileUpgrade extends ConfigFileUpgrade {

  /** The application's version of the UNICOS-CPC Wizard when it was created. */
  protected static DefaultArtifactVersion initialAppVersion;

  /** The current application's version of the UNICOS-CPC Wizard. */
  protected DefaultArtifactVersion appVersion;

  private static final Logger LOGGER = Logger.getLogger(CpcConfigFileUpgrade.class.getName());

  /** Constructor. */
  private CpcConfigFileUpgrade() {
  }

  /**
   * Upgrade the config template into the config file.
   *
   * @param configTemplate the config template.
   * @param path the application path.
   * @return true if the upgrade was needed.
   * @throws ConfigFileUpgradeException in case of error.
   */
  public static boolean upgrade(final Resource configTemplate, final String path) throws ConfigFileUpgradeException {
    // The shared instance is created once and then reused by the superclass upgrade, so a later
    // call keeps the same object and its state.
    if (myself == null) {
      myself = new CpcConfigFileUpgrade();
    }
    return ConfigFileUpgrade.upgrade(configTemplate, path);
  }

  /**
   * Initialize the value of the application version when the application was created.
   *
   * @param version the application version is created.
   */
  public static void setInitialApplicationVersion(final String version) {
    initialAppVersion = new DefaultArtifactVersion(version);
  }

  @Override
  protected void initialize(final Resource configTemplate, final String applicationPath) throws ConfigFileUpgradeException {
    super.initialize(configTemplate, applicationPath);

    // A failure to read the resources version is logged and rethrown as
    // ConfigFileUpgradeException, so the upgrade never runs without an application version.
    try {
      // Initialize the app version.
      appVersion = new DefaultArtifactVersion(ResourcesPackageConfig.getInstance(applicationPath).getResourcesVersion());
    }
    catch (final ResourcesPackageConfigException e) {
      LOGGER.log(Level.SEVERE, "Exception getting the application version.", e);
      throw new ConfigFileUpgradeException(e.getMessage());
    }
  }

  @Override
  protected void run() throws ConfigFileUpgradeException {

    // The order matters: the 1.3, 1.6 and 1.7 steps act on the document before the superclass
    // merge, and the 1.8 step acts after it on the reloaded file.
    try {
      // Run the upgrade for version 1.3.
      upgradeTo1dot3();

      // Run the upgrade for version 1.6.
      upgradeTo1dot6();

      // Run the upgrade for version 1.7.
      upgradeTo1dot7();

      // Do the updates of the superclass
      super.run();

      // The superclass run may write the merged config to outputFileLocation, so the document is
      // parsed again from that file before the 1.8 step edits it; the 1.8 step reads application
      // data that must come from that reloaded document.
      reloadDocumentToUpgrade();

      // Run the upgrade for version 1.8.
      upgradeTo1dot8();

      // Save the upgraded config in the file.
      WriteOutputFile.WriteXmlFile(outputFileLocation, docToUpgrade);

      // Register the new file in the application
      final Resource configResource = new FileSystemResource(outputFileLocation);
      // The written file is registered only after it has been saved, so the parameters applied are
      // the upgraded ones.
      CoreManager.getITechnicalParameters().applyConfig(configResource);
    }
    catch (XPathExpressionException | IOException | SAXException e) {
      LOGGER.log(Level.SEVERE, "Exception running the CPC config file upgrade.", e);
      throw new ConfigFileUpgradeException(e.getMessage());
    }
  }

  /**
   * Reload the config.xml document.
   *
   * @throws IOException If there has been something wrong reading the file.
   * @throws SAXException If there has been something wrong reading the content.
   * @throws FileNotFoundException If the config doesn't exist.
   */
  private void reloadDocumentToUpgrade() throws SAXException, IOException {
    final File fileToUpgrade = new File(outputFileLocation);

    if (!fileToUpgrade.exists()) {
      throw new FileNotFoundException("The config file doesn't exist: " + fileToUpgrade.getAbsolutePath());
    }

    docToUpgrade = docBuilder.parse(new FileSystemResource(fileToUpgrade).getInputStream());
  }

  /**
   * Run the upgrade for the version 1.3: Remove PCO Sections.
   *
   * @throws XPathExpressionException
   */
  private void upgradeTo1dot3() throws XPathExpressionException {
    if (!applyUpdate("1.3")) {
      // No action needed.
      return;
    }

    // Execute the removal of the PCO Sections.
    removeNode(docToUpgrade,
        modelDoc,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name = 'TechnicalData']/default:ParameterList[@Name = 'PluginsList']/default"
            + ":ParameterList[@Name = 'S7LogicGenerator']/default:ParameterList[@Name = 'PCOSections']");
  }

  /**
   * Run the upgrade for the version 1.6: WinCCFlex Generator plugin removal and update WinCCFlex generated files location.
   *
   * @throws XPathExpressionException
   * @throws IOException
   */
  private void upgradeTo1dot6() throws XPathExpressionException, IOException {
    if (!applyUpdate("1.6")) {
      // No action needed.
      return;
    }

    // Files are moved before the plugin parameters are removed, because the old output folder is
    // read from those parameters.
    moveWinCCFlexGeneratedFiles();
    removeWinCCFlexParameters();

    // The 1.6 step writes the document straight away so the WinCCFlex plugin removal is on disk
    // even though a later step may fail.
    WriteOutputFile.WriteXmlFile(outputFileLocation, docToUpgrade);
  }

  /**
   * Checks if the upgrade has to be applied or not. The version of the application is compared with the initial version and the version of the next update. If the app
   * version falls between them then the update must be applied.
   *
   * @param upgradeToVersion the version to which we want to upgrade to.
   * @return the status of the execution.
   */
  private boolean applyUpdate(final String upgradeToVersion) {
    // initialAppVersion is static and must be set through setInitialApplicationVersion before an
    // upgrade runs, otherwise this dereference fails with a NullPointerException.
    final DefaultArtifactVersion initialVersion =
        new DefaultArtifactVersion(initialAppVersion.getMajorVersion() + "." + initialAppVersion.getMinorVersion());
    // Only major and minor are compared, so a qualifier or patch level never decides the range;
    // e.g. initial 1.6.2 and current 1.8.0 become 1.6 and 1.8, which selects the 1.6, 1.7 and 1.8
    // steps but not 1.3.
    final DefaultArtifactVersion finalVersion = new DefaultArtifactVersion(appVersion.getMajorVersion() + "." + appVersion.getMinorVersion());

    final DefaultArtifactVersion testUpgradeVersion = new DefaultArtifactVersion(upgradeToVersion);

    // Both bounds are inclusive, so a step whose version equals the creation version or the
    // current version still runs; a project created and opened at the same 1.7 version therefore
    // runs the 1.7 step.
    return initialVersion.compareTo(testUpgradeVersion) <= 0 && testUpgradeVersion.compareTo(finalVersion) <= 0;
  }

  /**
   * Moves all the output generated with the WinCCFlex Generator plugin to a new default location. The output location is specified in the plugin and it will be changed.
   *
   * @throws XPathExpressionException
   * @throws IOException
   */
  private void moveWinCCFlexGeneratedFiles() throws XPathExpressionException, IOException {
    // Get old plugin node.
    NodeList pluginNodes = xPathUtils.evaluateNodeSetExpression(docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name = 'TechnicalData']/default:ParameterList[@Name = 'PluginsList']/default"
            + ":ParameterList[@Name = 'WinCCFlexInstanceGenerator']");

    // If the plugin didn't exist, skip update.
    if (pluginNodes.getLength() == 0) {
      return;
    }

    // Only the first matching plugin node is used when several exist.
    Node pluginConfig = pluginNodes.item(0);

    // Compute expressions to get new and old plugin path parameter nodes.
    String oldOutputFolderExpression =
        xPathUtils.getXPathExpression(pluginConfig) + "/default:ParameterList[@Name = 'OutputParameters']/default:PathParameter[@Name = 'OutputFolder']";

    // This path is evaluated against the model document, not the document being upgraded, so the
    // new location comes from the template.
    String newOutputFolderExpression = "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name = 'TechnicalData']/default:ParameterList[@Name = 'PluginsList']/default"
        + ":ParameterList[@Name = 'TouchPanelGenerator']/default:ParameterList[@Name = 'OutputParameters']/default"
        + ":PathParameter[@Name = 'OutputFolder']";

    // Get new and old plugin path parameter nodes.
    Node newNode = xPathUtils.evaluateNodeExpression(modelDoc, newOutputFolderExpression);
    Node oldNode = xPathUtils.evaluateNodeExpression(docToUpgrade, oldOutputFolderExpression);

    // If one of the output paths has been deleted, skip update.
    if (newNode == null || oldNode == null) {
      return;
    }

    // Get the values of the new and old output folders.
    Node newLocationValueNode = newNode.getAttributes().getNamedItem("Value");
    Node oldLocationValueNode = oldNode.getAttributes().getNamedItem("Value");

    // If one of the values is null, skip update.
    if (newLocationValueNode == null || oldLocationValueNode == null) {
      return;
    }

    String newLocationValue = newLocationValueNode.getNodeValue();
    String oldLocationValue = oldLocationValueNode.getNodeValue();

    // If the two locations are the same, skip update.
    if (oldLocationValue == null || oldLocationValue.equals(newLocationValue)) {
      return;
    }

    // Retrieve the old folder.
    File oldDirectory = new File(applicationPath + File.separator + oldLocationValue);

    // Copy the files if it exists and it is a directory.
    if (oldDirectory.exists() && oldDirectory.isDirectory()) {
      // Create the new winccflex directory.
      File newDirectory = new File(applicationPath + File.separator + newLocationValue + "/WinCCFlex");

      // Copy the files from the old directory.
      FileUtils.copyFilesToDirectory(oldDirectory.listFiles(), newDirectory);

      // Delete the old folder.
      FileUtils.deleteFile(oldDirectory);
    }
  }

  /**
   * Removes the WinCCFlex generator plugin parameters.
   *
   * @throws XPathExpressionException
   */
  private void removeWinCCFlexParameters() throws XPathExpressionException {
    String expression =
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name = 'TechnicalData']/default:ParameterList[@Name = 'PluginsList']/default"
            + ":ParameterList[@Name = 'WinCCFlexInstanceGenerator']";

    removeNode(docToUpgrade, modelDoc, expression);
  }

  /**
   * Runs the update for the version 1.7.
   */
  private void upgradeTo1dot7() {
    if (!applyUpdate("1.7")) {
      // No action needed.
      return;
    }

    removeS7LogicFiles1dot7();
    removeSchneiderLogicFiles1dot7();
    removeCodesysLogicFiles1dot7();
  }

  /**
   * Removes all the dependent logic templates for the S7LogicGenerator plugin.
   */
  private void removeS7LogicFiles1dot7() {
    final String pluginId = "S7LogicGenerator";

    // A missing parameter yields an empty string, so a missing prefix or folder still produces
    // file names rather than failing.
    final String prefix = getPluginNodeValue(pluginId, new String[] {"GeneralData", "TemplatesPrefix"});
    final String templatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "TemplatesFolder"});
    final String standardTemplatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "DependentLogicStandardRulesFolder"});
    final String mainTemplatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "DependentLogicFolder"});
    // An empty list, from a missing section or a failed query, means no files are removed.
    final List<String> deviceTypes = getPluginParameterListChildrenNames(pluginId, new String[] {"DependentSections"});

    // The two folder values are joined with no separator, so the templates folder is expected to
    // end with one.
    String folder = AbsolutePathBuilder.getAbsolutePath(templatesFolder) + standardTemplatesFolder;
    removeFiles(folder, prefix, "_Standard_Template.py", deviceTypes);

    folder = AbsolutePathBuilder.getAbsolutePath(templatesFolder) + mainTemplatesFolder;
    removeFiles(folder, prefix, "_Template.py", deviceTypes);
  }

  /**
   * Removes all the dependent logic templates for the UnityLogicGenerator plugin.
   */
  private void removeSchneiderLogicFiles1dot7() {
    final String pluginId = "UnityLogicGenerator";

    final String prefix = getPluginNodeValue(pluginId, new String[] {"GeneralData", "TemplatesPrefix"});
    final String templatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "TemplatesFolder"});
    final String stStandardTemplatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "STTemplatesStandardFolder"});
    final String stMainTemplatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "STTemplatesFolder"});
    final String fbdMainTemplatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "FBDTemplatesFolder"});
    final List<String> deviceTypes = getPluginParameterListChildrenNames(pluginId, new String[] {"DependentSections"});

    String folder = AbsolutePathBuilder.getAbsolutePath(templatesFolder) + stStandardTemplatesFolder;
    removeFiles(folder, prefix, "_Standard_Template.py", deviceTypes);

    folder = AbsolutePathBuilder.getAbsolutePath(templatesFolder) + stMainTemplatesFolder;
    removeFiles(folder, prefix, "_Template.py", deviceTypes);

    folder = AbsolutePathBuilder.getAbsolutePath(templatesFolder) + fbdMainTemplatesFolder;
    removeFiles(folder, prefix, "_Template.py", deviceTypes);
  }

  /**
   * Removes all the dependent logic templates for the CodesysLogicGenerator plugin.
   */
  private void removeCodesysLogicFiles1dot7() {
    final String pluginId = "CodesysLogicGenerator";

    final String prefix = getPluginNodeValue(pluginId, new String[] {"GeneralData", "TemplatesPrefix"});
    final String templatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "TemplatesFolder"});
    final String stStandardTemplatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "STTemplatesStandardFolder"});
    final String stMainTemplatesFolder = getPluginNodeValue(pluginId, new String[] {"Templates", "STTemplatesFolder"});
    final List<String> deviceTypes = getPluginParameterListChildrenNames(pluginId, new String[] {"DependentSections"});

    String folder = AbsolutePathBuilder.getAbsolutePath(templatesFolder) + stStandardTemplatesFolder;
    removeFiles(folder, prefix, "_Standard_Template.py", deviceTypes);

    folder = AbsolutePathBuilder.getAbsolutePath(templatesFolder) + stMainTemplatesFolder;
    removeFiles(folder, prefix, "_Template.py", deviceTypes);
  }

  /**
   * Runs the update for the version 1.8.
   */
  private void upgradeTo1dot8() {
    if (!applyUpdate("1.8")) {
      // No action needed.
      return;
    }

    try {
      // Retrieve application name from config.xml
      final Node applicationNameNode = xPathUtils.evaluateNodeExpression(docToUpgrade,
          "/default:ConfigurationRoot/default:Parameters/default:ApplicationData/default:ParameterList[@Name='GeneralData']/default:ApplicationNameParameter/@Value");

      // Without an application name the 1.8 step changes nothing.
      if (applicationNameNode == null) {
        // No action needed
        return;
      }

      final String applicationName = applicationNameNode.getNodeValue();

      setS7ProjectGeneratorParams(applicationName);
      setUnityProjectGeneratorParams(applicationName);
    }
    catch (final XPathExpressionException e) {
      // An XPath failure is only logged at FINE level, so the rest of the upgrade still runs.
      LOGGER.log(Level.FINE, "Exception evaluating node expression: ", e);
    }
  }

  /**
   * Sets the parameters of the S7ProjectGenerator plugin inside config.xml
   *
   * @param applicationName retrieved from config.xml and used to set parameter inside plugin configuration.
   */
  private void setS7ProjectGeneratorParams(final String applicationName) throws XPathExpressionException {

    String projectName = xPathUtils.getNodeValue(docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/default:ParameterList[@Name='PluginsList']/*[@Name='S7ProjectGenerator']/*[@Name='Step7Parameters']/*[@Name='ProjectName']");

    // A blank or empty project name is replaced by the application name, which then also names the
    // export folder, e.g. "App" gives "App_exported".
    if (StringUtils.isEmpty(projectName) || StringUtils.isBlank(projectName)) {
      // Set name of the project in the Step7Parameter
      xPathUtils.setNodeValue(docToUpgrade,
          "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/default:ParameterList[@Name='PluginsList']/*[@Name='S7ProjectGenerator']/*[@Name='Step7Parameters']/*[@Name='ProjectName']",
          applicationName);
      // Keeping projectName in step with the value just written makes the export folder follow the
      // stored project name.
      projectName = applicationName;
    }

    // Set name of the export folder which should be the name of the project in the Step7Parameter
    xPathUtils.setNodeValue(docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/default:ParameterList[@Name='PluginsList']/*[@Name='S7ProjectGenerator']/*[@Name='OutputParameters']/*[@Name='ExportFolder']",
        projectName + "_exported");
  }

  /**
   * Sets the parameters of the UnityProjectGenerator plugin inside config.xml
   *
   * @param applicationName retrieved from config.xml and used to set parameter inside plugin configuration.
   */
  private void setUnityProjectGeneratorParams(final String applicationName) throws XPathExpressionException {

    // Set name of the exported project in the OutputParameters
    xPathUtils.setNodeValue(docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/default:ParameterList[@Name='PluginsList']/*[@Name='UnityProjectGenerator']/*[@Name='OutputParameters']/*[@Name='ExportProjectName']",
        applicationName + ".xef");

    try {
      final String finalApplicationName =
          xPathUtils.getNodeValue(docToUpgrade,
              "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/default:ParameterList[@Name='PluginsList']/*[@Name='UnityProjectGenerator']/*[@Name='UnityParameters']/*[@Name='FinalProjectPath']");

      // Only an empty or missing final project path is filled in; an existing path is kept.
      if (StringUtils.isEmpty(finalApplicationName)) {
        // Set the final project path in the UnityParameters
        xPathUtils.setNodeValue(docToUpgrade,
            "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/default:ParameterList[@Name='PluginsList']/*[@Name='UnityProjectGenerator']/*[@Name='UnityParameters']/*[@Name='FinalProjectPath']",
            applicationName + ".stu");
      }
    }
    catch (final XPathExpressionException e) {
      // On this failure the method returns before the split subfolder is set, while the export
      // project name has already been written.
      LOGGER.log(Level.FINE, "Exception evaluating node expression: ", e);
      // No action needed. Parameter doesn't exist
      return;
    }

    // Set name of the split program subfolder in the OutputParameters
    xPathUtils.setNodeValue(docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/default:ParameterList[@Name='PluginsList']/*[@Name='UnityProjectGenerator']/*[@Name='OutputParameters']/*[@Name='SplitProgramSubfolder']",
        applicationName + "_split");
  }

  /**
   * Given a path to the files, a prefix and a suffix, deletes the files named by concatenating them with each item of a given list.
   *
   * @param path to the files.
   * @param prefix the parameter retrieved from the config.
   * @param suffix the parameter retrieved from the config.
   * @param items to concatenate with the prefix and suffix.
   */
  private void removeFiles(final String path, final String prefix, final String suffix, final List<String> items) {
    for (String item : items) {
      // The name is path, prefix, item and suffix joined directly; e.g. folder "T/", prefix "S7",
      // item "AnaDO" and suffix "_Template.py" give "T/S7AnaDO_Template.py".
      final File file = new File(path + prefix + item + suffix);

      // A file that does not exist is skipped silently; only a failed delete of an existing file
      // is logged, and the loop goes on.
      if (file.exists() && !file.delete()) {
        final String message = "The file could not be deleted: " + file.getAbsolutePath();
        LOGGER.log(Level.WARNING, message);
      }
    }
  }

  /**
   * Given a plugin's id and an array of plugin's parameters, returns the value's node (Value attribute of the last node required in the parameter path).
   *
   * @param pluginId id of the plugin to retrieve the value from.
   * @param params array of the required plugin's parameters to reach the value.
   * @return the value of the node that contains the value.
   */
  private String getPluginNodeValue(final String pluginId, final String[] params) {
    try {
      // Concatenate a table of parameters to form the path
      final String path = getParameterXpathExpression(params) + "/@Value";

      // Read node in config.xml for the required path containing the value
      final Node node = xPathUtils.evaluateNodeExpression(docToUpgrade, "/default:ConfigurationRoot/default:Parameters/default:"
          + "ParameterList[@Name='TechnicalData']/default:ParameterList[@Name='PluginsList']/*[@Name='" + pluginId + "']" + path);

      // An absent node is reported as an empty string, the same as a failed query, so callers
      // cannot tell the two apart.
      if (node == null) {
        return "";
      }

      return node.getNodeValue();
    }
    catch (final XPathExpressionException e) {
      LOGGER.log(Level.FINE, "Exception getting the plugin node value", e);
      return "";
    }
  }

  /**
   * Given a table of parameters, returns in which XPath expression that traverses parameters would be written.
   *
   * @param params array of parameters to traverse though.
   * @return A XPath expression that traverses parameters for the given parameter array.
   */
  private String getParameterXpathExpression(final String[] params) {
    final StringBuilder pathBuilder = new StringBuilder();

    for (String param : params) {
      pathBuilder.append("/*[@Name='").append(param).append("']");
    }

    return pathBuilder.toString();
  }

  /**
   * Given the name of the plugin and a table of parameters, getPluginParameterListChildrenNames looks for the children of a parameter list.
   *
   * @param pluginId parameter list plugin id.
   * @param params parameters to reach the parameter list.
   * @return A list with all the children names of the parameter list.
   */
  private List<String> getPluginParameterListChildrenNames(final String pluginId, final String[] params) {
    NodeList nodeList;
    final List<String> list = new ArrayList<>();

    String path = getParameterXpathExpression(params) + "/*";

    try {
      nodeList = xPathUtils.evaluateNodeSetExpression(docToUpgrade, "/default:ConfigurationRoot/default:Parameters/default:"
          + "ParameterList[@Name='TechnicalData']/default:ParameterList[@Name='PluginsList']/*[@Name='" + pluginId + "']" + path);
    }
    catch (final XPathExpressionException e) {
      LOGGER.log(Level.FINE, "Exception getting the NodeList", e);
      // On a failed query the empty list is returned, so callers just see no children.
      return list;
    }

    for (int i = 0; i < nodeList.getLength(); i++) {
      try {
        final Node node = nodeList.item(i);
        // A child with no Name attribute makes this throw NullPointerException, which is caught
        // below so that the child is only left out of the list.
        final String name = node.getAttributes().getNamedItem("Name").getNodeValue();
        list.add(name);
      }
      catch (final NullPointerException e) {
        LOGGER.log(Level.FINE, "Null pointer exception getting the node name", e);
      }
    }

    return list;
  }
}
