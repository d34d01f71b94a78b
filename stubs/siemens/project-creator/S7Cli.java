/*
 * Stand-in for the SIMATIC Step 7 command-line client (Siemens), the Windows program that S7ProjectGenerator finds as
 * the first *.exe under siemens/project-creator/ and runs once per action: s7cli <verb> <arguments>. Written from the
 * callers (S7Client, S7ClientConfig and its actions, the output parsers). The launcher s7cli.exe beside this file
 * compiles and runs it.
 *
 * It answers as the parsers read it: a banner, an empty line, the body, then "Result: Success" or, after "E: ..." lines,
 * "Result: <n> Errors, 0 Warning(s)". Step 7 keeps its own list of projects and libraries; this stand-in keeps it in a
 * text file of "name|folder" lines: $S7_PROJECT_LIST, or ~/.s7cli-standin/projects.txt. A project (or library) is a
 * folder:
 *   <name>.s7p                             the project file
 *   Programs/<program>/Sources/<source>    imported sources (SCL, STL, GRAPH), their names in sources.txt in import order
 *   Programs/<program>/Blocks/<block>      compiled blocks, named by address (FB100, DB12, ...)
 *   Programs/<program>/Symbols.sdf         the symbol table (SDF: "symbol","address","data type","comment")
 * A new project has no program: the programs come with the user base project that UAB unzips into it.
 * Compiling checks each source: comments, strings and block structure (blocks, declaration sections, control
 * statements), block names against their block type, and every symbol ("name") against the symbol table; the instance
 * data block of an FB needs the FB compiled. The blocks of a source without errors are written to Blocks.
 */

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class S7Cli {

	private static final Pattern ADDRESS = Pattern.compile("(([IEQAM])\\d+\\.[0-7])|((P?[IEQA]|M)[BWD]\\d+)|((DB|FB|FC|SFB|SFC|OB|UDT|VAT|T|C|Z)\\d+)");

	private static final Pattern BLOCK_NUMBER = Pattern.compile("[ \\t]+\\d+");

	private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

	private static final Set<String> SOURCE_TYPES = Set.of("scl", "awl", "gr7");

	private static final Map<String, String> BLOCKS = Map.of("FUNCTION_BLOCK", "FB", "FUNCTION", "FC", "ORGANIZATION_BLOCK", "OB",
			"DATA_BLOCK", "DB", "TYPE", "UDT");

	private static final Map<String, String> CLOSERS = new LinkedHashMap<>();

	static {
		for (String block : BLOCKS.keySet()) {
			CLOSERS.put(block, "END_" + block);
		}
		for (String var : List.of("VAR", "VAR_INPUT", "VAR_OUTPUT", "VAR_IN_OUT", "VAR_TEMP")) {
			CLOSERS.put(var, "END_VAR");
		}
		for (String statement : List.of("CONST", "LABEL", "STRUCT", "IF", "CASE", "FOR", "WHILE", "REPEAT")) {
			CLOSERS.put(statement, "END_" + statement);
		}
	}

	private final List<String> errors = new ArrayList<>();

	private String[] args;

	public static void main(String[] arguments) {
		S7Cli cli = new S7Cli();
		cli.args = Arrays.stream(arguments).map(S7Cli::unquote).toArray(String[]::new);
		System.out.println("SIMATIC Step 7 command-line client (stand-in)");
		System.out.println("Command: " + String.join(" ", cli.args));
		System.out.println();
		try {
			cli.run();
		} catch (IOException | RuntimeException e) {
			cli.errors.add(e instanceof IOException || e.getMessage() == null ? e.toString() : e.getMessage());
		}
		if (cli.errors.isEmpty()) {
			System.out.println("Result: Success");
			return;
		}
		cli.errors.forEach(error -> System.out.println("E: " + error));
		System.out.println("Result: " + cli.errors.size() + " Errors, 0 Warning(s)");
	}

	private static String unquote(String arg) {
		String value = arg.trim();
		return value.length() > 1 && value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
	}

	private String arg(int i) {
		if (i >= args.length) {
			throw new IllegalArgumentException("Missing argument " + i + " of " + args[0]);
		}
		return args[i];
	}

	private void run() throws IOException {
		String verb = arg(0);
		switch (verb) {
		case "listProjects":
			System.out.println("List of available projects / standard libraries:");
			for (String[] entry : registry()) {
				System.out.println("- " + entry[0] + ", " + entry[1]);
			}
			break;
		case "createProject":
			create(arg(1), new File(arg(2), arg(1)).getAbsoluteFile(), ".s7p");
			break;
		case "createLib":
			create(arg(1), new File(arg(2), arg(1)).getAbsoluteFile(), ".s7l");
			break;
		case "listPrograms":
			File[] programs = new File(project(arg(1)), "Programs").listFiles(File::isDirectory);
			System.out.println("List of available programs:");
			System.out.println();
			Stream.of(programs == null ? new File[0] : programs).map(File::getName).sorted().forEach(System.out::println);
			System.out.println();
			break;
		case "importLibSources":
			importSources(program(), find(project(arg(3)).toPath(), "Sources"));
			break;
		case "importLibBlocks":
			copy(find(project(arg(3)).toPath(), "Blocks"), new File(program(), "Blocks").toPath());
			break;
		case "importSymbols":
			importSymbols(program(), Path.of(arg(3)));
			break;
		case "importInstanceSources":
		case "importUserSources":
		case "importLogicSources":
			importSources(program(), find(Path.of(arg(3)), null));
			break;
		case "compileSources":
			compile(program(), Arrays.stream(args).skip(3).flatMap(a -> Stream.of(a.split("[,;\\s]+"))).filter(s -> !s.isEmpty())
					.collect(Collectors.toList()));
			break;
		case "exportAllSources":
			copy(find(new File(program(), "Sources").toPath(), null), Path.of(arg(3)));
			break;
		case "exportSymbols":
			Files.createDirectories(Path.of(arg(3)).toAbsolutePath().getParent());
			Files.write(Path.of(arg(3)), sdf(symbols(program())), StandardCharsets.ISO_8859_1);
			System.out.println("Symbols exported to: " + arg(3));
			break;
		default:
			throw new IllegalArgumentException("Unknown command: " + verb);
		}
	}

	private static Path registryFile() {
		String file = System.getenv("S7_PROJECT_LIST");
		return file == null || file.isEmpty() ? Path.of(System.getProperty("user.home"), ".s7cli-standin", "projects.txt") : Path.of(file);
	}

	/** The registered projects and libraries whose folder still exists, as {name, folder}. */
	private static List<String[]> registry() throws IOException {
		Path file = registryFile();
		if (!Files.exists(file)) {
			return new ArrayList<>();
		}
		return new LinkedHashSet<>(Files.readAllLines(file)).stream().map(line -> line.split("\\|", 2))
				.filter(entry -> entry.length == 2 && new File(entry[1]).isDirectory()).collect(Collectors.toList());
	}

	private void create(String name, File folder, String extension) throws IOException {
		if (folder.exists()) {
			throw new IllegalStateException("The project " + name + " already exists: " + folder);
		}
		Files.createDirectories(folder.toPath());
		Files.writeString(new File(folder, name + extension).toPath(), "Step 7 " + name + System.lineSeparator());
		Files.createDirectories(registryFile().toAbsolutePath().getParent());
		Files.writeString(registryFile(), name + "|" + folder + System.lineSeparator(), StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
		System.out.println("Created: " + name + ", " + folder);
	}

	/** A project (or library) given by its folder or by its registered name. */
	private static File project(String nameOrFolder) throws IOException {
		if (new File(nameOrFolder).isDirectory()) {
			return new File(nameOrFolder);
		}
		for (String[] entry : registry()) {
			if (entry[0].equals(nameOrFolder)) {
				return new File(entry[1]);
			}
		}
		throw new IllegalArgumentException("Project not found: " + nameOrFolder);
	}

	private File program() throws IOException {
		File program = new File(new File(project(arg(1)), "Programs"), arg(2));
		if (!program.isDirectory()) {
			throw new IllegalArgumentException("Program not found in the project " + arg(1) + ": " + arg(2));
		}
		return program;
	}

	/** The files under a folder (or the file itself), sorted; with a folder name, only the files under folders of that name. */
	private static List<Path> find(Path start, String folderName) throws IOException {
		if (!Files.exists(start)) {
			throw new IllegalArgumentException("Not found: " + start);
		}
		try (Stream<Path> paths = Files.walk(start)) {
			return paths.filter(Files::isRegularFile).filter(p -> folderName == null || p.getParent().getFileName().toString().equals(folderName))
					.sorted().collect(Collectors.toList());
		}
	}

	private static void copy(List<Path> files, Path toFolder) throws IOException {
		Files.createDirectories(toFolder);
		for (Path file : files) {
			Files.copy(file, toFolder.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			System.out.println("Copied: " + file.getFileName() + " to " + toFolder);
		}
	}

	private void importSources(File program, List<Path> files) throws IOException {
		Path sources = new File(program, "Sources").toPath();
		Path order = new File(program, "sources.txt").toPath();
		Set<String> names = new LinkedHashSet<>(Files.exists(order) ? Files.readAllLines(order) : List.of());
		Files.createDirectories(sources);
		for (Path file : files) {
			String name = file.getFileName().toString();
			if (SOURCE_TYPES.contains(extension(name))) {
				Files.copy(file, sources.resolve(name), StandardCopyOption.REPLACE_EXISTING);
				names.add(name);
				System.out.println("Imported source: " + name);
			}
		}
		Files.write(order, names);
	}

	private static String extension(String name) {
		return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
	}

	private static String normalize(String address) {
		return address.replaceAll("\\s", "").toUpperCase(Locale.ENGLISH);
	}

	/** The symbol table of the program: upper-case symbol to {symbol, address, data type, comment}. */
	private static Map<String, String[]> symbols(File program) throws IOException {
		Path table = new File(program, "Symbols.sdf").toPath();
		Map<String, String[]> symbols = new LinkedHashMap<>();
		for (String line : Files.exists(table) ? Files.readAllLines(table, StandardCharsets.ISO_8859_1) : List.<String>of()) {
			String[] symbol = parseSymbol(line);
			if (symbol != null) {
				symbols.put(symbol[0].toUpperCase(Locale.ENGLISH), symbol);
			}
		}
		return symbols;
	}

	/** Reads a line of an SDF symbol table ("symbol","address","type","comment"). */
	private static String[] parseSymbol(String line) {
		List<String> fields = new ArrayList<>();
		Matcher matcher = QUOTED.matcher(line);
		while (matcher.find()) {
			fields.add(matcher.group(1).trim());
		}
		if (fields.size() < 3) {
			return null;
		}
		return new String[] { fields.get(0), fields.get(1), fields.get(2), fields.size() > 3 ? fields.get(3) : "" };
	}

	private static List<String> sdf(Map<String, String[]> symbols) {
		return symbols.values().stream().map(s -> String.format("\"%-24s\",\"%-12s\",\"%-10s\",\"%-80s\"", (Object[]) s))
				.collect(Collectors.toList());
	}

	private void importSymbols(File program, Path file) throws IOException {
		Map<String, String[]> symbols = symbols(program);
		List<String> lines = Files.readAllLines(file, StandardCharsets.ISO_8859_1);
		Set<String> names = new HashSet<>();
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).isBlank()) {
				continue;
			}
			String[] symbol = parseSymbol(lines.get(i));
			String where = file.getFileName() + ", line " + (i + 1) + ": ";
			if (symbol == null || symbol[0].isEmpty() || symbol[2].isEmpty()) {
				errors.add(where + "not a symbol: " + lines.get(i).trim());
			} else if (symbol[0].length() > 24) {
				errors.add(where + "symbol longer than 24 characters: " + symbol[0]);
			} else if (!ADDRESS.matcher(normalize(symbol[1])).matches()) {
				errors.add(where + "invalid address for " + symbol[0] + ": " + symbol[1]);
			} else if (!names.add(symbol[0].toUpperCase(Locale.ENGLISH))) {
				errors.add(where + "symbol defined twice: " + symbol[0]);
			} else {
				symbols.put(symbol[0].toUpperCase(Locale.ENGLISH), symbol);
			}
		}
		Map<String, String> addresses = new LinkedHashMap<>();
		for (String[] symbol : symbols.values()) {
			String other = addresses.putIfAbsent(normalize(symbol[1]), symbol[0]);
			if (other != null) {
				errors.add("address " + symbol[1] + " given to both " + other + " and " + symbol[0]);
			}
		}
		if (errors.isEmpty()) {
			Files.write(new File(program, "Symbols.sdf").toPath(), sdf(symbols), StandardCharsets.ISO_8859_1);
			System.out.println("Symbols imported: " + names.size() + ", symbol table: " + symbols.size());
		}
	}

	private void compile(File program, List<String> requested) throws IOException {
		Path order = new File(program, "sources.txt").toPath();
		List<String> imported = Files.exists(order) ? Files.readAllLines(order) : List.of();
		List<String> sources = new ArrayList<>();
		for (String name : requested.isEmpty() ? imported : requested) {
			String source = imported.stream()
					.filter(s -> s.equalsIgnoreCase(name) || s.substring(0, s.lastIndexOf('.') + 1).equalsIgnoreCase(name + "."))
					.findFirst().orElse(null);
			if (source == null) {
				errors.add("source not found in the program: " + name);
			} else {
				sources.add(source);
			}
		}
		Map<String, String[]> symbols = symbols(program);
		Path blocks = new File(program, "Blocks").toPath();
		Files.createDirectories(blocks);
		Set<String> compiled = new HashSet<>();
		try (Stream<Path> files = Files.list(blocks)) {
			files.forEach(p -> compiled.add(p.getFileName().toString()));
		}
		for (String source : sources) {
			System.out.println("Compiling source: " + source);
			int before = errors.size();
			List<String> defined = check(source, Files.readString(new File(program, "Sources/" + source).toPath(), StandardCharsets.ISO_8859_1),
					symbols, compiled);
			if (errors.size() == before) {
				compiled.addAll(defined);
				for (String block : defined) {
					// Each compiled block is written as a text file that holds only the name of
					// its source, whereas Step 7 compiles the source into executable block code
					// inside the project.
					Files.writeString(blocks.resolve(block), source + System.lineSeparator());
					System.out.println("  compiled block: " + block);
				}
			}
		}
	}

	/**
	 * Checks a source; its errors go to the error list.
	 *
	 * @return the addresses of the blocks it defines
	 */
	private List<String> check(String source, String text, Map<String, String[]> symbols, Set<String> compiled) {
		List<String> defined = new ArrayList<>();
		Deque<String[]> open = new ArrayDeque<>();
		List<String[]> tokens = tokens(source, text);
		for (int i = 0; i < tokens.size(); i++) {
			String[] token = tokens.get(i);
			String word = token[0].toUpperCase(Locale.ENGLISH);
			String where = source + ", line " + token[1] + ": ";
			if (token[0].startsWith("\"") && !symbols.containsKey(token[0].substring(1).toUpperCase(Locale.ENGLISH))) {
				errors.add(where + "the symbol " + token[0] + "\" is not in the symbol table");
			}
			if (open.isEmpty() && !BLOCKS.containsKey(word)) {
				errors.add(where + "block expected instead of " + token[0]);
			} else if (BLOCKS.containsKey(word) && !open.isEmpty()) {
				errors.add(where + word + " inside " + open.peek()[0]);
			} else if (BLOCKS.containsKey(word) && open.isEmpty()) {
				open.push(new String[] { word, token[1] });
				String block = i + 1 < tokens.size() ? address(tokens.get(i + 1)[0], symbols) : "";
				if (!block.matches(BLOCKS.get(word) + "\\d+")) {
					errors.add(where + "the name of the " + word + " is no " + BLOCKS.get(word) + " address or symbol: "
							+ (i + 1 < tokens.size() ? tokens.get(i + 1)[0].replaceFirst("^\"(.*)", "\"$1\"") : ""));
				}
				defined.add(block);
				String type = "DATA_BLOCK".equals(word) && i + 2 < tokens.size() ? address(tokens.get(i + 2)[0], symbols) : "";
				if (type.matches("(S?FB|UDT)\\d+") && !compiled.contains(type) && !defined.contains(type)) {
					errors.add(where + "the " + type + " of the data block " + block + " is not compiled");
				}
			} else if (CLOSERS.containsKey(word)) {
				open.push(new String[] { word, token[1] });
			} else if (CLOSERS.containsValue(word) && open.stream().noneMatch(o -> CLOSERS.get(o[0]).equals(word))) {
				errors.add(where + word + " without its opening statement");
			} else if (CLOSERS.containsValue(word)) {
				while (!CLOSERS.get(open.peek()[0]).equals(word)) {
					String[] opened = open.pop();
					errors.add(source + ", line " + opened[1] + ": " + CLOSERS.get(opened[0]) + " missing");
				}
				open.pop();
			}
		}
		for (String[] opened : open) {
			errors.add(source + ", line " + opened[1] + ": " + CLOSERS.get(opened[0]) + " missing");
		}
		return defined;
	}

	/** A block name as an address: the address of a symbol (quoted or not), or the absolute address itself. */
	private static String address(String name, Map<String, String[]> symbols) {
		String[] symbol = symbols.get(name.replaceFirst("^\"", "").toUpperCase(Locale.ENGLISH));
		if (symbol != null) {
			return normalize(symbol[1]);
		}
		return name.startsWith("\"") ? name : normalize(name);
	}

	/**
	 * Splits a source into its words and symbols as {text, line}; a symbol is given with its opening quote only.
	 * Comments (// and (* *)), attributes ({ }) and strings (' ') are left out.
	 */
	private List<String[]> tokens(String source, String text) {
		List<String[]> tokens = new ArrayList<>();
		int line = 1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String end = c == '/' && text.startsWith("//", i) ? "\n" : c == '(' && text.startsWith("(*", i) ? "*)"
					: c == '{' ? "}" : c == '\'' ? "'" : c == '"' ? "\"" : null;
			if (end != null) {
				int stop = text.indexOf(end, i + 1 + ("*)".equals(end) ? 1 : 0));
				String content = text.substring(i, stop < 0 ? text.length() : stop);
				if (stop < 0 && !"\n".equals(end) || (c == '\'' || c == '"') && content.contains("\n")) {
					errors.add(source + ", line " + line + ": " + end + " missing");
					return tokens;
				}
				if (c == '"') {
					tokens.add(new String[] { content, String.valueOf(line) });
				}
				line += content.chars().filter(ch -> ch == '\n').count();
				i = stop < 0 ? text.length() : stop + end.length() - 1 - ("\n".equals(end) ? 1 : 0);
			} else if (Character.isLetter(c) || c == '_') {
				int start = i;
				while (i + 1 < text.length() && (Character.isLetterOrDigit(text.charAt(i + 1)) || text.charAt(i + 1) == '_')) {
					i++;
				}
				Matcher number = BLOCK_NUMBER.matcher(text).region(i + 1, text.length());
				if (text.substring(start, i + 1).toUpperCase(Locale.ENGLISH).matches("S?FB|S?FC|DB|OB|UDT") && number.lookingAt()) {
					i = number.end() - 1;
				}
				tokens.add(new String[] { text.substring(start, i + 1).replaceAll("[ \\t]", ""), String.valueOf(line) });
			} else if (c == '\n') {
				line++;
			}
		}
		return tokens;
	}
}
