package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.python.core.Py;
import org.python.core.PyBoolean;
import org.python.core.PyDictionary;
import org.python.core.PyInteger;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

/**
 * This class is a Singleton and is a wrapper to the FlexExtractor in Python.
 * 
 * 
 */

public class FlexExtractor {

	/**
	 * An instance of the Python interpreter
	 */
	private PythonInterpreter interpreter = null;

	/**
	 * The key used to set in the interpreter the Config file's path when using
	 * the FlexExtractor.
	 */
	private static final String UAB_CONFIG_FILE_KEY = "UAB_CONFIG_FILE";
	/**
	 * The key used to set in the interpreter the Input file's path when using
	 * the FlexExtractor.
	 */
	private static final String UAB_INPUT_FILE_KEY = "UAB_INPUT_FILE";
	/**
	 * The key used to set in the interpreter the OutputFile's path when using
	 * the FlexExtractor.
	 */
	private static final String UAB_OUTPUT_FILE_KEY = "UAB_OUTPUT_FILE";

	private static final String CONFIG_FILE_LIST_KEY = "configfile";
	private static final String INPUT_FILE_LIST_KEY = "inputfile";
	private static final String INPUT_CONFIG_KEY = "inputConfig";
	private static final String KEYWORDLIST_KEY = "keywordList";
	private static final String OUTPUTCONFIG_KEY = "outputConfig";
	private static final String DATA_KEY = "data";
	private static final String HEAD_KEY = "head";
	private static final String TAIL_KEY = "tail";
	private static final String APPEND_OUTPUT_KEY = "appendOutput";
	private static final String OUTPUT_FILE_KEY = "outputfile";
	private static final String PARAMETER_KEY = "parameter";
	private static final String TYPE_KEY = "type";

	/**
	 * Only instance available of this classs.
	 */
	private static FlexExtractor myself = null;

	/**
	 * Logger definition.
	 */
	private static final Logger LOGGER = Logger.getLogger(FlexExtractor.class
			.getName());

	/**
	 * Private constructor.
	 * 
	 * @throws {@link CouldNotGetFlexExtractorException} if the instance of the
	 *         FlexExtractor cannot be retrieved.
	 */
	private FlexExtractor() throws CouldNotGetFlexExtractorException {
		// Load Flex Engine
		Resource flexEngine = PathMatchingResourceLoader
				.loadResource("classpath:flexExtractor/FlexExtractor.py");
		if (flexEngine == null) {
			throw new CouldNotGetFlexExtractorException(
					"Unable to find the FlexExtractor engine.");
		}

		// Create interpreter
		interpreter = new PythonInterpreter();
		// With __name__ set to "UAB", any block in the script guarded by __name__ == "__main__"
		// does not run when the script is executed below.
		interpreter.set("__name__", "UAB");
		try {

			File resourcesDir = null;
			// A script packed inside a jar cannot be imported from by path. Its folder is
			// therefore extracted to the temp directory first, and getFlexEngineFromJar adds that
			// directory to sys.path.
			if (flexEngine.getURI().toString().contains(".jar!")) {
				flexEngine = getFlexEngineFromJar(flexEngine.getURI()
						.toString());

				resourcesDir = flexEngine.getFile().getParentFile();

			} else {
				// Outside a jar, the script's own directory goes on sys.path so its sibling
				// modules can be imported.
				resourcesDir = new File(flexEngine.getFile().getParent());
			}
			String flexScript = ConvertToString.getString(flexEngine
					.getInputStream());

			// sys.path must be extended before the script runs, otherwise its imports fail.
			interpreter.exec("import sys");
			// The URI path form uses forward slashes, so Windows backslashes are not read as
			// escapes inside this Python string literal.
			interpreter.exec("sys.path.extend([\""
					+ resourcesDir.toURI().getPath() + "\"])");

			// Executing the script defines getConfig, getData and generateOutput, which process()
			// later calls by name.
			interpreter.exec(flexScript);

		} catch (IOException e) {

			LOGGER.log(Level.SEVERE,
					"Exception creating the FlexExtractor instance", e);

			// Only the message is kept here; the full cause is logged just above.
			throw new CouldNotGetFlexExtractorException(e.getMessage());
		}

	}

	/**
	 * Builds a jar root URL from the resource URI. For example,
	 * "jar:file:/x/app.jar!/flexExtractor/FlexExtractor.py" is cut after ".jar", and "!/" is
	 * appended, giving "jar:file:/x/app.jar!/".
	 */
	private Resource getFlexEngineFromJar(String jarFileUri)
			throws CouldNotGetFlexExtractorException, IOException {
		String jarFileName = jarFileUri;

		jarFileName = jarFileName.substring(0,
				jarFileName.indexOf(".jar") + ".jar".length());

		jarFileName = jarFileName + "!/";

		File tmpDir = Files.createTempDirectory("FlexExtractor").toFile();

		tmpDir.deleteOnExit();

		URL url = new URL(jarFileName);

		JarURLConnection conn = (JarURLConnection) url.openConnection();
		JarFile jarFile = conn.getJarFile();

		// extractFolder strips the "flexExtractor" prefix, so the jar entry
		// flexExtractor/FlexExtractor.py lands directly in the temp directory, where the resource
		// below expects it.
		if (!JarFileExtractor
				.extractFolder(jarFile, "flexExtractor",
						tmpDir.getAbsolutePath())) {
			throw new CouldNotGetFlexExtractorException(
					"Error extracting the FlexExtractor resources.");
		}

		Resource flexEngine = new FileSystemResource(tmpDir.getAbsolutePath()
				+ File.separator + "FlexExtractor.py");

		// Needs the interpreter, so this method may only be called after the constructor has
		// created it.
		PySystemState state = interpreter.getSystemState();
		state.path.append(Py.newString(tmpDir.getAbsolutePath()));

		return flexEngine;

	}

	/**
	 * Retrieve the FlexExtractor instance.
	 * 
	 * @return the FlexExtractor instance for processing the UAB config files.
	 * @throws CouldNotGetFlexExtractorException in case the instance cannot be retrieved.
	 */
	public static FlexExtractor getInstance() throws CouldNotGetFlexExtractorException {

		// The instance is built on the first call and shared afterwards, together with its
		// interpreter. If construction throws, myself stays null and the next call tries again.
		if (myself == null) {
			myself = new FlexExtractor();
		}
		return myself;

	}

	/**
	 * 
	 * Processes the input by using the UAB configuration file, generating the
	 * output file.
	 * 
	 * @param configFile
	 *            the configuration file
	 * @param headFile
	 *            the head file. If null, no header will be added
	 * @param tailFile
	 *            the tail file. If null, no tail will be added
	 * @param inputFile
	 *            the input file
	 * @param outputFile
	 *            the output file
	 * @throws FlexExtractorProcessException
	 *             if an error during the process is found
	 */
	public void process(String configFile, String headFile, String tailFile,
			String inputFile, String outputFile)
			throws FlexExtractorProcessException {

		// These names are set as Python globals and then referenced by name inside the eval
		// strings below, so key and variable name must match. Paths use the forward-slash URI
		// form.
		interpreter.set(UAB_CONFIG_FILE_KEY, new File(configFile).toURI()
				.getPath());
		interpreter.set(UAB_INPUT_FILE_KEY, new File(inputFile).toURI()
				.getPath());
		interpreter.set(UAB_OUTPUT_FILE_KEY, new File(outputFile).toURI()
				.getPath());

		// The result is indexed by position: item 0 is a status, item 2 the input config and item
		// 3 the output config dictionary.
		PyObject config = interpreter.eval("getConfig(" + UAB_CONFIG_FILE_KEY
				+ ")");

		PyObject retVal = config.__finditem__(0);

		// Only -1 and -2 are treated as getConfig failures; any other status goes on.
		if (retVal.__cmp__(new PyInteger(-1)) != 0
				&& retVal.__cmp__(new PyInteger(-2)) != 0) {

			// Each keyword entry is a two-item list of a path followed by the integer 0.
			PyDictionary keywordList = new PyDictionary();
			PyList list = new PyList();
			list.add(new File(configFile).toURI().getPath());
			list.add(new PyInteger(0));
			keywordList.put(CONFIG_FILE_LIST_KEY, list);

			list = new PyList();
			list.add(new File(inputFile).toURI().getPath());
			list.add(new PyInteger(0));
			keywordList.put(INPUT_FILE_LIST_KEY, list);

			interpreter.set(INPUT_CONFIG_KEY, config.__finditem__(2));
			interpreter.set(KEYWORDLIST_KEY, keywordList);

			interpreter.set(OUTPUTCONFIG_KEY, config.__finditem__(3));

			PyObject data = interpreter.eval("getData(" + INPUT_CONFIG_KEY
					+ ", " + KEYWORDLIST_KEY + ", " + UAB_INPUT_FILE_KEY + ")");

			// A negative status means failure. On success, item 1 holds the data passed on to
			// generateOutput.
			retVal = data.__finditem__(0);

			if (retVal.__cmp__(new PyInteger(0)) < 0) {
				StringBuilder sb = new StringBuilder();

				sb.append(
						"The call to the getData() method failed while reading the input file: ")
						.append(inputFile).append(". ");

				// in this case the third item of data is a list holding the
				// error messages
				for (Object message : (PyList) data.__finditem__(2)) {
					sb.append(message.toString()).append(". ");
				}

				throw new FlexExtractorProcessException(sb.toString());
			}

			interpreter.set(DATA_KEY, data.__finditem__(1));

			// Each of these becomes either None or a one-element list holding the whole file
			// content.
			setInterpreterFile(headFile, HEAD_KEY);
			setInterpreterFile(tailFile, TAIL_KEY);

			// TODO Check if the keyword list is ok
			keywordList.clear();
			list.clear();
			list.add(new File(configFile).toURI().getPath());
			list.add(new PyInteger(0));
			keywordList.put(CONFIG_FILE_LIST_KEY, list);

			list = new PyList();
			list.add(new File(inputFile).toURI().getPath());
			list.add(new PyInteger(0));
			keywordList.put(INPUT_FILE_LIST_KEY, list);

			list = new PyList();
			list.add(new File(outputFile).toURI().getPath());
			list.add(new PyInteger(0));
			keywordList.put(OUTPUT_FILE_KEY, list);

			list = new PyList();
			list.add(new PyString(""));
			list.add(new PyInteger(0));
			keywordList.put(PARAMETER_KEY, list);

			interpreter.set(KEYWORDLIST_KEY, keywordList);

			// TODO Define this parameter
			PyBoolean appendOutput = new PyBoolean(true);
			interpreter.set(APPEND_OUTPUT_KEY, appendOutput);

			// type and parameter come from the output config dictionary returned by getConfig.
			PyObject type = ((PyDictionary) config.__finditem__(3))
					.get(new PyString(TYPE_KEY));
			PyObject parameter = ((PyDictionary) config.__finditem__(3))
					.get(new PyString(PARAMETER_KEY));

			interpreter.set(TYPE_KEY, type);
			interpreter.set(PARAMETER_KEY, parameter);
			
			// The argument order must match the generateOutput signature in the script.
			PyObject res = interpreter
					.eval("generateOutput(" + INPUT_CONFIG_KEY + ", "
							+ OUTPUTCONFIG_KEY + ", " + DATA_KEY + ", "
							+ KEYWORDLIST_KEY + ", " + UAB_OUTPUT_FILE_KEY
							+ ", " + TYPE_KEY + ", " + PARAMETER_KEY + ", "
							// No extra encode string is passed
							+ "None, " + HEAD_KEY + ", " + TAIL_KEY + ")");

			retVal = res.__finditem__(0);

			if (retVal.__cmp__(new PyInteger(0)) < 0) {
				StringBuilder sb = new StringBuilder();

				sb.append(
						"The call to the generateOutput() method failed.");

				for (Object message : (PyList) res.__finditem__(2)) {
					sb.append(message.toString());
				}

				// Throwing here skips cleanup(), so the variables of this call stay set in the
				// shared interpreter until the next call overwrites them.
				throw new FlexExtractorProcessException(sb.toString());
			}

			// Release the FlexExtractor
			cleanup();

		} else {

			throw new FlexExtractorProcessException(
					"The call to the getConfig() method failed: error found when reading the file located at: "
							+ configFile);
		}

	}

	/**
	 * Sets in the interpreter the data introduced in filePath in the variable
	 * interpreterFileName. If the path is null or the file doesn't exist, the
	 * variable is set to None.
	 * 
	 * @param filePath
	 *            the path to the file to be set
	 * @param interpreterFileName
	 *            The name in the interpreter for this file.
	 * @throws FlexExtractorProcessException
	 *             if a problem happens during the processing of a file.
	 */
	private void setInterpreterFile(String filePath,
			String interpreterFileName)
			throws FlexExtractorProcessException {
		if (filePath == null) {
			interpreter.exec(interpreterFileName + " = None");
		} else {
			File file = new File(filePath);
			if (!file.exists()) {
				interpreter.exec(interpreterFileName + " = None");
			} else {
				try {
					// The content is passed as a one-element list rather than as a plain string.
					PyList stringList = new PyList();
					stringList.add(ConvertToString.getString(file));
					interpreter.set(interpreterFileName, stringList);
				} catch (IOException e) {

					LOGGER.log(Level.SEVERE,
							"IO Exception converting the file to string: "
									+ filePath, e);

					throw new FlexExtractorProcessException(e.getMessage());
				}
			}
		}

	}

	/**
	 * Clears all variables that were passed to the interpreter and cleans it
	 * up.
	 */
	private void cleanup() {

		interpreter.set(UAB_CONFIG_FILE_KEY, null);
		interpreter.set(UAB_INPUT_FILE_KEY, null);
		interpreter.set(UAB_OUTPUT_FILE_KEY, null);

		interpreter.set(INPUT_CONFIG_KEY, null);
		interpreter.set(KEYWORDLIST_KEY, null);
		interpreter.set(OUTPUTCONFIG_KEY, null);
		interpreter.set(DATA_KEY, null);

		interpreter.set(HEAD_KEY, null);
		interpreter.set(TAIL_KEY, null);

		interpreter.set(APPEND_OUTPUT_KEY, null);

		interpreter.cleanup();

		Runtime r = Runtime.getRuntime();
		r.gc();

	}

	/**
	 * Exception thrown if the the FlexExtractor cannot be retrieved.
	 * 
	 * 
	 */
	public static class CouldNotGetFlexExtractorException extends Exception {

		private static final long serialVersionUID = 8913270950169392882L;

		/**
		 * Simple constructor.
		 * 
		 * @param message
		 *            the detail message
		 */
		CouldNotGetFlexExtractorException(String message) {
			super(message);
		}
	}

	/**
	 * Exception thrown when an error during the processing is found.
	 * 
	 * 
	 */
	public static class FlexExtractorProcessException extends Exception {

		private static final long serialVersionUID = 6038720869636347954L;

		/**
		 * Simple constructor.
		 * 
		 * @param message
		 *            is the detail message.
		 */
		FlexExtractorProcessException(String message) {
			super(message);
		}
	}
}
