package research.ch.cern.unicos.userreport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import javax.swing.ImageIcon;

import org.springframework.stereotype.Service;

/**
 * The user report: shows the UAB messages in the user report window (GUI mode) and writes them
 * in the log file. The FINEST messages are the generation result of a plug-in: they go only to
 * the generation result log file. Implemented following the Singleton pattern.
 */
@Service
public class UserReportGenerator implements IUserReport {

	/**
	 * The type of a user report message.
	 */
	public enum type {
		PROGRAM, DATA, ACCESS, UNSPECIFIED
	}

	/** Class singleton part **/
	private static UserReportGenerator myself = null;

	private static final Logger LOGGER = Logger.getLogger(UserReportGenerator.class.getName());

	private static final String LINE_SEPARATOR = System.lineSeparator();

	private final UABLogger uabLogger = UABLogger.getLogger();

	private volatile UserReportFrame frame;

	private Handler logFileHandler;

	private Handler generationResultHandler;

	private volatile SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

	/**
	 * Constructor, Singleton. Registers the window handler in the UAB logger.
	 */
	private UserReportGenerator() {
		myself = this;
		uabLogger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord logRecord) {
				// The volatile field is read once, so the null check and the use see the same
				// frame.
				UserReportFrame reportFrame = frame;
				// FINEST records are plug-in generation results. They go only to the generation
				// result file, never to the window.
				if (reportFrame != null && logRecord.getLevel() != Level.FINEST) {
					reportFrame.addMessage(logRecord.getLevel(), UABLogger.getType(logRecord), logRecord.getMessage());
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/**
	 * Get the class instance.
	 * 
	 * @return the singleton instance.
	 */
	public static synchronized UserReportGenerator getInstance() {
		if (myself == null) {
			myself = new UserReportGenerator();
		}
		return myself;
	}

	/**
	 * Creates the user report window if the GUI is required.
	 * 
	 * @param guiRequired true in GUI mode
	 */
	public void initialize(boolean guiRequired) {
		if (guiRequired && frame == null) {
			frame = new UserReportFrame();
		}
	}

	/**
	 * Shows the user report window, if any.
	 */
	public void start() {
		if (frame != null) {
			frame.setVisible(true);
		}
	}

	/**
	 * @return the user report window, null when there is no GUI.
	 */
	public UserReportFrame getFrame() {
		return frame;
	}

	/**
	 * @param title the title of the user report window
	 */
	public void setFrameTitle(String title) {
		if (frame != null) {
			frame.setTitle(title);
		}
	}

	/**
	 * @param icon the icon of the user report window
	 */
	public void setIcon(ImageIcon icon) {
		if (frame != null && icon != null) {
			frame.setIconImage(icon.getImage());
		}
	}

	@Override
	public synchronized void setLogFile(String logFile) {
		// The previous file handler is detached and closed first, so records are never written to
		// two log files.
		closeHandler(logFileHandler);
		// Opened in append mode: entries from earlier runs stay in the file.
		logFileHandler = openFileHandler(new File(logFile), true, new Formatter() {
			@Override
			public String format(LogRecord logRecord) {
				String date;
				SimpleDateFormat format = dateFormat;
				// SimpleDateFormat is not thread-safe. Locking the instance read into the local
				// stays correct even if setDateFormat swaps the field meanwhile.
				synchronized (format) {
					date = format.format(new Date(logRecord.getMillis()));
				}
				return date + " " + logRecord.getLevel().getName() + " [" + UABLogger.getType(logRecord) + "] "
						+ logRecord.getMessage() + LINE_SEPARATOR;
			}
		}, false);
	}

	@Override
	public synchronized void setGenerationResultLogFile(String logFolder, String pluginId) {
		closeHandler(generationResultHandler);
		// Truncated on every call, one file per plug-in. Folder "logs/" and id "Foo" give
		// logs/Foo_GenerationResult.html, so the folder needs its trailing separator.
		generationResultHandler = openFileHandler(new File(logFolder + pluginId + "_GenerationResult.html"), false,
				new Formatter() {
					@Override
					public String format(LogRecord logRecord) {
						return logRecord.getMessage() + LINE_SEPARATOR;
					}
				}, true);
	}

	@Override
	public synchronized void setDateFormat(String dateFormat) {
		// An invalid pattern throws IllegalArgumentException and the previous format stays in use.
		this.dateFormat = new SimpleDateFormat(dateFormat);
	}

	@Override
	public synchronized void closeFileHandlers() {
		closeHandler(logFileHandler);
		closeHandler(generationResultHandler);
		// Nulled so a second call closes nothing twice.
		logFileHandler = null;
		generationResultHandler = null;
	}

	private Handler openFileHandler(File file, boolean append, Formatter formatter, boolean generationResult) {
		try {
			// A bare file name has no parent. The mkdirs result is unchecked, so a failure shows
			// up as the FileOutputStream exception.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			StreamHandler handler = new StreamHandler(new FileOutputStream(file, append), formatter) {
				@Override
				public synchronized void publish(LogRecord logRecord) {
					super.publish(logRecord);
					// Flushed after each record so the file is complete even if the program stops
					// without closing.
					flush();
				}
			};
			handler.setEncoding("UTF-8");
			handler.setLevel(Level.ALL);
			// The log file takes every level except FINEST, and the generation result file takes
			// only FINEST.
			handler.setFilter(logRecord -> (logRecord.getLevel() == Level.FINEST) == generationResult);
			uabLogger.addHandler(handler);
			return handler;
		} catch (IOException e) {
			// On failure the warning goes to the report and the slot stays null. closeHandler
			// accepts null.
			uabLogger.log(Level.WARNING, "Unable to open the log file " + file.getAbsolutePath() + ": " + e.getMessage(),
					type.ACCESS);
			LOGGER.log(Level.WARNING, "Unable to open the log file " + file.getAbsolutePath(), e);
			return null;
		}
	}

	private void closeHandler(Handler handler) {
		if (handler != null) {
			uabLogger.removeHandler(handler);
			handler.close();
		}
	}
}
