package research.ch.cern.unicos.plugins.s7cg;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.parametershandling.SiemensPLC;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Test support: the fixture application with the Siemens PLC of the resources package declared, as the wizard declares
 * it when it creates a Siemens application.
 */
public final class SiemensApplication {

	private SiemensApplication() {
	}

	public static Path create(Path dir, String... pluginIds) throws Exception {
		Path config = TestApplication.create(dir, "application", pluginIds);
		XMLConfigMapper mapper = XMLConfigMapper.getFreshXMLConfig(new FileSystemResource(config.toFile()));
		try (InputStream plc = Files.newInputStream(dir.resolve("Resources/PlcParams/Siemens.xml"))) {
			mapper.addPlcDeclaration(SiemensPLC.class, plc);
		}
		mapper.saveXML();
		return config;
	}

	/** Replaces a text in a file of the application. */
	public static void replace(Path file, String text, String replacement) throws Exception {
		String content = read(file);
		if (!content.contains(text)) {
			throw new IllegalArgumentException(text + " is not in " + file);
		}
		Files.write(file, content.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
	}

	public static String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
	}
}
