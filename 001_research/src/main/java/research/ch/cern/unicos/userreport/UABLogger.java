package research.ch.cern.unicos.userreport;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The UAB logger: the logger of the user report. Every message is counted per level and is
 * forwarded, tagged with its type, to the handlers of the user report (window and log files).
 * There is only one instance, whatever name is asked for.
 */
public class UABLogger extends Logger {

	/** The name of the UAB logger. */
	public static final String NAME = "UABLogger";

	/** The only instance. It is not registered in the LogManager, so a reset does not touch it. */
	private static final UABLogger INSTANCE = new UABLogger();

	/** Number of messages logged per level since the last reset. */
	private static final Map<Level, AtomicInteger> COUNTERS = new ConcurrentHashMap<>();

	private UABLogger() {
		// No resource bundle. The instance is built directly rather than obtained from the
		// LogManager.
		super(NAME, null);
		setLevel(Level.ALL);
		// Without this, UAB records would also reach the root logger's handlers. LoggerConfig
		// gives this logger its own console handler instead.
		setUseParentHandlers(false);
	}

	/**
	 * Gets the UAB logger.
	 * 
	 * @param name ignored, the UAB logger is shared.
	 * @return the UAB logger
	 */
	public static UABLogger getLogger(String name) {
		return INSTANCE;
	}

	/**
	 * Gets the UAB logger.
	 * 
	 * @return the UAB logger
	 */
	public static UABLogger getLogger() {
		return INSTANCE;
	}

	/**
	 * Logs a message in the user report.
	 * 
	 * @param level the message level
	 * @param msg the message
	 * @param messageType the type of the message
	 */
	public void log(Level level, String msg, UserReportGenerator.type messageType) {
		// The count is taken before the record is published, so a message counts even when no
		// handler writes it.
		COUNTERS.computeIfAbsent(level, l -> new AtomicInteger()).incrementAndGet();
		LogRecord logRecord = new LogRecord(level, msg);
		logRecord.setLoggerName(getName());
		// The type travels as the first parameter, and getType reads it back. The formatters here
		// print getMessage() raw, so it is never substituted into the text.
		logRecord.setParameters(new Object[] { messageType });
		log(logRecord);
	}

	/**
	 * Logs a message of unspecified type in the user report.
	 */
	@Override
	public void log(Level level, String msg) {
		// Routes plain log calls through the counting path as UNSPECIFIED.
		log(level, msg, UserReportGenerator.type.UNSPECIFIED);
	}

	/**
	 * Logs a severe error followed by the stack trace of its cause.
	 * 
	 * @param e the cause of the error
	 * @param message the error message
	 */
	public void showSevereErrorWithStackTrace(Throwable e, String message) {
		StringWriter stackTrace = new StringWriter();
		e.printStackTrace(new PrintWriter(stackTrace));
		// The trace goes inside the message because the window and file formatters print only the
		// message, not the thrown object.
		log(Level.SEVERE, message + System.lineSeparator() + stackTrace, UserReportGenerator.type.PROGRAM);
	}

	/**
	 * @param level the message level
	 * @return the number of messages logged with this level since the last reset
	 */
	public static int getMessageCount(Level level) {
		AtomicInteger counter = COUNTERS.get(level);
		return counter == null ? 0 : counter.get();
	}

	/**
	 * Sets all the message counters to zero.
	 */
	public static void resetCounters() {
		// Removes the counters, so getMessageCount gives 0 for every level until the next message.
		COUNTERS.clear();
	}

	/**
	 * @param logRecord a record logged by the UAB logger
	 * @return the type of the message
	 */
	static UserReportGenerator.type getType(LogRecord logRecord) {
		Object[] parameters = logRecord.getParameters();
		// Records from other loggers, or with other parameters, fall back to UNSPECIFIED.
		if (parameters != null && parameters.length > 0 && parameters[0] instanceof UserReportGenerator.type) {
			return (UserReportGenerator.type) parameters[0];
		}
		return UserReportGenerator.type.UNSPECIFIED;
	}
}
