/*
 * Runs the ExpertUserGenerator through Main in GUI mode, with -Dedit setting the output folder
 * parameter and -Dclick pressing Save, Generate and Validate instances in that order. The checks
 * show that the saved value reaches the config file and the generation, that validation ran its
 * checks, and that no DIALOG: line appears in the output.
 */
package research.ch.cern.unicos.plugins.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.plugins.eug.ExpertUserGenerator;

/**
 * A generator's GUI mode: the config window, where the user edits and saves the config, then Generate and Validate
 * instances.
 */
class GuiModeTest {

	@TempDir
	Path app;

	@Test
	void theSavedConfigIsTheOneThatGenerateUsesAndValidateRunsTheChecks() throws Exception {
		Path config = TestApplication.create(app, "application", "ExpertUserGenerator");

		TestApplication.Run run = TestApplication.runMain(config, ExpertUserGenerator.class, "-Dedit=PathParameter (OutputFolder)=Output/Edited",
				"-Dclick=Save,Generate,Validate instances", "-gui");

		assertEquals(0, run.exitCode, run.output);
		// Output carrying the DIALOG: marker fails the test.
		assertFalse(run.output.contains("DIALOG:"), run.output);
		assertTrue(TestApplication.read(config).contains("Output/Edited"));
		// Generation wrote to the edited folder and not to the default one, so it used the saved
		// config.
		assertTrue(Files.exists(app.resolve("Output/Edited/InstancesList.txt")), run.output);
		assertFalse(Files.exists(app.resolve("Output/ExpertUserGenerator")));
		// Lines that Validate instances logs while checking a type and when it ends.
		assertTrue(run.output.contains("INFO [DATA] Execution of type-specific check rules for - AnalogInput"), run.output);
		assertTrue(run.output.contains("INFO [DATA] Validation has finished"), run.output);
	}
}
