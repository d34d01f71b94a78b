package research.ch.cern.unicos.processmanagement.output;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface to define an OuputLineProcessor.
 *
 *
 */
public interface IOutputLineProcessor extends Runnable
{
  /**
   * The std err or the std out stream.
   *
   * @param inputStream
   */
  void setInputStream( InputStream inputStream );

  /**
   * Closes the reader created by run; before run has created it, this does nothing.
   */
  void close() throws IOException;

  /**
   * Gets if this will be logged in the console.
   *
   * @param value
   */
  void setSilentMode( boolean value );

  /**
   * Gets the string with the content recieved through the streams.
   *
   * @return
   */
  String getOutputString();

  /**
   * Cleans the output string. (Clears the {@link StringBuilder} that keeps the output string).
   */
  void cleanOutputString();

}
