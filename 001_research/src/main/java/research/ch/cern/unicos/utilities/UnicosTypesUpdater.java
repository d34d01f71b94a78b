/*
 * Rewrites parameter lists of a loaded CPC configuration from the device types listed in the
 * ResourcesPackageConfig.xml found next to the configuration file. update reuses one shared
 * instance, points it at the given configuration, and then fills in order the device type
 * definition paths, the semantic check rule paths, and each plugin's types-to-process and
 * dependent-sections lists. Plugin lists are found by JXPath and filtered by the plugin's optional
 * DeviceTypeClass. Every list is cleared before it is refilled, so earlier entries are replaced
 * and not merged.
 */
package research.ch.cern.unicos.utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.jxpath.Pointer;
import org.apache.commons.jxpath.ri.model.NodePointer;

import research.ch.cern.unicos.parametershandling.BooleanParameter;
import research.ch.cern.unicos.parametershandling.ParameterList;
import research.ch.cern.unicos.parametershandling.PathParameter;
import research.ch.cern.unicos.parametershandling.StringParameter;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.resourcespackage.DeviceType;

/**
 * A UnicosTypesUpdater updates the CPC application depending on the info stored on the
 * ResourcesPackageConfig.xml. In particular the UnicosTypesToProcess and DependentSections sections.
 */
public final class UnicosTypesUpdater
{
  private static UnicosTypesUpdater instance = null;

  private XMLConfigMapper config = null;

  private static final Logger LOGGER = Logger.getLogger(UnicosTypesUpdater.class.getName());

  protected UnicosTypesUpdater(final XMLConfigMapper config)
  {
    this.config = config;
  }

  public static void update(final XMLConfigMapper config) throws CouldNotUpdateUnicosTypesException
  {
    if (instance == null)
    {
      // The shared instance keeps only the configuration from the most recent call; nothing else
      // carries over between calls.
      instance = new UnicosTypesUpdater(config);
    }
    else
    {
      instance.config = config;
    }

    try
    {
      // The directory of the configuration resource is used as the project path for
      // ResourcesPackageConfig.
      String projectPath = config.getConfigResource().getFile().getParent();
      // Project location is where the ResourcesPackageConfig.xml is stored:
      ResourcesPackageConfig resourcesConfig = ResourcesPackageConfig.getInstance(projectPath);
      List<DeviceType> deviceTypesList = resourcesConfig.getDeviceTypesList();
      instance.setDeviceTypeDefinitions(deviceTypesList);
      instance.setSemanticCheckRules(deviceTypesList);
      instance.insertUnicosTypes(deviceTypesList);
    }
    catch (Exception e)
    {
      // Any failure is logged with its stack trace, and the new exception carries only the
      // original message.
      LOGGER.log(Level.SEVERE, "Exception updating the UNICOS types.", e);
      throw new CouldNotUpdateUnicosTypesException(e.getMessage());
    }
  }

  protected void insertUnicosTypes(final List<DeviceType> deviceTypesList)
      throws BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException,
      BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException
  {
    Map<String, ParameterList> typesToProcessMap = getPluginTechnicalParameterList("UNICOSTypesToProcess");
    Map<String, ParameterList> dependentSectionsMap = getPluginTechnicalParameterList("DependentSections");

    // Keys are the names of the parameter lists that contain each matched list, used here as
    // plugin ids.
    for (String pluginId : typesToProcessMap.keySet())
    {
      // deviceTypeClass is used to filter out the types that do not match that class:
      String deviceTypeClass = getPluginDeviceTypeClass(pluginId);

      ParameterList unicosTypesToProces = typesToProcessMap.get(pluginId);
      @SuppressWarnings("unchecked")
      List<Object> types = unicosTypesToProces.getItems();

      types.clear();

      for (DeviceType device : deviceTypesList)
      {
        // A plugin without a DeviceTypeClass node gets every device type; otherwise only exact
        // class matches are kept.
        if (deviceTypeClass == null || deviceTypeClass.equals(device.getDeviceTypeClass()))
        {
          BooleanParameter booleanParameter = new BooleanParameter();
          booleanParameter.setName(device.getName());
          booleanParameter.setDescription(device.getDescription());
          // Each listed type starts selected (true).
          booleanParameter.setValue(true);
          types.add(booleanParameter);
        }
      }
    }

    // This are the device types that actually need a customized dependent sections field:
    List<DeviceType> dependentDevices = getDependentDevices(deviceTypesList);

    for (String pluginId : dependentSectionsMap.keySet())
    {
      // deviceTypeClass is used to filter out the types that do not match that class:
      String deviceTypeClass = getPluginDeviceTypeClass(pluginId);

      ParameterList pl = dependentSectionsMap.get(pluginId);
      @SuppressWarnings("unchecked")
      List<Object> parameters = pl.getItems();

      parameters.clear();

      // The default template path is this prefix joined directly to the device name, e.g. prefix
      // TPL_ and device Foo give TPL_Foo.
      String templatesPrefix = config.getTechnicalParameter(pluginId + ":GeneralData:TemplatesPrefix");

      for (DeviceType device : dependentDevices)
      {
        if (deviceTypeClass == null || deviceTypeClass.equals(device.getDeviceTypeClass()))
        {
          PathParameter parameter = new PathParameter();
          parameter.setName(device.getName());
          parameter.setDescription(device.getDescription());
          parameter.setDefaultValue(templatesPrefix + device.getName());
          parameters.add(parameter);
        }
      }
    }
  }

  protected String getPluginDeviceTypeClass(final String pluginId)
  {
    // Looks under TechnicalData, PluginsList, the plugin and its GeneralData. The node found must
    // be a StringParameter or the cast throws.
    Object node = config
        .getNode("/parameters/parameterList[name='TechnicalData']/*[name='PluginsList']/*[name='" + pluginId
            + "']/*[name='GeneralData']/*[name='DeviceTypeClass']");

    if (node == null)
    {
      return null;
    }

    return ((StringParameter) node).getValue();
  }

  protected void setDeviceTypeDefinitions(final List<DeviceType> deviceTypesList)
  {
    // If the configuration has no such list, this step does nothing.
    ParameterList deviceTypeDefinitions = config.getApplicationParameterList("DeviceTypeDefinitions");
    if (deviceTypeDefinitions != null)
    {
      @SuppressWarnings("unchecked")
      List<Object> definitions = deviceTypeDefinitions.getItems();
      definitions.clear();

      for (DeviceType device : deviceTypesList)
      {
        PathParameter param = new PathParameter();
        param.setName(device.getName());
        param.setDescription(device.getDescription());
        // Value and default both get the same path; for example, device Foo gives
        // Resources/DeviceTypes/FooDeviceType.xml.
        String path = "Resources/DeviceTypes/" + device.getName() + "DeviceType.xml";
        param.setValue(path);
        param.setDefaultValue(path);
        definitions.add(param);
      }
    }

  }

  protected void setSemanticCheckRules(final List<DeviceType> deviceTypesList)
  {
    ParameterList semanticRules = config.getApplicationParameterList("SemanticCheckRules:TypeSpecific");
    if (semanticRules != null)
    {
      @SuppressWarnings("unchecked")
      List<Object> definitions = semanticRules.getItems();
      definitions.clear();

      for (DeviceType device : deviceTypesList)
      {
        PathParameter param = new PathParameter();
        param.setName(device.getName());
        param.setDescription(device.getDescription());
        // For example, device Foo gives
        // Resources/SemanticCheckRules/TypeTemplates/Foo_SemanticCheckRules.py.
        String path = "Resources/SemanticCheckRules/TypeTemplates/" + device.getName() + "_SemanticCheckRules.py";
        param.setValue(path);
        param.setDefaultValue(path);
        definitions.add(param);
      }
    }
  }

  protected List<DeviceType> getDependentDevices(final List<DeviceType> deviceTypesList)
      throws BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException,
      BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException
  {
    List<DeviceType> dependentDevices = new ArrayList<DeviceType>();

    for (DeviceType device : deviceTypesList)
    {
      String deviceTypeName = device.getName();
      // Every listed device type must have a definition in the factory, or the factory's exception
      // ends the whole update.
      IUNICOSMetaModel theDeviceTypeDefinition = DeviceTypeFactory.getInstance().getDeviceType(deviceTypeName);
      String family = theDeviceTypeDefinition.getInformation().getObjectTypeFamily();
      // Only field and control object families, matched case-insensitively, can have dependent
      // sections; a null family excludes the device.
      if ((family != null) && ("FieldObjectFamily".equalsIgnoreCase(family)
          || "ControlObjectFamily".equalsIgnoreCase(family)))
      {
        // THIS IS HARD-CODED WITH THE NAMES CONFIGURED IN THE CPC (Dependent Logic):
        String logicSections = config.getApplicationParameter("FieldsDefinition:CustomLogicSections");
        String dependentLogicField = config
            .getApplicationParameter("FieldsDefinition:DependentLogicSubField");
        // The attribute path joins the two configured names with a colon, e.g. values A and B make
        // the check look for A:B.
        if (theDeviceTypeDefinition.doesSpecificationAttributeExist(logicSections + ":" + dependentLogicField))
        {
          dependentDevices.add(device);
        }
      }
    }
    return dependentDevices;
  }

  protected Map<String, ParameterList> getPluginTechnicalParameterList(final String listName)
  {
    Map<String, ParameterList> theMap = new LinkedHashMap<String, ParameterList>();

    // The // step finds lists with this name at any depth under any parameter list.
    Iterator<Pointer> itr = config.iteratePointers("/parameters/parameterList//*[name='" + listName + "']");

    while (itr.hasNext())
    {
      Pointer ptr = itr.next();
      NodePointer parent = ((NodePointer) ptr).getParent();

      // The parent node must be a ParameterList or the cast throws.
      ParameterList parentPL = (ParameterList) parent.getNode();

      // If two matches have parents with the same name, the later one replaces the earlier value
      // but keeps the first position in the map.
      theMap.put(parentPL.getName(), (ParameterList) ptr.getNode());
    }

    return theMap;
  }

  public static class CouldNotUpdateUnicosTypesException extends Exception
  {
    private static final long serialVersionUID = 4376182531460237804L;

    public CouldNotUpdateUnicosTypesException(final String message)
    {
      super(message);
    }
  }
}
