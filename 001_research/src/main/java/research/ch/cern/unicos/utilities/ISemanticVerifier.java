package research.ch.cern.unicos.utilities;

import java.util.List;

import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.AttributeType;
import research.ch.cern.unicos.utilities.specs.DeviceType;

/**
 * Semantic checks on device types, instances and their attribute values.
 */
public interface ISemanticVerifier {

  /**
   * It checks if a provided instance name is unique among instance names in instancesFacade.
   * 
   * @param deviceType
   *          the device type.
   * @param deviceInstance
   *          the device instance that has the alias to check.
   * @param alias
   *          the alias to be checked.
   * @param instancesFacade
   *          the device instances facade structure.
   * @return true if the instance name is unique in the whole hierarchy of project.
   */
  boolean isInstanceAliasUnique(IDeviceType deviceType,
      IDeviceInstance deviceInstance,
      String alias,
      IInstancesFacade instancesFacade);

  /**
   * It checks that value of a certain attribute provided is unique among the facade instances.
   * 
   * @param deviceInstance
   *          the device instance that has the attribute(attributeName).
   * @param attributeName
   *          the attribute name.
   * @param instancesFacade
   *          instances facade.
   * @param throwError
   *          true to log the error and throw an exception if the value is not unique.
   * @return false if the error is found, true otherwise.
   */
  boolean isAttributeValueUnique(IDeviceInstance deviceInstance,
      String attributeName,
      IInstancesFacade instancesFacade,
      boolean throwError);

  /**
   * It checks that plcNumber is checked among a list of plcNumbers.
   * 
   * @param plcNumber
   *          the plcNumber to check.
   * @param plcNumbers
   *          a list containing the valid plc numbers.
   * @return true if the plcNumber is in the array plcNumbers, false otherwise.
   */
  boolean isPlcNumberValid(int plcNumber, List<?> plcNumbers);

  /**
   * Check that value is in range for the provided format descriptor.
   * 
   * @param value
   *          value to be checked.
   * @param format
   *          the format descriptor string.
   * @return true if the format descriptor could deal with the value itself.
   */
  boolean isValueValid(float value, String format);

  /**
   * Check if the value could be represented by the format.
   * 
   * @param value
   *          value to be checked.
   * @param format
   *          the format descriptor string.
   * @return true if the format could deal with the value itself.
   */
  boolean isValueFormatValid(float value, String format);

  /**
   * Validate that format is correct and that the provided value is within limits and that these limits are in the range
   * of specified format.
   * 
   * @param value
   *          to be checked.
   * @param lowerLimit
   *          to be checked.
   * @param upperLimit
   *          to be checked.
   * @return true if limits and format are valid for the provided value.
   */
  boolean isValueValid(float value, float lowerLimit, float upperLimit);

  /**
   * It validates that a value is valid for the provided format and for the limits specified.
   * 
   * @param value
   *          value to be checked.
   * @param format
   *          the format descriptor string.
   * @param lowerLimit
   *          the lower limit.
   * @param upperLimit
   *          the upper limit.
   * @return true if is valid, false otherwise.
   */
  boolean isValueValid(float value, String format, float lowerLimit, float upperLimit);

  /**
   * Check that value is in range set by ("+lowerLimit+","+upperLimit+"), if both are "", then is not taken into account.
   * If none of the limits are specified, true is returned.
   * 
   * @param value
   *          value to be checked.
   * @param lowerLimit
   *          the lower limit.
   * @param upperLimit
   *          the upper limit.
   * @return true if is valid, false otherwise.
   */
  boolean isValueInRange(float value, float lowerLimit, float upperLimit);

  /**
   * Checks that limits set are correct. If there is one of them empty, returns true (not taken into account), if both
   * are filled, lower limit has to be less than upper limit.
   * 
   * @param lowerLimit
   *          the lower limit.
   * @param upperLimit
   *          the upper limit.
   * @return true if limits are valid, false otherwise.
   */
  boolean areRangeLimitsValid(float lowerLimit, float upperLimit);

  /**
   * Check that format descriptor is correct.
   * 
   * @param format
   *          the format descriptor string.
   * @return true if is valid, false otherwise.
   */
  boolean isFormatDescriptionValid(String format);

  /**
   * Check if the object (identified by 'objectName') exists in the whole structure of instances in instancesFacade.
   * 
   * @param objectName
   *          the query object name.
   * @param instancesFacade
   *          the facade.
   * @return true if the 'objectName' has been defined, false otherwise.
   */
  boolean doesObjectExist(String objectName, IInstancesFacade instancesFacade);

  /**
   * Check if an object of the certain deviceIdentification exists in the whole structure of instances in
   * instancesFacade.
   * 
   * @param deviceType
   *          the actual deviceType.
   * @param instanceName
   *          the instance name to check.
   * @param alias
   *          the alias of the master device that we are looking for.
   * @param instancesFacade
   *          the facade.
   * @return true if it has been found false otherwise.
   */
  boolean doesMasterObjectExist(DeviceType deviceType,
      String instanceName,
      String alias,
      IInstancesFacade instancesFacade);

  /**
   * Check if for each instance declared for the provided deviceType, the needed attributes are provided.
   * 
   * @param deviceType
   *          the deviceType to check.
   * @param deviceTypeName
   *          the name of the deviceType.
   * @return true if it's valid, false otherwise.
   */
  Boolean areInstancesValidToTypeDefinition(DeviceType deviceType, String deviceTypeName);

  /**
   * Returns true if specificationAttribute is one of the pre-defined specification attributes.
   * 
   * @param field
   *          the field to check.
   * @return the result of the analysis.
   */
  Boolean isSpecificationAttribute(AttributeType field);

  /**
   * Checks that attribute value is provided in spreadsheet.
   * 
   * @param value
   *          the value of the instance.
   * @param instanceName
   *          the name of the instance to be checked.
   * @param attributeType
   *          the attribute type.
   * @param sheetName
   *          the name of the sheet.
   * @param row
   *          the row of the attribute to be evaluated.
   * @return true if is valid, false otherwise.
   */
  Boolean isValueSpecifiedWhenRequired(String value,
      String instanceName,
      AttributeType attributeType,
      String sheetName,
      int row);

  /**
   * Checks that value is not in 'FORBIDDEN_VALUE' parameter from deviceTypeDefinition file (deviceTypeType).
   * 
   * @param value
   *          the attribute value.
   * @param instanceName
   *          the instance name.
   * @param attributeType
   *          the type of the attribute.
   * @param sheetName
   *          the sheet name.
   * @param row
   *          the row of the attribute to be evaluated.
   * @return true if is valid, false otherwise.
   */
  Boolean isValueNotForbiddenInTypeDefinition(String value,
      String instanceName,
      AttributeType attributeType,
      String sheetName,
      int row);

  /**
   * Checks that attribute value has a valid value and it is within range.
   * 
   * @param value
   *          the attribute value.
   * @param instanceName
   *          the name of the attribute's instance.
   * @param attributeType
   *          the type of the attribute.
   * @param sheetName
   *          the sheet name.
   * @param row
   *          the row of the attribute to be evaluated.
   * @return true if is valid, false otherwise.
   */
  Boolean isValueWithinTypeDefinitionRange(String value,
      String instanceName,
      AttributeType attributeType,
      String sheetName,
      int row);

  /**
   * Validates that the provided instance description includes the mandatory string.
   * 
   * @param instanceName
   *          - the instance name to check.
   * @param mandatoryString
   *          the mandatory string to be included.
   * @return true if the descrition includes the mandatory string, false otherwise.
   */
  Boolean isInstanceDescriptionValid(String instanceName, String mandatoryString);

  /**
   * Checks if values exist in dplists having a defined range of permitted values.
   * 
   * @param instancesFacade
   *          the devices instances facade.
   * @return true if is valid, false otherwise.
   */
  boolean checkPermittedValues(IInstancesFacade instancesFacade);

  /**
   * Checks if value is according to its primitive type, usefull for non-spec attributes.
   * 
   * @param value
   *          the value.
   * @param instanceName
   *          the instance name.
   * @param attributeType
   *          the attribute type.
   * @param sheetName
   *          the sheet name.
   * @param row
   *          the row of the attribute to be evaluated.
   * @return true if is valid, false otherwise.
   */
  Boolean isValueOfDefinedPrimitiveType(String value,
      String instanceName,
      AttributeType attributeType,
      String sheetName,
      int row);
}
