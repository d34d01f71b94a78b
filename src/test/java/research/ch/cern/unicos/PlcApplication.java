package research.ch.cern.unicos;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Test support: the fixture application with the declaration of a PLC added as the wizard adds it when it creates an
 * application, from the resources package file Resources/PlcParams/&lt;plc&gt;.xml.
 */
public final class PlcApplication {

	private PlcApplication() {
	}

	/**
	 * @param plc Siemens, Schneider or Codesys
	 * @return the path of the application's UnicosApplication.xml
	 */
	public static Path create(Path dir, String plc, String... pluginIds) throws Exception {
		// Uses the "application" fixture.
		Path config = TestApplication.create(dir, "application", pluginIds);
		XMLConfigMapper mapper = XMLConfigMapper.getFreshXMLConfig(new FileSystemResource(config.toFile()));
		try (InputStream declaration = Files.newInputStream(dir.resolve("Resources/PlcParams/" + plc + ".xml"))) {
			// The class name is built from the PLC name: "Siemens" gives
			// research.ch.cern.unicos.parametershandling.SiemensPLC.
			mapper.addPlcDeclaration(Class.forName("research.ch.cern.unicos.parametershandling." + plc + "PLC"), declaration);
		}
		// Saved so that the file on disk holds the declaration the caller reads.
		mapper.saveXML();
		return config;
	}
}
