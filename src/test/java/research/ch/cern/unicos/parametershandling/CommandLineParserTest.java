/*
 * Runs CommandLineParser.setArgs over several flag lists against a fresh copy of the application
 * configuration. Each test then checks the GuiRequired parameter, the semantic rules flag and,
 * where relevant, the warning count of UABLogger. Every test reads its own temporary copy, so what
 * one test's parser writes does not reach the next.
 */
package research.ch.cern.unicos.parametershandling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * The command line flags and what they set.
 */
class CommandLineParserTest {

	private XMLConfigMapper config;

	/**
	 * The fixture is copied into the temporary folder before it is read, so the parser writes to a
	 * per-test file and not to the one under src/test/resources.
	 */
	@BeforeEach
	void readConfig(@TempDir Path folder) throws Exception {
		System.setProperty("plugin", "a.b.DemoGenerator");
		Path file = folder.resolve("UnicosApplication.xml");
		Files.copy(Paths.get("src/test/resources/core/UnicosApplication.xml"), file);
		config = XMLConfigMapper.getFreshXMLConfig(new FileSystemResource(file.toFile()));
	}

	@Test
	void noGuiAndNoSemanticRulesAreSetAndAnUnknownFlagIsSkipped() {
		CommandLineParser parser = new CommandLineParser();
		// The warning count is global to UABLogger, so the test compares against the count taken
		// before the call; the unknown -bogus flag must add exactly one warning.
		int warnings = UABLogger.getMessageCount(Level.WARNING);

		parser.setArgs(new String[] { "-nogui", "-bogus", "-noSemanticRules" }, config);

		assertEquals("false", config.getApplicationParameter("GeneralData:GuiRequired"));
		assertEquals(Boolean.FALSE, parser.semanticRulesFlag());
		assertEquals(warnings + 1, UABLogger.getMessageCount(Level.WARNING));
	}

	@Test
	void guiAndSemanticRulesAreSetAndFlagsStopAtTheFirstPlainArgument() {
		CommandLineParser parser = new CommandLineParser();
		// GuiRequired is forced to false first, so a later "true" can only come from -GUI.
		config.setNodeValue("/parameters/applicationData/*[name='GeneralData']/*[name='GuiRequired']", Boolean.FALSE);

		// Parsing stops at the plain argument "file", so the trailing -nogui never undoes -GUI.
		parser.setArgs(new String[] { "-GUI", "-semanticRules", "file", "-nogui" }, config);

		assertEquals("true", config.getApplicationParameter("GeneralData:GuiRequired"));
		assertEquals(Boolean.TRUE, parser.semanticRulesFlag());
	}

	@Test
	void withoutSemanticFlagsTheFlagIsUnset() {
		CommandLineParser parser = new CommandLineParser();

		parser.setArgs(new String[] { "-nogui" }, config);

		// The flag is a Boolean that stays null when neither -semanticRules nor -noSemanticRules
		// is given, which keeps "unset" distinct from false.
		assertNull(parser.semanticRulesFlag());
	}
}
