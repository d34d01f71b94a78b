package research.ch.cern.unicos.cpc.utilities.schneider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

/**
 * The addresses of the communicated registers: status areas from the transmit buffer address + 96 (binary, then after
 * a spare block the IO analog, real and word ones), event registers at twice their status, and request areas from the
 * PLC type's base (analog, then binary; IO before the others).
 */
class SchneiderPLCMemoryMapperTest {

	@TempDir
	Path app;

	@Test
	void mapsEachRegisterToItsAreaInTheOrderOfTheDeviceTypesAndInstances() throws Exception {
		Path config = PlcApplication.create(app, "Schneider");
		// Marks StsReg01 of the OnOff type as an event attribute, so each OnOff device also gets
		// an EvStsReg01 at twice its status address: 1096 * 2 = 2192 and 1098 * 2 = 2196.
		TestApplication.replace(app.resolve("Resources/DeviceTypes/OnOffDeviceType.xml"), "<Description>StsReg01</Description>",
				"<Description>StsReg01</Description><isEventAttribute>true</isEventAttribute>");

		try (ClassPathXmlApplicationContext core = TestApplication.startCore(config)) {
			SchneiderPLCMemoryMapper mapper = new SchneiderPLCMemoryMapper(new XMLInstancesFacade(app.resolve("Specs/Specs.xml").toString()));

			// binary status: the event registers of the OnOff devices, from the status base 1000 + 96
			assertEquals("1096", mapper.getAddress("V1_StsReg01"));
			// P1's status register is two words after V1's.
			assertEquals("1098", mapper.getAddress("P1_StsReg01"));
			assertEquals("2192", mapper.getAddress("V1_EvStsReg01"));
			assertEquals("2196", mapper.getAddress("P1_EvStsReg01"));
			// analog status of the IO types after one spare block of 96 words, a REAL taking two words
			assertEquals("1288", mapper.getAddress("LT1_StsReg01"));
			assertEquals("1289", mapper.getAddress("LT1_PosSt"));
			// LT1 takes 1288 for StsReg01 and 1289 to 1290 for its REAL PosSt, so FT1 starts at
			// 1291.
			assertEquals("1291", mapper.getAddress("FT1_StsReg01"));
			assertEquals("1296", mapper.getAddress("DI_SPARE_StsReg01"));
			// word status of the other types right after
			assertEquals("1298", mapper.getAddress("PCO_TANK_StsReg01"));
			assertEquals("1299", mapper.getAddress("PCO_PUMP_StsReg01"));
			// requests from the Quantum base 12000: analog IO, binary IO, binary other
			assertEquals("12000", mapper.getAddress("LT1_MPosR"));
			assertEquals("12002", mapper.getAddress("FT1_MPosR"));
			// The analog IO requests take two words each (LT1 at 12000, FT1 at 12002), so the
			// binary IO requests start at 12004.
			assertEquals("12004", mapper.getAddress("LT1_ManReg01"));
			assertEquals("12008", mapper.getAddress("DI_SPARE_ManReg01"));
			assertEquals("12009", mapper.getAddress("PCO_TANK_ManReg01"));
			assertEquals("12013", mapper.getAddress("P1_ManReg01"));
			// The area bounds are the addresses actually used, inclusive: the last binary status
			// is P1's own 1098.
			assertEquals(1098, mapper.getLastBinaryStatusAddress());
			assertEquals(1288, mapper.getFirstAnalogStatusAddress());
			assertEquals(1299, mapper.getLastAnalogStatusAddress());
			assertEquals(12004, mapper.getFirstBinaryRequestAddress());
		}
	}
}
