package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Utility class to copy streams.
 *
 */
public class StreamCopier {
  /**
   * Default buffer size for the copy method
   */
  private static final int DEFAULT_BUFFER_SIZE = 2048;

  /**
   * User Analysis Back-End logger
   */
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /**
   * Private constructor
   */
  private StreamCopier(){}

  /**
   * Copy the input data from inputStream to outputStream
   *
   * @param inputStream to read data from
   * @param outputStream to write data to
   * @return true when operation successful
   * @throws IOException
   */
  public static boolean copy(InputStream inputStream , OutputStream outputStream) throws IOException {
    byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
    int len = 0;

    // With a null stream, nothing is closed and false is returned, so the other stream stays open.
    if (inputStream == null || outputStream == null) {
      UABLOGGER.log(Level.SEVERE, "Error from the StreamCopier class: The input and output streams can't be null",
                    UserReportGenerator.type.PROGRAM);
      return false;
    }

    // read returns -1 only at the end of the stream, so a read of zero bytes just loops again.
    while ((len = inputStream.read(buffer)) >= 0) {
      outputStream.write(buffer, 0, len);
    }

    // Both streams are closed here, so callers must not use them after a successful copy.
    outputStream.flush();
    outputStream.close();
    inputStream.close();
    return true;
  }

  /**
   * Copy the input data from inputStream to the file located at destination
   *
   * @param inputStream to read data from
   * @param destination file to write to
   *
   * @return true when operation successful
   * @throws IOException
   */
  public static boolean copy(InputStream inputStream, String destination) throws IOException {
    File file = new File(destination);
    return copy(inputStream, file);
  }

  /**
   * Copy the input data from inputStream to the file located at destination
   *
   * @param inputStream to read data from
   * @param destination file to write to
   * @return true when operation successful
   * @throws IOException
   */
  public static boolean copy(InputStream inputStream, File destination) throws IOException {
    // The parent directory is taken from the absolute path, so a bare file name resolves to the
    // working directory.
    File dir = destination.getAbsoluteFile().getParentFile();
    if (!dir.exists()) {
      dir.mkdirs();
    }
    // Makes the directory writable for the owner. The result is not checked.
    dir.setWritable(true);
    // An existing file at the destination is overwritten.
    FileOutputStream fos = new FileOutputStream(destination);
    return copy(inputStream, fos);
  }
}
