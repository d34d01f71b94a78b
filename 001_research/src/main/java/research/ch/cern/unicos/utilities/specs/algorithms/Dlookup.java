package research.ch.cern.unicos.utilities.specs.algorithms;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.specs.DeviceType;

/**
 * Domain look-up: the values of one attribute (column) of a device type for the instances matching some
 * conditions (see {@link FindMatchingInstances} for their syntax). Empty values are left out, so the
 * number of values is the number of matching instances with that attribute filled.
 */
public class Dlookup
{
  private final FindMatchingInstances findMatchingInstances = new FindMatchingInstances();

  /**
   * @param column
   *          the attribute whose values are returned (eg. DeviceIdentification:Name).
   * @param deviceType
   *          the device type; null gives no value.
   * @param conditions
   *          the conditions on the instances.
   * @return the non-empty values of the attribute for the matching instances, in instance order.
   */
  public List<String> dlookup(String column, DeviceType deviceType, String conditions)
  {
    List<String> values = new ArrayList<>();
    if (deviceType == null)
    {
      return values;
    }
    for (IDeviceInstance instance : findMatchingInstances.filter(deviceType.getAllDeviceTypeInstances(), conditions))
    {
      String value = instance.getAttributeData(column);
      if (StringUtils.isNotEmpty(value))
      {
        values.add(value);
      }
    }
    return values;
  }

  /**
   * @return the values of {@link #dlookup(String, DeviceType, String)} joined into one string.
   */
  public String dlookupString(String column, DeviceType deviceType, String conditions)
  {
    return StringUtils.join(dlookup(column, deviceType, conditions), "");
  }
}
