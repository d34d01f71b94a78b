package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * API interface for UNICOS specification spreadsheet.
 * 
 */
public interface ISpecFileTemplate {

  /*
   * Wrapper for the Dlookup function.
   * 
   * @param [String criteria] The search criteria.
   * 
   * @param [String field] The name of the attribute to search for.
   * 
   * @param [String deviceType] The device type to search in.
   * 
   * @return [List<String> values] List of found values.
   */
  List<String> Dlookup(String criteria, String field, String deviceType);

  /*
   * Wrapper for the Dlookup function, which returns just one string instead of a list.
   * 
   * @param [String criteria] The search criteria.
   * 
   * @param [String field] The name of the attribute to search for.
   * 
   * @param [String deviceType] The device type to search in.
   * 
   * @return [String values] The found values as one string.
   */
  String DlookupString(String criteria, String field, String deviceType);

  /*
   * Retrieves the path of the Specs file.
   * 
   * @return [String path] The path of the specs file.
   */
  String getSpecsPath();

  /*
   * Retrieves a list containing all device type definitions.
   * 
   * @return [List<IDeviceType> deviceTypes] The list of all device type definitions.
   */
  List<IDeviceType> getAllDeviceTypes();

  /*
   * Retrieves a string containing all device type definition names
   * 
   * @return [String names] All device type definition names.
   */
  String getAllDeviceTypesString();

  /*
   * Retrieves a specific Device type.
   * 
   * @return [IDeviceType deviceType] The definittion of the Device Type.
   */
  IDeviceType getDeviceType(String deviceTypeName);

  /**
   * Retrieves a device type instance with the given name.
   * 
   * @param instName
   *          the instance name
   * @return the found instance or null.
   */
  IDeviceInstance findInstanceByName(String instName);

  /**
   * Retrieves a device type instance with the given name.
   * 
   * @param templateName
   * @param instName
   *          the instance name
   * @return the found instance or null.
   */
  IDeviceInstance findInstanceByName(String templateName, String instName);

  /** Finds matching instances, instances with not empty field */
  List<IDeviceInstance> findMatchingInstances(String templateName, String field);

  /** Finds matching instances, instances with the same value in the matchingField */
  List<IDeviceInstance> findMatchingInstances(String templateName, String field, String matchingField);

  /** Finds matching instances, filtering by index */
  List<IDeviceInstance> findMatchingInstances(String templateName, String field, final String desiredValue, final List<Integer> indexFilter);

  /**
   * Counts the number of properly filled instances of one device type.
   * 
   * @param deviceType
   *          The device type we want to analyze (eg. AnalogInput).
   * @param uniqueField
   *          The unique field within which we will find the number of instances.
   * @param index
   *          The index.
   * 
   * @return [int] The number of properly filled instances.
   */
  int Dcount(String deviceType, String uniqueField, String index);

  /**
   * Returns the dependent values of one instance attribute as a list of strings.
   * 
   * @param templateName
   *          the device type of the model DPE.
   * @param fieldName
   *          the name of the attribute
   * @param startIdx
   *          Starting index of the array to search
   * @param endIdx
   *          Ending index of the array to search
   * @param valType
   *          The type of the value to return: this can be "_uservalue", "_unit" etc.
   * @return A list with the values of the dependent items. No index is added to the name of the item.
   */
  List<String> DependentLoop(String templateName, String fieldName, int startIdx, int endIdx, String valType);

  /**
   * Returns the dependent values of one instance attribute as a list of strings. Allows to specify a suffix to be appended to the name of each item.
   * 
   * @param templateName
   *          the device type of the model DPE.
   * @param fieldName
   *          the name of the attribute
   * @param startIdx
   *          Starting index of the array to search
   * @param endIdx
   *          Ending index of the array to search
   * @param valType
   *          The type of the value to return: this can be "_uservalue", "_unit" etc.
   * @param suffix
   *          The suffix to append to the name of each dependent item.
   * @return A list with the values of the dependent items. No index is added to the name of the item.
   */
  List<String> DependentLoop(String templateName, String fieldName, int startIdx, int endIdx, String valType, String suffix);

  /**
   * Returns the dependent values of one model instance attribute as a unique string. The dependent items are delimited by a specified string. For example:
   * "Word_F530_status Word_F545_status Word_F550_status"
   * 
   * @param deviceType
   *          the device type of the model DPE.
   * @param myField
   *          the name of the attribute
   * @param startIdx
   *          Starting index of the array to search
   * @param endIdx
   *          Ending index of the array to search
   * @param delimiter
   *          The string to use as delimiter between dependent items. Could be also empty ""
   * @return A string with the dependent items. No index is added to the name of the item.
   */
  String DependentLoopString(String deviceType, String myField, int startIdx, int endIdx, String delimiter);

  /**
   * Returns the dependent values of one model instance attribute as a unique string. The dependent items are delimited by a specified string. A suffix string can be specified to be appended to
   * each of the DPE names
   * 
   * @param deviceType
   *          the device type of the model DPE.
   * @param myField
   *          the name of the attribute
   * @param startIdx
   *          Starting index of the array to search
   * @param endIdx
   *          Ending index of the array to search
   * @param delimiter
   *          The string to use as delimiter between dependent items. Could be also empty ""
   * @param suffix
   *          The suffix that is appended to each dependent item to compose its name.
   * @return A string with the dependent items. No index is added to the name of the item.
   */
  String DependentLoopString(String deviceType, String myField, int startIdx, int endIdx, String delimiter, String suffix);

  /** A generic Dependent loop function used to parse the field names */
  String GenericDepLoop(String dpeName, String myField, String delimiter, int arrayIndex, int startIdx, int endIdx, String valType, String suffix);

  /**
   * Retrieves the resources Version.
   * 
   * @return String containing the version value.
   */
  String getResourcesVersion();

  /**
   * Returns the name of the Resorces this project is using.
   * 
   * @return string The resources Name.
   */
  String getResourcesName();

  /**
   * Retrieves the documentation of the project.
   * 
   * @return [ISpecDocumentation specDocumentation] an object representing the documentation of the project.
   */
  ISpecDocumentation getProjectDocumentation();

  /**
   * Creates a section text with the definitions and description for the provided list of instances
   * 
   * @param instances
   *          the instances of the section
   * @param startRowIdx
   * @param endRowIdx
   * @param definitionHeader
   */
  String createSectionText(List<IDeviceInstance> instances, int startRowIdx, int endRowIdx, String definitionHeader);

  /**
   * Creates a section text with the definitions and description for the provided list of instances
   * 
   * @param instances
   *          the instances of the section
   * @param startRowIdx
   * @param endRowIdx
   * @param rowIdx
   *          the insert index
   * @param definitionHeader
   *          the header
   * @param definitionFooter
   *          the footer
   * @return
   */
  String createSectionText(List<IDeviceInstance> instances, int startRowIdx, int endRowIdx, int rowIdx, String definitionHeader, String definitionFooter);

}
