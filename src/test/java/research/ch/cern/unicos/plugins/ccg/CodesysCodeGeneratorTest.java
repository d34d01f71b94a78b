/*
 * Generates a Codesys PLC application end to end through the main entry of CodesysCodeGenerator,
 * with buffer generation switched on, then inspects its instance, communication and commissioning
 * files. The communication file is parsed first to collect the word ranges of its areas. Every
 * scalar WORD or REAL variable in the instances file must then fall inside one of those ranges.
 */
package research.ch.cern.unicos.plugins.ccg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static research.ch.cern.unicos.TestApplication.read;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;

class CodesysCodeGeneratorTest {

	@TempDir
	Path app;

	@Test
	void generatesTheInstancesCommunicationWithTheRecipeBuffersAndCommissioningFilesOfACodesysPlc() throws Exception {
		Path config = PlcApplication.create(app, "Codesys", "CodesysCodeGenerator");
		// GenerateBuffers is false in the created configuration, and switching it to true is what
		// adds the recipe buffers checked below.
		TestApplication.replace(config, "Value=\"false\" Name=\"GenerateBuffers\"", "Value=\"true\" Name=\"GenerateBuffers\"");

		TestApplication.Run run = TestApplication.runMain(config, CodesysCodeGenerator.class, "-nogui");

		// The captured log is used as the assertion message, so a failing run shows its output.
		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		Path output = app.resolve("Output/CodesysCodeGenerator");
		String instances = read(output.resolve("plc_instances_file.xml"));
		assertTrue(instances.contains("<project application=\"DEMO_APP\" plc=\"CODESYS_PLC\" plcType=\"M258\">"), instances);
		assertTrue(instances.contains("<instance description=\"Inlet valve\" name=\"V1\" type=\"CPC_FB_OnOff\"/>"), instances);
		// every communicated register is a located variable inside one of the areas of the communication file
		List<int[]> areas = new ArrayList<>();
		String communication = read(output.resolve("plc_communication_file.xml"));
		// Only variables named TransmitBuffer or ending in Area count as areas. ARRAY[0..n] at
		// %MWs covers words s to s+n inclusive, so %MW100 with 0..49 gives [100, 149].
		Matcher area = Pattern.compile("<variable address=\"%MW(\\d+)\" name=\"(TransmitBuffer|\\w+Area)\" type=\"ARRAY\\[0\\.\\.(\\d+)\\] OF WORD\"/>")
				.matcher(communication);
		while (area.find()) {
			int start = Integer.parseInt(area.group(1));
			areas.add(new int[] { start, start + Integer.parseInt(area.group(3)) });
		}
		assertEquals(3, areas.size());
		// the recipe buffers at the PLC's recipe addresses, the buffer size rounded up to 120 words
		assertTrue(communication.contains("<variable address=\"%MW20000\" name=\"HeaderBuffer\" type=\"ARRAY[0..9] OF WORD\"/>"), communication);
		assertTrue(communication.contains("<variable address=\"%MW21360\" name=\"ReqValBuffer\" type=\"ARRAY[0..119] OF REAL\"/>"), communication);
		List<String> registers = new ArrayList<>();
		// The pattern matches only scalar WORD and REAL variables, so arrays in the instances file
		// are not checked against the areas.
		Matcher variable = Pattern.compile("<variable address=\"%MW(\\d+)\" name=\"(\\w+)\" type=\"(WORD|REAL)\"/>").matcher(instances);
		while (variable.find()) {
			int address = Integer.parseInt(variable.group(1));
			// Both bounds are inclusive, so an address at either end of an area counts as inside.
			assertTrue(areas.stream().anyMatch(a -> a[0] <= address && address <= a[1]), variable.group());
			registers.add(variable.group(2));
		}
		// The count pins the number of communicated registers, so a missing or extra device
		// register fails here even when every address lies inside an area.
		assertEquals(24, registers.size(), instances);
		assertTrue(registers.contains("LT1_PosSt") && registers.contains("PCO_PUMP_ManReg01"), instances);
		// The file uses \n separators and ends with one, which is why the joined list ends with an
		// empty element.
		assertEquals(String.join("\n", "LT1;AnalogInput;Tank level", "FT1;AnalogInput;Outlet flow", "DI_V1_ON;DigitalInput;V1 open",
				"DI_V2_ON;DigitalInput;V2 open", "DI_SPARE;DigitalInput;Spare input", ""), read(output.resolve("plc_io_commissioning.csv")));
	}
}
