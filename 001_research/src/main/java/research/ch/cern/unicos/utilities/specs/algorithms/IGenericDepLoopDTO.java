package research.ch.cern.unicos.utilities.specs.algorithms;

import research.ch.cern.unicos.utilities.specs.DeviceType;

/**
 * The parameters of a generic dependent loop.
 */
public interface IGenericDepLoopDTO
{
  /**
   * @return the device type whose instances are looked through (the target list).
   */
  DeviceType getDeviceType();

  void setDeviceType(DeviceType deviceType);

  /**
   * @return the name of the instance whose dependent instances are looked for.
   */
  String getInstanceName();

  void setInstanceName(String instanceName);

  /**
   * @return the attribute of the target instances that names the instance they are linked to.
   */
  String getLinkedField();

  void setLinkedField(String linkedField);

  /**
   * @return the duplicate option (see {@link CreateSectionText}).
   */
  int getOptionDuplicate();

  void setOptionDuplicate(int optionDuplicate);

  int getInitialCounterValue();

  void setInitialCounterValue(int initialCounterValue);

  int getStepValue();

  void setStepValue(int stepValue);

  /**
   * @return the text repeated for each linked instance.
   */
  String getTextWithLink();

  void setTextWithLink(String textWithLink);

  /**
   * @return the text used when no instance is linked.
   */
  String getTextWithNoLink();

  void setTextWithNoLink(String textWithNoLink);
}
