package research.ch.cern.unicos.utilities.specs.algorithms;

import research.ch.cern.unicos.utilities.specs.DeviceType;

/**
 * The parameters of a generic dependent loop.
 */
public class GenericDepLoopDTO
  implements IGenericDepLoopDTO
{
  private DeviceType deviceType;
  private String instanceName;
  private String linkedField;
  private int optionDuplicate;
  private int initialCounterValue;
  private int stepValue;
  private String textWithLink;
  private String textWithNoLink;

  @Override
  public DeviceType getDeviceType()
  {
    return deviceType;
  }

  @Override
  public void setDeviceType(DeviceType deviceType)
  {
    this.deviceType = deviceType;
  }

  @Override
  public String getInstanceName()
  {
    return instanceName;
  }

  @Override
  public void setInstanceName(String instanceName)
  {
    this.instanceName = instanceName;
  }

  @Override
  public String getLinkedField()
  {
    return linkedField;
  }

  @Override
  public void setLinkedField(String linkedField)
  {
    this.linkedField = linkedField;
  }

  @Override
  public int getOptionDuplicate()
  {
    return optionDuplicate;
  }

  @Override
  public void setOptionDuplicate(int optionDuplicate)
  {
    this.optionDuplicate = optionDuplicate;
  }

  @Override
  public int getInitialCounterValue()
  {
    return initialCounterValue;
  }

  @Override
  public void setInitialCounterValue(int initialCounterValue)
  {
    this.initialCounterValue = initialCounterValue;
  }

  @Override
  public int getStepValue()
  {
    return stepValue;
  }

  @Override
  public void setStepValue(int stepValue)
  {
    this.stepValue = stepValue;
  }

  @Override
  public String getTextWithLink()
  {
    return textWithLink;
  }

  @Override
  public void setTextWithLink(String textWithLink)
  {
    this.textWithLink = textWithLink;
  }

  @Override
  public String getTextWithNoLink()
  {
    return textWithNoLink;
  }

  @Override
  public void setTextWithNoLink(String textWithNoLink)
  {
    this.textWithNoLink = textWithNoLink;
  }
}
