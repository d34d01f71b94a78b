/*
 * Checks each device type listed in the resources package config against the specs template. The
 * type's definition file is loaded through an anonymous BaseDeviceTypeFactory. Its name, object
 * type family and ordered specs attribute paths must match the template's type. A semantic check
 * rule script must also exist for each type.
 */
package research.ch.cern.unicos.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.resourcespackage.DeviceType;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.ISpecificationAttribute;
import research.ch.cern.unicos.utilities.IUNICOSMetaModel;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

/**
 * The CPC resources package: its specs template has the columns of its device type definitions.
 */
class ResourcesPackageTest {

	/**
	 * The package folder is taken from TestApplication, so this test and the application tests
	 * read the same resources.
	 */
	static final Path PACKAGE = TestApplication.RESOURCES_PACKAGE;

	@Test
	void deviceTypeDefinitionsMatchTheSpecsTemplate() throws Exception {
		XMLInstancesFacade template = new XMLInstancesFacade(PACKAGE.resolve("Specs/Spec_Template.xml").toString());
		List<DeviceType> deviceTypes = ResourcesPackageConfig.getInstance(PACKAGE.toString()).getDeviceTypesList();
		// An empty list would let the loop pass without checking anything.
		assertFalse(deviceTypes.isEmpty());
		for (DeviceType deviceType : deviceTypes) {
			String name = deviceType.getName();
			File file = PACKAGE.resolve("Resources/DeviceTypes/" + name + "DeviceType.xml").toFile();
			// The instance initializer of the anonymous subclass registers just this one
			// definition file, which getDeviceType then reads back by name.
			IUNICOSMetaModel definition = new BaseDeviceTypeFactory() {
				{
					addDeviceTypeDefinition(name, file);
				}
			}.getDeviceType(name);

			assertTrue(PACKAGE.resolve("Resources/SemanticCheckRules/TypeTemplates/" + name + "_SemanticCheckRules.py").toFile().isFile(), name);
			assertEquals(name, definition.getInformation().getName());
			assertEquals(definition.getInformation().getObjectTypeFamily(), template.getDeviceType(name).getObjectType(), name);
			// The path lists are compared in order, so a column moved or missing in the template
			// fails the test.
			assertEquals(paths(definition.getSpecificationAttributes()), paths(template.getDeviceType(name).getSpecificationAttributes()), name);
		}
	}

	private static List<String> paths(List<ISpecificationAttribute> attributes) {
		return attributes.stream().map(ISpecificationAttribute::getSpecsPath).collect(Collectors.toList());
	}
}
