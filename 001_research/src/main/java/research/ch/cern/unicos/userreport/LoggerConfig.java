package research.ch.cern.unicos.userreport;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Configuration of the logging: the technical (java) log and the UAB log go to the console.
 */
public final class LoggerConfig {

	private static Handler technicalHandler;

	private static Handler uabHandler;

	private LoggerConfig() {
	}

	/**
	 * Adds the console handlers to the root logger and to the UAB logger.
	 */
	public static synchronized void setup() {
		// The null checks make setup idempotent: a second call adds no second console handler, so
		// messages are not printed twice.
		if (technicalHandler == null) {
			technicalHandler = new ConsoleHandler();
			// The technical log reaches the console only from WARNING upwards.
			technicalHandler.setLevel(Level.WARNING);
			Logger.getLogger("").addHandler(technicalHandler);
		}
		if (uabHandler == null) {
			uabHandler = new ConsoleHandler();
			uabHandler.setLevel(Level.INFO);
			uabHandler.setFormatter(new Formatter() {
				@Override
				public String format(LogRecord logRecord) {
					return logRecord.getLevel().getName() + " [" + UABLogger.getType(logRecord) + "] "
							+ logRecord.getMessage() + System.lineSeparator();
				}
			});
			UABLogger.getLogger().addHandler(uabHandler);
		}
	}

	/**
	 * Removes the console handlers and closes the user report log files.
	 */
	public static synchronized void close() {
		if (technicalHandler != null) {
			Logger.getLogger("").removeHandler(technicalHandler);
			technicalHandler.close();
			// Reset to null so a later setup installs fresh handlers.
			technicalHandler = null;
		}
		if (uabHandler != null) {
			UABLogger.getLogger().removeHandler(uabHandler);
			uabHandler.close();
			uabHandler = null;
		}
		// The user report files are closed even if setup was never called.
		UserReportGenerator.getInstance().closeFileHandlers();
	}
}
