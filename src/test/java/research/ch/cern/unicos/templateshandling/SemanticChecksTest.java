/*
 * Breaks the fixture specs in four ways, then runs ExpertUserGenerator three times on the same
 * application. With -semanticRules it expects each violation logged, a FAILURE status and no
 * output file. With -noSemanticRules it expects no errors and the file written. With neither flag,
 * after ProcessSemanticRules is set to true in the config, it expects the failure again.
 */
package research.ch.cern.unicos.templateshandling;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.plugins.eug.ExpertUserGenerator;

/**
 * The semantic check rules of the resources package, run by a generator with -semanticRules and skipped with
 * -noSemanticRules; without either flag the config's ProcessSemanticRules decides.
 */
class SemanticChecksTest {

	@TempDir
	Path app;

	@Test
	void instancesBreakingTheRulesAreReportedAndFailTheRunUnlessTheRulesAreSkipped() throws Exception {
		Path config = TestApplication.create(app, "application", "ExpertUserGenerator");
		Path specs = app.resolve("Specs/Specs.xml");
		String text = new String(Files.readAllBytes(specs), StandardCharsets.UTF_8);
		// V2 takes the name of V1, DI_SPARE loses its name, V2's feedback and LT1's range minimum are wrong
		text = text.replace(">V2<", ">V1<").replace(">DI_SPARE<", "><").replaceFirst(">DI_V2_ON<", ">DI_NONE<")
				.replace("<Data ss:Type=\"Number\">0</Data></Cell><Cell><Data ss:Type=\"Number\">100<", "<Data ss:Type=\"Number\">200</Data></Cell><Cell><Data ss:Type=\"Number\">100<");
		// The edits match the fixture's spreadsheet XML text exactly: the range edit needs a
		// Number cell 0 directly before a Number cell 100, and replaceFirst changes only the first
		// DI_V2_ON.
		Files.write(specs, text.getBytes(StandardCharsets.UTF_8));
		Path output = app.resolve("Output/ExpertUserGenerator/InstancesList.txt");

		TestApplication.Run checked = TestApplication.runMain(config, ExpertUserGenerator.class, "-nogui", "-semanticRules");

		// The emptied name leaves two spaces in the message, where the instance name would stand.
		assertTrue(checked.output.contains("SEVERE [DATA] Required value is not specified. Device: DigitalInput instance  (#3), field: DeviceIdentification:Name"), checked.output);
		assertTrue(checked.output.contains("WARNING [DATA] The Instances of the Device Type: DigitalInput are not correct for generation."), checked.output);
		// After the rename two OnOff rows are called V1, so the uniqueness check names V1.
		assertTrue(checked.output.contains("SEVERE [DATA] OnOff instance: the device attribute (Column \"DeviceIdentification:Name\") is NOT unique within the Specification file for the device: V1"), checked.output);
		// The bad feedback belongs to the former V2, now reported under its new name V1.
		assertTrue(checked.output.contains("SEVERE [PROGRAM] OnOff instance V1: the feedback object DI_NONE does not exist"), checked.output);
		assertTrue(checked.output.contains("SEVERE [PROGRAM] AnalogInput instance LT1: Range Min 200 is above Range Max 100"), checked.output);
		assertTrue(checked.output.contains("The exit status of the ExpertUserGenerator plug-in is FAILURE."), checked.output);
		// A failed check run must leave no instances list behind.
		assertFalse(Files.exists(output));

		TestApplication.Run skipped = TestApplication.runMain(config, ExpertUserGenerator.class, "-nogui", "-noSemanticRules");

		// With the rules skipped, no check rule lines appear at all.
		assertFalse(skipped.output.contains("check rules"), skipped.output);
		assertTrue(skipped.output.contains("Total errors found: 0"), skipped.output);
		assertTrue(Files.exists(output));

		// without a command-line flag, the config's ProcessSemanticRules decides
		TestApplication.setPluginParameter(config, "ExpertUserGenerator:GeneralData:ProcessSemanticRules", "true");
		// No flag is given, so the config value set to true above makes the rules run again.
		TestApplication.Run configured = TestApplication.runMain(config, ExpertUserGenerator.class, "-nogui");

		assertTrue(configured.output.contains("SEVERE [PROGRAM] AnalogInput instance LT1: Range Min 200 is above Range Max 100"), configured.output);
		assertTrue(configured.output.contains("The exit status of the ExpertUserGenerator plug-in is FAILURE."), configured.output);
	}
}
