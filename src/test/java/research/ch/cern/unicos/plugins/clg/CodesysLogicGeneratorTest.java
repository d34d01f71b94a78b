/*
 * Runs CodesysLogicGenerator on a freshly created Codesys application and checks the generated
 * Structured Text and topology files by exact substrings. Each device section is a PROGRAM ...
 * END_PROGRAM block named after the device with a suffix (_CL, _DL or _BL in these cases). The
 * logic file ends with a VAR_GLOBAL block that holds one AuAuMoR variable per PCO.
 */
package research.ch.cern.unicos.plugins.clg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static research.ch.cern.unicos.TestApplication.read;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;

class CodesysLogicGeneratorTest {

	@TempDir
	Path app;

	@Test
	void generatesASectionPerPcoAndDependentDeviceAndTheTopology() throws Exception {
		Path config = PlcApplication.create(app, "Codesys", "CodesysLogicGenerator");

		TestApplication.Run run = TestApplication.runMain(config, CodesysLogicGenerator.class, "-nogui");

		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		Path output = app.resolve("Output/CodesysLogicGenerator");
		String logic = read(output.resolve("plc_logic_file.st"));
		assertTrue(logic.startsWith("(* UNICOS logic of the application DEMO_APP"), logic);
		// The expected text uses \n line ends and no indentation inside programs, so a change to
		// either in the generator breaks these checks.
		assertTrue(logic.contains("PROGRAM PCO_TANK_CL\n(* Tank level control *)\nPCO_TANK.AuAuMoR := PCO_TANK_AuAuMoR;\nPCO_PUMP.AuOnR := PCO_TANK.RunOSt;\nEND_PROGRAM\n"), logic);
		assertTrue(logic.contains("PROGRAM PCO_PUMP_CL\n"), logic);
		assertTrue(logic.contains("PROGRAM V2_DL\nV2.AuOnR := PCO_TANK.RunOSt;\nV2.AuOffR := NOT PCO_TANK.RunOSt;\nEND_PROGRAM\n"), logic);
		// P1's section is checked only up to its first statement, so it may hold further lines.
		assertTrue(logic.contains("PROGRAM P1_DL\nP1.AuOnR := PCO_PUMP.RunOSt;\n"), logic);
		assertTrue(logic.contains("PROGRAM V1_BL\nV1(HFOn := DI_V1_ON.PosSt);\nEND_PROGRAM\n"), logic);
		// Each PCO's global is commented with an index counted from 0, in the order PCO_TANK,
		// PCO_PUMP.
		assertTrue(logic.endsWith("VAR_GLOBAL\n    PCO_TANK_AuAuMoR : BOOL := TRUE; (* PCO 0 *)\n    PCO_PUMP_AuAuMoR : BOOL := TRUE; (* PCO 1 *)\nEND_VAR\n"), logic);
		String topology = read(output.resolve("plc_topology_file.xml"));
		// Topology ids start at 1, unlike the 0-based PCO comments, and PCO_PUMP is listed as a
		// device under PCO_TANK with an 8-space indent.
		assertTrue(topology.contains("<pco id=\"1\" name=\"PCO_TANK\">\n        <device name=\"PCO_PUMP\" type=\"ProcessControlObject\"/>\n"
				+ "        <device name=\"V1\" type=\"OnOff\"/>\n        <device name=\"V2\" type=\"OnOff\"/>\n    </pco>"), topology);
	}
}
