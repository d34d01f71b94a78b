/*
 * Loads the fixture specs once and calls the facade methods that templates use. The checks cover
 * lookups and counts filtered by expressions over [Group:Attribute] fields, and loops over the
 * dependents of a master with a start number and a step. They also cover instance matching by type
 * list, master and filter, and section text built from a template with [#] and field placeholders.
 * The expected lists fix both the fixture's instances and their order.
 */
package research.ch.cern.unicos.utilities.specs.algorithms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

/**
 * The algorithms that the templates call through the specs facade, on the fixture specs.
 */
class AlgorithmsTest {

	/**
	 * Shared by every test and loaded once in load; no test changes it.
	 */
	static XMLInstancesFacade specs;

	@BeforeAll
	static void load() throws Exception {
		specs = new XMLInstancesFacade(TestApplication.fixture("application/Specs/Specs.xml").toString());
	}

	private static List<String> names(List<IDeviceInstance> instances) {
		return instances.stream().map(instance -> instance.getAttributeData("DeviceIdentification:Name")).collect(Collectors.toList());
	}

	@Test
	void dlookupAndDcount() {
		String onTank = "[LogicDeviceDefinitions:Master] == 'PCO_TANK'";
		// The condition compares each OnOff row's Master with PCO_TANK, and the names come back in
		// specs order.
		assertEquals(Arrays.asList("V1", "V2"), specs.Dlookup("DeviceIdentification:Name", "OnOff", onTank));
		assertEquals(2, specs.Dcount("DeviceIdentification:Name", "OnOff", onTank));
		assertEquals(Arrays.asList("Inlet valve", "Pump 1"), specs.Dlookup("DeviceIdentification:Expert Name", "OnOff", ""));
		assertEquals("FT1", specs.DlookupString("DeviceIdentification:Name", "AnalogInput", "float([FEDeviceParameters:Range Max]) < 60"));
		// An unknown type gives a count of 0.
		assertEquals(0, specs.Dcount("DeviceIdentification:Name", "NoSuchType", ""));
	}

	@Test
	void dependentLoop() {
		// [#] starts at 10 and steps by 5, so V1 gets 10, V2 15 and P1 20.
		assertEquals(Arrays.asList("10=V1;", "15=V2;", "20=P1;"),
				specs.DependentLoop("OnOff", "LogicDeviceDefinitions:Master", 10, 5, "[#]=[DeviceIdentification:Name];"));
		// With the condition only P1 is left, numbered from 1.
		assertEquals("1=P1;", specs.DependentLoopString("OnOff", "LogicDeviceDefinitions:Master", 1, 1, "[#]=[DeviceIdentification:Name];",
				"[LogicDeviceDefinitions:Master] == 'PCO_PUMP'"));
		// A template without [#] yields just the name of the single PCO that has a master.
		assertEquals("PCO_PUMP", specs.DependentLoopString("ProcessControlObject", "LogicDeviceDefinitions:Master", 1, 1,
				"[DeviceIdentification:Name]"));
	}

	@Test
	void findMatchingInstances() {
		assertEquals(Arrays.asList("PCO_PUMP", "V1", "V2"), names(specs.findMatchingInstances("*", "PCO_TANK", "")));
		assertEquals(Arrays.asList("PCO_TANK"), names(specs.findMatchingInstances("*", "", "[DeviceIdentification:Name].startswith('PCO')")));
		// The index list keeps positions 0 and 2 of the three matches PCO_PUMP, V1 and V2, giving
		// PCO_PUMP and V2.
		assertEquals(Arrays.asList("PCO_PUMP", "V2"), names(specs.findMatchingInstances("*", "PCO_TANK", "", Arrays.asList(0, 2))));
		// Several types can be given as one comma-separated string.
		assertEquals(Arrays.asList("V1", "V2"), names(specs.findMatchingInstances("OnOff, DigitalInput", "FEDeviceEnvironmentInputs:Feedback On")));
	}

	@Test
	void genericDepLoop() {
		String feedback = "FEDeviceEnvironmentInputs:Feedback On";
		// V1 has DI_V1_ON as its feedback, so the first template is filled with [#] starting at 5;
		// DI_SPARE has no match, so the second template is used with [#] set to 5.
		assertEquals("5:V1;", specs.GenericDepLoop("DI_V1_ON", "OnOff", feedback, 0, 5, 1, "[#]:[DeviceIdentification:Name];", "none [#]"));
		assertEquals("none 5", specs.GenericDepLoop("DI_SPARE", "OnOff", feedback, 0, 5, 1, "[#]:[DeviceIdentification:Name];", "none [#]"));
	}

	@Test
	void createSectionText() {
		List<IDeviceInstance> onOff = specs.getDeviceType("OnOff").getAllDeviceTypeInstances();
		// Numbering starts at 1 and steps by 2, giving V1 1, V2 3 and P1 5.
		assertEquals("1:V1 3:V2 5:P1 ", specs.createSectionText(onOff, 1, 2, "[#]:[DeviceIdentification:Name] "));
		List<IDeviceInstance> twice = Arrays.asList(onOff.get(0), onOff.get(0), onOff.get(1));
		assertEquals("V1 V1 V2 ", specs.createSectionText(twice, 0, 0, 1, "[DeviceIdentification:Name] ", "-"));
		// With 1 in place of 0 as the first argument, the repeated V1 is written once.
		assertEquals("V1 V2 ", specs.createSectionText(twice, 1, 0, 1, "[DeviceIdentification:Name] ", "-"));
		// An empty list yields the fallback template, with [#] set to 7 and the unknown field left
		// as written.
		assertEquals("none 7 [Unknown:Field]", specs.createSectionText(Collections.emptyList(), 1, 7, 1, "x", "none [#] [Unknown:Field]"));
	}
}
