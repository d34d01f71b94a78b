package research.ch.cern.unicos.plugins.cpc.touchpanel.formatters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The touch panel address formats leave text that is no Siemens data block address as it is (the formats of the
 * addresses themselves are checked on the generator's output, TouchPanelGeneratorTest).
 */
class AddressFormattersTest {

	@Test
	void textThatIsNoSiemensAddressIsLeftAsItIs() {
		// Each formatter gets text outside the form it converts, so the output must equal the
		// input.
		assertEquals("M10.0", new TiaPortalSiemensAddressFormatter().format("M10.0"));
		assertEquals("DB1.DBX0.0", new WinCCFlexibleSiemensAddressFormatter().format("DB1.DBX0.0"));
	}
}
