/*
 * Checks XMLInstancesFacade against the Specs.xml fixture in three ways: reading device types and
 * instances that have empty cells, writing the workbook back unchanged, and reading list
 * validations on a device type sheet. The save test compares files through cells, a
 * namespace-aware DOM dump with one string per non-empty row. Formatting and empty cells therefore
 * don't count as changes.
 */
package research.ch.cern.unicos.utilities.specs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

class SpecsFileTest {

	static final String SPECS = "application/Specs/Specs.xml";

	/**
	 * Maps each instance to its DeviceIdentification:Name cell and keeps the order that the facade
	 * returns.
	 */
	private static List<String> names(List<IDeviceInstance> instances) {
		return instances.stream().map(instance -> instance.getAttributeData("DeviceIdentification:Name")).collect(Collectors.toList());
	}

	@Test
	void readsDeviceTypesInstancesAndEmptyRows() throws Exception {
		XMLInstancesFacade specs = new XMLInstancesFacade(TestApplication.fixture(SPECS).toString());

		assertEquals("ProcessControlObject,OnOff,AnalogInput,DigitalInput", specs.getAllDeviceTypesString());
		IDeviceType onOff = specs.getDeviceType("OnOff");
		assertEquals("FieldObjectFamily", onOff.getObjectType());
		assertEquals("On/off actuator", onOff.getDescription());
		assertEquals(Arrays.asList("V1", "V2", "P1"), names(onOff.getAllDeviceTypeInstances()));
		IDeviceInstance v2 = specs.findInstanceByName("V2");
		// An empty cell reads as the empty string, not null, as the Expert Name entry expects.
		assertEquals(Arrays.asList(1, "", "Outlet valve", "DI_V2_ON", "PCO_TANK"), Arrays.asList(v2.getInstanceNumber(),
				v2.getAttributeData("DeviceIdentification:Expert Name"), v2.getAttributeData("DeviceDocumentation:Description"),
				v2.getAttributeData("FEDeviceEnvironmentInputs:Feedback On"), v2.getAttributeData("LogicDeviceDefinitions:Master")));
		IDeviceInstance p1 = specs.findInstanceByName("P1");
		assertEquals(Arrays.asList("P1", "Pump 1"), p1.getAllAttributeFamilyData("DeviceIdentification"));
		// P1 has no Feedback On value, so the joined text starts with the separator.
		assertEquals(":PCO_PUMP", p1.getAttributeData("FEDeviceEnvironmentInputs:Feedback On") + ":"
				+ p1.getAttributeData("LogicDeviceDefinitions:Master"));
		assertEquals("50.5", specs.findInstanceByName("FT1").getAttributeData("FEDeviceParameters:Range Max"));
		IDeviceInstance spare = specs.findInstanceByName("DI_SPARE");
		assertEquals("DigitalInput 2", spare.getDeviceTypeName() + " " + spare.getInstanceNumber());
		assertEquals("1.0", specs.getProjectDocumentation().getSpecsVersion());
	}

	@Test
	void savesBackUnchanged(@TempDir Path dir) throws Exception {
		XMLInstancesFacade specs = new XMLInstancesFacade(TestApplication.fixture(SPECS).toString());
		File copy = dir.resolve("Specs.xml").toFile();

		specs.saveInstancesAs(copy.getPath());

		// Equal cell dumps, plus equal OnOff instance names after reading the copy, show that the
		// save kept the data and that it reads back the same way.
		assertEquals(cells(TestApplication.fixture(SPECS).toFile()), cells(copy));
		assertEquals(names(specs.getDeviceType("OnOff").getAllDeviceTypeInstances()),
				names(new XMLInstancesFacade(copy.getPath()).getDeviceType("OnOff").getAllDeviceTypeInstances()));
	}

	@Test
	void readsValidationListsFromTheNamedSheetAndSkipsRowsOutsideIt(@TempDir Path dir) throws Exception {
		Path copy = dir.resolve("Specs.xml");
		Files.copy(TestApplication.fixture(SPECS), copy);
		// Inserting before this text puts the validations at the end of the Worksheet that comes
		// just before AnalogInput.
		String afterOnOff = "</Worksheet>\n  <Worksheet ss:Name=\"AnalogInput\"";
		TestApplication.replace(copy, afterOnOff, validation("R5C2:R20C2", "ProjectDocumentation!R6C1:R6C3")
				+ validation("R5C3:R20C3", "R500C1:R500C3") + afterOnOff);

		// getValidationValues is reached through the DeviceType class, not the IDeviceType
		// interface, which is why the cast is needed.
		DeviceType onOff = (DeviceType) new XMLInstancesFacade(copy.toString()).getDeviceType("OnOff");

		// Index 1 is expected to give the list of the R5C2:R20C2 range, read from row 6, columns 1
		// to 3 of the ProjectDocumentation sheet.
		assertEquals(Arrays.asList("Date", "User", "Comments"), onOff.getValidationValues(1));
		// The second range points at row 500 with no sheet name, and the test expects no values
		// from it.
		assertEquals(Arrays.asList(), onOff.getValidationValues(2));
	}

	private static String validation(String range, String value) {
		return "<DataValidation xmlns=\"urn:schemas-microsoft-com:office:excel\"><Range>" + range + "</Range><Type>List</Type><Value>"
				+ value + "</Value></DataValidation>";
	}

	/**
	 * The workbook as text: each sheet with its non-empty rows, each cell at its column (ss:Index) with its value.
	 */
	private static List<String> cells(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		String ss = "urn:schemas-microsoft-com:office:spreadsheet";
		List<String> text = new ArrayList<>();
		NodeList sheets = factory.newDocumentBuilder().parse(file).getElementsByTagNameNS(ss, "Worksheet");
		for (int s = 0; s < sheets.getLength(); s++) {
			text.add("sheet " + ((Element) sheets.item(s)).getAttributeNS(ss, "Name"));
			NodeList rows = ((Element) sheets.item(s)).getElementsByTagNameNS(ss, "Row");
			for (int r = 0; r < rows.getLength(); r++) {
				StringBuilder row = new StringBuilder();
				NodeList rowCells = ((Element) rows.item(r)).getElementsByTagNameNS(ss, "Cell");
				// column is the 1-based column of the current cell, and the loop adds one after
				// each cell to move past it.
				for (int c = 0, column = 1; c < rowCells.getLength(); c++, column++) {
					Element cell = (Element) rowCells.item(c);
					// An ss:Index attribute sets the column outright, so cells after a gap get
					// their true position: Index="4" followed by a plain cell gives columns 4 and
					// 5.
					column = cell.hasAttributeNS(ss, "Index") ? Integer.parseInt(cell.getAttributeNS(ss, "Index")) : column;
					if (!cell.getTextContent().trim().isEmpty()) {
						row.append(column).append('=').append(cell.getTextContent().trim()).append(' ');
					}
					// A merged cell covers MergeAcross extra columns: a cell at column 1 with
					// MergeAcross="2" ends at column 3, and the loop step makes the next cell
					// column 4.
					column += cell.hasAttributeNS(ss, "MergeAcross") ? Integer.parseInt(cell.getAttributeNS(ss, "MergeAcross")) : 0;
				}
				// Rows with only empty cells add nothing, so an empty row that is written or
				// dropped on save doesn't change the dump.
				if (row.length() > 0) {
					text.add(row.toString());
				}
			}
		}
		return text;
	}
}
