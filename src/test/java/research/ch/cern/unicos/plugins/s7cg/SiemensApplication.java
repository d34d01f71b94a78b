package research.ch.cern.unicos.plugins.s7cg;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import research.ch.cern.unicos.PlcApplication;

/**
 * Test support: the fixture application with the Siemens PLC of the resources package declared, as the wizard declares
 * it when it creates a Siemens application.
 */
public final class SiemensApplication {

	private SiemensApplication() {
	}

	public static Path create(Path dir, String... pluginIds) throws Exception {
		return PlcApplication.create(dir, "Siemens", pluginIds);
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
