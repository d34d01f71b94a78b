package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarFile;

/**
 * Class to copy resources from a URI, which could be located inside a Jar file or inside a folder.
 * This class adds the ability to filter the resources copied, using the extensions.
 */
public class ClassPathResourcesCopier {

  /**
   * Filter to apply to the files/directories to copy.
   */
  private Set<String> filterExtensions = null;

  /**
   * The default constructor.
   */
  private ClassPathResourcesCopier() {
    // An empty set means no filtering: every file is accepted.
    filterExtensions = new HashSet<>();
  }

  /**
   * Sets the filter extensions to apply to the resources to copy.
   * 
   * @param filter a string array with the extensions accepted.
   */
  private void setFilter(final String[] filter) {
    // A null filter leaves the set empty, so all files are copied.
    if (filter == null) {
      return;
    }
    for (int i = 0; i < filter.length; i++) {
      String extension = filter[i];
      // Extensions are stored without their leading dot, so ".xml" and "xml" match the same files.
      if (extension.startsWith(".")) {
        extension = extension.substring(1);
      }

      filterExtensions.add(extension);
    }
  }

  /**
   * Applies the filtering to a given resource name, returning true if the filter is empty, which means that there was
   * no intention for filtering the resources first place.
   * 
   * @param resourceName the resource file name (if could be a full path or not).
   * @return for the given resource name, if the filter is empty, then returns true, otherwise returns true if the
   *           resource matches the filter extension; false otherwise.
   */
  private boolean applyFilter(final String resourceName) {
    if (filterExtensions.isEmpty()) {
      return true;
    } else {
      // Does the resource match any of the filters? (by extension)
      int pos = resourceName.lastIndexOf(".");
      if (pos >= 0) {
        // A trailing dot yields an empty extension, which matches only if an empty extension was
        // given.
        if (resourceName.length() != pos) {
          String extension = resourceName.substring(pos + 1);
          return filterExtensions.contains(extension);
        }
      }
    }
    // Names without a dot are rejected whenever a filter is set.
    return false;
  }

  /**
   * Copies the resources of a given path to a destination path, it is possible to pass extensions to
   * filter the resources copied.
   * 
   * @param path the original full path to copy the resources, it could be a folder or a jar file path.
   * @param dest the destination path.
   * @param filter input arguments if required (optional).
   * @throws IOException in case of any error during the extraction.
   */
  public static void copyResources(final URI path, final String dest, final String... filter) throws IOException {
    ClassPathResourcesCopier copier = new ClassPathResourcesCopier();
    copier.setFilter(filter);

    // If the resources are inside a Jar file extract them, otherwise copy the resources folder.
    if (path.toString().contains(".jar!/")) {
      String jarFileName = path.toString();
      // pos is just after ".jar"; the text after "!/" is the folder inside the jar and the text
      // before it plus "!/" is the jar URL, e.g. "jar:file:/x.jar!/res" gives folder "res".
      int pos = jarFileName.indexOf(".jar!") + ".jar".length();
      String folder = jarFileName.substring(pos + "!/".length());
      jarFileName = jarFileName.substring(0, pos) + "!/";

      URL url = new URL(jarFileName);
      JarURLConnection conn = (JarURLConnection) url.openConnection();
      JarFile jarFile = conn.getJarFile();
      // The jar branch delegates filtering to the extractor with the raw filter array; the folder
      // branch uses the normalised set.
      if (!JarFileExtractor.extractFolder(jarFile, folder, dest, filter)) {
        throw new IOException("Error extracting the resources from the Jar file.");
      }

    } else {
      File resourcesFolder = new File(path.getPath());
      // A missing source folder is silently ignored rather than reported.
      if (resourcesFolder.exists()) {
        copier.copyFolderResources(resourcesFolder, dest);
      }
    }
  }

  /**
   * Returns all the files of the folder to copy them to a destination folder. It is recursive, so any child directory
   * will be called recursively to create the folders at the destination path.
   * In this function the filter is applied if exist.
   *
   * @param folder the folder with the current elements to copy.
   * @param dest the destination path.
   * @throws IOException in case of any error during the copy.
   */
  private void copyFolderResources(final File folder, final String dest) throws IOException {
    if (!folder.isDirectory()) {
      return;
    }

    File[] files = folder.listFiles();
    for (File file : files) {
      // Jump to the hidden files or directories (UNIX and Windows)
      if (file.getName().startsWith(".")) {
        continue;
      }

      // If the current file is a directory, create the new structure in the
      // destination folder and call to this method to copy all its childs
      if (file.isDirectory()) {
        File destFolder = new File(dest + File.separator + file.getName());
        if (!destFolder.exists()) {
          destFolder.mkdirs();
        }
        copyFolderResources(file, destFolder.getAbsolutePath());
      }
      // If it is a file copy to the dest. path
      else {
        if (applyFilter(file.getName())) {
          StreamCopier.copy(new FileInputStream(file), dest + File.separator + file.getName());
        }
      }
    }
  }
}
