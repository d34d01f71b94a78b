package research.ch.cern.unicos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * The program's start from the command line, as a user runs it.
 */
class StartTest {

	@Test
	void aClassThatIsNoPluginEndsTheStartWithStatusOne() throws Exception {
		String config = Paths.get("src/test/resources/core/UnicosApplication.xml").toAbsolutePath().toString();

		// A class that is not on the class path, run without a GUI.
		TestApplication.Run run = TestApplication.runMain(Paths.get(config), "no.such.Plugin", "-nogui");

		// The run's output is the failure message, so a failing assertion shows what Main printed.
		assertEquals(1, run.exitCode, run.output);
		// the failed load ends the initialization: the start goes no further
		assertFalse(run.output.contains("UAB information: Build["), run.output);
		// Only the last part of the class name, "Plugin", shows as the plug-in ID.
		assertTrue(run.output.contains("Plugin with ID: Plugin has not a valid definition"), run.output);
		assertTrue(run.output.contains("Plugin with ID: Plugin could not be loaded"), run.output);
		// Printed by MainRunner's dialog closer, so the error dialog was shown and closed.
		assertTrue(run.output.contains("DIALOG: The UAB plug-in initialization failed."), run.output);
	}
}
