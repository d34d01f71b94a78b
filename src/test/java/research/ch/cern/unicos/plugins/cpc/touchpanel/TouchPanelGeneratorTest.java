/*
 * Drives TouchPanelGenerator through its main entry once per target platform on a Siemens
 * application, then once on a Schneider application, and reads back the CSV files each run writes.
 * The TIA Portal tag of LT1_PosSt is the reference: the WinCC flexible 2008 and Magelis tags must
 * equal it once its data block address is rewritten into their own format. generate rewrites
 * TargetPlatform in the same configuration file, so the runs on one application depend on the
 * order in which they are written.
 */
package research.ch.cern.unicos.plugins.cpc.touchpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;

class TouchPanelGeneratorTest {

	@TempDir
	Path dir;

	@Test
	void writesThePanelFilesOfEachTargetPlatformWithItsAddressFormat() throws Exception {
		Path siemens = dir.resolve("Siemens");
		Path config = PlcApplication.create(siemens, "Siemens", "TouchPanelGenerator");
		Path output = siemens.resolve("Output/TouchPanelGenerator");

		// get(1) skips the first line of the file and checks the second.
		assertEquals("OK", generate(config, "WinCC flexible TIA Portal"));
		assertEquals("PLC_S7;SIMATIC S7 300/400;S7-400", lines(output.resolve("HmiConnections.csv")).get(1));
		String tia = tag(output.resolve("HmiTags.csv"), "LT1_PosSt;PLC_S7;Real;");
		// The rest of the tag line has the form %DB12.DBD4;Tank level: the data block address of
		// the real value, then its description.
		assertTrue(tia.matches("%DB\\d+\\.DBD\\d+;Tank level"), tia);

		assertEquals("OK", generate(config, "WinCC flexible 2008"));
		String flexible = tag(output.resolve("Tags.csv"), "LT1_PosSt,PLC_S7,Real,");
		// The same address %DB12.DBD4; becomes "DB 12 DBD 4," in WinCC flexible 2008, with
		// comma-separated fields.
		assertEquals(tia.replaceAll("%DB(\\d+)\\.DBD(\\d+);", "DB $1 DBD $2,"), flexible);

		assertEquals("OK", generate(config, "Magelis"));
		// Magelis writes DB12.DBW4 with the same numbers, so only the separators and the
		// DBD-to-DBW part change.
		assertEquals(tia.replaceAll("%DB(\\d+)\\.DBD(\\d+);", "DB$1.DBW$2,"), tag(output.resolve("Variables.csv"), "LT1_PosSt,PLC_S7,REAL,"));

		// This run fails and generate returns its log instead of OK. The log must name the
		// templates prefix parameter of that platform and report the plug-in's FAILURE status.
		String unknown = generate(config, "WinCC Unified");
		assertTrue(unknown.contains("TouchPanelGenerator:GeneralData:WinCCUnifiedTemplatesPrefix"), unknown);
		assertTrue(unknown.contains("The exit status of the TouchPanelGenerator plug-in is FAILURE."), unknown);

		Path schneider = dir.resolve("Schneider");
		config = PlcApplication.create(schneider, "Schneider", "TouchPanelGenerator");
		assertEquals("OK", generate(config, "Magelis"));
		output = schneider.resolve("Output/TouchPanelGenerator");
		assertEquals("PLC_UNITY,Modbus TCP/IP,Quantum", lines(output.resolve("Equipments.csv")).get(1));
		// Schneider tags carry %MW word addresses and the UINT type instead of data block
		// addresses.
		assertTrue(tag(output.resolve("Variables.csv"), "V1_ManReg01,PLC_UNITY,UINT,").matches("%MW\\d+,Inlet valve"));
	}

	/**
	 * Runs the generator for a target platform.
	 *
	 * @return OK, or the output of a failed run
	 */
	private static String generate(Path config, String platform) throws Exception {
		TestApplication.setPluginParameter(config, "TouchPanelGenerator:GeneralData:TargetPlatform", platform);
		TestApplication.Run run = TestApplication.runMain(config, TouchPanelGenerator.class, "-nogui");
		// A run counts as OK only if it exits with 0 and its log reports zero errors; otherwise
		// the whole log is returned so that assertEquals shows it.
		return run.exitCode == 0 && run.output.contains("Total errors found: 0") ? "OK" : run.output;
	}

	private static List<String> lines(Path file) throws Exception {
		return Files.readAllLines(file, StandardCharsets.UTF_8);
	}

	/**
	 * @return the rest of the line of the tags file that starts with the given fields
	 */
	private static String tag(Path file, String start) throws Exception {
		// Only the first matching line is used. When no line matches, the method returns "none",
		// so the caller's assertion fails on a readable value instead of throwing.
		return lines(file).stream().filter(line -> line.startsWith(start)).map(line -> line.substring(start.length())).findFirst().orElse("none");
	}
}
