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

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.parametershandling.TechnicalParametersBroker;
import research.ch.cern.unicos.pluginsmanagement.PluginConfigAttacher;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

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
		// Package first, fixture second: fixture files replace package files with the same path.
		copy(RESOURCES_PACKAGE, dir);
		copy(fixture(fixture), dir);
		Path config = dir.resolve("UnicosApplication.xml");
		// The attached config is another file; it is copied over the application's file so the
		// application holds the plug-in configs.
		File attached = PluginConfigAttacher.attachPluginConfig(new FileSystemResource(config.toFile()), pluginIds)
				.getConfigResource().getFile();
		Files.copy(attached.toPath(), config, StandardCopyOption.REPLACE_EXISTING);
		return config;
	}

	/**
	 * @return the path of a file or folder of src/test/resources (as copied to the test class path)
	 */
	public static Path fixture(String path) throws Exception {
		// Only works while the resource is a plain file; if it is absent, getResource gives null
		// and this throws.
		return Paths.get(TestApplication.class.getResource("/" + path).toURI());
	}

	public static String read(Path file) throws IOException {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	/** Replaces a text in a file of the application. */
	public static void replace(Path file, String text, String replacement) throws IOException {
		String content = read(file);
		// All occurrences are replaced; a text that is absent fails rather than leaving the file
		// unchanged.
		if (!content.contains(text)) {
			throw new IllegalArgumentException(text + " is not in " + file);
		}
		Files.write(file, content.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Sets a plug-in parameter, given as "&lt;plug-in id&gt;:&lt;list&gt;:&lt;name&gt;", in the application's config.
	 */
	public static void setPluginParameter(Path config, String parameter, String value) throws Exception {
		StringBuilder xpath = new StringBuilder("/parameters/parameterList[name='TechnicalData']/*[name='PluginsList']");
		for (String name : parameter.split(":")) {
			xpath.append("/*[name='").append(name).append("']");
		}
		XMLConfigMapper mapper = XMLConfigMapper.getFreshXMLConfig(new FileSystemResource(config.toFile()));
		mapper.setNodeValue(xpath.toString(), value);
		mapper.saveXML();
	}

	/**
	 * Starts the core (the Spring context and the config) in this JVM, as Main does before it starts a plug-in.
	 */
	public static ClassPathXmlApplicationContext startCore(Path config) {
		// Main reads both from system properties; they are cleared afterwards so later tests in
		// this JVM don't inherit them.
		System.setProperty("config", config.toString());
		System.setProperty("plugin", "research.ch.cern.unicos.plugins.ulg.UnityLogicGenerator");
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("spring/application-context.xml");
		TechnicalParametersBroker broker = context.getBean(TechnicalParametersBroker.class);
		// No command-line arguments.
		broker.setArgs(new String[0]);
		broker.initialize();
		System.clearProperty("config");
		System.clearProperty("plugin");
		return context;
	}

	private static void copy(Path from, Path to) throws IOException {
		// walk visits a folder before its contents, so each folder exists before its files are
		// copied.
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Resolved from a string, so the source and target paths need not share a file
				// system.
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
		// -D arguments go before the class name so the JVM takes them; the rest follow it and
		// reach Main.
		Arrays.stream(args).filter(arg -> arg.startsWith("-D")).forEach(command::add);
		command.add(MainRunner.class.getName());
		Arrays.stream(args).filter(arg -> !arg.startsWith("-D")).forEach(command::add);
		File output = File.createTempFile("main", ".log");
		// Removed when the test JVM exits.
		output.deleteOnExit();
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
		// After 120 s the child is killed and waited for, so exitValue below does not throw.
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
