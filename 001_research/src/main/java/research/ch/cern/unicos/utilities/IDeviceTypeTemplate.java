package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * UNICOS Device Type Template API interface.
 *
 */
public interface IDeviceTypeTemplate {

  /**
   * Gets an instance of the device type.
   * 
   * @return [IDeviceInstance instance] An instance of the device type.
   */
  IDeviceInstance getDeviceTypeInstance(int index);

  /**
   * Gets a list with all instances of the device type.
   * 
   * @return [List<IDeviceInstance> list] A list containing all instances.
   */
  List<IDeviceInstance> getAllDeviceTypeInstances();

  /**
   * Gets description of device type
   * 
   * @return [String description] Description of the device type.
   */
  String getDescription();

  /**
   * Gets device type name
   * 
   * @return [String deviceTypeName] Name of the device type.
   */
  String getDeviceTypeName();

  /**
   * Gets the objectType of the device type.
   * 
   * @return [String objectType] The object type of the device type.
   */
  String getObjectType();

  /**
   * Gets the list of specification attributes.
   * 
   * @return List<ISpecificationAttribute> The list of specification attributes.
   */
  public List<ISpecificationAttribute> getSpecificationAttributes();

  /**
   * Determines if a given attribute exists in the metadata interface.
   * 
   * @param attributeName
   *          the name of the attribute to check.
   * @return [boolean exists] Returns true if the attribute exists, false otherwise.
   */
  public boolean doesSpecificationAttributeExist(String attributeName);

}
