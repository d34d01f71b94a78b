package research.ch.cern.unicos.utilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Provides functionality to extract all the content or sub-folders of a specific {@link JarFile}.
 * 
 * 
 */
public class JarFileExtractor {

  /**
   * Logger definition.
   */
  private static final Logger LOGGER = Logger.getLogger(JarFileExtractor.class.getName());

  /**
   * All members are static; the class is never instantiated.
   */
  private JarFileExtractor() {
    // not called
    super();
  }

  /**
   * Extracts all the content of a specified {@link JarFile}.
   * 
   * @param jar
   *          the {@link JarFile}
   * @param path
   *          the extraction path
   * @return whether the extraction was successful or not
   */
  public static boolean extract(final JarFile jar, final String path) {
    // A failing entry sets the result to false but does not stop the remaining entries.
    boolean result = true;
    try {
      Enumeration<JarEntry> entries = jar.entries();
      while (entries.hasMoreElements()) {
        JarEntry jarEntry = entries.nextElement();
        ZipEntry zipEntry = jar.getEntry(jarEntry.getName());

        File outputFile = new File(path + File.separator + jarEntry.getName());
        // Entries whose names resolve outside the extraction path, for example through "../", are
        // skipped and make the result false.
        if (!isWithinDirectory(new File(path + File.separator), outputFile)) {
          LOGGER.log(Level.WARNING, "Jar entry outside of the extraction path: " + jarEntry.getName());
          result = false;
          continue;
        }
        // If it is a folder, create it
        if (jarEntry.isDirectory()) {
          outputFile.mkdirs();
        } else {
          // Otherwise, extract it
          outputFile.getParentFile().mkdirs();
          InputStream in = new BufferedInputStream(jar.getInputStream(zipEntry));
          OutputStream out = new FileOutputStream(outputFile);
          result &= StreamCopier.copy(in, out);
        }
      }
    } catch (IOException e) {
      // The IOException is logged and reported as a failed extraction.
      LOGGER.log(Level.INFO, "IO Exception extracting from jar file: " + jar.getName(), e);
      result = false;
    }
    return result;
  }

  /**
   * Extracts a subset of the content of a specified jar file.
   * 
   * @param jarFilePath
   *          the path of the jar file
   * @param extractFolder
   *          the root folder included in the jar file to be extracted
   * @param path
   *          the extraction path
   * @param filter
   *          optional, if provide it will extract only the specified file extensions
   * @return whether the extraction was successful or not
   * @throws IOException
   *           In case the jar file cannot be opened.
   */
  public static boolean extractFolder(final String jarFilePath,
      final String extractFolder,
      final String path,
      String... filter)
          throws IOException {
    JarFile jarFile = new JarFile(jarFilePath);
    return extractFolder(jarFile, extractFolder, path, filter);
  }

  /**
   * Extracts a subset of the content of a specified jar file.
   * 
   * @param file
   *          the jar file
   * @param extractFolder
   *          the root folder included in the jar file to be extracted
   * @param path
   *          the extraction path
   * @param filter
   *          optional, if provide it will extract only the specified file extensions
   * @return whether the extraction was successful or not
   * @throws IOException
   *           In case the jar file cannot be opened.
   */
  public static boolean extractFolder(final File file,
      final String extractFolder,
      final String path,
      String... filter)
          throws IOException {
    final JarFile jarFile = new JarFile(file);
    return extractFolder(jarFile, extractFolder, path, filter);
  }

  /**
   * Extracts a subset of the content of a specified {@link JarFile}.
   * 
   * @param jar
   *          the {@link JarFile}
   * @param folder
   *          the root folder included in the {@link JarFile} to be extracted
   * @param path
   *          the extraction path
   * @param filter
   *          optional, if provide it will extract only the specified file extensions
   * @return whether the extraction was successful or not
   */
  public static boolean extractFolder(final JarFile jar, final String folder, final String path, String... filter) {
    Set<String> filterSet = new HashSet<String>();
    // A null or empty filter extracts every extension.
    if (filter != null && filter.length > 0) {
      filterSet.addAll(Arrays.asList(filter));
    }
    boolean result = true;
    Enumeration<JarEntry> entries = jar.entries();
    try {
      String entryName;
      while (entries.hasMoreElements()) {
        JarEntry jarEntry = entries.nextElement();
        entryName = jarEntry.getName();
        // Entries are selected by plain name prefix, and any entry with a path segment starting
        // with "." is excluded.
        if (entryName.startsWith(folder) && !isHiddenDirectory(entryName) && filter(filterSet, entryName)) {
          result &= extractEntry(jar, jarEntry, entryName, folder, path);
        }
      }
    } catch (IOException e) {
      // The IOException is logged and reported as a failed extraction.
      LOGGER.log(Level.INFO, "IO Exception extracting folder from jar file: " + jar.getName(), e);
      // Unlike a per-entry false result, an IOException ends the loop, so later entries are not
      // extracted.
      result = false;
    }
    return result;
  }

  /**
   * Filter entry with provided set of filter parameters.
   * 
   * @param filterSet
   * @param entryName
   * @return true for extracting (to be extracted), false otherwise.
   */
  private static boolean filter(Set<String> filterSet, String entryName) {
    if (!filterSet.isEmpty()) {
      // The extension is the text after the last dot, compared case-sensitively and without the
      // dot. For example, "a/b.py" gives "py". A name with no dot is rejected.
      int pos = entryName.lastIndexOf(".");
      if (pos < 0 || entryName.length() == pos) {
        return false;
      }

      String extension = entryName.substring(pos + ".".length());
      if (!filterSet.contains(extension)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Extracts a single entry, stripping the folder prefix from its path.
   * 
   * @param jar
   * @param jarEntry
   * @param entryName
   * @param folder
   * @param path
   * @return true if success, false otherwise.
   * @throws IOException
   */
  private static boolean extractEntry(final JarFile jar,
      final JarEntry jarEntry,
      final String entryName,
      final String folder,
      final String path)
          throws IOException {
    ZipEntry zipEntry = jar.getEntry(entryName);

    // Retrieve a sub-path, if necessary
    int pos = entryName.indexOf(folder);
    // The caller guarantees the prefix, so pos is 0. With folder "flexExtractor", the entry
    // "flexExtractor/lib/a.py" becomes "/lib/a.py" under path.
    String fileName = pos >= 0 ? entryName.substring(pos + folder.length()) : entryName;

    File outputFile = new File(path + File.separator + fileName);
    if (!isWithinDirectory(new File(path + File.separator), outputFile)) {
      LOGGER.log(Level.WARNING, "Jar entry outside of the extraction path: " + entryName);
      return false;
    }
    // If it is a folder, create it
    if (jarEntry.isDirectory()) {
      outputFile.mkdirs();
    } else {
      // Otherwise, extract it
      if (!outputFile.getParentFile().exists()) {
        outputFile.getParentFile().mkdirs();
      }
      InputStream in = new BufferedInputStream(jar.getInputStream(zipEntry));
      OutputStream out = new FileOutputStream(outputFile);
      return StreamCopier.copy(in, out);
    }

    return true;
  }

  /**
   * Extract a specific file from a JAR artifact.
   * 
   * @param jar
   *          to extract
   * @param filePath
   *          relative path of the file within the JAR
   * @param extractPath
   *          path of destination for the file
   * @return return true if the file has been extracted successfully, else false
   */
  public static boolean extractFile(final JarFile jar, final String filePath, final String extractPath) {
    boolean result = true;
    try {
      ZipEntry entry = jar.getEntry(filePath);

      // A missing entry is reported in the user log and returns false rather than throwing.
      if (entry == null) {
        UABLogger.getLogger("UABLogger").log(Level.WARNING,
            "JarFileExtractor: The file '" + filePath + "' doesn't exist in the compressed file '" + jar.getName()
            + " '.",
            UserReportGenerator.type.PROGRAM);
        return false;
      }

      // Unlike extractFolder, the entry keeps its full in-jar path beneath extractPath.
      File outputFile = new File(extractPath + File.separator + entry.getName());
      if (!isWithinDirectory(new File(extractPath + File.separator), outputFile)) {
        LOGGER.log(Level.WARNING, "Jar entry outside of the extraction path: " + entry.getName());
        return false;
      }

      // If it is a folder, create it
      if (entry.isDirectory()) {
        // mkdirs returns false when the directory already exists, so an existing folder is
        // reported as a failure.
        return outputFile.mkdirs();
      }

      new File(outputFile.getParent()).mkdirs();

      // Extract the file
      InputStream in = new BufferedInputStream(jar.getInputStream(entry));
      OutputStream out = new FileOutputStream(outputFile);
      result &= StreamCopier.copy(in, out);
    } catch (IOException e) {
      // The IOException is logged and reported as a failed extraction.
      LOGGER.log(Level.INFO, "IO Exception extracting file from jar: " + jar.getName(), e);
      result = false;
    }
    return result;
  }

  /**
   * Check whether path is hidden directory or not.
   * 
   * @param path
   *          to be checked
   * @return true if some of its path is a hidden (it starts with '.'), false otherwise.
   */
  private static boolean isWithinDirectory(File baseDir, File target) throws IOException {
    // Canonical paths resolve ".." and symbolic links before the comparison.
    String basePath = baseDir.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    // The trailing separator makes base "/tmp/out" reject "/tmp/outer/x".
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return targetPath.equals(basePath) || targetPath.startsWith(prefix);
  }

  /**
   * Returns true when any "/"-separated segment of a jar entry name starts with ".", for example
   * "a/.git/x".
   */
  private static boolean isHiddenDirectory(String path) {
    String[] folders = path.split("/");
    for (String folder : folders) {
      if (folder.startsWith(".")) {
        return true;
      }
    }

    return false;
  }

}
