package research.ch.cern.unicos.utilities.specs.algorithms;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.specs.DeviceType;

/**
 * Dependent loop: repeats a text for each instance of a device type that depends on another object,
 * i.e. whose master attribute is filled, and that matches an optional filter expression (see
 * {@link FindMatchingInstances}). The text is filled per instance as by {@link CreateSectionText}.
 */
public class DependentLoop
{
  private final FindMatchingInstances findMatchingInstances = new FindMatchingInstances();

  private final CreateSectionText createSectionText = new CreateSectionText();

  public List<String> dependentLoop(DeviceType deviceType, String masterAttribute, int start, int step, String textToBeRepeated)
  {
    return dependentLoop(deviceType, masterAttribute, start, step, textToBeRepeated, null);
  }

  /**
   * @param deviceType
   *          the device type; null gives no text.
   * @param masterAttribute
   *          the attribute naming the object an instance depends on (eg. LogicDeviceDefinitions:Master).
   * @param start
   *          the counter value of the first instance.
   * @param step
   *          the counter increment.
   * @param textToBeRepeated
   *          the text to repeat.
   * @param filterExpression
   *          the conditions on the instances; empty or null for all.
   * @return the text of each dependent instance.
   */
  public List<String> dependentLoop(DeviceType deviceType, String masterAttribute, int start, int step, String textToBeRepeated,
      String filterExpression)
  {
    if (deviceType == null)
    {
      return new ArrayList<>();
    }
    List<IDeviceInstance> dependents = new ArrayList<>();
    for (IDeviceInstance instance : findMatchingInstances.filter(deviceType.getAllDeviceTypeInstances(), filterExpression))
    {
      if (StringUtils.isNotEmpty(instance.getAttributeData(masterAttribute)))
      {
        dependents.add(instance);
      }
    }
    return createSectionText.createTexts(dependents, start, step, textToBeRepeated);
  }

  public String dependentLoopString(DeviceType deviceType, String masterAttribute, int start, int step, String textToBeRepeated)
  {
    return dependentLoopString(deviceType, masterAttribute, start, step, textToBeRepeated, null);
  }

  /**
   * @return the texts of {@link #dependentLoop(DeviceType, String, int, int, String, String)} one after the other.
   */
  public String dependentLoopString(DeviceType deviceType, String masterAttribute, int start, int step, String textToBeRepeated,
      String filterExpression)
  {
    return StringUtils.join(dependentLoop(deviceType, masterAttribute, start, step, textToBeRepeated, filterExpression), "");
  }
}
