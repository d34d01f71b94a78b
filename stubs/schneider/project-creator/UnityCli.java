/*
 * Stand-in for the Unity Pro command-line client (Schneider Electric), the Windows program that UnityProjectGenerator
 * finds as the first *.exe under schneider/project-creator/ and runs once: uCLI -configTxt: <file>. Written from the
 * callers (UnityClient, UnityClientConfig, UnityOutputLineProcessor, UnityProjectGenerator); the file is made from
 * schneider/templates/configTemplate.txt. The launcher uCLI.exe beside this file compiles and runs it.
 *
 * The config file holds KEY=VALUE lines: Project (the .stu file), CommunicationFile, InstancesFile1, InstancesFile2,
 * LogicFile, ExportFile, and Actions, a ';'-separated list run in order. After each action it prints "<Action>: OK", or
 * "E: ..." lines and "<Action>: FAILED" and then stops with exit code 1.
 * A Unity project (.stu) is kept here as an XML file <UnityProject built="..."> holding its elements as the Unity
 * exchange files write them: DDTSource, FBSource, program (a section: identProgram and STSource, FBDSource, ...) and
 * variables; an empty file is an empty project. An import merges an exchange file into the project element by element:
 * a name already in the project is replaced, except by Import2ndKeepAll which keeps the project's element. Analyze and
 * Build check the project: each variable has a type; each section has a name and a source; an ST section has closed
 * comments and strings and balanced control statements, and assigns declared variables only. Build then marks the
 * project built. Save writes the project, ExportProject writes it as an exchange file (FEFExchangeFile).
 * CheckWithOnline fails: no PLC is connected.
 */

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class UnityCli {

	private static final Set<String> SOURCES = Set.of("STSource", "FBDSource", "SFCSource", "LDSource", "ILSource");

	private static final Set<String> ST_STATEMENTS = Set.of("IF", "CASE", "FOR", "WHILE", "REPEAT");

	/** The root of an assignment target: x := ..., x.y := ..., x[i].y := ... */
	private static final Pattern ASSIGNMENT = Pattern.compile("(?<![\\w.\\]])([A-Za-z_]\\w*)(\\s*(\\.\\s*\\w+|\\[[^\\]]*\\]))*\\s*:=");

	private final Map<String, String> config = new HashMap<>();

	private final List<String> errors = new ArrayList<>();

	private final DocumentBuilder builder;

	private Document project;

	private UnityCli() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builder = factory.newDocumentBuilder();
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Unity Pro command-line client (stand-in)");
		UnityCli cli = new UnityCli();
		Path configFile = Path.of(String.join(" ", args).replaceFirst("^\\s*-configTxt:\\s*", ""));
		for (String line : Files.readAllLines(configFile)) {
			int equals = line.indexOf('=');
			if (equals > 0 && !line.startsWith("#")) {
				cli.config.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
			}
		}
		System.out.println("Actions: " + cli.config.get("Actions"));
		for (String action : cli.config.getOrDefault("Actions", "").split(";")) {
			if (action.isBlank()) {
				continue;
			}
			try {
				cli.execute(action.trim());
			} catch (Exception e) {
				cli.errors.add(e.toString());
			}
			if (!cli.errors.isEmpty()) {
				cli.errors.forEach(error -> System.out.println("E: " + error));
				System.out.println(action.trim() + ": FAILED");
				System.exit(1);
			}
			System.out.println(action.trim() + ": OK");
		}
	}

	private File file(String key) {
		String path = config.getOrDefault(key, "");
		if (path.isEmpty()) {
			throw new IllegalArgumentException("no " + key + " in the config file");
		}
		return new File(path);
	}

	private void execute(String action) throws Exception {
		if (project == null && !"OpenProject".equals(action)) {
			throw new IllegalStateException("no project is open");
		}
		switch (action) {
		case "OpenProject":
			open(file("Project"));
			break;
		case "CheckWithOnline":
			errors.add("no PLC is connected: the project cannot be compared with the PLC");
			break;
		case "ImportCommunication":
			importFile(file("CommunicationFile"), false);
			break;
		case "Import1st":
			importFile(file("InstancesFile1"), false);
			break;
		case "ImportLogic":
			importFile(file("LogicFile"), false);
			break;
		case "Import2nd":
			importFile(file("InstancesFile2"), false);
			break;
		case "Import2ndKeepAll":
			importFile(file("InstancesFile2"), true);
			break;
		case "Analyze":
			analyze();
			break;
		case "Build":
			analyze();
			project.getDocumentElement().setAttribute("built", String.valueOf(errors.isEmpty()));
			break;
		case "Save":
			write(project, file("Project"));
			break;
		case "ExportProject":
			export(file("ExportFile"));
			break;
		default:
			errors.add("unknown action: " + action);
		}
	}

	private void open(File file) throws Exception {
		if (!file.isFile()) {
			throw new IllegalArgumentException("the project does not exist: " + file);
		}
		if (file.length() == 0) {
			project = builder.newDocument();
			project.appendChild(project.createElement("UnityProject"));
		} else {
			project = builder.parse(file);
		}
		if (!"UnityProject".equals(project.getDocumentElement().getTagName())) {
			throw new IllegalArgumentException("not a Unity project: " + file);
		}
		project.getDocumentElement().setAttribute("name", file.getName().replaceFirst("\\.[^.]*$", ""));
		System.out.println("  project " + file + ": " + elements(project.getDocumentElement()).size() + " elements");
	}

	/** The elements of a project or exchange file, the variables of its data blocks included, by kind and name. */
	private Map<String, Element> elements(Element root) {
		Map<String, Element> elements = new LinkedHashMap<>();
		for (Element element : children(root)) {
			List<Element> items = "dataBlock".equals(element.getTagName()) ? children(element) : List.of(element);
			for (Element item : items) {
				String name = name(item);
				if (!name.isEmpty()) {
					elements.put(item.getTagName() + ":" + name.toUpperCase(Locale.ENGLISH), item);
				} else if (!List.of("fileHeader", "contentHeader").contains(item.getTagName())) {
					errors.add(item.getTagName() + " without a name");
				}
			}
		}
		return elements;
	}

	/** The name of a variable, DDT, FB type or section. */
	private static String name(Element element) {
		String name = element.getAttribute("name") + element.getAttribute("DDTName") + element.getAttribute("nameOfFBType");
		NodeList ident = element.getElementsByTagName("identProgram");
		return name.isEmpty() && ident.getLength() > 0 ? ((Element) ident.item(0)).getAttribute("name") : name;
	}

	private static List<Element> children(Node node) {
		List<Element> children = new ArrayList<>();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				children.add((Element) child);
			}
		}
		return children;
	}

	private void importFile(File file, boolean keepExisting) throws Exception {
		Element root = project.getDocumentElement();
		Map<String, Element> existing = elements(root);
		int imported = 0;
		int kept = 0;
		for (Map.Entry<String, Element> entry : elements(builder.parse(file).getDocumentElement()).entrySet()) {
			Node element = project.importNode(entry.getValue(), true);
			Element old = existing.get(entry.getKey());
			if (old == null) {
				root.appendChild(element);
			} else if (keepExisting) {
				kept++;
				continue;
			} else {
				root.replaceChild(element, old);
			}
			imported++;
		}
		root.setAttribute("built", "false");
		System.out.println("  " + file.getName() + ": " + imported + " elements imported, " + kept + " kept");
	}

	private void analyze() {
		Set<String> variables = new HashSet<>();
		Map<String, Element> elements = elements(project.getDocumentElement());
		for (Element element : elements.values()) {
			if ("variables".equals(element.getTagName())) {
				variables.add(element.getAttribute("name").toUpperCase(Locale.ENGLISH));
				if (element.getAttribute("typeName").isEmpty()) {
					errors.add("the variable " + element.getAttribute("name") + " has no type");
				}
			}
		}
		int sections = 0;
		for (Element element : elements.values()) {
			if ("program".equals(element.getTagName())) {
				sections++;
				String name = name(element);
				Element source = children(element).stream().filter(e -> SOURCES.contains(e.getTagName())).findFirst().orElse(null);
				if (source == null) {
					errors.add("the section " + name + " has no source");
				} else if ("STSource".equals(source.getTagName())) {
					checkSt(name, source.getTextContent(), variables);
				}
			}
		}
		System.out.println("  " + sections + " sections, " + variables.size() + " variables, " + errors.size() + " errors");
	}

	/** Checks an ST section: comments, strings, control statements, and that it assigns declared variables only. */
	private void checkSt(String section, String text, Set<String> variables) {
		StringBuilder code = new StringBuilder(text);
		for (int i = 0; i < code.length(); i++) {
			char c = code.charAt(i);
			String end = c == '(' && i + 1 < code.length() && code.charAt(i + 1) == '*' ? "*)" : c == '\'' || c == '"' ? String.valueOf(c) : null;
			if (end != null) {
				int stop = code.indexOf(end, i + end.length());
				if (stop < 0) {
					errors.add("section " + section + ", line " + line(code, i) + ": " + end + " missing");
					return;
				}
				for (int j = i; j < stop + end.length(); j++) {
					code.setCharAt(j, code.charAt(j) == '\n' ? '\n' : ' ');
				}
				i = stop + end.length() - 1;
			}
		}
		Deque<String> open = new ArrayDeque<>();
		Matcher word = Pattern.compile("[A-Za-z_]\\w*").matcher(code);
		while (word.find()) {
			String token = word.group().toUpperCase(Locale.ENGLISH);
			String where = "section " + section + ", line " + line(code, word.start()) + ": ";
			if (ST_STATEMENTS.contains(token)) {
				open.push(token);
			} else if (token.startsWith("END_") && ST_STATEMENTS.contains(token.substring(4))) {
				if (!token.substring(4).equals(open.peek())) {
					errors.add(where + token + (open.isEmpty() ? " without its opening statement" : " instead of END_" + open.peek()));
				}
				open.remove(token.substring(4));
			}
		}
		for (String statement : open) {
			errors.add("section " + section + ": END_" + statement + " missing");
		}
		Matcher assignment = ASSIGNMENT.matcher(code);
		int depth = 0;
		int position = 0;
		while (assignment.find()) {
			String target = assignment.group(1);
			for (; position < assignment.start(); position++) {
				depth += code.charAt(position) == '(' ? 1 : code.charAt(position) == ')' ? -1 : 0;
			}
			if (depth == 0 && !variables.contains(target.toUpperCase(Locale.ENGLISH))) {
				errors.add("section " + section + ", line " + line(code, assignment.start()) + ": unknown variable " + target);
			}
		}
	}

	/** Removes the white space between elements, which the transformer would indent again. */
	private static void strip(Element element) {
		for (Node child = element.getFirstChild(); child != null;) {
			Node next = child.getNextSibling();
			if (child instanceof Element) {
				strip((Element) child);
			} else if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().isBlank() && !children(element).isEmpty()) {
				element.removeChild(child);
			}
			child = next;
		}
	}

	private static int line(CharSequence text, int position) {
		return 1 + (int) text.subSequence(0, position).chars().filter(c -> c == '\n').count();
	}

	private void export(File file) throws Exception {
		Document exchange = builder.newDocument();
		Element root = (Element) exchange.appendChild(exchange.createElement("FEFExchangeFile"));
		String now = new SimpleDateFormat("yyyy-M-d-H:mm:ss").format(new Date());
		Element fileHeader = (Element) root.appendChild(exchange.createElement("fileHeader"));
		fileHeader.setAttribute("product", "Unity Pro command-line client (stand-in)");
		fileHeader.setAttribute("dateTime", "date_and_time#" + now);
		fileHeader.setAttribute("content", "Project exchange file");
		Element contentHeader = (Element) root.appendChild(exchange.createElement("contentHeader"));
		contentHeader.setAttribute("name", project.getDocumentElement().getAttribute("name"));
		contentHeader.setAttribute("version", "0.0.000");
		contentHeader.setAttribute("dateTime", "date_and_time#" + now);
		Element dataBlock = exchange.createElement("dataBlock");
		for (Element element : elements(project.getDocumentElement()).values()) {
			Node copy = exchange.importNode(element, true);
			("variables".equals(element.getTagName()) ? dataBlock : root).appendChild(copy);
		}
		root.appendChild(dataBlock);
		write(exchange, file);
		System.out.println("  exported to " + file);
	}

	private static void write(Document document, File file) throws Exception {
		strip(document.getDocumentElement());
		Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(new DOMSource(document), new StreamResult(file));
	}
}
