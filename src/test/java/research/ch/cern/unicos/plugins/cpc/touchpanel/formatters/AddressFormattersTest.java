package research.ch.cern.unicos.plugins.cpc.touchpanel.formatters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The touch panel address formats of the Siemens word (DBx.DBWy) and real (DBx.DBDyF) addresses and of the Schneider
 * word numbers.
 */
class AddressFormattersTest {

	@Test
	void tiaPortalPrefixesPercentAndDropsTheRealSuffix() {
		TiaPortalSiemensAddressFormatter formatter = new TiaPortalSiemensAddressFormatter();
		assertEquals("%DB12.DBW40", formatter.format("DB12.DBW40"));
		assertEquals("%DB105.DBD6", formatter.format("DB105.DBD6F"));
	}

	@Test
	void winccFlexibleSeparatesTheNumbersWithSpaces() {
		WinCCFlexibleSiemensAddressFormatter formatter = new WinCCFlexibleSiemensAddressFormatter();
		assertEquals("DB 12 DBW 40", formatter.format("DB12.DBW40"));
		assertEquals("DB 105 DBD 6", formatter.format("DB105.DBD6F"));
	}

	@Test
	void magelisAddressesEveryRegisterByItsFirstWord() {
		MagelisSiemensAddressFormatter formatter = new MagelisSiemensAddressFormatter();
		assertEquals("DB12.DBW40", formatter.format("DB12.DBW40"));
		assertEquals("DB105.DBW6", formatter.format("DB105.DBD6F"));
	}

	@Test
	void schneiderAddressesAreMemoryWords() {
		assertEquals("%MW1298", new SchneiderAddressFormatter().format("1298"));
	}

	@Test
	void textThatIsNoSiemensAddressIsLeftAsItIs() {
		assertEquals("M10.0", new TiaPortalSiemensAddressFormatter().format("M10.0"));
		assertEquals("DB1.DBX0.0", new WinCCFlexibleSiemensAddressFormatter().format("DB1.DBX0.0"));
	}
}
