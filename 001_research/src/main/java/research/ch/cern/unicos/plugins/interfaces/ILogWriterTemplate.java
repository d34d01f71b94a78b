package research.ch.cern.unicos.plugins.interfaces;

import java.util.logging.Level;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * The Interface ILogWriterTemplate.
 *
 * This interface provides the logging capabilities to all the UNICOS supported plugins.
 *
 * @category Interface
 */
public interface ILogWriterTemplate {

  /**
   * Writes a FINE ( only developers should use this level ) log in the UAB log file and on the tool instance.
   *
   * @param message the message
   */
  void writeFineInUABLog(String message);

  /**
   * Writes a DEBUG ( only developers should use this level ) log in the UAB log file and on the tool instance.
   *
   * @param message the message
   */
  void writeDebugInUABLog(String message);

  /**
   * Writes a WARNING log in the UAB log file and on the tool instance.
   *
   * @param message the message
   */
  void writeWarningInUABLog(String message);

  /**
   * Writes an Error log in the UAB log file and on the tool instance.
   *
   * @param message the message
   */
  void writeErrorInUABLog(String message);

  /**
   * Writes an Error log in the UAB log file and on the tool instance.
   *
   * @param message the message
   * @param t the throwable
   */
  void writeErrorWithStackTrace(String message, Throwable t);

  /**
   * Writes an INFO log in the UAB log file and on the tool instance.
   *
   * @param message the message that has to be written
   */
  void writeInfoInUABLog(String message);

  /**
   * Writes a log inside the UAB log file and on the tool instance with the specified {@link Level} and the
   * specified {@link UserReportGenerator.type}.
   *
   * @param theLevel the specified {@link Level}
   * @param message the message to be written
   * @param theType the specified {@link UserReportGenerator.type}
   */
  void writeInUABLog(Level theLevel, String message, UserReportGenerator.type theType);

  /**
   * Writes a log inside the UAB log file and on the tool instance with the {@link Level} CONFIG.
   *
   * @param message the message to be written
   */
  void writeConfigInUABLog(String message);
}
