/*
 * Builds a Schneider application with the Unity code and logic generators, runs
 * UnityLogicGenerator's main without a GUI and inspects what it writes. The first test reads the
 * generated Logic.XEF and checks its functional modules, section descriptors and Structured Text
 * sources for the PCOs and their dependent devices. The second test breaks a Master link in the
 * specs, then checks the logged error and the failure status.
 */
package research.ch.cern.unicos.plugins.ulg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.PlcApplication;

class UnityLogicGeneratorTest {

	/**
	 * JUnit gives each test a fresh temporary folder, so the second test's edit of Specs.xml
	 * cannot reach the first test's application.
	 */
	@TempDir
	Path app;

	@Test
	void writesTheModulesTheSectionOrderAndASectionPerPcoAndDependentDeviceInStructuredText() throws Exception {
		Path config = PlcApplication.create(app, "Schneider", "UnityCodeGenerator", "UnityLogicGenerator");

		TestApplication.Run run = TestApplication.runMain(config, UnityLogicGenerator.class, "-nogui");

		// The run output is passed as the assertion message, so a failure prints the generator's
		// log.
		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		String logic = TestApplication.read(app.resolve("Output/UnityLogicGenerator/Logic.XEF"));

		assertTrue(logic.contains("<functionalModule fmId=\"2\" master=\"PCO_TANK\" name=\"PCO_PUMP\">"), logic);
		// The module with fmId 100, whose master and name are both NO_Master, collects what has no
		// master.
		assertTrue(logic.contains("<functionalModule fmId=\"100\" master=\"NO_Master\" name=\"NO_Master\">"), logic);
		assertTrue(logic.contains("<sectionDesc fmId=\"1\" fmOrder=\"3\" language=\"ST\" name=\"PCO_TANK_SL\">"), logic);
		assertTrue(logic.contains("<sectionDesc fmId=\"2\" fmOrder=\"11\" language=\"ST\" name=\"P1_BL\">"), logic);
		assertTrue(logic.contains("<STSource>PCO_TANK.FuStopI := V1.AlSt OR V2.AlSt;\n</STSource>"), logic);
		assertTrue(logic.contains("<identProgram name=\"PCO_PUMP_DL\" task=\"MAST\" type=\"section\"/>\n"
				+ "        <STSource>PCO_PUMP.AuOnR := PCO_TANK.RunOSt;\nPCO_PUMP.AuOffR := NOT PCO_TANK.RunOSt;\n</STSource>"), logic);
		assertTrue(logic.contains("<STSource>V1.HFOn := DI_V1_ON.PosSt;\n</STSource>"), logic);
		assertTrue(logic.contains("<variables name=\"SPECS_VERSION\" typeName=\"STRING\">"), logic);
	}

	@Test
	void anInstanceWhoseMasterIsMissingIsReportedAndFailsTheRun() throws Exception {
		Path config = PlcApplication.create(app, "Schneider", "UnityCodeGenerator", "UnityLogicGenerator");
		// Turns the cell text PCO_PUMP that closes a row into PCO_GONE, a name with no instance;
		// the expected message below shows this was the master cell of OnOff instance P1.
		TestApplication.replace(app.resolve("Specs/Specs.xml"), "PCO_PUMP</Data></Cell></Row>", "PCO_GONE</Data></Cell></Row>");

		TestApplication.Run run = TestApplication.runMain(config, UnityLogicGenerator.class, "-nogui");

		// The exit code is not checked here, only the logged error and the failure status line.
		assertTrue(run.output.contains("SEVERE [DATA] Master object does not exist. Master object name: PCO_GONE. Dependant object: OnOff instance 'P1' (#2)"),
				run.output);
		assertTrue(run.output.contains("The exit status of the UnityLogicGenerator plug-in is FAILURE."), run.output);
	}
}
