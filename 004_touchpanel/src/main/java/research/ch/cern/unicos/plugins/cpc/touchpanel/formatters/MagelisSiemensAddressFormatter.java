/*
 * Rewrites Siemens data-block addresses for a Magelis target.
 */
package research.ch.cern.unicos.plugins.cpc.touchpanel.formatters;

import research.ch.cern.unicos.utilities.IPLCAddressFormatter;

public class MagelisSiemensAddressFormatter implements IPLCAddressFormatter
{
  private static final String PATTERN = "DB(\\d+)\\.DB([WD])(\\d+)(F?)$";

  @Override
  public String format(String address)
  {
    // Forces word access and drops any F: DB12.DBD4F becomes DB12.DBW4.
    return address.replaceAll(PATTERN, "DB$1.DBW$3");
  }

}
