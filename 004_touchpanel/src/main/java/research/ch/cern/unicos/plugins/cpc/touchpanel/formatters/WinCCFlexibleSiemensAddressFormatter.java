/*
 * Rewrites Siemens data-block addresses into a space-separated form for WinCC flexible.
 */
package research.ch.cern.unicos.plugins.cpc.touchpanel.formatters;

import research.ch.cern.unicos.utilities.IPLCAddressFormatter;

public class WinCCFlexibleSiemensAddressFormatter implements IPLCAddressFormatter
{
  private static final String PATTERN = "DB(\\d+)\\.DB([WD])(\\d+)(F?)$";

  @Override
  public String format(String address)
  {
    // Keeps the width letter and drops F: DB12.DBD4F becomes DB 12 DBD 4.
    return address.replaceAll(PATTERN, "DB $1 DB$2 $3");
  }
}
