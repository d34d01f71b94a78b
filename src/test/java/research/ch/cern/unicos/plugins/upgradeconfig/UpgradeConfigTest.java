/*
 * Tests UpgradeConfig and the CPC wizard against a UAB repository made by UabRepository, which
 * holds resources versions OLD and NEW. Each test creates a Siemens application in a temporary
 * folder and records its instances with instances. It then runs an upgrade, either in process for
 * UpgradeConfig or in a child JVM for the wizard, and compares the specs afterwards. The first
 * test also checks that ExpertUserGenerator's list is unchanged after the upgrade. The second
 * checks that a downgrade is refused before any backup is written, and the third covers the
 * wizard's upgrade and its specs repair.
 */
package research.ch.cern.unicos.plugins.upgradeconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.plugins.cpcwizard.Wizard;
import research.ch.cern.unicos.plugins.cpcwizard.WizardRunner;
import research.ch.cern.unicos.plugins.eug.ExpertUserGenerator;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

class UpgradeConfigTest {

	/**
	 * A fresh folder per test; it holds the repository, the application, the wizard's preferences
	 * and its log.
	 */
	@TempDir
	Path dir;

	@Test
	void movesTheApplicationToTheNewerResourcesAndItGeneratesAsBefore() throws Exception {
		Path registry = UabRepository.create(dir.resolve("uab"));
		Path app = dir.resolve("app");
		Path config = PlcApplication.create(app, "Siemens", "ExpertUserGenerator");
		List<String> instances = instances(app);
		// Generates once on the old resources, so the list can be compared with the one generated
		// after the upgrade.
		assertEquals(0, TestApplication.runMain(config, ExpertUserGenerator.class, "-nogui").exitCode);
		Path list = app.resolve("Output/ExpertUserGenerator/InstancesList.txt");
		String generated = TestApplication.read(list);

		// resourcesVersion names the target version and registryLocation points the run at the
		// registry built above.
		TestApplication.Run run = TestApplication.runMain(config, UpgradeConfig.class, "-DresourcesVersion=" + UabRepository.NEW,
				"-DregistryLocation=" + registry, "-nogui");

		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		assertEquals(UabRepository.NEW, ResourcesPackageConfig.getInstance(app.toString()).getResourcesVersion());
		assertTrue(TestApplication.read(app.resolve("Resources/DeviceTypes/AnalogInputDeviceType.xml")).contains(">Unit Name<"));
		// A successful upgrade leaves .bak copies of the specs and of the application config.
		assertTrue(Files.exists(app.resolve("Specs/Specs.xml.bak")));
		assertTrue(Files.exists(app.resolve("UnicosApplication.xml.bak")));
		assertEquals(instances, instances(app));
		XMLInstancesFacade specs = new XMLInstancesFacade(app.resolve("Specs/Specs.xml").toString());
		assertEquals(UabRepository.NEW, specs.getResourcesVersion());
		// FT1's unit m3/h is now read under the column name Unit Name, which the rename in NEW's
		// upgrade rules carries over.
		assertEquals("m3/h", specs.findInstanceByName("FT1").getAttributeData("SCADADeviceGraphics:Unit Name"));
		// The specs version in the project documentation stays 1.0 across the upgrade.
		assertEquals("1.0", specs.getProjectDocumentation().getSpecsVersion());

		// Deleting the list first makes sure the file compared below is written by the rerun and
		// not left from the first run.
		Files.delete(list);
		run = TestApplication.runMain(config, ExpertUserGenerator.class, "-nogui");
		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		// An equal list shows that the renamed attribute does not change what the generator
		// writes.
		assertEquals(generated, TestApplication.read(list));
	}

	@Test
	void refusesAnOlderVersion() throws Exception {
		Path registry = UabRepository.create(dir.resolve("uab"));
		Path app = dir.resolve("app");
		Path config = PlcApplication.create(app, "Siemens");
		// The application is made to claim NEW, so asking for OLD is a downgrade.
		TestApplication.replace(app.resolve("ResourcesPackageConfiguration.xml"), "Version=\"1.0.0\"", "Version=\"" + UabRepository.NEW + "\"");

		TestApplication.Run run = TestApplication.runMain(config, UpgradeConfig.class, "-DresourcesVersion=" + UabRepository.OLD,
				"-DregistryLocation=" + registry, "-nogui");

		assertTrue(run.output.contains("Application downgrades are not allowed."), run.output);
		assertEquals(UabRepository.NEW, ResourcesPackageConfig.getInstance(app.toString()).getResourcesVersion());
		// Neither backup exists, so the refusal comes before any file is copied.
		assertFalse(Files.exists(app.resolve("Specs/Specs.xml.bak")));
		assertFalse(Files.exists(app.resolve("UnicosApplication.xml.bak")));
	}

	@Test
	void theWizardsUpgradeAndSpecsRepairKeepTheInstances() throws Exception {
		Path registry = UabRepository.create(dir.resolve("uab"));
		Path app = dir.resolve("app");
		Path config = PlcApplication.create(app, "Siemens");
		List<String> instances = instances(app);

		// The arguments after the application path tell WizardRunner to upgrade to NEW.
		String output = wizard(registry, app, "upgrade", UabRepository.NEW);

		assertTrue(output.contains("DIALOG: Do you want to upgrade the application from the resources v1.0.0 to v" + UabRepository.NEW),
				output);
		// After the upgrade dialog the wizard moves on to the application config panel.
		assertTrue(output.contains("PANEL: APPLICATION_CONFIG_PANEL"), output);
		assertEquals(UabRepository.NEW, ResourcesPackageConfig.getInstance(app.toString()).getResourcesVersion());
		assertTrue(TestApplication.read(config).contains("Name=\"S7CodeGenerator\""));
		assertEquals(instances, instances(app));

		Path specs = app.resolve("Specs/Specs.xml");
		// Breaking the OnOff type description gives the repair something to restore, which the
		// assertion below checks.
		TestApplication.replace(specs, ">On/off actuator<", ">broken<");
		output = wizard(registry, app, "repair");

		assertTrue(output.contains("DIALOG: Do you want to repair the specifications file?"), output);
		assertEquals("On/off actuator", new XMLInstancesFacade(specs.toString()).getDeviceType("OnOff").getDescription());
		assertEquals(instances, instances(app));
	}

	/** Runs the CPC wizard in a child JVM with {@link WizardRunner} and returns its output. */
	private String wizard(Path registry, Path app, String... args) throws Exception {
		// The child JVM runs with this JVM's java binary and class path, and its user preferences
		// root lies in the test folder, so wizard settings stay inside the temporary folder.
		List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "-DregistryLocation=" + registry, "-Dplugin=" + Wizard.class.getName(),
				"-Djava.util.prefs.userRoot=" + dir.resolve("prefs"), WizardRunner.class.getName(), app.toString()));
		command.addAll(Arrays.asList(args));
		Path output = dir.resolve("wizard.log");
		// stdout and stderr are merged into wizard.log, which is returned in place of a stream.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output.toFile()).start();
		// Waits up to 180 seconds; on timeout the process is killed and awaited, and whatever it
		// logged is still returned for the assertions to report.
		if (!process.waitFor(180, TimeUnit.SECONDS)) {
			process.destroyForcibly().waitFor();
		}
		return TestApplication.read(output);
	}

	/** The names and descriptions of the instances of each device type in the specs of the application. */
	static List<String> instances(Path app) throws Exception {
		// Each entry reads type name, instance name, a colon, then the description, in the order
		// the facade returns types and instances, so comparing two lists checks both content and
		// order.
		List<String> instances = new ArrayList<>();
		for (IDeviceType type : new XMLInstancesFacade(app.resolve("Specs/Specs.xml").toString()).getAllDeviceTypes()) {
			for (IDeviceInstance instance : type.getAllDeviceTypeInstances()) {
				instances.add(type.getDeviceTypeName() + " " + instance.getAttributeData("DeviceIdentification:Name") + ": "
						+ instance.getAttributeData("DeviceDocumentation:Description"));
			}
		}
		return instances;
	}
}
