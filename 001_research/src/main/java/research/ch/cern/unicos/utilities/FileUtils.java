package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Class with functionalities to work with files.
 *
 */
public class FileUtils {
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");
  private static final Logger LOGGER = Logger.getLogger(FileUtils.class.getName());

  private FileUtils() {

  }

  /**
   * This function provides a backup of the passed file. If the file is a folder, then it does not copies it.
   * 
   * @param path the path to the file to backup
   * @return true if the backup was correct; false otherwise.
   */
  public static boolean createBackupFile(final String path) {
    // The backup is written next to the file as path + ".bak", replacing any earlier backup.
    File file = new File(path);

    // Check if the input file exist
    if (!file.exists()) {
      UABLOGGER.log(Level.WARNING,
          "The file to backup doesn't exist: " + file.getAbsolutePath(),
          UserReportGenerator.type.DATA);
      return false;
    }

    // If the path corresponds to a folder do nothing
    if (file.isDirectory()) {
      UABLOGGER.log(Level.WARNING,
          "Can't create a backup of a folder: " + file.getAbsolutePath(),
          UserReportGenerator.type.DATA);
      return false;
    }

    // Check if a previous backup exist from a previous execution and then try to delete it
    File backupFile = new File(path + ".bak");
    if (backupFile.exists()) {
      if (!backupFile.delete()) {
        UABLOGGER.log(Level.WARNING,
            "The backup couldn't be completed: previous backup file couldn't be deleted: " + backupFile.getAbsolutePath(),
            UserReportGenerator.type.DATA);
        return false;
      }
    }

    // Using the FileUtils, to make a copy of the current file and to save it as "path" + ".bak"
    try {
      // The copy keeps the original modification date.
      org.apache.commons.io.FileUtils.copyFile(file, backupFile, true);
      return true;
    } catch (IOException e) {
      String errorMessage = "The backup creation of the file failed: " + file.getAbsolutePath();
      UABLOGGER.log(Level.WARNING,
          errorMessage,
          UserReportGenerator.type.DATA);
      LOGGER.log(Level.WARNING, errorMessage, e);
      return false;
    }
  }

  /**
   * Deletes a file or folder and it children.
   * 
   * @param file A reference to the file to delete
   * @return True if the file has been deleted; false in other case
   */
  public static boolean deleteFile(final File file) {
    if ((file != null) && file.exists()) {
      if (file.isDirectory()) {
        String[] children = file.list();
        // Children are deleted before their directory, since File.delete only removes empty
        // directories; the first failure stops the walk.
        for (int i = 0; i < children.length; i++) {
          boolean success = deleteFile(new File(file, children[i]));
          if (!success) {
            return false;
          }
        }
      }
      return file.delete();
    }
    // A null or already missing file counts as deleted.
    return true;
  }

  /**
   * Checks if the file passed is locked (a lock on it can't be acquired). Folders and non existing files are reported
   * as not locked.
   * 
   * @param filePath the file location.
   * @return true if the file is locked or false if not.
   * @throws IOException IO exception
   */
  public static boolean isFileLocked(final String filePath) throws IOException {
    // Starts as locked, so any exception while opening or locking leaves the file reported as
    // locked.
    boolean locked = true;

    // This function is only for files, not for folders, check and return
    File file = new File(filePath);
    if (file.isDirectory() || !file.exists()) {
      locked = false;
    } else {
      try (
          RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
          FileChannel channel = randomAccessFile.getChannel();) {
        try (
            FileLock lock = channel.tryLock();) {
          locked = lock == null;
        }
      } catch (Exception e) {
        LOGGER.log(Level.FINE, "Exception checking if the file is locked. ", e);
      }
    }

    return locked;
  }

  /**
   * Copies an array of files (or a directory) into a directory.
   * 
   * @param files files to copy.
   * @param destDir destination directory.
   * @return false if the destDir exists but it doesn't correspond to a directory or it could not be created; if
   *           everything goes correct then returns true.
   * @throws IOException in case of any problem during the copy.
   */
  public static boolean copyFilesToDirectory(final File[] files, final File destDir) throws IOException {

    // Validate the destDir.
    if (!destDir.exists()) {
      // Missing destination folders, including parents, are created first; if creation fails
      // nothing is copied.
      boolean createOk = destDir.mkdirs();
      if (!createOk) {
        return false;
      }
    } else if (!destDir.isDirectory()) { // if it's not a directory return false
      return false;
    }

    // If it's a file.
    for (File f : files) {
      if (f.isFile()) {
        // Both copies keep file modification dates; directories are copied under their own name
        // inside destDir.
        org.apache.commons.io.FileUtils.copyFileToDirectory(f, destDir, true);
      } else {
        // It's a directory.
        org.apache.commons.io.FileUtils.copyDirectory(f, new File(destDir + File.separator + f.getName()), true);
      }
    }

    return true;
  }

  /**
   * Makes the path relative.
   * 
   * @param base the base path.
   * @param file the file where the path will be relativized.
   * @return the path of the file's parent folder relative to the base, or an empty string if it is not inside the
   *           base.
   */
  public static String relativize(final File base, final File file) {
    String relativePath = "";
    try {
      URI baseURI = base.getCanonicalFile().toURI();
      // The parent folder of the file is relativized, not the file itself, e.g. base /p and file
      // /p/a/b.txt give "a/".
      URI fileURI = file.getParentFile().getCanonicalFile().toURI();

      // If the fileURI contains the baseURI, it means the baseURI it is the
      // same one or a super set
      if (fileURI.toString().contains(baseURI.toString()))
      {
        relativePath = baseURI.relativize(fileURI).getPath();
      }
    } catch (IOException e) {
      LOGGER.log(Level.FINE, "IO Exception in relativize(..)", e);
    }

    return relativePath;
  }

  /**
   * It extract the file extension of the passed file. If there is no file extension returns an empty string.
   * 
   * @param file the file to get the extension
   * @return The file extension
   */
  public static String getFileExtension(final File file) {
    String extension = "";
    String fileName = file.getName();
    int i = fileName.lastIndexOf(".");
    // An index greater than zero ignores a leading dot, so ".project" has no extension, and
    // "a.b.c" gives "c".
    if (i > 0) {
      extension = fileName.substring(i + 1);
    }

    return extension;
  }
}
