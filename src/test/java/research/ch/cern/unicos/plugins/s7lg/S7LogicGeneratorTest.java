/*
 * Runs the S7LogicGenerator through Main on a Siemens application and checks its output folder:
 * one _CL source per PCO, one _DL source per dependent device and LogicCalls.SCL that calls them
 * all. The second test renames a DigitalInput reference in the specs and checks that the
 * unresolved identifier is logged and the plug-in ends with FAILURE.
 */
package research.ch.cern.unicos.plugins.s7lg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static research.ch.cern.unicos.TestApplication.read;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;

class S7LogicGeneratorTest {

	@TempDir
	Path app;

	@Test
	void writesOneSclSourcePerPcoSectionAndDependentDeviceAndTheGlobalFile() throws Exception {
		Path config = PlcApplication.create(app, "Siemens", "S7LogicGenerator");

		TestApplication.Run run = TestApplication.runMain(config, S7LogicGenerator.class, "-nogui");

		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		File output = app.resolve("Output/S7LogicGenerator").toFile();
		// The list from File.list has no set order; it is sorted before being compared.
		List<String> files = Arrays.asList(output.list());
		files.sort(null);
		assertEquals(Arrays.asList("LogicCalls.SCL", "P1_DL.SCL", "PCO_PUMP_CL.SCL", "PCO_TANK_CL.SCL", "V1_DL.SCL", "V2_DL.SCL"), files);
		// Calls run in the order PCO_TANK_CL, V1_DL, V2_DL, PCO_PUMP_CL, P1_DL, so each PCO's
		// section is followed by the logic of its devices.
		assertEquals(String.join("\r\n", "FUNCTION FC_LogicCalls : VOID", "    TITLE = 'Calls of the logic sections'", "BEGIN",
				"    PCO_TANK_CL();", "    V1_DL();", "    V2_DL();", "    PCO_PUMP_CL();", "    P1_DL();", "END_FUNCTION", ""),
				read(output.toPath().resolve("LogicCalls.SCL")));
		assertEquals(String.join("\r\n", "FUNCTION V1_DL : VOID", "    TITLE = 'V1: dependent logic (master PCO_TANK)'", "BEGIN",
				"    DB_OnOff_All.OnOff_SET.V1.StsReg01 := DB_DI_All.DI_SET.DI_V1_ON.StsReg01;", "END_FUNCTION", ""),
				read(output.toPath().resolve("V1_DL.SCL")));
		// PCO_TANK's status is the AND of the statuses of PCO_PUMP, V1 and V2.
		assertTrue(read(output.toPath().resolve("PCO_TANK_CL.SCL")).contains("    DB_PCO_All.PCO_SET.PCO_TANK.StsReg01 := "
				+ "DB_PCO_All.PCO_SET.PCO_PUMP.StsReg01 AND DB_OnOff_All.OnOff_SET.V1.StsReg01 AND DB_OnOff_All.OnOff_SET.V2.StsReg01;\r\n"));
	}

	@Test
	void anInstanceWhoseS7IdentifierCannotBeResolvedIsReportedAndFailsTheRun() throws Exception {
		Path config = PlcApplication.create(app, "Siemens", "S7LogicGenerator");
		// Renames the DigitalInput that follows PCO_TANK in the specs to DI_V2_OPEN, a name no
		// instance has, so V2_DL refers to nothing.
		TestApplication.replace(app.resolve("Specs/Specs.xml"), "DI_V2_ON</Data></Cell><Cell><Data ss:Type=\"String\">PCO_TANK",
				"DI_V2_OPEN</Data></Cell><Cell><Data ss:Type=\"String\">PCO_TANK");

		TestApplication.Run run = TestApplication.runMain(config, S7LogicGenerator.class, "-nogui");

		assertTrue(run.output.contains(
				"SEVERE [PROGRAM] The S7 identifier of the DigitalInput instance DI_V2_OPEN, used by V2_DL, can't be resolved."), run.output);
		assertTrue(run.output.contains("The exit status of the S7LogicGenerator plug-in is FAILURE."), run.output);
	}
}
