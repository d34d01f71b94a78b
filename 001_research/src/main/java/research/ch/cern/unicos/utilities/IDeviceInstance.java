package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * UNICOS device instance API interface: one row of a device type sheet of the specs.
 * 
 */
public interface IDeviceInstance {

  /**
   * Gets the value of an attribute of the instance.
   * 
   * @param attributeName
   *          the attribute path, family and attribute names separated by ':' (eg. DeviceIdentification:Name).
   * @return [String value] The value ("" when empty), or null if the device type has no such attribute.
   */
  String getAttributeData(String attributeName);

  /**
   * Gets the values of all the attributes of a family (or sub-family) of the instance, in column order.
   * 
   * @param attributeFamilyName
   *          the family path, family names separated by ':' (eg. FEDeviceParameters).
   * @return [List<String> values] The values of the attributes under the family.
   */
  List<String> getAllAttributeFamilyData(String attributeFamilyName);

  /**
   * Gets the device type of the instance.
   * 
   * @return [IDeviceType deviceType] The device type.
   */
  IDeviceType getDeviceType();

  /**
   * Gets the name of the device type of the instance.
   * 
   * @return [String name] The device type name.
   */
  String getDeviceTypeName();

  /**
   * Gets the number of the instance inside its device type, starting from 0.
   * 
   * @return [int number] The instance number.
   */
  int getInstanceNumber();
}
