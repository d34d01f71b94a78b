package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * Provides the UNICOS device type definitions (meta-models).
 * 
 */
public interface IDeviceTypeFactory {

  /**
   * Gets the definition of a device type.
   * 
   * @param typeName
   *          the device type name.
   * @return [IUNICOSMetaModel definition] The device type definition.
   * @throws BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException
   *           if there is no definition for the device type.
   */
  IUNICOSMetaModel getDeviceType(String typeName) throws BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException;

  /**
   * Gets all the device type definitions.
   * 
   * @return [List<IUNICOSMetaModel> definitions] The device type definitions.
   */
  List<IUNICOSMetaModel> getAllDeviceTypes();

  /**
   * Gets the names of all the device types with a definition.
   * 
   * @return [List<String> names] The device type names.
   */
  List<String> getAllDeviceTypeNames();

  /**
   * Reads the device type definitions again.
   * 
   * @throws BaseDeviceTypeFactory.CouldNotReloadDeviceTypesException
   */
  void reloadDeviceTypes() throws BaseDeviceTypeFactory.CouldNotReloadDeviceTypesException;
}
