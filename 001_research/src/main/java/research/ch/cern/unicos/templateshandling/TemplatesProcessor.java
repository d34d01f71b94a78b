package research.ch.cern.unicos.templateshandling;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.python.core.CompilerFlags;
import org.python.core.ParserFacade;
import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyJavaType;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.core.PySystemState;
import org.python.core.PyUnicode;
import org.python.util.PythonInterpreter;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.ConvertToString;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.StreamCopier;

/**
 *         This is the class used to process the UNICOS jython templates. It will allow to process the templates and bind
 *         the declared inputs and outputs before processing a template.
 */
public class TemplatesProcessor {
   // Variables needed to execute the jython file
   private PythonInterpreter interpreter = new PythonInterpreter();

   // TODO -> Remove this static variable and use a safer way to the singleton
   private static TemplatesProcessor mySelf = null;

   /** It will be used to reset the possible "extra folders" added with addSystemPath(File) method */
   private PyList originalPath = new PyList();
   /**
    * Snapshot of sys.path taken just before a template runs. While it is null, restoreBackupPath
    * does nothing.
    */
   private PyList backupPath = null;

   /**
    * Used by insertLogicFile to build a dotted module name for logic files below it.
    */
   private File userTemplatesFolder;

   /**
    * Temporary copies of the imported files that still have to be processed
    */
   private List<String> filesToProcess = new ArrayList<String>();

   /**
    * Maps original absolute import paths to their temporary copies. The reverse direction is used
    * to find an original from a copy.
    */
   private BidiMap processedFiles = new DualHashBidiMap();
   private String applicationPath = "";
   /**
    * Temporary folder of the current application, created on first use and reset by setApplicationPath.
    */
   private File applicationTmpFolder = null;
   /**
    * Base folder for the relative paths of temporary copies, set at the start of each run.
    */
   private File currentTemplate;

   /**
    * Upper limit in platform-default bytes for syntax checking in parseScript.
    */
   private static final int MAX_SCRIPT_BYTES = 100000;
   /**
    * Slot 0 says whether a logic file was inserted, and slot 1 holds its module name.
    */
   private static final int EXTRA_PARAMS_SIZE = 2;
   private static final String IMPORT_STR = "import";
   private static final String FROM_STR = "from";

   /** User logger */
   private UABLogger uabLogger = UABLogger.getLogger("");
   private static final Logger LOGGER = Logger.getLogger(TemplatesProcessor.class.getName());

   /**
    * Registers itself as the shared instance, so each construction replaces what getInstance
    * returns.
    */
   public TemplatesProcessor() {
      originalPath.addAll(interpreter.getSystemState().path);
      mySelf = this;
   }

   /**
    * Entries are copied as new strings, so later clears of the live path leave the backup intact.
    */
   private void createBackupPath() {
      backupPath = new PyList();

      for (Object obj : interpreter.getSystemState().path) {
         backupPath.add(new PyString(obj.toString()));
      }
   }

   private void restoreBackupPath() {
      if (backupPath == null) {
         return;
      }

      PyList path = interpreter.getSystemState().path;

      path.clear();

      for (Object obj : backupPath) {
         path.add(new PyString(obj.toString()));
      }
   }

   /**
    * A method to access the singleton
    * 
    * @return the only instance of this class
    */
   public static TemplatesProcessor getInstance() {
      if (mySelf == null) {
         mySelf = new TemplatesProcessor();
      }

      return mySelf;
   }

   /**
    * Requires an existing instance. With none, mySelf is null and this throws
    * NullPointerException.
    */
   public static void destroyInstance() {
      mySelf.clearPath();
      mySelf.userTemplatesFolder = null;
      mySelf = null;
   }

   /**
    * Processes the template file
    * 
    * @return true if there were no exceptions processing the template, false otherwise
    */
   public boolean processUnicosTemplate(File template, String className, Object... params)
         throws GenerationInterruptedException {
      if (!checkTemplateFile(template, className)) {
         return false;
      }

      return processUnicosTemplate(template, className, (File) null, params);
   }

   /**
    * Processes the template file
    * 
    * @return true if there were no exceptions processing the template, false otherwise
    */
   private boolean processUnicosTemplate(File template, String className, File userLogicFile, Object... params)
         throws GenerationInterruptedException {
      try {

         // Keep a reference to the current template to allow to build relative paths
         currentTemplate = template;

         // Variables to pass to the template
         Object[] extraParams = new Object[EXTRA_PARAMS_SIZE];
         // Defaults meaning "no logic file". insertLogicFile overwrites them.
         extraParams[0] = Boolean.FALSE;
         extraParams[1] = "";

         // Add the current template folder to the path to find all the imported references
         addSystemPath(template.getParentFile());

         // Clear the processed files
         processedFiles.clear();

         // Get the template script to execute
         String script = ConvertToString.getString(template);

         if (isUserLogicFileDefined(userLogicFile)) {
            script = insertLogicFile(script, userLogicFile, extraParams);
         }

         // The returned script is the input unchanged. The call matters for its side effect: each
         // import that resolves to a file is preprocessed, copied into the temporary folder and
         // queued.
         script = processImportedFiles(script, template.getAbsolutePath());

         // Process the files that are imported from this template
         processImportedFiles();

         // Parse the main file with the logic file inserted
         parseScript(script, template.getAbsolutePath());

         // Preprocess the script to put the java references to the templates into the python references
         JythonPreprocessor preprocessor = new JythonPreprocessor();
         StringBuilder processedRules = preprocessor.preprocessJythonString(script);

         if (null == processedRules) {
            uabLogger.log(Level.SEVERE, "Can't load the template: " + template.getAbsolutePath(),
                  UserReportGenerator.type.PROGRAM);

            return false;
         }

         // The snapshot is taken after the template folder was added and before clearing, so the
         // finally block puts back the caller's folders plus this template's folder. While the
         // template runs, the path holds only the original entries and the temporary folder, so
         // its imports load the preprocessed copies rather than the originals.
         createBackupPath();

         clearPath();

         processTemplate(className, processedRules.toString(), params, extraParams);
      } catch (PyException e) {
         // A user cancel shows up as a PyException. It is rethrown as
         // GenerationInterruptedException rather than reported as a template error, and so is one
         // raised from Java inside the template.
         if (AGenerationPlugin.isGenerationInterrupted()) {
            throw new GenerationInterruptedException("The plug-in generation was cancelled by the user.");
         }
         else if (e.getCause() instanceof GenerationInterruptedException) {
            throw new GenerationInterruptedException(e.getCause().getMessage());
         }
         else {
            showErrorMessage(e, template);
         }

         return false;
      } catch (Exception e) {
         showErrorMessage(e, template);

         return false;
      } finally {
         // Per-call state is reset even on failure, so the next template starts with empty maps
         // and queue.
         processedFiles.clear();
         filesToProcess.clear();
         restoreBackupPath();
      }

      return true;
   }

   private void processTemplate(String className, String processedRules, Object[] params, Object[] extraParams)
         throws GenerationInterruptedException {
      // Appended after the original entries and removed again by the restore in
      // processUnicosTemplate.
      interpreter.getSystemState().path.add(new PyUnicode(getApplicationTmpPath()));

      // Execute the jython code
      interpreter.exec(processedRules);

      // Instantiate the class from the module
      interpreter.exec("instance = " + className + "_Template()");

      // Get the actual instance object
      PyObject instance = interpreter.get("instance");

      // Execute the class methods
      instance.invoke("initialize");
      // Fixed lifecycle order. An exception in any step skips the remaining steps.
      instance.invoke("check");
      instance.invoke("begin");

      // process gets the caller's params followed by the two extra values only when params is
      // non-empty. Otherwise it is called with no arguments.
      if (areParamsDefined(params)) {
         instance.invoke("process", getPythonParameters(params, extraParams));
      }
      else {
         instance.invoke("process");
      }

      instance.invoke("end");
      instance.invoke("shutdown");
   }

   private boolean isUserLogicFileDefined(File userLogicFile) {
      return null != userLogicFile && userLogicFile.exists();
   }

   private boolean areParamsDefined(Object[] params) {
      return null != params && params.length > 0;
   }

   private void parseScript(String script, String path) throws UnsupportedEncodingException {
      // Worked example: "# -*- coding: utf-8 -*-" becomes "# utf-8 -*-". The parser then never
      // sees an encoding declaration in text that is already decoded.
      String compileString = script.replaceAll("# -\\*- coding\\:", "#");
      int byteSize = compileString.getBytes().length;

      // Scripts at or above the limit are only warned about. Processing continues without a syntax
      // check.
      if (byteSize >= MAX_SCRIPT_BYTES) {
         uabLogger.log(Level.WARNING,
               "The size of the imported file is bigger than 100000 bytes and the syntax checking can't be done: "
                     + path,
               UserReportGenerator.type.DATA);

         return;
      }

      // Syntax check only. The parse result is discarded, and a syntax error surfaces as a
      // PyException.
      ParserFacade.parseExpressionOrModule(new StringReader(compileString), path, new CompilerFlags());
   }

   /**
    * Evaluates the template file and launches its logic.
    * 
    * @param filePath the path of the template file
    * @param className UNICOS device type identifier
    * @param params the set of parameters for the call
    * 
    * @return true if there were no exceptions processing the template, false otherwise
    */
   public boolean processUnicosTemplate(String filePath, String className, Object... params)
         throws GenerationInterruptedException {
      File templateFile = new File(filePath);
      if (!checkTemplateFile(templateFile, className)) {
         return false;
      }

      return processUnicosTemplate(templateFile, className, (File) null, params);
   }

   /**
    * Evaluates the template file together with the user logic file and launches its logic.
    * 
    * @param filePath the path of the template file
    * @param className UNICOS device type identifier
    * @param userLogicFile the user logic file used
    * @param params the set of parameters for the call
    * 
    * @return true if there were no exceptions processing the template, false otherwise
    */
   public boolean processUnicosTemplate(String filePath, String className, File userLogicFile, Object... params)
         throws GenerationInterruptedException {
      File templateFile = new File(filePath);
      if (!checkTemplateFile(templateFile, className)) {
         return false;
      }

      // If canonicalisation fails, the name stays null and the file is rejected below.
      // userLogicFile must not be null.
      String canonicalFileName = null;

      try {
         canonicalFileName = userLogicFile.getCanonicalFile().getName();
      } catch (IOException e) {
         LOGGER.log(Level.FINE, "Exception getting the canonical file.", e);
      }

      // The name must match the canonical name exactly. On a case-insensitive file system,
      // "logic.py" given for "Logic.py" exists but is still rejected.
      if (userLogicFile.exists() && userLogicFile.getName().equals(canonicalFileName)) {
         return processUnicosTemplate(templateFile, className, userLogicFile, params);
      }
      else {
         showBindErrorMessage(className, userLogicFile);
      }

      return false;
   }

   private void showBindErrorMessage(String className, File file) {
      uabLogger.log(
            Level.SEVERE,
            "A problem occurred trying to bind the code generation rule for UNICOS type: " + className + ", "
                  + file.getAbsolutePath() + ", skipping...",
            UserReportGenerator.type.DATA);

      uabLogger.log(Level.INFO, "Make sure the code generation rule code exists (case sensitive): "
            + file.getAbsolutePath(), UserReportGenerator.type.DATA);
   }

   /**
    * Verifies that the template file exists and it is not a folder.
    * 
    * @param templateFile bind rule file
    * @param className UNICOS device type identifier
    * @return true if the file is correct and false otherwise
    */
   protected boolean checkTemplateFile(File templateFile, String className) {
      if (!templateFile.exists() || templateFile.isDirectory()) {
         showBindErrorMessage(className, templateFile);

         return false;
      }

      return true;
   }

   /**
    * Processes the files that are needed for the main file.
    * 
    * @throws IOException ...
    */
   private void processImportedFiles() throws IOException {

      // The head entry stays queued while it is processed, and new copies are appended behind it.
      // Each original is copied only once per run, so nested and cyclic imports drain.
      while (!filesToProcess.isEmpty()) {
         // Get the imported file
         File importedFile = new File(filesToProcess.get(0));
         importedFile.deleteOnExit();

         String originalContent = ConvertToString.getString(importedFile);
         String absolutePath = importedFile.getAbsolutePath();

         String content = processImportedFiles(originalContent, absolutePath);

         StreamCopier.copy(new ByteArrayInputStream(content.getBytes()), importedFile);

         filesToProcess.remove(0);
      }
   }

   private String processImportedFiles(String script, String path) throws IOException {
      StringBuilder input = new StringBuilder(script);

      // Get all the imports from the main file
      for (int pos1 = 0, pos2 = 0; (pos2 = input.indexOf("\n", pos1)) >= 0; pos1 = pos2 + 1) {
         // Get only the import definitions and skip the rest
         String line = (input.substring(pos1, pos2)).trim();

         // If the line is the beginning of a class or a function, then no more imports are expected so stop
         // detecting them.
         if (line.startsWith("class ") || line.startsWith("def ")) {
            break;
         }

         processImportLine(line, path);
      }

      return script;
   }

   private void processImportLine(String line, String path) throws IOException {
      if (!line.startsWith(IMPORT_STR) && !line.startsWith(FROM_STR)) {
         return;
      }

      String importFileName = getImportedFilename(line);

      if (null == importFileName) {
         return;
      }

      // path may be a temporary copy. findJythonTemplate maps it back to the original.
      File originalImportedFile = findJythonTemplate(new File(path), importFileName);

      if (null == originalImportedFile) {
         return;
      }

      // The imported file has to be copied to the application tmp folder
      File temporaryImportedFile = new File(getTemporaryFilePath(
            originalImportedFile.getAbsolutePath(),
            importFileName));

      // If the module has been already processed, there is no need to copy it to the temporary folder
      // because it already exists there
      if (processedFiles.keySet().contains(originalImportedFile.getAbsolutePath())) {
         // Already copied in this run, so a module imported from several files, or in a cycle, is
         // copied and queued only once.
         return;
      }

      // Map the original file path with this new temporary path
      processedFiles.put(originalImportedFile.getAbsolutePath(), temporaryImportedFile.getAbsolutePath());

      // Read the original content of the imported file
      String importContent = ConvertToString.getString(originalImportedFile.getAbsolutePath());

      // Checked on the original file, so syntax errors name the user's path rather than the
      // temporary copy.
      parseScript(importContent, originalImportedFile.getAbsolutePath());

      StringBuilder processedImport = new JythonPreprocessor().preprocessJythonString(importContent);

      // The preprocessor has already logged the cause. The message-less exception is turned into a
      // template failure by the caller.
      if (null == processedImport) {
         // The log is already filled by the JythonPreprocessor
         throw new IOException();
      }

      // Copy the imported file content to the temporary file
      StreamCopier.copy(new ByteArrayInputStream(processedImport.toString().getBytes()), temporaryImportedFile);

      // Queued so that the copy's own imports are scanned too.
      filesToProcess.add(temporaryImportedFile.getAbsolutePath());
   }

   private String getImportedFilename(String line) {
      if (line.startsWith(IMPORT_STR)) {
         String name = line.substring(IMPORT_STR.length(), line.length()).trim();
         int asIdx = name.indexOf(" as ");
         return asIdx > 0 ? name.substring(0, asIdx).trim() : name;
      }
      else if (line.startsWith(FROM_STR)) {
         int importIdx = line.indexOf(IMPORT_STR);
         // A "from" line without "import" yields no name. Worked example: "from a.b import c"
         // gives "a.b", and "import a.b" gives "a.b".
         if (importIdx > 0) {
            return line.substring(FROM_STR.length(), importIdx).trim();
         }
      }

      return null;
   }

   /**
    * The file name is always the last dotted part plus ".py". With an empty relative path and
    * "a.b.mod", the result is <tmp>/a/b/mod.py, with __init__.py in a and b. An undotted import
    * with an empty relative path takes the else branch: splitting "" yields one empty part, so
    * __init__.py is created in the temporary folder itself.
    */
   protected String getTemporaryFilePath(String templatePath, String importedTemplate) throws IOException {
      File appTmpFile = new File(getApplicationTmpPath());

      File templateFile = new File(templatePath);
      String[] importedFileSplit = importedTemplate.split("\\.");

      String newTemplateFolder = appTmpFile.getAbsolutePath();

      String relativePath = FileUtils.relativize(currentTemplate.getParentFile(), templateFile);

      if ("".equals(relativePath) && importedFileSplit.length > 1) {
         for (int i = 0; i < importedFileSplit.length - 1; i++) {
            newTemplateFolder = newTemplateFolder.concat(File.separator).concat(importedFileSplit[i]);
            createPythonInitFile(newTemplateFolder);

         }
      }
      else {
         String[] relativePathSplit = relativePath.split("/");

         for (String aRelativePathSplit : relativePathSplit) {
            newTemplateFolder = newTemplateFolder.concat(File.separator).concat(aRelativePathSplit);
            createPythonInitFile(newTemplateFolder);
         }
      }

      return newTemplateFolder + File.separator
            + importedFileSplit[importedFileSplit.length - 1]
            + ".py";
   }

   private void createPythonInitFile(String folder) throws IOException {
      File tmpFolder = new File(folder);
      File pyInitFile = new File(folder + File.separator + "__init__.py");

      if (!tmpFolder.exists()) {
         tmpFolder.mkdirs();
         // Each folder gets an __init__.py so dotted imports resolve as packages under the
         // temporary folder.
         tmpFolder.setWritable(true, false);

         // Delete the tmp folder on exit so the user does not need to clean it manually
         tmpFolder.deleteOnExit();
      }

      if (!pyInitFile.exists()) {
         pyInitFile.createNewFile();
      }
   }

   /**
    * TODO: Change the return type. Return the path to the file FINDS A JYTHON FILE FOR THE USER GIVEN PATH: First of all
    * it will try to give the file relative to the main file. Then, it will look at the sys::path for folder containing
    * that file.
    * 
    * @param mainTemplate the template that contains the import
    * @param importedFileName the file that will be imported
    * @return ...
    */
   protected File findJythonTemplate(File mainTemplate, String importedFileName) {
      // The folder of the importing file is searched first, then sys.path in order. The first
      // match wins.
      PySystemState state = interpreter.getSystemState();
      PyList folders = state.path;
      File importedFile;
      File mainTemplateFile = mainTemplate;

      // Go backwards on the processed files till there is none that matches the current mainFile path
      // This will allow to look for the imported file in the original main file folder and not the copied one where they
      // have been temporaly copied.
      while (processedFiles.containsValue(mainTemplateFile.getAbsolutePath())) {
         // A temporary copy's imports are resolved against the folder of the original it was
         // copied from. The loop follows value-to-key mappings until the path is not a known copy.
         mainTemplateFile = new File((String) processedFiles.getKey(mainTemplateFile.getAbsolutePath()));
      }

      File mainTemplateFolder = mainTemplateFile.getParentFile();

      // Try first to import using a relative path
      importedFile = findJythonTemplateInFolder(mainTemplateFolder, importedFileName);

      if (null != importedFile) {
         return importedFile;
      }

      // Look for the imported file in the system path if it could not be found relative to the current template
      for (Object folderObject : folders) {
         String folder = (String) folderObject;
         File dir = new File(folder);

         importedFile = findJythonTemplateInFolder(dir, importedFileName);

         if (null != importedFile) {
            return importedFile;
         }
      }

      return null;
   }

   /**
    * (See: findJythonTemplate)
    * 
    * @param dir the current directory to look into
    * @param importedFileName the file name that is being imported
    * @return ...
    */
   protected File findJythonTemplateInFolder(File dir, String importedFileName) {

      // The template filename after the split
      String[] importedFileNameSplit = importedFileName.split("\\.");

      // The number of items on the split
      final int length = importedFileNameSplit.length;

      // The file name that should be on the last position
      String fileName = importedFileNameSplit[length - 1] + ".py";

      int index = 0;
      File[] files = null;
      File searchDir;

      if (!dir.isDirectory()) {
         return null;
      }

      searchDir = dir;

      // Iterate through all the length and from the first element till n-1; the last element must be a file
      while (continueSearchingSubdirectories(length, index)) {
         final int currentIndex = index;

         FilenameFilter filter = new EqualFilenameFilter(importedFileNameSplit[currentIndex]);

         files = searchDir.listFiles(filter);

         // Exactly one match is required. An intermediate match that is a plain file makes
         // listFiles return null, so the search ends there.
         if (!containsFile(files)) {
            break;
         }

         searchDir = files[0];

         index++;
      }

      // The walk stopped before the last part, so the dotted path does not exist under dir.
      if (continueSearchingSubdirectories(length, index)) {
         return null;
      }

      FilenameFilter filter = new EqualFilenameFilter(fileName);
      files = searchDir.listFiles(filter);

      if (containsFile(files)) {
         return files[0];
      }

      return null;
   }

   private boolean continueSearchingSubdirectories(int length, int currentIndex) {
      return (length > 1) && (currentIndex < length - 1);
   }

   private boolean containsFile(File[] files) {
      return null != files && files.length == 1;
   }

   /**
    * Implementation for an equality FileNameFilter where we don't require a regexp to filter
    */
   private class EqualFilenameFilter implements FilenameFilter {
      private String filename;

      EqualFilenameFilter(String filename) {
         this.filename = filename;
      }

      @Override
      public boolean accept(File dir, String name) {
         // Exact, case-sensitive comparison, so no pattern characters are interpreted.
         return name.equals(filename);
      }
   }

   /**
    * Modifies the file by adding the logic' file import and reload<br>
    * <br>
    * The user definition file normaly has the following structure:<br>
    * 1 - imports<br>
    * 2 - class Class_Template(ExceptionHandler, AUserDefinition) :<br>
    * 3 - reload<br>
    * 4 - function definitions<br>
    * <br>
    * In principle, the imports and the functions can be anywhere in the file. The class declaration has to be before
    * everything except the potential imports.<br>
    * 
    * @param logicFile The logic file whose import will be added to the script
    */
   protected String insertLogicFile(String script, File logicFile, Object[] extraParams) throws IOException {
      // Worked example: with userTemplatesFolder /u and logic file /u/a/Logic.py, the relative URI
      // "a/Logic.py" becomes "a.Logic.py" and then the module name "a.Logic". A file outside that
      // folder uses its bare name. A name without a dot makes the extension strip throw.
      String fileName = null;
      StringBuilder input = new StringBuilder(script);
      StringBuilder output = new StringBuilder(1000);

      if (null != userTemplatesFolder) {
         URI basePathUri = userTemplatesFolder.getCanonicalFile().toURI();
         URI logicFileUri = logicFile.getCanonicalFile().toURI();

         // We only add the relative path if the file is a child of the previously added parent folder
         if (logicFileUri.toString().contains(basePathUri.toString())) {
            URI relativeUri = userTemplatesFolder.toURI().relativize(logicFile.toURI());

            // This replace is needed to support jython modules
            fileName = relativeUri.toString().replaceAll("/", ".");
         }
      }

      // The case sensitivity needs to be correct for the users to avoid reproducibility problems in Windows and MAC
      if (!logicFile.getAbsolutePath().equals(logicFile.getCanonicalFile().getAbsolutePath())) {
         // The absolute and canonical paths can differ through letter case, but also through ".."
         // segments or symbolic links, and all of these are rejected.
         uabLogger.log(Level.SEVERE, "The case sensitivity of the user logic file is wrong.");
         uabLogger.log(Level.CONFIG, "Please verify the case sensitivity of the path to the user logic file: "
               + logicFile.getAbsolutePath());

         throw new IOException("Wrong case sensitivity of user logic file. ");
      }

      if (null == fileName) {
         fileName = logicFile.getName();
      }

      // Remove the extension ("*.py")
      fileName = fileName.substring(0, fileName.lastIndexOf("."));

      // The first occurrence of the text "class" anywhere, even inside an import or a comment,
      // splits imports from body. If the script has no "class", pos1 is -1 and the substring below
      // throws StringIndexOutOfBoundsException.
      int pos1 = input.indexOf("class");

      String imports = input.substring(0, pos1);

      output.append(imports);
      output.append("import " + fileName + "\n");

      // Worked example: with a class body line "    reload(Base)" and module "a.Logic", the output
      // gets "    reload(a.Logic)\n" and then "    reload(Base)". The text from pos1 + crlf to
      // pos2 is that line's indentation, which is repeated for the original statement.
      int pos2 = input.indexOf("reload", pos1 + 1);

      if (pos2 >= 0) {
         String tmp = input.substring(pos1, pos2);

         output.append(tmp);
         output.append("reload(" + fileName + ")\n");

         int crlf = tmp.lastIndexOf("\n") + 1;

         output.append(input.substring(pos1 + crlf, pos2));
         output.append(input.substring(pos2));
      }
      else {
         output.append(input.substring(pos1));
      }

      try {
         // extraParams that is null or shorter than two is tolerated. The script is still
         // returned.
         extraParams[0] = Boolean.TRUE;
         extraParams[1] = fileName;
      } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
         LOGGER.log(Level.FINE, "Exception in insertLogicFile(..)", e);
      }

      return output.toString();
   }

   /**
    * Informs the rule processing file to also search in the following folder.
    * 
    * @param folder the folder that will be added to the templates processor
    * @return true if the path has been set succesfully and false otherwise
    */
   public boolean addSystemPath(File folder) {
      // Returns false for non-folders and for folders already on the path. New folders go last, so
      // earlier entries win in lookups.
      if (!folder.isDirectory()) {
         return false;
      }

      PySystemState state = interpreter.getSystemState();
      PyString path = Py.newString(folder.getAbsolutePath());

      if (state.path.contains(path)) {
         return false;
      }

      state.path.append(path);

      return true;
   }

   /**
    * Gets all the paths from the interpreter.
    * 
    * @return the list of paths that are currently in use by the interpreter
    */
   public List<String> getInterpreterPath() {
      List<String> paths = new ArrayList<String>();

      for (Object path : interpreter.getSystemState().path) {
         paths.add(path.toString());
      }

      return paths;
   }

   /**
    * Sets the paths to the interpreter.
    * 
    * @param paths the paths to be set
    */
   public void setInterpreterPath(List<String> paths) {
      // Non-folders and duplicates in paths are skipped without notice.
      clearPath();

      for (String path : paths) {
         addSystemPath(new File(path));
      }
   }

   /**
    * Adds a folder containing user templates to the interpreter path.
    * 
    * @param folder the folder containing the user templates
    */
   public void addUserTemplatesFolder(File folder) {
      // userTemplatesFolder is only set when the folder was newly added. Re-adding a folder
      // already on the path leaves it unchanged.
      if (addSystemPath(folder)) {
         userTemplatesFolder = folder;
      }
   }

   protected List<File> getSubfolders(File folder) {
      List<File> subfolders = new ArrayList<File>();

      // folder must be a readable directory, otherwise listFiles returns null and this throws. The
      // list is depth-first, with each parent before its children.
      for (File f : folder.listFiles()) {
         if (f.isDirectory()) {
            subfolders.add(f);
            subfolders.addAll(getSubfolders(f));
         }
      }

      return subfolders;
   }

   /**
    * Resets all the paths of the python interpreter to the ones just after initialization. This method will be used in
    * order to reset a state after having added templates folders
    * 
    * @see #addSystemPath(File)
    */
   public void clearPath() {
      interpreter.getSystemState().path.clear();

      // It is necessary to restore the base_modules path folder
      interpreter.getSystemState().path.addAll(originalPath);
   }

   /**
    * It will set the current application path in order to store a temporary path
    * 
    * @param path used to create a folder having unique path
    */
   public void setApplicationPath(String path) {
      if (null == path) {
         return;
      }

      // The temporary folder name starts with this value's hash.
      applicationPath = path;

      // Remove any existing temporary folder of this application
      File appTmpFolder = new File(getApplicationTmpPath());

      // getApplicationTmpPath creates the folder when missing, so it normally exists here and is
      // removed. The next call recreates it empty.
      if (appTmpFolder.exists()) {
         FileUtils.deleteFile(appTmpFolder);
      }
      applicationTmpFolder = null;
   }

   /**
    * Returns the temporary folder of the current application, creating it if it does not exist
    * 
    * @return the path of the temporary folder
    */
   protected String getApplicationTmpPath() {
      String tmpPath = System.getProperty("java.io.tmpdir");

      try {
         // Worked example: an application path "a" has hash 97, giving <tmpdir>/97 followed by a
         // random suffix. The folder is accessible only to its owner and is reused until the
         // application path is set again.
         if (null == applicationTmpFolder) {
            applicationTmpFolder = Files.createTempDirectory(String.valueOf(applicationPath.hashCode())).toFile();
            applicationTmpFolder.deleteOnExit();
         }

         tmpPath = applicationTmpFolder.getAbsolutePath();
      } catch (Exception e) {
         LOGGER.log(Level.FINE, "Exception in TemplatesProcessor.getApplicationTmpPath()", e);
      }

      return tmpPath;
   }

   /**
    * Executes the template file and returns its instance
    * 
    * @return the template instance
    */
   public PyObject getTemplateInstance(String filePath, String className) {
      // Executes and instantiates only. There is no syntax check, no import copying, no path
      // change, and no lifecycle call. Returns null on failure.
      PyObject instance = null;

      File templateFile = new File(filePath);

      if (!templateFile.exists()) {
         showBindErrorMessage(className, templateFile);
         return null;
      }

      try {
         String script = ConvertToString.getString(templateFile);
         StringBuilder processedRules = new JythonPreprocessor().preprocessJythonString(script);

         if (null == processedRules) {
            uabLogger.log(Level.SEVERE, "Can't load the template: " + templateFile.getAbsolutePath(),
                  UserReportGenerator.type.PROGRAM);

            return null;
         }

         // Execute the jython code
         interpreter.exec(processedRules.toString());

         // Instantiate the class from the module
         interpreter.exec("instance = " + className + "_Template()");

         // Get the actual instance object
         instance = interpreter.get("instance");

         return instance;
      } catch (Exception e) {
         showErrorMessage(e, templateFile);

         return null;
      }
   }

   private PyObject[] getPythonParameters(Object[] params, Object[] extraParams) {
      // Worked example: 3 params give size 5, laid out as [p0, p1, p2, logic-file flag, module
      // name]. Index i = 3 reads extraParams[2 + 3 - 5] = extraParams[0].
      int size = params == null || params.length == 0
            ? extraParams.length
            : params.length + extraParams.length;

      // Format of the parameter is:
      // 1 - params
      // 2 - whether a user logic file is defined or not
      // 3 - the user logic file name if there is one defined
      PyObject[] pyParams = new PyObject[size];

      // First create the parameters that the users are expected to use
      if (null != params && params.length > 0) {
         for (int i = 0; i < params.length; i++) {
            pyParams[i] = PyJavaType.wrapJavaObject(params[i]);
         }
      }

      // Then create the parameters that the users are not expected to use
      // The extra params is an array of size two with the boolean telling
      // if the user logic file is defined and its name
      if (extraParams.length > 0) {
         for (int i = size - extraParams.length; i < size; i++) {
            pyParams[i] = PyJavaType.wrapJavaObject(extraParams[extraParams.length + i - size]);
         }
      }

      return pyParams;
   }

   /**
    * Replaces the filenames in the message to the original filenames.
    * 
    * @param message - the message in which the filenames need to be replaced
    * @return the message with the filenames restored
    */
   private String replaceProcessedFileNames(String message) {
      // A null or empty message yields "". The message-less IOException thrown for a failed import
      // preprocess therefore adds no text.
      if (message == null || "".equals(message)) {
         return "";
      }
      else {
         // Runs of backslashes collapse to one. For example, "C:\\\\tmp" becomes "C:\tmp", so
         // escaped paths in messages match the stored temporary paths before they are swapped back
         // to the originals.
         String msg = message.replaceAll("(\\\\)+", "\\\\");

         for (String origFilePath : (java.util.Set<String>) processedFiles.keySet()) {
            String tempFilePath = (String) processedFiles.get(origFilePath);
            msg = msg.replace(tempFilePath, origFilePath);
         }

         return msg;
      }
   }

   private void showErrorMessage(Exception e, File template) {
      String exceptionMessage = e.getMessage();
      exceptionMessage = replaceProcessedFileNames(exceptionMessage);
      String templatePath = replaceProcessedFileNames(template.getAbsolutePath());

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);

      String errorMessage = replaceProcessedFileNames(sw.toString());

      String severeMessage = "Exception processing the template: " + templatePath + " : "
            + exceptionMessage;

      if (null != errorMessage) {
         String lineSeparator = System.getProperty("line.separator");
         String[] stackTraceLines = errorMessage.split(lineSeparator);
         String firstLineError = "";

         for (String line : stackTraceLines) {
            // Only the lines before the first "at" frame go into the severe message. The full
            // trace follows at INFO.
            if (line.matches("^\\s*at\\s*.*")) {
               break;
            }
            else {
               firstLineError += lineSeparator + line;
            }
         }

         severeMessage = severeMessage + firstLineError;
      }

      uabLogger.log(Level.SEVERE, severeMessage, UserReportGenerator.type.PROGRAM);
      uabLogger.log(Level.INFO, "Here follows the full stack trace.", UserReportGenerator.type.DATA);
      uabLogger.log(Level.INFO, errorMessage, UserReportGenerator.type.DATA);
   }
}
