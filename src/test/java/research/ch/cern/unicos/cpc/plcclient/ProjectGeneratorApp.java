package research.ch.cern.unicos.cpc.plcclient;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A throw-away application for a project generator: its UnicosApplication.xml is made of a small application part and
 * the plug-in's own config.xml, with the parameters the test sets. Main runs on it in a child JVM,
 * with the setting that passes the project generators' platform check; the clients are copied to the folder's
 * repository/Tools, and the Step 7 stand-in keeps its project list in the folder.
 */
public final class ProjectGeneratorApp {

	/** Contains "win" for the platform check; JDK 17 starts processes for "OS X" and loads fonts for "Linux...". */
	public static final String OS_NAME = "Linux (OS X, Darwin)";

	/**
	 * The plug-in config's namespace; created elements use it so they match the imported ones.
	 */
	private static final String NS = "http://www.parametershandling.unicos.cern.ch.research";

	private static final String APPLICATION = "<ConfigurationRoot xmlns=\"" + NS + "\"><ConfigInfo><Name Value=\"Demo\"/>"
			+ "<Version Value=\"1.0.0\"/></ConfigInfo><Parameters><ApplicationData><ParameterList Name=\"GeneralData\">"
			+ "<BooleanParameter Name=\"GuiRequired\" Value=\"false\"/><ApplicationNameParameter Name=\"ApplicationName\" Value=\"Demo\"/>"
			+ "<PathParameter Name=\"InstancesConfigurationFileName\" Value=\"Specs/Demo.xml\"/></ParameterList></ApplicationData>"
			+ "<ParameterList Name=\"TechnicalData\"><ParameterList Name=\"PluginsList\"/></ParameterList></Parameters></ConfigurationRoot>";

	private final Path folder;

	private final Document config;

	public ProjectGeneratorApp(Path folder, String pluginId) throws Exception {
		this.folder = folder;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Needed for getElementsByTagNameNS below.
		factory.setNamespaceAware(true);
		config = factory.newDocumentBuilder().parse(new InputSource(new StringReader(APPLICATION)));
		try (InputStream plugin = getClass().getResourceAsStream("/" + pluginId + "/config/config.xml")) {
			// The first ParameterList of the plug-in config, imported deep because its nodes
			// belong to another document.
			Node list = factory.newDocumentBuilder().parse(plugin).getElementsByTagNameNS(NS, "ParameterList").item(0);
			element(config.getDocumentElement(), "PluginsList", true).appendChild(config.importNode(list, true));
		}
		// An empty workbook at the path given by InstancesConfigurationFileName.
		file("Specs/Demo.xml", "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\"/>");
	}

	public Path file(String path, String text) throws Exception {
		Path file = folder.resolve(path);
		Files.createDirectories(file.getParent());
		return Files.writeString(file, text);
	}

	/** Sets a technical parameter, "PluginId:List:...:Name", adding the lists and a string parameter if missing. */
	public ProjectGeneratorApp set(String parameter, String value) {
		// The first step is searched at any depth under PluginsList; later steps only among direct
		// children.
		Element element = element(config.getDocumentElement(), "PluginsList", true);
		String[] names = parameter.split(":");
		for (int i = 0; i < names.length; i++) {
			Element next = element(element, names[i], false);
			if (next == null) {
				// Missing names become lists, and the last one a string parameter: "p:L:N" can add
				// ParameterList p, ParameterList L and StringParameter N.
				next = (Element) element.appendChild(config.createElementNS(NS, i < names.length - 1 ? "ParameterList" : "StringParameter"));
				next.setAttribute("Name", names[i]);
			}
			element = next;
		}
		// Sets Value on an existing parameter whatever its type.
		element.setAttribute("Value", value);
		return this;
	}

	/** The child, or with deep the first descendant, whose attribute Name is the given name. */
	private static Element element(Element parent, String name, boolean deep) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				// Depth-first: a child is checked before its own descendants.
				Element found = name.equals(((Element) node).getAttribute("Name")) ? (Element) node : deep ? element((Element) node, name, true) : null;
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs Main with the plug-in class on this application, and returns its output. */
	public String runMain(String pluginClass) throws Exception {
		// Written at each run, so set() calls made before runMain are included.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(config),
				new StreamResult(folder.resolve("UnicosApplication.xml").toFile()));
		return java("-Dplugin=" + pluginClass, "-Dconfig=" + folder.resolve("UnicosApplication.xml"), "research.ch.cern.unicos.Main", "-nogui");
	}

	/** Runs a Java program with the test class path in a child JVM, in the application folder, and returns its output. */
	private String java(String... arguments) throws Exception {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "-Dos.name=" + OS_NAME, "-DregistryLocation=" + folder.resolve("registry.xml")));
		command.addAll(Arrays.asList(arguments));
		File log = folder.resolve("run.log").toFile();
		ProcessBuilder builder = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).redirectOutput(log);
		builder.environment().put("S7_PROJECT_LIST", folder.resolve("projects.txt").toString());
		Process process = builder.start();
		boolean finished = process.waitFor(300, TimeUnit.SECONDS);
		// Does nothing to a process that has already finished.
		process.destroyForcibly();
		String output = Files.readString(log.toPath(), StandardCharsets.UTF_8);
		// Asserted after the log is read, so a timeout shows the output.
		assertTrue(finished, "The run did not finish:\n" + output);
		return output;
	}
}
