/*
 * Each instance keeps only its row number and its DeviceType, and reads every value through that
 * type's attribute families. Attribute paths are split on ':'; the first part picks the family,
 * and the family resolves the rest for this row. A null or empty path is reported to the user
 * report and gives null. Equality and hash use the row number and the device type name.
 */
package research.ch.cern.unicos.utilities.specs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;

/**
 * One instance (data row) of a device type. The values live in the attribute families of the device
 * type, one list per leaf column; the instance only holds its position in those lists.
 */
class DeviceInstance
  implements IDeviceInstance
{
  /**
   * Row index into the value lists of the device type's families; getInstanceNumber returns it
   * too.
   */
  private final int instanceID;

  private final DeviceType deviceType;

  private static final UABLogger UABLOGGER = UABLogger.getLogger();

  DeviceInstance(final int instanceID, final DeviceType deviceType)
  {
    this.instanceID = instanceID;
    this.deviceType = deviceType;
  }

  @Override
  public String getAttributeData(final String attributeName)
  {
    if (!checkAttributeName(attributeName))
    {
      return null;
    }
    // For example, "DeviceIdentification:Name" gives ["DeviceIdentification", "Name"], and the
    // family starts reading at index 1.
    final String[] path = attributeName.split(":");
    final AttributesFamily family = deviceType.getAttributesFamily(path[0]);
    // An unknown family gives null, as an unknown attribute inside a known family does.
    return (family == null) ? null : family.getAttributeData(path, instanceID, 1);
  }

  @Override
  public List<String> getAllAttributeFamilyData(final String attributeFamilyName)
  {
    if (!checkAttributeName(attributeFamilyName))
    {
      return null;
    }
    final String[] path = attributeFamilyName.split(":");
    final AttributesFamily family = deviceType.getAttributesFamily(path[0]);
    // The family gets the whole path as a new modifiable list, with the family name still first.
    return (family == null) ? null : family.getAllAttributeData(new ArrayList<String>(Arrays.asList(path)), instanceID);
  }

  private boolean checkAttributeName(final String attributeName)
  {
    // Each rejected name logs two DATA messages, SEVERE and INFO, so both UABLogger level counters
    // grow by one.
    if (StringUtils.isEmpty(attributeName))
    {
      UABLOGGER.log(Level.SEVERE, "The provided AttributeName is NULL or empty, skipped.", UserReportGenerator.type.DATA);
      UABLOGGER.log(Level.INFO, SpecConstants.CHECK_TYPOS_ERROR_STRING, UserReportGenerator.type.DATA);
      return false;
    }
    return true;
  }

  @Override
  public IDeviceType getDeviceType()
  {
    return deviceType;
  }

  @Override
  public String getDeviceTypeName()
  {
    return deviceType.getDeviceTypeName();
  }

  @Override
  public int getInstanceNumber()
  {
    return instanceID;
  }

  @Override
  public boolean equals(final Object o)
  {
    if (!(o instanceof IDeviceInstance))
    {
      return false;
    }
    final IDeviceInstance other = (IDeviceInstance) o;
    // Any IDeviceInstance implementation can match on row number and type name.
    return instanceID == other.getInstanceNumber() && getDeviceTypeName().equals(other.getDeviceTypeName());
  }

  @Override
  public int hashCode()
  {
    // Hashes the same two fields that equals compares.
    return new HashCodeBuilder(SpecConstants.PRIME_NUMBER_1, SpecConstants.PRIME_NUMBER_2).append(getDeviceTypeName())
        .append(instanceID).toHashCode();
  }
}
