package research.ch.cern.unicos;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.pluginsmanagement.PluginConfigAttacher;

/**
 * Test support: lays out an application folder as a user gets it (the CPC resources package, then a fixture folder
 * of src/test/resources over it, with the configs of some plug-ins attached) and runs {@link Main} on it in a child
 * JVM.
 */
public final class TestApplication {

	/** The CPC resources package, laid out as its jar. */
	public static final Path RESOURCES_PACKAGE = Paths.get("001_research/src/main/resources-package");

	private TestApplication() {
	}

	/**
	 * @param dir the folder to create the application in
	 * @param fixture a folder of src/test/resources holding UnicosApplication.xml and the specs
	 * @param pluginIds the plug-ins whose config (classpath <id>/config/config.xml) is attached
	 * @return the path of the application's UnicosApplication.xml
	 */
	public static Path create(Path dir, String fixture, String... pluginIds) throws Exception {
		copy(RESOURCES_PACKAGE, dir);
		copy(fixture(fixture), dir);
		Path config = dir.resolve("UnicosApplication.xml");
		File attached = PluginConfigAttacher.attachPluginConfig(new FileSystemResource(config.toFile()), pluginIds)
				.getConfigResource().getFile();
		Files.copy(attached.toPath(), config, StandardCopyOption.REPLACE_EXISTING);
		return config;
	}

	/**
	 * @return the path of a file or folder of src/test/resources (as copied to the test class path)
	 */
	public static Path fixture(String path) throws Exception {
		return Paths.get(TestApplication.class.getResource("/" + path).toURI());
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * Runs Main (through {@link MainRunner}) in a child JVM with the test class path; arguments starting with -D are
	 * given to the JVM.
	 *
	 * @return the exit code and the output (stdout and stderr)
	 */
	public static Run runMain(Path config, Class<?> plugin, String... args) throws Exception {
		return runMain(config, plugin.getName(), args);
	}

	public static Run runMain(Path config, String plugin, String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "-Dplugin=" + plugin, "-Dconfig=" + config));
		Arrays.stream(args).filter(arg -> arg.startsWith("-D")).forEach(command::add);
		command.add(MainRunner.class.getName());
		Arrays.stream(args).filter(arg -> !arg.startsWith("-D")).forEach(command::add);
		File output = File.createTempFile("main", ".log");
		output.deleteOnExit();
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
		if (!process.waitFor(120, TimeUnit.SECONDS)) {
			process.destroyForcibly().waitFor();
		}
		return new Run(process.exitValue(), new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8));
	}

	/** The result of a run of Main. */
	public static final class Run {
		public final int exitCode;
		public final String output;

		Run(int exitCode, String output) {
			this.exitCode = exitCode;
			this.output = output;
		}
	}
}
