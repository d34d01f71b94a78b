package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Reads whole files and streams into strings (UTF-8).
 */
public final class ConvertToString {

  private ConvertToString() {
  }

  /**
   * Reads the whole file as UTF-8. A missing or unreadable file gives an IOException.
   */
  public static String getString(File file) throws IOException {
    return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
  }

  /**
   * A relative path is resolved against the working directory.
   */
  public static String getString(String path) throws IOException {
    return getString(new File(path));
  }

  /**
   * Reads the stream to its end; the stream is left open.
   */
  public static String getString(InputStream stream) throws IOException {
    return IOUtils.toString(stream, StandardCharsets.UTF_8);
  }
}
