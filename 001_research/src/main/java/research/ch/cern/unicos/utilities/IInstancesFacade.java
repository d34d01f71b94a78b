package research.ch.cern.unicos.utilities;

import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;

/**
 * UNICOS specification file (instances) API interface used by the generation plug-ins.
 * 
 */
public interface IInstancesFacade extends ISpecFileTemplate {

  /**
   * Clears all the instances of all the device types.
   */
  void clear();

  /**
   * Saves the specs to their current path.
   * 
   * @throws CouldNotSaveSpecsException
   */
  void saveInstances() throws CouldNotSaveSpecsException;

  /**
   * Saves the specs to the given path, which becomes their current path.
   * 
   * @param specsPath
   *          the path of the new specs file.
   * @throws CouldNotSaveSpecsException
   */
  void saveInstancesAs(String specsPath) throws CouldNotSaveSpecsException;

  /**
   * Gets the name of the master device type (eg. ProcessControlObject).
   * 
   * @return [String name] The master device type name.
   */
  String getMasterDeviceTypeName();

  /**
   * Gets the attribute path of the instance name.
   * 
   * @return [String path] The instance name attribute (eg. DeviceIdentification:Name).
   */
  String getInstanceNameField();

  /**
   * Gets the attribute path of the instance description.
   * 
   * @return [String path] The instance description attribute (eg. DeviceDocumentation:Description).
   */
  String getInstanceDescriptionField();

  /**
   * Retrieves an extra configuration: a sheet laid out like a device type but marked as not being one.
   * 
   * @param configName
   *          the name of the extra configuration sheet.
   * @return [IDeviceType config] The extra configuration, or null if it doesn't exist.
   */
  IDeviceType getExtraConfiguration(String configName);
}
