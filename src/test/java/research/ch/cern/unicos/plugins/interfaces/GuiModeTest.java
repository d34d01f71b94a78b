package research.ch.cern.unicos.plugins.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.plugins.eug.ExpertUserGenerator;

/**
 * A generator's GUI mode: the config window with the Generate and Validate actions.
 */
class GuiModeTest {

	@TempDir
	Path app;

	@Test
	void theConfigWindowOffersGenerateAndValidateAndValidateRunsTheChecks() throws Exception {
		Path config = TestApplication.create(app, "application", "ExpertUserGenerator");

		TestApplication.Run run = TestApplication.runMain(config, ExpertUserGenerator.class, "-Dclick=Validate instances", "-gui");

		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("MENUS: [File, Generate, Validate]"), run.output);
		assertTrue(run.output.contains("TOOLBAR: [Open, Save, Generate, Validate instances]"), run.output);
		assertTrue(run.output.contains("INFO [DATA] Execution of type-specific check rules for - AnalogInput"), run.output);
		assertTrue(run.output.contains("INFO [DATA] Ready for generation"), run.output);
		assertTrue(run.output.contains("INFO [DATA] Validation has finished"), run.output);
	}
}
