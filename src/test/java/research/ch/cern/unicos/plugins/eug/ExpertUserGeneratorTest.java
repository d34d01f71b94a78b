package research.ch.cern.unicos.plugins.eug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static research.ch.cern.unicos.TestApplication.read;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		Path output = app.resolve("Output/ExpertUserGenerator");
		assertEquals(String.join("\n", "ProcessControlObject: 2 instance(s)", "    PCO_TANK: Tank level control",
				"    PCO_PUMP: Pump station", "OnOff: 3 instance(s)", "    V1: Inlet valve", "    V2: Outlet valve", "    P1: Pump",
				"AnalogInput: 2 instance(s)", "    LT1: Tank level", "    FT1: Outlet flow", "DigitalInput: 3 instance(s)",
				"    DI_V1_ON: V1 open", "    DI_V2_ON: V2 open", "    DI_SPARE: Spare input", ""), read(output.resolve("InstancesList.txt")));
		assertEquals(String.join("\n", "PCO_TANK (3)", "    1 PCO_PUMP: Pump station", "    2 V1: Inlet valve", "    3 V2: Outlet valve",
				"PCO_PUMP (1)", "    1 P1: Pump", ""), read(output.resolve("PcoDependents.txt")));
		assertTrue(read(config).contains("Value=\"Specs/Specs.xml\" Name=\"InstancesConfigurationFileName\""));
	}

	@Test
	void aTemplateLoggingAnErrorFailsTheRun() throws Exception {
		Path config = TestApplication.create(app, "application", "ExpertUserGenerator");
		Files.write(app.resolve("Resources/ExpertUserGenerator/PcoDependents_Template.py"), String.join("\n",
				"from research.ch.cern.unicos.plugins.interfaces import APlugin", "class PcoDependents_Template:",
				"    def initialize(self): pass", "    def check(self): APlugin.getPluginInterface().writeErrorInUABLog('PCO check failed')",
				"    def begin(self): pass", "    def process(self, *params): pass", "    def end(self): pass", "    def shutdown(self): pass",
				"").getBytes(StandardCharsets.UTF_8));

		TestApplication.Run run = TestApplication.runMain(config, ExpertUserGenerator.class, "-nogui");

		assertTrue(run.output.contains("SEVERE [PROGRAM] PCO check failed"), run.output);
		assertTrue(run.output.contains("The exit status of the ExpertUserGenerator plug-in is FAILURE."), run.output);
	}
}
