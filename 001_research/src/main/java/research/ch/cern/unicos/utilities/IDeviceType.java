package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * UNICOS Device Type API interface.
 * 
 */
public interface IDeviceType extends IDeviceTypeTemplate {

  /**
   * Determines if a given instance exists in the device type.
   * 
   * @param instanceName
   *          the name of the instance to check.
   * 
   * @return [boolean exists] Returns true if the instance exists, false otherwise.
   */
  public boolean doesInstanceExist(String instanceName);

  /**
   * Gets an instance of the device type with all its fields instantiated.
   * 
   * @return [IDeviceInstance instance] An instance of the device type.
   */
  IDeviceInstance newDeviceInstance();

  /**
   * Clears all device instances.
   */
  void clear();

  /**
   * Gets the attribute data for a given attribute as an array (vector).
   * 
   * @param attributeName
   *          the family attribute to get as a vector.
   * @return [List<String> vector] A list containing the attribute data.
   */
  List<String> getAttributeDataVector(String attributeName);
}
