/*
 * Creates an application from the "application" resources with the ExpertUserGenerator, runs Main
 * with it in no-GUI mode, and compares its two output files line by line with the expected text
 * from the specs. It also checks that the configuration on disk names the specs file.
 */
package research.ch.cern.unicos.plugins.eug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static research.ch.cern.unicos.TestApplication.read;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.TestApplication;

class ExpertUserGeneratorTest {

	@TempDir
	Path app;

	@Test
	void generatesTheFilesOfItsTemplatesFromTheSpecs() throws Exception {
		Path config = TestApplication.create(app, "application", "ExpertUserGenerator");

		TestApplication.Run run = TestApplication.runMain(config, ExpertUserGenerator.class, "-nogui");

		// The run's output is the failure message, so a failing run shows its log.
		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		Path output = app.resolve("Output/ExpertUserGenerator");
		// The trailing empty string makes the expected text end with a newline; each type's count
		// matches its listed lines, for example DigitalInput with 3.
		assertEquals(String.join("\n", "ProcessControlObject: 2 instance(s)", "    PCO_TANK: Tank level control",
				"    PCO_PUMP: Pump station", "OnOff: 3 instance(s)", "    V1: Inlet valve", "    V2: Outlet valve", "    P1: Pump",
				"AnalogInput: 2 instance(s)", "    LT1: Tank level", "    FT1: Outlet flow", "DigitalInput: 3 instance(s)",
				"    DI_V1_ON: V1 open", "    DI_V2_ON: V2 open", "    DI_SPARE: Spare input", ""), read(output.resolve("InstancesList.txt")));
		// Each master lists its dependents numbered from 1, with their count in parentheses.
		assertEquals(String.join("\n", "PCO_TANK (3)", "    1 PCO_PUMP: Pump station", "    2 V1: Inlet valve", "    3 V2: Outlet valve",
				"PCO_PUMP (1)", "    1 P1: Pump", ""), read(output.resolve("PcoDependents.txt")));
		// The config file on disk is read after the run to check the specs file parameter.
		assertTrue(read(config).contains("Value=\"Specs/Specs.xml\" Name=\"InstancesConfigurationFileName\""));
	}
}
