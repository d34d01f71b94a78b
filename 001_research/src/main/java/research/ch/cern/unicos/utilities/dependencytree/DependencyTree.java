/*
 * Builds a list of master-type devices, each with its dependent devices and the logic template
 * sections it needs, from the plugin's technical parameters, the application parameters and the
 * instances file. The constructors read every required parameter, resolve the template folders and
 * load the PCO and dependent section maps; any missing parameter aborts construction with a
 * DependencyTreeException. The first getPCODependencies call builds the tree and caches it: it
 * loads the instances, picks the top master and walks its children by the master field
 * recursively. It then collects devices with no master under a synthetic NO_Master node.
 */
package research.ch.cern.unicos.utilities.dependencytree;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.DeviceTypeFactory;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.IUNICOSMetaModel;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * This class generates the list of PCOs with their dependencies. It first looks
 * for the top PCO, if then finds the PCOs below using the masterField field and
 * continues the search. When the last PCO in a dependency chain is found, it
 * searches for "DL" device types to create the leaves.
 */
public class DependencyTree implements IDependencyTree {

  /**
   * Stays null until calculatePCODependencies loads the instances file, so initializeTypesMap and
   * the tree builders only work after that point.
   */
  private IInstancesFacade theUnicosProject;

  private XMLConfigMapper theXMLConfigMapper;

  /**
   * Maps each PCO section name to its template file name; the LinkedHashMap keeps the order of the
   * PCOSections parameter list.
   */
  private Map<String, String> defaultPCOTemplates = null;

  /**
   * Holds the PCO section names first and the dependent section names after them; importDevice
   * relies on this order when it reads the first defaultPCOTemplates.size() entries as PCO
   * sections.
   */
  private List<String> templatesExecOrder = null;

  /**
   * Keyed by device type name, as addDependentSections checks with containsKey; each value is the
   * base name of that type's dependent template files.
   */
  private Map<String, String> defaultDependentTemplates = null;

  /**
   * Stays null until the first successful calculation; getPCODependencies returns it directly from
   * then on, so the tree is built once per object.
   */
  private List<Device> dependenciesVector = null;

  private String masterType;

  private String masterField;

  private String deviceNameField;

  private String customLogicParametersField;

  private String customLogicSectionsField;

  private String logicTemplatesFolder;

  private String logicTemplatesCommonFolder;

  private String dependentLogicFolder;

  private String userTemplatesFolder;

  private String dependentLogicSubField;

  private String thePluginId;

  IDeviceTypeFactory deviceTypeFactory = null;

  /**
   * Holds the device types that take part in the tree, in project order and without duplicates;
   * initializeTypesMap fills it and both tree builders iterate it.
   */
  Set<IDeviceType> deviceTypeSet = null;

  /**
   * Set to true only once initialization succeeds; after that only setSelectedSections changes it.
   */
  private boolean areSectionsSelected;

  /**
   * Numbers master-type devices 1, 2, 3… in the order getDeviceId is called for them.
   */
  private int pcoDeviceCounter;

  private boolean createBlSections;

  /**
   * Id given to the synthetic NO_Master device, kept apart from the counter-based ids of master
   * devices.
   */
  private static final int DEFAULT_NO_MASTER_ID = 100;

  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  private static final Logger LOGGER = Logger.getLogger(DependencyTree.class.getName());

  /**
   * Creates the DependencyTree object that allows to analyse the device type
   * dependencies.
   * 
   * @param pluginId the identifier of the current plugin.
   * @throws DependencyTreeException when there is an error generating the
   *         template dependencies.
   */
  public DependencyTree(String pluginId) throws DependencyTreeException {
    initialize(pluginId, false);
  }

  /**
   * Extended constructor, for internal use.
   * 
   * @param pluginId the identifier of the current plugin.
   * @param generateBlSections true if the BL and INSTANTIATION sections should
   *        be generated
   * @throws DependencyTreeException when there is an error generating the
   *         template dependencies.
   */
  public DependencyTree(String pluginId, boolean generateBlSections) throws DependencyTreeException {
    initialize(pluginId, generateBlSections);
  }

  /**
   * Initializes the DependencyTree.
   * 
   * @param pluginId the identifier of the current plugin.
   * @param generateBlSections true if the BL and INSTANTIATION sections should
   *        be generated
   * @throws DependencyTreeException when there is an error generating the
   *         template dependencies.
   */
  private void initialize(String pluginId, boolean generateBlSections) throws DependencyTreeException {
    // The mapper and plugin id are stored before the null check because the later helpers read
    // both fields.
    theXMLConfigMapper = CoreManager.getITechnicalParameters().getXMLConfigMapper();
    thePluginId = pluginId;
    pcoDeviceCounter = 0;
    createBlSections = generateBlSections;
    if (theXMLConfigMapper == null) {
      // The check happens before any collection is created, so a failed construction leaves the
      // maps null.
      throw new DependencyTreeException("Error: The XML config. used in the DependencyTree must not be null");
    }
    defaultPCOTemplates = new LinkedHashMap<>();
    defaultDependentTemplates = new LinkedHashMap<>();
    templatesExecOrder = new ArrayList<>();
    deviceTypeSet = new LinkedHashSet<>();

    try {

      deviceTypeFactory = DeviceTypeFactory.getInstance();
      masterType = getPluginData("GeneralData:MasterType");
      masterField = getApplicationData("FieldsDefinition:Master");
      deviceNameField = getApplicationData("FieldsDefinition:Name");
      customLogicParametersField = getApplicationData("FieldsDefinition:CustomLogicParameters");
      customLogicSectionsField = getApplicationData("FieldsDefinition:CustomLogicSections");
      initializeTemplatesFolders();
      importSections();
      // Reached only if every parameter lookup and the section import succeeded.
      areSectionsSelected = true;

    } catch (MissingDataException | BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException e) {
      LOGGER.log(Level.SEVERE, "Exception in DependencyTree.initialize(..)", e);
      throw new DependencyTreeException(e.getMessage());
    }

  }

  /**
   * Two configuration layouts are supported. If the plugin has a Templates:TemplatesFolder node,
   * the folders come from the Templates group; otherwise they come from GeneralData.
   */
  private void initializeTemplatesFolders() throws MissingDataException {
    final String separator = File.separator;
    if (theXMLConfigMapper.getNode("/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='" + thePluginId
        + "']/*[name='Templates']/*[name='TemplatesFolder']") != null) {
      logicTemplatesFolder = AbsolutePathBuilder.getTechnicalPathParameter(thePluginId + ":Templates:TemplatesFolder");
      userTemplatesFolder = logicTemplatesFolder + getPluginData("Templates:UserTemplatesFolder");
    } else {
      logicTemplatesFolder = AbsolutePathBuilder.getTechnicalPathParameter(thePluginId + ":GeneralData:TemplatesFolder");
      userTemplatesFolder = logicTemplatesFolder + getPluginData("GeneralData:UserTemplatesFolder");
    }
    // Gives the user folder a trailing separator so that addUserLogicFile can append a relative
    // file name directly.
    if (!userTemplatesFolder.endsWith("\\") && !userTemplatesFolder.endsWith("/")) {
      userTemplatesFolder = userTemplatesFolder + separator;
    }
    dependentLogicSubField = getApplicationData("FieldsDefinition:DependentLogicSubField");

    // the folders for the dependent templates
    logicTemplatesCommonFolder = null;
    dependentLogicFolder = null;
    if (hasGenerationLanguageParameter()) {
      // The language value selects the key to read. For example, language "X" reads
      // "Templates:XTemplatesFolder".
      final String generationLanguage = getPluginData("GeneralData:GenerationLanguage");
      String languageSubFolder = getPluginData("Templates:" + generationLanguage + "TemplatesFolder");
      if (!languageSubFolder.endsWith("\\") && !languageSubFolder.endsWith("/")) {
        languageSubFolder = languageSubFolder + separator;
      }
      // The common folder is built from the base folder before the language subfolder is appended.
      // The user templates folder was fixed earlier, so neither of them lies under the language
      // subfolder.
      logicTemplatesCommonFolder = logicTemplatesFolder + getPluginData("Templates:CommonTemplatesFolder");
      logicTemplatesFolder = logicTemplatesFolder + languageSubFolder;
    } else {
      dependentLogicFolder = logicTemplatesFolder + getPluginData("Templates:DependentLogicFolder");
    }
  }

  private boolean hasGenerationLanguageParameter() {
    // Unlike other lookups here, this XPath names the parameterList element explicitly. It only
    // tests that the node exists; its value is read later through getPluginData.
    final Object node = theXMLConfigMapper
        .getNode("/parameters/parameterList[name='TechnicalData']/*[name='PluginsList']/*[name='"
            + thePluginId + "']/*[name='GeneralData']/*[name='GenerationLanguage']");
    return node != null;
  }

  private void initializeTypesMap() {
    final List<IDeviceType> allDeviceTypes = theUnicosProject.getAllDeviceTypes();
    for (final IDeviceType currentDeviceType : allDeviceTypes) {
      // A type is kept if it is the master type or if its object type is FieldObjectFamily or
      // ControlObjectFamily; all other families are ignored by the tree.
      if (currentDeviceType.getDeviceTypeName().equals(this.masterType)
          || "FieldObjectFamily".equals(currentDeviceType.getObjectType())
          || "ControlObjectFamily".equals(currentDeviceType.getObjectType())) {
        deviceTypeSet.add(currentDeviceType);
      }
    }
  }

  /**
   * Prefixes the key with the plugin id, so "GeneralData:MasterType" is looked up as
   * "<pluginId>:GeneralData:MasterType". A null result becomes a MissingDataException that names
   * the full key.
   */
  private String getPluginData(String theField) throws MissingDataException {
    String result = null;
    result = theXMLConfigMapper.getTechnicalParameter(thePluginId + ":" + theField);
    if (result == null) {
      throw new MissingDataException(
          "Error: Unable to find the parameter \"" + thePluginId + ":" + theField + "\". This parameter is required to build the dependency tree.");
    }
    return result;
  }

  /**
   * Same as getPluginData, but reads application parameters, whose keys are not prefixed with the
   * plugin id.
   */
  private String getApplicationData(String theField) throws MissingDataException {
    String result = null;
    result = theXMLConfigMapper.getApplicationParameter(theField);
    if (result == null) {
      throw new MissingDataException(
          "Error: Unable to find the application parameter " + theField + "\". This parameter is required to build the dependency tree.");
    }
    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * research.ch.cern.unicos.utilities.dependencytree.IDependencyTree#getTemplatesExecOrder(
   * )
   */
  @Override
  public List<String> getTemplatesExecOrder() {
    // The list is filled during construction and returned without copying, so callers see and
    // share the same instance.
    return templatesExecOrder;
  }

  private void importSections() throws MissingDataException {
    // PCO sections are read first, and dependent sections are appended after them.
    Map<String, Object> templ = theXMLConfigMapper.getTechnicalParametersMap(thePluginId + ":PCOSections");
    if (templ == null) {
      throw new MissingDataException("Error: Unable to find the parameterList " + thePluginId
          + ":PCOSections. This parameter is required to build the dependency tree.");
    }
    for (int i = 0; i < templ.size() - 1; i++) {
      // Keys and values are turned into arrays on every pass; the same index i pairs a key with
      // its value because both follow the map's iteration order.
      String sectionName = templ.keySet().toArray()[i].toString();
      String logicFile = templ.values().toArray()[i].toString();
      defaultPCOTemplates.put(sectionName, logicFile);
      templatesExecOrder.add(sectionName);
    }

    // Now the dependent sections should be also added
    templ = theXMLConfigMapper.getTechnicalParametersMap(thePluginId + ":DependentSections");
    if (templ == null) {
      throw new MissingDataException("Error: Unable to find the parameter " + thePluginId
          + ":DependentSections. This parameter is required to build the dependency tree.");
    }
    for (int i = 0; i < templ.size(); i++) {
      // These entries are cast to String, while the PCO loop above uses toString. A non-String
      // value here throws a ClassCastException, which the constructor does not catch.
      String sectionName = (String) templ.keySet().toArray()[i];
      String logicFile = (String) templ.values().toArray()[i];
      defaultDependentTemplates.put(sectionName, logicFile);
      templatesExecOrder.add(sectionName);
    }
  }

  private List<Device> calculatePCODependencies() throws CouldNotOpenSpecsException, MissingDataException,
      BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException {

    // The instances file is loaded here, on demand, not in the constructor, so a missing file
    // surfaces only when getPCODependencies is called.
    String instancesFile = AbsolutePathBuilder.getApplicationPathParameter("GeneralData:InstancesConfigurationFileName");
    theUnicosProject = new XMLInstancesFacade(instancesFile);
    initializeTypesMap();

    // Here the list is built with the whole PCO tree
    dependenciesVector = new ArrayList<>();

    // First, I need to find the master PCO
    IDeviceType rawMasters = theUnicosProject.getDeviceType(masterType);
    IDeviceInstance deviceInstance = null;
    if (rawMasters != null && rawMasters.getAllDeviceTypeInstances() != null) {
      List<IDeviceInstance> pcoVector = rawMasters.getAllDeviceTypeInstances();
      // I need to know which parent device is the top one
      int topPCO = getTopPcoIndex(pcoVector);

      // The top master is always the first entry in the result list; other roots and nested
      // masters follow in discovery order.
      deviceInstance = pcoVector.get(topPCO);

      Device theDevice = importDevice(deviceInstance, masterType, false);
      // The top master is its own master, which marks it as a root.
      theDevice.setMasterDevice(theDevice);
      theDevice.setId(getDeviceId(deviceInstance));
      dependenciesVector.add(theDevice);
      theDevice = buildPCOTree(theDevice);

      // Now, we will search for other potential root controllers
      for (int i = topPCO + 1; i < rawMasters.getAllDeviceTypeInstances().size(); i++) {
        deviceInstance = rawMasters.getAllDeviceTypeInstances().get(i);
        // Roots found here are instances with an empty or null master value; instances that name a
        // master were already attached by buildPCOTree.
        if (!hasMasterDevice(deviceInstance)) {
          Device dev = importDevice(deviceInstance, masterType, false);
          dev.setId(getDeviceId(deviceInstance));
          dependenciesVector.add(dev);
          dev = buildPCOTree(dev);
          dev.setMasterDevice(dev);
        }
      }

      // And now, look for the devices of the DL device types which don't have
      // an assigned Master
      Device dev = new Device();
      // Gathers into one synthetic device every eligible device whose master value is empty or
      // null.
      dev = buildNoMasterTree(dev);
      dev.setMasterDevice(dev);
      dev.setDeviceName("NO_Master");
      // Reuses the last instance read by the loop above as the raw instance of the synthetic node.
      dev.setRawInstanceString(deviceInstance);
      dev.setId(DEFAULT_NO_MASTER_ID);
      dev.setDeviceType(masterType);
      // The NO_Master node is added only if it received at least one dependent device.
      if (!dev.getDependentDevices().isEmpty()) {
        dependenciesVector.add(dev);
      }

      return dependenciesVector;
    } else {
      throw new MissingDataException("Error while reading instances from Excel-XML file");
    }

  }

  /*
   * When there are several root controllers, it's the one without a MASTER
   * which should be used as the top one.
   */
  private int getTopPcoIndex(List<IDeviceInstance> pcoVector) throws MissingDataException {
    int topPCO = -1;
    for (int i = 0; i < pcoVector.size(); i++) {
      // Only an exact empty string counts as "no master" here; a null value is skipped. Example:
      // masters [A(master ""), B(master "A")] give index 0.
      if ("".equals(pcoVector.get(i).getAttributeData(masterField))) {
        topPCO = i;
        break;
      }
    }
    if (topPCO == -1) {
      UABLOGGER.log(Level.SEVERE, "ERROR: Unable to find the top PCO in the specs file", UserReportGenerator.type.DATA);
      UABLOGGER.log(Level.CONFIG, "Please, check the data in the specifications file. ", UserReportGenerator.type.DATA);
      // Both messages go to the user report before the exception, so the user sees a hint even
      // though the caller only gets the message.
      throw new MissingDataException("Unable to find the top PCO");
    }
    return topPCO;
  }

  private boolean hasMasterDevice(IDeviceInstance deviceInstance) {
    // True only when the master value is neither empty nor null.
    return !"".equals(deviceInstance.getAttributeData(masterField)) && (deviceInstance.getAttributeData(masterField) != null);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * research.ch.cern.unicos.utilities.dependencytree.IDependencyTree#getPCODependencies(
   * )
   */
  @Override
  public List<Device> getPCODependencies() throws DependencyTreeException {
    // Serves the cached tree after the first successful build.
    if (dependenciesVector != null) {
      return dependenciesVector;
    }

    try {
      return calculatePCODependencies();
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Exception getting the PCO dependencies", e);
      throw new DependencyTreeException(e.getMessage());
    }
  }

  private Device importDevice(IDeviceInstance di, String type, boolean isDependent) {
    Device dev = new Device();
    dev.setDeviceName(di.getAttributeData(deviceNameField));
    dev.setDeviceType(type);
    dev.setRawInstanceString(di);

    // Now let's put the user parameters
    List<String> params = di.getAllAttributeFamilyData(customLogicParametersField);
    if (params != null) {
      for (int k = 0; k < params.size(); k++) {
        dev.getParameters().put("Parameter" + (k + 1), params.get(k));
      }
    }

    // And now the sections
    if (type.equals(masterType) && di.getAllAttributeFamilyData(customLogicSectionsField) != null) {
      for (int i = 0; i < defaultPCOTemplates.size(); i++) {
        String sectionType = templatesExecOrder.get(i);
        addPcoSection(di, dev, sectionType);
      }
    }

    // Dependent sections are added only for devices imported as children, not for roots.
    if (isDependent) {
      addDependentSections(di, dev);
    }
    return dev;
  }

  private void addPcoSection(IDeviceInstance di, Device dev, String sectionType) {
    String sectionFilePath = "";
    // The name of the imported user-defined templates depends on the section
    // type.
    String excelField = customLogicSectionsField + ":" + sectionType + " User Template";
    String excelFieldValue = di.getAttributeData(excelField);

    /* The default template is taken from the templates folder; if it doesn't
     * exist there, the common templates folder is used when available.
     */
    String logicFileName = defaultPCOTemplates.get(sectionType);
    sectionFilePath = logicTemplatesFolder + logicFileName;
    File logicFile = new File(sectionFilePath);
    // Falls back to the common folder only when the default template is missing and the language
    // layout is in use. If the file is missing there too, the common path is still kept.
    if (!logicFile.exists() && logicTemplatesCommonFolder != null) {
      sectionFilePath = logicTemplatesCommonFolder + logicFileName;
      logicFile = new File(sectionFilePath);
    }

    // A device "P1" with section "S" yields the section name "P1_S".
    String fullSectionName = dev.getDeviceName() + "_" + sectionType;
    Section section = new Section(sectionType, fullSectionName, sectionFilePath);
    // The section description is read from the PCOSections configuration node of the same name.
    String desc = theXMLConfigMapper.getNodeDescription("/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='" + thePluginId
        + "']/*[name='PCOSections']/*[name='" + sectionType + "']");
    section.setDescription(desc);
    dev.getSections().add(section);
    // addStandardLogicFile runs after the section has its file path and has been added to the
    // device, because it reads that path.
    addStandardLogicFile(section);

    // User-defined section
    addUserLogicFile(di, section, excelFieldValue);
  }

  private void addDependentSections(IDeviceInstance di, Device dev) {
    String type = dev.getDeviceType();
    // Device types with no entry in DependentSections get no dependent sections at all.
    if (!defaultDependentTemplates.containsKey(type)) {
      return;
    }
    addDependentSection(di, dev, "DL", "Dependent Logic");

    // BL and INST sections are only created when the extended constructor requested them, and
    // never for the master type. INST is added only for the "Controller" type.
    if (createBlSections && !type.equals(masterType)) {
      addDependentSection(di, dev, "BL", "Basic Logic");
      if ("Controller".equals(type)) {
        addDependentSection(di, dev, "INST", "Instantiation");
      }
    }

  }

  private Section addDependentSection(IDeviceInstance di, Device dev, String sectionType, String description) {
    String deviceTypeName = dev.getDeviceType();

    String fullSectionName = dev.getDeviceName() + "_" + sectionType;
    // The template name is derived from the type's map value. For example, value "Foo" with
    // section "DL" gives "Foo_DL_Template.py".
    String logicFileName = defaultDependentTemplates.get(deviceTypeName) + "_" + sectionType + "_Template.py";

    String sectionFilePath = logicTemplatesFolder + logicFileName;

    String dependentLogicFile = di.getAttributeData(customLogicSectionsField + ":" + dependentLogicSubField);

    /* If the template is not in the templates folder, it is taken from the
     * common folder or else from the dependent logic folder
     */
    File logicFile = new File(sectionFilePath);
    // Fallback order is the templates folder, then the common folder when set, else the
    // dependent-logic folder. If the file is missing there too, the path is still kept.
    if (!logicFile.exists()) {
      if (logicTemplatesCommonFolder != null) {
        sectionFilePath = logicTemplatesCommonFolder + logicFileName;
      } else if (dependentLogicFolder != null) {
        sectionFilePath = dependentLogicFolder + logicFileName;
      }
    }

    // The section type is qualified with the device type, for example "Foo_DL", while the full
    // name uses the device name, for example "D1_DL".
    Section section = new Section(deviceTypeName + "_" + sectionType, fullSectionName, sectionFilePath);
    section.setDescription(deviceTypeName + ": " + description);
    dev.getDependentSections().add(section);
    addStandardLogicFile(section);

    // User-defined section, only valid for DL section
    if ("DL".equals(sectionType)) {
      addUserLogicFile(di, section, dependentLogicFile);
    }

    return section;
  }

  /**
   * When the main logic file is in a folder called "Main", checks whether a
   * "_Standard_Template.py" alternative exists in the parent folder and, if
   * so, adds its path to the section.
   * 
   * @param section the section to complete
   */
  private void addStandardLogicFile(Section section) {

    try {
      File mainLogicFile = new File(section.getFilePath());
      // If the main template is missing, nothing is looked up, so a standard alternative needs an
      // existing main file.
      if (!mainLogicFile.exists()) {
        return;
      }
      String folder = mainLogicFile.getParentFile().getName();
      if ("Main".equalsIgnoreCase(folder)) {
        String mainFileName = section.getMainLogicFile();
        String standardFileName = mainFileName.replace("_Template.py", "_Standard_Template.py");
        // The standard file is searched one level above "Main". For example, if getMainLogicFile
        // returns "A_Template.py", the method looks for "<parent of Main>/A_Standard_Template.py".
        File standardFile = new File(mainLogicFile.getParentFile().getParentFile().getAbsolutePath() + File.separator + standardFileName);
        if (standardFile.exists()) {
          section.setStandardLogicFilePath(standardFile.getAbsolutePath());
        }
      }
    } catch (Exception e) {
      // Any failure while looking up the standard file is logged at FINE and ignored, so the
      // section keeps only its main path.
      LOGGER.log(Level.FINE, "Exception: ", e);
    }

  }

  /**
   * If a user-defined template is associated to a section, then the file path
   * of this template is added to the section object.
   * 
   * @param di the device instance
   * @param section the section to complete
   * @param file the user template file, relative to the user templates folder
   */
  private void addUserLogicFile(IDeviceInstance di, Section section, String file) {
    // A null or blank value means the instance has no user template, and the section is left
    // unchanged.
    if (file == null || "".equals(file.trim())) {
      return;
    } else {
      String canonicalFileName = null;
      File userFile = new File(userTemplatesFolder + file);

      try {
        // If resolving the canonical file fails, the name stays null; the check below then treats
        // the file as mismatched and reports it.
        canonicalFileName = userFile.getCanonicalFile().getName();
      } catch (IOException e) {
        LOGGER.log(Level.FINE, "Exception getting the canonical file of " + userFile.getAbsolutePath(), e);
      }

      // the canonical file name reveals a mismatch in upper/lower case
      if (!userFile.exists() || !userFile.getName().equals(canonicalFileName)) {
        UABLOGGER.log(Level.SEVERE, "The dependent logic file doesn't exist in the file system. Device type:"
            + di.getDeviceType().getDeviceTypeName() + ", instance: " + di.getAttributeData(deviceNameField) + " (#" + di.getInstanceNumber()
            + "), file: " + file, UserReportGenerator.type.DATA);
        UABLOGGER.log(Level.INFO,
            "Make sure the code generation rule code exists (case sensitive): " + userFile.getAbsolutePath(), UserReportGenerator.type.DATA);
      }
      // The user path is set even after an error is reported, so later steps still receive it.
      section.setUserLogicFilePath(userFile.getAbsolutePath());
    }
  }

  private Device buildNoMasterTree(Device device) throws BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException {
    for (IDeviceType currentDeviceType : deviceTypeSet) {
      String currentDeviceTypeName = currentDeviceType.getDeviceTypeName();
      IUNICOSMetaModel theDeviceTypeDefinition = deviceTypeFactory.getDeviceType(currentDeviceTypeName);

      // Only types whose definition has the dependent-logic attribute contribute devices, both
      // here and in buildPCOTree.
      if (theDeviceTypeDefinition.doesSpecificationAttributeExist(customLogicSectionsField + ":" + dependentLogicSubField)) {
        List<IDeviceInstance> deviceTypeInstances = currentDeviceType.getAllDeviceTypeInstances();
        for (int i = 0; i < deviceTypeInstances.size(); i++) {
          IDeviceInstance currentInstance = deviceTypeInstances.get(i);
          Device dev = null;
          // Unlike getTopPcoIndex, a null master value counts as unassigned here, the same as an
          // empty one.
          if (currentInstance.getAttributeData(masterField) == null || "".equals(currentInstance.getAttributeData(masterField))) {
            dev = importDevice(currentInstance, currentDeviceTypeName, true);
            dev.setDeviceType(currentDeviceTypeName);
            dev.setMasterDevice(device);
            device.getDependentDevices().add(dev);
          }
        }
      }
    }
    return device;
  }

  /**
   * Visits every eligible type for one root and attaches that type's children whose master value
   * names the root.
   */
  private Device buildPCOTree(Device rootDevice) throws BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException {
    for (IDeviceType currentDeviceType : deviceTypeSet) {
      IUNICOSMetaModel theDeviceTypeDefinition = deviceTypeFactory.getDeviceType(currentDeviceType.getDeviceTypeName());

      if (theDeviceTypeDefinition.doesSpecificationAttributeExist(customLogicSectionsField + ":" + dependentLogicSubField)) {
        buildPCOTree(rootDevice, currentDeviceType);
      }
    }
    return rootDevice;
  }

  private void buildPCOTree(Device rootDevice, IDeviceType currentDeviceType)
      throws BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException {
    List<IDeviceInstance> deviceTypeInstances = currentDeviceType.getAllDeviceTypeInstances();
    for (int i = 0; i < deviceTypeInstances.size(); i++) {
      IDeviceInstance currentInstance = deviceTypeInstances.get(i);

      Device theDevice = null;
      // A child must name the root as its master and must not have the root's own name, so a
      // device is never attached as a child of itself.
      if (currentInstance.getAttributeData(masterField) != null
          && currentInstance.getAttributeData(masterField).equals(rootDevice.getDeviceName())
          && !(currentInstance.getAttributeData(deviceNameField).equals(rootDevice.getDeviceName()))) {
        theDevice = importDevice(currentInstance, currentDeviceType.getDeviceTypeName(), true);
        theDevice.setId(getDeviceId(currentInstance));
        // A nested master is added to the flat result list as well as to its parent's dependents,
        // and its own subtree is then built by recursion.
        if (currentDeviceType.getDeviceTypeName().equals(masterType)) {
          dependenciesVector.add(theDevice);
        }
        theDevice.setMasterDevice(rootDevice);
        rootDevice.getDependentDevices().add(theDevice);
        // Look for its sub-devices:
        if (currentDeviceType.getDeviceTypeName().equals(masterType)) {
          theDevice = buildPCOTree(theDevice);
        }
      }
    }
  }

  private int getDeviceId(IDeviceInstance instance) {
    // Master-type instances get counter-based ids in the order they are imported; all other
    // devices keep their instance number from the specification.
    if (instance.getDeviceTypeName().equals(masterType)) {
      return ++pcoDeviceCounter;
    } else {
      return instance.getInstanceNumber();
    }
  }

  @Override
  public boolean areSectionsSelected() {
    return areSectionsSelected;
  }

  @Override
  public void setSelectedSections(boolean value) {
    this.areSectionsSelected = value;
  }
}
