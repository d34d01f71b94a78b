package research.ch.cern.unicos.utilities.upgrade;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathExpressionException;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.pluginsmanagement.PluginConfigAttacher;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.DeviceTypeFactory;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;
import research.ch.cern.unicos.utilities.UnicosTypesUpdater;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * The class performs all actions needed for upgrading an UAB project configuration file. It'll compare the structure
 * (ConfigInfo, ApplicationData, and the Plugins sections) with the current model provided as a template.
 * 
 */
public class ConfigFileUpgrade implements INodeIdentifier
{
  /**
   * Constructor
   */
  protected ConfigFileUpgrade() {}

  /**
   * Method that has to be called if you want to run the xml file upgrade without user interference.
   * 
   * @param configTemplate
   *          - the template file
   * @param applicationPath
   *          - the application path
   * @throws ConfigFileUpgradeException
   *           - if an error occurs.
   */
  public static boolean upgrade(Resource configTemplate, String applicationPath) throws ConfigFileUpgradeException
  {
    // The instance is created lazily and shared across calls, so fields such as pluginToUpgrade
    // and the parsed documents persist between upgrades until initialize overwrites them.
    if(myself == null)
    {
      myself = new ConfigFileUpgrade();
    }

    UABLOGGER.log(Level.FINE, "Upgrading the UnicosApplication.xml file...", UserReportGenerator.type.DATA);

    try
    {
      myself.initialize(configTemplate, applicationPath);
      myself.run();
      return true;
    }
    catch(Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception upgrading the config file", e);
      throw new ConfigFileUpgradeException(e.getMessage());
    }

  }

  /**
   * Method that has to be called if you want to run the xml file upgrade for a specified plug-in - without user
   * interference.
   * 
   * @param pluginId
   *          - the plug-in id.
   * @param applicationPath
   *          - the application path
   * @throws ConfigFileUpgradeException
   *           - if an error occurs.
   */
  public static boolean upgradePluginConfig(String pluginId, String applicationPath) throws ConfigFileUpgradeException
  {
    if(myself == null)
    {
      myself = new ConfigFileUpgrade();
    }

    UABLOGGER.log(Level.FINE, "Upgrading the " + pluginId + " parameters in the UnicosApplication.xml file...",
        UserReportGenerator.type.DATA);

    // Set before initialize because runPluginUpgrade reads this field to restrict the add and
    // remove passes to this one plug-in section.
    myself.pluginToUpgrade = pluginId;

    // Shaping the plugin config
    Resource configResource = PathMatchingResourceLoader.loadResource("classpath:UnicosApplication.xml");

    try
    {
      // The template for a plug-in upgrade is the plug-in's own config attached to the base
      // UnicosApplication.xml, not the plain base template used by upgrade.
      myself.pluginConfig = PluginConfigAttacher.attachPluginConfig(configResource, pluginId);
      myself.initialize(myself.pluginConfig.getConfigResource(), applicationPath);
      myself.runPluginUpgrade();
      return true;
    }
    catch(Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception upgrading the plug-in config file", e);
      throw new ConfigFileUpgradeException(e.getMessage());
    }
  }

  /**
   * Initialize the upgrade class internal fields.
   * 
   * @param configTemplate
   *          - template file
   * @param applicationPath
   *          - application path
   * @throws ConfigFileUpgradeException
   *           - if an error occurs.
   */
  protected void initialize(Resource configTemplate, String applicationPath) throws ConfigFileUpgradeException
  {
    try
    {
      // Initialize internal variables
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(
          "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl", Thread.currentThread().getContextClassLoader());
      // Namespace awareness is required because every XPath expression uses the "default:" prefix
      // resolved through BaseNamespaceContext.
      factory.setNamespaceAware(true);
      // Do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // Create a DocumentBuilder that satisfies the constraints specified by the factory
      this.docBuilder = factory.newDocumentBuilder();
      this.modelDoc = this.docBuilder.parse(configTemplate.getInputStream());
      // Accepts either a folder or the full file path; for example "/app" becomes output
      // "/app/UnicosApplication.xml", while "/app/UnicosApplication.xml" yields applicationPath
      // "/app/" with the trailing file name stripped.
      if(!applicationPath.endsWith("UnicosApplication.xml"))
      {
        this.applicationPath = applicationPath;
        this.outputFileLocation = this.applicationPath + File.separator + "UnicosApplication.xml";
      }
      else
      {
        this.outputFileLocation = applicationPath;
        // The regex dot matches any character and the "$" anchors at the end, so only a trailing
        // file name is removed.
        this.applicationPath = applicationPath.replaceAll("UnicosApplication.xml$", "");
      }
      File fileToUpgrade = new File(this.outputFileLocation);
      if(!fileToUpgrade.exists())
      {
        // Failing here happens before any backup is made or anything is written, so a wrong path
        // leaves the disk untouched.
        throw new FileNotFoundException("The config file doesn't exist: " + fileToUpgrade.getAbsolutePath());
      }

      // The backup is taken only after the file parsed, so a malformed file aborts before a backup
      // is created.
      this.docToUpgrade = this.docBuilder.parse(new FileSystemResource(fileToUpgrade).getInputStream());
      // make a safe copy
      FileUtils.createBackupFile(this.outputFileLocation);

      // Create the XPath Utils.
      this.xPathUtils = new XPathUtils(this);
      // Assign the namespace context
      this.xPathUtils.setNamespaceContext(new BaseNamespaceContext(this.docToUpgrade));

    }
    catch(Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception initializing the ConfigFileUpgrade.", e);
      throw new ConfigFileUpgradeException(e.getMessage());
    }
  }

  /**
   * The method that runs the steps needed for upgrading the XML file.
   * 
   * @throws ConfigFileUpgradeException
   */
  protected void run() throws ConfigFileUpgradeException
  {
    try
    {
      // Spare PLC sections are dropped from the model first so addMissingParameters does not copy
      // declarations for PLC types the application does not use.
      this.removeSparePlcDeclarations();

      this.addMissingParameters();
      // Written to disk right after adding nodes, so the additions survive even if a later step
      // throws; the final write happens in restoreUnicosTypes.
      WriteOutputFile.WriteXmlFile(this.outputFileLocation, this.docToUpgrade);

      // Must run before removeSpareParameters, because the PLC specific leaves whose values are
      // copied here are removed in that step as they are absent from the model.
      this.copyPlcSpecificParameters(this.docToUpgrade, this.modelDoc);
      this.removeSpareParameters();

      this.checkOutputFolderLocation();

      this.replaceBackSlashCharacters();

      // Must stay last: it writes the document and reloads it into the core configuration, so
      // every earlier DOM change has to be done by then.
      this.restoreUnicosTypes();

    }
    catch(Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception running the config file upgrade", e);
      throw new ConfigFileUpgradeException(e.getMessage());
    }
  }

  /**
   * The method that runs the plug-in XML upgrade process.
   * 
   * @throws ConfigFileUpgradeException
   *           - if an error occurs.
   */
  protected void runPluginUpgrade() throws ConfigFileUpgradeException
  {
    try
    {
      this.addMissingParameters(this.pluginToUpgrade);
      this.removeSpareParameters(this.pluginToUpgrade);
      this.checkOutputFolderLocation();
      this.replaceBackSlashCharacters();
      // Unlike run, this path writes only once at the end and does not restore UNICOS types.
      WriteOutputFile.WriteXmlFile(this.outputFileLocation, this.docToUpgrade);
    }
    catch(Exception e)
    {
      LOGGER.log(Level.SEVERE, "Exception upgrading the plugin config file upgrade", e);
      throw new ConfigFileUpgradeException(e.getMessage());
    }
  }

  /**
   * Verify if the output folder in the UnicosApplication.xml matches the template value. If it doesn't, it updates the
   * folder location with the new value and copies all the files from the old location to the new location. Finally, the
   * old folder is removed.
   * 
   * @throws XPathExpressionException
   *           - if the format of the expression isn't right.
   * @throws IOException
   *           - if the file IO operations fail.
   */
  protected void checkOutputFolderLocation() throws XPathExpressionException, IOException
  {

    // Getting all plug-in sections
    NodeList pluginNodes = this.xPathUtils
        .evaluateNodeSetExpression(
            this.docToUpgrade,
            "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name = 'TechnicalData']/default:ParameterList[@Name = 'PluginsList']/child::*");
    for(int i = 0; i < pluginNodes.getLength(); i++)
    {
      // Getting current plug-in data
      Node pluginConfigNode = pluginNodes.item(i);
      String expression = this.xPathUtils.getXPathExpression(pluginConfigNode);
      // The same relative path is evaluated in both documents, which relies on
      // getNodeIdentification building name and Name attribute keys that match across the two
      // files.
      expression += "/default:ParameterList[@Name = 'OutputParameters']/default:PathParameter[@Name = 'OutputFolder']";

      // Geting output folder value from template
      Node newNode = this.xPathUtils.evaluateNodeExpression(this.modelDoc, expression);

      // Getting output folder value from loaded file
      Node oldNode = this.xPathUtils.evaluateNodeExpression(this.docToUpgrade, expression);
      if((newNode != null) && (oldNode != null))
      {
        this.updateOutputFolderLocation(newNode, oldNode);
      }
    }
  }

  /**
   * Update the location of the output folder with the new value and copies all the files from the old location to the
   * new location. Finally, the old folder is removed.
   * 
   * @param refNode
   *          - the template node
   * @param oldNode
   *          - the loaded file node
   * @throws IOException
   *           - if the file IO operations fail.
   */
  private void updateOutputFolderLocation(Node refNode, Node oldNode) throws IOException
  {
    Node newLocationValueNode = refNode.getAttributes().getNamedItem("Value");
    Node oldLocationValueNode = oldNode.getAttributes().getNamedItem("Value");
    if((newLocationValueNode != null) && (oldLocationValueNode != null))
    {
      String newLocationValue = newLocationValueNode.getNodeValue();
      String oldLocationValue = oldLocationValueNode.getNodeValue();
      if((oldLocationValue != null) && (!oldLocationValue.equals(newLocationValue)))
      {
        // The attribute is updated even when the folder move below is skipped, so the document
        // always holds the template value.
        oldLocationValueNode.setNodeValue(newLocationValue);

        File newDirectory = new File(this.applicationPath + File.separator + newLocationValue);
        File oldDirectory = new File(this.applicationPath + File.separator + oldLocationValue);

        // Different strings can resolve to the same folder (e.g. "out" and "out/"), and copying
        // then deleting would destroy the files.
        if(oldDirectory.getAbsolutePath().equals(newDirectory.getAbsolutePath()))
        {
          return;
        }

        if(oldDirectory.exists() && oldDirectory.isDirectory())
        {
          // Folders that do not exist on disk are skipped silently; the old folder is deleted only
          // after its files were copied.
          FileUtils.copyFilesToDirectory(oldDirectory.listFiles(), newDirectory);
          FileUtils.deleteFile(oldDirectory);
        }
      }
    }
  }

  /**
   * Replace all Windows file separator characters with Unix file separators in the path parameters values.
   * 
   * @throws XPathExpressionException
   *           - if the format of the expression isn't right.
   */
  protected void replaceBackSlashCharacters() throws XPathExpressionException
  {
    // We need to interpret the value and default value attributes as "Strings" therefore
    // the only thing we can do here is to check the content of these attributes and replace
    // the character "\" by "/".
    NodeList pathParameterNodes = this.xPathUtils.evaluateNodeSetExpression(this.docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters//default:PathParameter");
    for(int i = 0; i < pathParameterNodes.getLength(); i++)
    {
      Node pathParameter = pathParameterNodes.item(i);

      Node value = pathParameter.getAttributes().getNamedItem("Value");
      Node defaultValue = pathParameter.getAttributes().getNamedItem("DefaultValue");

      // The argument is a literal backslash, not a regex, because replaceNodeValue uses
      // String.replace.
      this.replaceNodeValue(value, "\\", "/");
      this.replaceNodeValue(defaultValue, "\\", "/");
    }
  }

  /**
   * Replace, in the node text, all the ocurrences of string "text" with the string "replacement".
   * 
   * @param node
   *          - the node
   * @param text
   *          - text to search
   * @param replacement
   *          - text to replace
   */
  protected void replaceNodeValue(Node node, String text, String replacement)
  {
    // Absent attributes arrive as null and are ignored.
    if((node != null) && (node.getNodeValue() != null))
    {
      String nodeValue = node.getNodeValue();
      if(nodeValue.contains(text))
      {
        node.setNodeValue(nodeValue.replace(text, replacement));
      }
    }
  }

  /**
   * Verify and removes the PLC declarations spare sections. Only the PLC that is used within the loaded application
   * will be kept. For example, if the loaded application has a V648 PLCType, the TSX section will be removed and the
   * V648 section will be kept.
   * 
   * @throws XPathExpressionException
   *           if the format of the expression isn't right.
   */
  protected void removeSparePlcDeclarations() throws XPathExpressionException
  {
    // To verify if a PLC section belongs to a certain type (V648,TSX,S7,etc), we need to
    // know who is the PLC Type
    // in order to remove all spare plc type declarations.
    Node plcDeclaration = this.xPathUtils
        .evaluateNodeExpression(
            this.docToUpgrade,
            "/default:ConfigurationRoot/default:Parameters/default:ApplicationData/default:PLCDeclarations/child::*");

    Node parent = this.xPathUtils.evaluateNodeExpression(this.modelDoc,
        "/default:ConfigurationRoot/default:Parameters/default:ApplicationData/default:PLCDeclarations");
    // Without a PLCDeclarations section in the template, or a declaration in the loaded file, there is nothing to prune.
    if(parent == null || plcDeclaration == null)
    {
      return;
    }

    // Pruning happens in modelDoc, the template, keeping only the child whose element name matches
    // the first declaration found in the loaded file.
    Node parentNode = parent;

    NodeList children = parentNode.getChildNodes();
    for(int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String nodeName = child.getNodeName();

      if(!nodeName.equals(plcDeclaration.getNodeName()))
      {
        // The PLC Declaration section is from a different
        // PLC type, it should be considered as a spare section
        // and deleted.
        parentNode.removeChild(child);
        // Removing a child shifts the live NodeList left, so the index is stepped back to avoid
        // skipping the next node.
        i--;
      }
    }
  }

  /**
   * Identify the parameters present only in modelDoc and add them into docToUpgrade. Looks for leafs (elements without
   * any other element).
   * 
   * @throws XPathExpressionException
   *           if the format of the expression isn't right.
   */
  protected void addMissingParameters() throws XPathExpressionException
  {
    int missingNodes = 0;

    // Only leaves are matched; addMissingNodes is relied on to create any missing ancestors when a
    // leaf is added.
    NodeList leafs = this.xPathUtils.evaluateNodeSetExpression(this.modelDoc,
        "/default:ConfigurationRoot/default:ConfigInfo//*[count(descendant::*) = 0]");

    missingNodes += this.xPathUtils.addMissingNodes(this.modelDoc, this.docToUpgrade, leafs);

    leafs = this.xPathUtils.evaluateNodeSetExpression(this.modelDoc,
        "/default:ConfigurationRoot/default:Parameters/default:ApplicationData//*[count(descendant::*) = 0]");
    missingNodes += this.xPathUtils.addMissingNodes(this.modelDoc, this.docToUpgrade, leafs);

    // Will have to upgrade plugins sections, the ones that exist in
    // modelDoc.
    NodeList plugins = this.xPathUtils.evaluateNodeSetExpression(this.modelDoc,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/" + "default:ParameterList[@Name='PluginsList']/*");

    int i;

    // 1st) Add missing parameters to plugins that doesn't exists yet.
    for(i = 0; i < plugins.getLength(); i++)
    {
      String xpathExpression = this.xPathUtils.getXPathExpression(plugins.item(i));
      if(!this.xPathUtils.doesNodeExist(this.docToUpgrade, xpathExpression))
      {
        // Plugin section doesn't exists yet.
        leafs = this.xPathUtils.evaluateNodeSetExpression(this.modelDoc, xpathExpression + "//*[count(descendant::*) = 0]");
        missingNodes += this.xPathUtils.addMissingNodes(this.modelDoc, this.docToUpgrade, leafs);
      }
    }

    // 2nd) Add missing parameters to plugins previously added..
    plugins = this.xPathUtils.evaluateNodeSetExpression(this.docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/" + "default:ParameterList[@Name='PluginsList']/*");
    for(i = 0; i < plugins.getLength(); i++)
    {
      String xpathExpression = this.xPathUtils.getXPathExpression(plugins.item(i));
      if(this.xPathUtils.doesNodeExist(this.modelDoc, xpathExpression))
      {
        // Plugin section exists
        leafs = this.xPathUtils.evaluateNodeSetExpression(this.modelDoc, xpathExpression + "//*[count(descendant::*) = 0]");
        missingNodes += this.xPathUtils.addMissingNodes(this.modelDoc, this.docToUpgrade, leafs);
      }
    }

  }

  /**
   * Identify the parameters present only in modelDoc and add them into docToUpgrade. Looks for leafs (elements without
   * any other element). This method upgrades only the specified plug-in.
   * 
   * @throws XPathExpressionException
   *           if the format of the expression isn't right.
   */
  protected void addMissingParameters(String pluginToUpgrade) throws XPathExpressionException
  {
    int missingNodes = 0;

    NodeList plugins = this.xPathUtils.evaluateNodeSetExpression(this.docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/" + "default:ParameterList[@Name='PluginsList']/*[@Name='"
            + pluginToUpgrade + "']");

    for(int i = 0; i < plugins.getLength(); i++)
    {
      String xpathExpression = this.xPathUtils.getXPathExpression(plugins.item(i));
      if(this.xPathUtils.doesNodeExist(this.modelDoc, xpathExpression))
      {
        // Plugin section exists
        NodeList leafs = this.xPathUtils.evaluateNodeSetExpression(this.modelDoc, xpathExpression + "//*[count(descendant::*) = 0]");
        missingNodes += this.xPathUtils.addMissingNodes(this.modelDoc, this.docToUpgrade, leafs);
      }
    }
  }

  /**
   * Defines the identification of the current node as its name prefixed with "default:" plus the
   * "[@Name = '<Parameter>']" text where <Parameter> is the node Name attribute value.
   * 
   * @param node
   *          - the current node to be identified.
   * @return the node identifier.
   */
  @Override
  public String getNodeIdentification(Object node)
  {
    // Returns an empty string for non-DOM objects; XPathUtils builds paths from these identifiers.
    String result = "";

    if(!(node instanceof Node))
    {
      return result;
    }

    Node nodeImpl = (Node) node;

    result = "default:" + nodeImpl.getNodeName();

    NamedNodeMap attributes = nodeImpl.getAttributes();

    Node attributeNode = attributes.getNamedItem("Name");
    if(attributeNode == null)
    {
      return result;
    }

    // The Name attribute makes siblings with the same element name distinct, e.g.
    // ParameterList[@Name = 'PluginsList'].
    result += "[@Name = '" + attributeNode.getNodeValue() + "']";

    return result;
  }

  /**
   * Identifies the parameters present only in docToUpgrade (elements that exist only in the loaded file document) and
   * removes them. There are two kind of spare elements: 1) spare elements, example: TXS1, TXS2, ... each time we change
   * a PLC from TXS1 to S7-31T. In this case, we will remove TXS1, TXS2, etc. 2) for some reason, the upgraded XML file
   * may contain other elements that are not part of the model, and therefore, they should be removed.
   * 
   * @throws XPathExpressionException
   *           if the format of the expression isn't right.
   */
  protected void removeSpareParameters() throws XPathExpressionException
  {
    int spareNodes = 0;

    NodeList leafs = this.xPathUtils.evaluateNodeSetExpression(this.docToUpgrade,
        "/default:ConfigurationRoot/default:ConfigInfo//*[count(descendant::*) = 0]");

    spareNodes += removeSpareNodes(this.docToUpgrade, this.modelDoc, leafs);

    leafs = this.xPathUtils.evaluateNodeSetExpression(this.docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ApplicationData//*[count(descendant::*) = 0]");

    spareNodes += removeSpareNodes(this.docToUpgrade, this.modelDoc, leafs);

    NodeList plugins = this.xPathUtils.evaluateNodeSetExpression(this.docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/" + "default:ParameterList[@Name='PluginsList']/*");
    // Plug-in sections missing from the template are kept whole; only their spare leaves inside
    // known plug-ins are removed.
    for(int i = 0; i < plugins.getLength(); i++)
    {
      String xpathExpression = this.xPathUtils.getXPathExpression(plugins.item(i));
      if(this.xPathUtils.doesNodeExist(this.modelDoc, xpathExpression))
      {
        // Plugin section exists
        leafs = this.xPathUtils.evaluateNodeSetExpression(this.docToUpgrade, xpathExpression + "//*[count(descendant::*) = 0]");
        spareNodes += removeSpareNodes(this.docToUpgrade, this.modelDoc, leafs);
      }
    }

  }

  /**
   * Looks for leafs (elements without any other element) in the PLC declarations of the orig document that are not
   * present in the dest document. The value of each such parameter is copied to the matching parameter of the PLC type
   * parameters section in the orig document.
   * 
   * @throws XPathExpressionException
   *           if the format of the expression isn't right.
   */
  protected void copyPlcSpecificParameters(Document orig, Document dest) throws XPathExpressionException
  {
    NodeList nodes = this.xPathUtils
        .evaluateNodeSetExpression(
            orig,
            "/default:ConfigurationRoot/default:Parameters/default:ApplicationData/default:PLCDeclarations//*[count(descendant::*) = 0]");

    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      this.copyPlcSpecificParameter(orig, dest, node);
    }
  }

  /**
   * Copies the value of a PLC specific parameter of the orig document, missing in the destination document, to the
   * matching PLC type parameter of the orig document.
   * 
   * @param orig
   *          - loaded document.
   * @param dest
   *          - model document.
   * @param node
   *          - node to copy.
   * @throws XPathExpressionException
   *           - if the format of the expression isn't right.
   */
  private void copyPlcSpecificParameter(Document orig, Document dest, Node node) throws XPathExpressionException
  {
    // A leaf may have been detached by an earlier removal in the same pass, so it is skipped.
    if(node.getParentNode() == null)
    {
      // Node is no longer attached to the document
      return;
    }

    String expression = this.xPathUtils.getXPathExpression(node);
    if(this.xPathUtils.doesNodeExist(dest, expression))
    {
      // Exists in the dest (model doc), therefore it should
      // be ok
      return;
    }

    // Find the PLC Type used by this document, and replace on expression
    // the plc type name for this one.
    Node plcTypeNode = this.xPathUtils.evaluateNodeExpression(orig,
        "/default:ConfigurationRoot/default:Parameters/default:ApplicationData/default:PLCDeclarations//default:PLCType");
    // Get the PLC Type value..
    String plcType = plcTypeNode.getAttributes().getNamedItem("Value").getNodeValue().toString();

    // Get the plc declaration node.
    Node plcDeclarationNode = plcTypeNode.getParentNode();

    // Get its name, example: TxsPLC, V648PLC, etc..
    String plcDeclarationString = plcDeclarationNode.getNodeName().replaceAll("PLC$", "");

    // Build a new expression containing the PLCType value (example: S7, T640D)
    String newExpression = expression.replace(plcDeclarationString + "SpecificParameters", plcType + "Parameters");
    Node newNode = this.xPathUtils.evaluateNodeExpression(orig, newExpression);
    if(newNode != null)
    {
      String originalValue = node.getAttributes().getNamedItem("Value").getNodeValue();
      newNode.getAttributes().getNamedItem("Value").setNodeValue(originalValue);
    }

  }

  /**
   * Identifies the parameters (specified plug-in) present only in docToUpgrade and removes them. We are looking for
   * leafs (elements without any other element).
   * 
   * @param pluginId
   *          - the plugin id.
   * @throws XPathExpressionException
   *           - if the format of the expression isn't right.
   */
  protected void removeSpareParameters(String pluginId) throws XPathExpressionException
  {
    int spareNodes = 0;

    NodeList plugins = this.xPathUtils.evaluateNodeSetExpression(this.docToUpgrade,
        "/default:ConfigurationRoot/default:Parameters/default:ParameterList[@Name='TechnicalData']/" + "default:ParameterList[@Name='PluginsList']/default:ParameterList[@Name='"
            + pluginId + "']");
    for(int i = 0; i < plugins.getLength(); i++)
    {
      String xpathExpression = this.xPathUtils.getXPathExpression(plugins.item(i));
      if(this.xPathUtils.doesNodeExist(this.modelDoc, xpathExpression))
      {
        // Plugin section exists
        NodeList leafs = this.xPathUtils.evaluateNodeSetExpression(this.docToUpgrade, xpathExpression + "//*[count(descendant::*) = 0]");
        spareNodes += removeSpareNodes(this.docToUpgrade, this.modelDoc, leafs);
      }
    }
  }

  /**
   * Removes leaf nodes (elements without any other element) in the orig document which are not present in the dest
   * document.
   * 
   * @param orig
   *          - the original document containing the nodes to be removed.
   * @param dest
   *          - the destination document, identified by its structure.
   * @param nodes
   *          - the list of node of the origin document.
   * @return the number of nodes removed.
   * @throws XPathExpressionException
   *           if the format of the expression isn't right.
   */
  protected int removeSpareNodes(Document orig, Document dest, NodeList nodes) throws XPathExpressionException
  {
    int removed = 0;
    int i;
    Node node;

    for(i = 0; i < nodes.getLength(); i++)
    {
      node = nodes.item(i);
      // Nodes already removed along with a missing ancestor have no parent and are skipped.
      if(node.getParentNode() == null)
      {
        // What kind of node is it ??
        continue;
      }

      String expression = this.xPathUtils.getXPathExpression(node);
      boolean exists = this.xPathUtils.doesNodeExist(dest, expression);
      if(!exists)
      {
        // Node doesn't exists, remove it!
        this.removeNode(orig, dest, expression);
        // The count includes leaves removed with a missing ancestor and ones whose node was not
        // found.
        removed++;
      }
    }
    return removed;
  }

  /**
   * Remove the nodes present only in the orig document. The method will look for the intermediate parents elements of
   * the current node being removed. If between the node to be removed and the first intermediate missing node, there is
   * more than one node, only the first missing intermediate node will be removed.
   * 
   * @param orig
   *          - the original document.
   * @param dest
   *          - the destination node, identified by its structure
   * @param xpathStr
   *          - the node id.
   * @throws XPathExpressionException
   *           - if the format of the expression isn't right.
   */
  protected void removeNode(Document orig, Document dest, String xpathStr) throws XPathExpressionException
  {
    // Removing the topmost missing ancestor takes out the whole subtree not in the model, so its
    // other leaves are later skipped as detached.
    String missingNodeXpath = this.xPathUtils.findFirstMissingNode(dest, xpathStr);

    if(missingNodeXpath.equals(xpathStr))
    {
      // this node doesn't have any parent missing, therefore
      // we may remove the whole leaf
      Node nodeToDelete = this.xPathUtils.evaluateNodeExpression(orig, xpathStr);
      if(nodeToDelete != null)
      {
        Node parent = nodeToDelete.getParentNode();
        // A found leaf always has a parent because it came from an absolute path under the root.
        parent.removeChild(nodeToDelete);
      }
    }
    else
    {
      // Intermediate parent is missing, remove the parent!
      Node parent = this.xPathUtils.evaluateNodeExpression(orig, missingNodeXpath);
      if(parent == null)
      {
        return;
      }
      // Remove all children
      NodeList children = parent.getChildNodes();
      Node child;
      // Children are removed from index 0 because the NodeList is live and shrinks as each one
      // goes.
      while(children.getLength() > 0)
      {
        child = children.item(0);
        parent.removeChild(child);
      }

      // Remove the parent node
      Node grandParent = parent.getParentNode();
      if(grandParent != null)
      {
        children = grandParent.getChildNodes();
        for(int i = 0; i < children.getLength(); i++)
        {
          Node node = children.item(i);
          if(node.equals(parent))
          {
            grandParent.removeChild(node);
            break;
          }
        }
      }
    }
  }

  /**
   * add the unicos types into the unicos types xml file. Some devices exported in previous unicos versions could not
   * exist anymore. So we need to re-add them.
   * 
   * @throws CouldNotGetDeviceTypeFactoryException
   * @throws CouldNotReloadDeviceTypesException
   * @throws CouldNotUpdateUnicosTypesException
   */
  // COC SUPPRESS CHECK
  protected void restoreUnicosTypes() throws BaseDeviceTypeFactory.CouldNotReloadDeviceTypesException,
      BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException, UnicosTypesUpdater.CouldNotUpdateUnicosTypesException
  {
    WriteOutputFile.WriteXmlFile(this.outputFileLocation, this.docToUpgrade);

    Resource configResource = new FileSystemResource(this.outputFileLocation);
    CoreManager.getITechnicalParameters().applyConfig(configResource);

    // restore the UNICOS types
    XMLConfigMapper config = CoreManager.getITechnicalParameters().getXMLConfigMapper();
    UnicosTypesUpdater.update(config);
    // Saved both before and after the device type reload so the file reflects each stage.
    config.saveXML();
    DeviceTypeFactory.getInstance().reloadDeviceTypes();
    config.saveXML();
  }

  /**
   * Shared by both static entry points; not synchronized, so concurrent upgrades would share
   * fields.
   */
  protected static ConfigFileUpgrade myself = null;

  /**
   * The document builder.
   */
  protected DocumentBuilder docBuilder;

  /**
   * The model document.
   */
  protected Document modelDoc;

  /**
   * The loaded document.
   */
  protected Document docToUpgrade;

  /**
   * The XPath utils instance.
   */
  protected XPathUtils xPathUtils;

  /**
   * The application path.
   */
  protected String applicationPath;

  /**
   * The output file location
   */
  protected String outputFileLocation;

  /**
   * The plug-in config file (this parameter has been reserved for plug-in upgrading use only).
   */
  private XMLConfigMapper pluginConfig;

  /**
   * The upgrade description
   */
  public static final String DESCRIPTION = "Upgrading the configuration file ...";

  /**
   * The ID of the plug-in that needs to be upgraded.
   */
  private String pluginToUpgrade;

  // COC SUPPRESS CHECK
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /**
   * Logger.
   */
  private static final Logger LOGGER = Logger.getLogger(ConfigFileUpgrade.class.getName());
}
