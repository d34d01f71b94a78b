package research.ch.cern.unicos.utilities.dependencytree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;

/**
 * The tree of the logic generators, from the Master links of the specs: the top PCO (no master) first, then each PCO
 * under its master; the devices of the dependent types under their master; those without a master under "NO_Master".
 */
class DependencyTreeTest {

	@TempDir
	Path app;

	@Test
	void buildsThePcosAndTheirDependentDevicesFromTheMasterLinks() throws Exception {
		Path config = PlcApplication.create(app, "Schneider", "UnityLogicGenerator");

		// The tree is built while the core context is running; try-with-resources closes the
		// context afterwards.
		try (ClassPathXmlApplicationContext core = TestApplication.startCore(config)) {
			DependencyTree tree = new DependencyTree("UnityLogicGenerator", true);
			List<Device> pcos = tree.getPCODependencies();

			// NO_Master is listed after the PCOs, with id 100 instead of the next number.
			assertEquals(Arrays.asList("PCO_TANK", "PCO_PUMP", "NO_Master"), names(pcos));
			assertEquals(Arrays.asList(1, 2, 100), pcos.stream().map(Device::getId).collect(Collectors.toList()));
			Device tank = pcos.get(0);
			Device pump = pcos.get(1);
			// The tree lists the PCO under this master before the devices that depend on it.
			assertEquals(Arrays.asList("PCO_PUMP", "V1", "V2"), names(tank.getDependentDevices()));
			assertEquals(Arrays.asList("P1"), names(pump.getDependentDevices()));
			// PCO_TANK has no master, so it sits under NO_Master.
			assertEquals(Arrays.asList("PCO_TANK"), names(pcos.get(2).getDependentDevices()));
			// The top PCO is its own master.
			assertEquals(tank, tank.getMasterDevice());
			assertEquals(tank, pump.getMasterDevice());
			// the PCO sections of the config (its last entry closes the list), then the dependent types
			assertEquals(Arrays.asList("IL", "SL", "ProcessControlObject", "OnOff"), tree.getTemplatesExecOrder());
			assertEquals(Arrays.asList("PCO_TANK_IL", "PCO_TANK_SL"), sections(tank.getSections()));
			assertEquals(Arrays.asList("PCO_PUMP_DL"), sections(pump.getDependentSections()));
			// Index 1 is V1, by the order checked above.
			assertEquals(Arrays.asList("V1_DL", "V1_BL"), sections(tank.getDependentDevices().get(1).getDependentSections()));
			assertEquals(Arrays.asList("OnOff_DL", "OnOff_BL"), tank.getDependentDevices().get(1).getDependentSections().stream()
					.map(Section::getSectionType).collect(Collectors.toList()));
		}
	}

	private static List<String> names(List<Device> devices) {
		return devices.stream().map(Device::getDeviceName).collect(Collectors.toList());
	}

	private static List<String> sections(List<Section> sections) {
		return sections.stream().map(Section::getFullSectionName).collect(Collectors.toList());
	}
}
