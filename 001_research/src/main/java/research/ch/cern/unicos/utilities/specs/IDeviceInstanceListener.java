package research.ch.cern.unicos.utilities.specs;

import research.ch.cern.unicos.utilities.IDeviceInstance;

/**
 * Told about the instances created, deleted and renamed in a device type, e.g. to keep an index of the
 * instances by name.
 */
public interface IDeviceInstanceListener
{
  void deviceInstanceCreated(IDeviceInstance instance);

  /**
   * Called before the instance is removed, so its current name can still be read.
   */
  void deviceInstanceDeleted(IDeviceInstance instance);

  /**
   * Variant taking the name alone, with no instance to read it from.
   */
  void deviceInstanceDeleted(String instanceName);

  /**
   * Called before the new name is stored, so the old name can still be read from the instance.
   */
  void deviceInstanceRenamed(IDeviceInstance instance, String newName);
}
