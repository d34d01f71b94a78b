/*
 * Copies a fixture application config into a temporary folder and reads it through
 * XMLConfigMapper's lookups by config info, application, technical and PLC parameter paths. It
 * then changes one node by XPath and saves. A second mapper built from the same file confirms the
 * change and an untouched value.
 */
package research.ch.cern.unicos.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.parametershandling.SiemensPLC;

/**
 * The lookups of the application config file and its saving.
 */
class XMLConfigMapperTest {

	@Test
	void lookupsReturnTheFileValuesAndSavingWritesThemBack(@TempDir Path folder) throws Exception {
		Path file = folder.resolve("UnicosApplication.xml");
		// Copying first means saveXML writes to the temporary copy and not to the fixture; the
		// fixture path is relative to the working directory.
		Files.copy(Paths.get("src/test/resources/core/UnicosApplication.xml"), file);
		FileSystemResource resource = new FileSystemResource(file.toFile());
		XMLConfigMapper config = XMLConfigMapper.getFreshXMLConfig(resource);

		assertEquals("DemoApp", config.getConfigInfoParameter("name"));
		assertEquals("someone@example.org", config.getConfigInfoParameter("contact"));
		assertEquals("Demo", config.getApplicationParameter("GeneralData:ApplicationName"));
		assertEquals("Specs/demo.xml", config.getApplicationParameter("GeneralData:InstancesConfigurationFileName"));
		assertEquals("Resources/DeviceTypes/OnOffDeviceType.xml",
				config.getApplicationParametersMap("DeviceTypeDefinitions").get("OnOff"));
		assertEquals("a.b.DemoGenerator", config.getTechnicalParameter("DemoGenerator:GeneralData:MainClass"));
		// The list keeps the order of the entries in the file.
		assertEquals(Arrays.asList("OnOff", "AnalogInput"),
				config.getTechnicalParameterStringList("DemoGenerator:UNICOSTypesToProcess"));
		assertEquals("true", config.getPLCParameter("GeneralConfiguration:LargeApplication"));
		// PLC declarations come back as typed objects; the first is cast to SiemensPLC to read its
		// PLC number's default value.
		assertEquals("7", ((SiemensPLC) config.getPLCDeclarations().get(0)).getPLCNumber().getDefaultValue());

		// The XPath selects children by their name element, the same node that
		// GeneralData:ApplicationName reads.
		config.setNodeValue("/parameters/applicationData/*[name='GeneralData']/*[name='ApplicationName']", "Renamed");
		config.saveXML();

		XMLConfigMapper reread = XMLConfigMapper.getFreshXMLConfig(resource);
		assertEquals("Renamed", reread.getApplicationParameter("GeneralData:ApplicationName"));
		assertEquals("a.b.DemoGenerator", reread.getTechnicalParameter("DemoGenerator:GeneralData:MainClass"));
		// A PLC value the edit did not touch still appears in the saved text.
		assertTrue(Files.readString(file).contains("<PLCName Value=\"plc_a\"/>"));
	}
}
