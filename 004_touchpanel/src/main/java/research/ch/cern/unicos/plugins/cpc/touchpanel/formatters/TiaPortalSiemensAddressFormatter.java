/*
 * Rewrites Siemens data-block addresses for a TIA Portal target.
 */
package research.ch.cern.unicos.plugins.cpc.touchpanel.formatters;

import research.ch.cern.unicos.utilities.IPLCAddressFormatter;

public class TiaPortalSiemensAddressFormatter implements IPLCAddressFormatter
{
  private static final String PATTERN = "DB(\\d+)\\.DB([WD])(\\d+)(F?)$";

  @Override
  public String format(String address)
  {
    // Adds %, keeps the width letter and drops F: DB12.DBD4F becomes %DB12.DBD4.
    return address.replaceAll(PATTERN, "%DB$1.DB$2$3");
  }
}
