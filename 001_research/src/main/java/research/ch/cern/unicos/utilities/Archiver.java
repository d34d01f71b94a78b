package research.ch.cern.unicos.utilities;

import com.google.common.io.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.poi.util.IOUtils;

/**
 * The public class that provides methods to archive the project.
 */
public final class Archiver {
  /**
   * Only .xml files are taken from the application root; the filter is made SVN aware to skip
   * version control folders.
   */
  private static final IOFileFilter APPLICATION_ROOT_FILE_FILTER =
      FileFilterUtils.makeSVNAware(new SuffixFileFilter(".xml"));
  private static final IOFileFilter ALL_FILES_FILTER = FileFilterUtils.makeSVNAware(null);

  /**
   * Fixed subfolders archived recursively in addition to the root .xml files.
   */
  private static final String[] DIRECTORIES = new String[] {"Log", "Resources", "Specs"};

  private static final Logger LOGGER = Logger.getLogger(Archiver.class.getName());

  /**
   * Private since it only contains static methods.
   */
  private Archiver() {

  }

  /**
   * Archives a UAB application. The project should be in the correct structure to be archived.
   * 
   * @param path The application path
   * @param dest The destination path to store the file
   * @return A file reference with the location of the generated file
   * @throws IOException An exception occurs
   */
  public static File archiveUabApplication(final String path, final String dest) throws IOException {
    File applicationDir = new File(path);
    if (!applicationDir.exists()) {
      throw new IOException("The directory to archive does not exist: " + applicationDir.getAbsolutePath());
    }

    Collection<File> files;
    // The zip is built in a temporary file and moved to the destination only after the stream has
    // closed, so a failed run never leaves a partial archive at dest.
    File tempFile = File.createTempFile("proj", ".zip");
    tempFile.deleteOnExit();
    try (FileOutputStream fos = new FileOutputStream(tempFile); ZipOutputStream zos = new ZipOutputStream(fos)) {
      // Get the only xml files of the root folder
      files = org.apache.commons.io.FileUtils.listFiles(applicationDir, APPLICATION_ROOT_FILE_FILTER, null);
      addFilesToZip(applicationDir, files, zos);

      // Get the files of the static folders: Log, Resources and Specs
      for (String directory : DIRECTORIES) {
        // Each of these folders is expected to exist; listing a missing one is left to the library
        // call.
        File dir = new File(path + File.separator + directory);
        files = org.apache.commons.io.FileUtils.listFiles(dir, ALL_FILES_FILTER, TrueFileFilter.INSTANCE);
        addFilesToZip(applicationDir, files, zos);
      }
    } catch (IOException e) {
      String msg = "IO Exception archiving the project: " + e.getMessage();
      LOGGER.log(Level.SEVERE, msg, e);
      // Rethrown after logging so callers still see the failure; the temporary file is removed at
      // JVM exit.
      throw e;
    }

    File uabProject = new File(dest);
    Files.move(tempFile, uabProject);
    return uabProject;
  }

  /**
   * Generates a zip file with the contents of the directory.
   *
   * @param path The application path
   * @param dest The destination path to store the file
   * @return A file reference with the location of the generated file
   * @throws IOException An exception occurs
   */
  public static File archiveDirectory(final String path, final String dest) throws IOException {
    File dir = new File(path);
    if (!dir.exists()) {
      throw new IOException("The directory to archive does not exist: " + dir.getAbsolutePath());
    }

    Collection<File> files;
    File tempFile = File.createTempFile("proj", ".zip");
    tempFile.deleteOnExit();
    try (FileOutputStream fos = new FileOutputStream(tempFile); ZipOutputStream zos = new ZipOutputStream(fos)) {
      // Get all the files of the folder and its subfolders
      files = org.apache.commons.io.FileUtils.listFiles(dir, ALL_FILES_FILTER, TrueFileFilter.INSTANCE);
      addFilesToZip(dir, files, zos);
    } catch (IOException e) {
      String msg = "IO Exception archiving the project: " + e.getMessage();
      LOGGER.log(Level.SEVERE, msg, e);
      throw e;
    }

    File archive = new File(dest);
    Files.move(tempFile, archive);
    return archive;
  }

  /**
   * Adds the selected files (passed) to the ZipOutputStream.
   * 
   * @param applicationDir The base directory, the entry names are relative to it
   * @param files The files to add
   * @param zos The zip stream
   * @throws IOException An error adding the file
   */
  private static void addFilesToZip(final File applicationDir, final Collection<File> files, final ZipOutputStream zos)
      throws IOException {
    for (File file : files) {
      // Entry names are the file path minus the base path and its separator, e.g. base /a/app and
      // file /a/app/Specs/x.xml give "Specs/x.xml"; every file must lie under the base directory.
      String relativePath = file.getAbsolutePath().substring(applicationDir.getAbsolutePath().length() + 1);
      ZipEntry ze = new ZipEntry(relativePath);
      zos.putNextEntry(ze);
      try (FileInputStream fis = new FileInputStream(file)) {
        // The entry is left open for the next putNextEntry call, which closes it.
        IOUtils.copy(fis, zos);
      }
    }
  }
}
