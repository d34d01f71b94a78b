/*
 * Formats Schneider addresses as memory words by prefixing %MW, so 10 becomes %MW10.
 */
package research.ch.cern.unicos.plugins.cpc.touchpanel.formatters;

import research.ch.cern.unicos.utilities.IPLCAddressFormatter;

public class SchneiderAddressFormatter implements IPLCAddressFormatter
{
  @Override
  public String format(String address)
  {
    return "%MW" + address;
  }
}
