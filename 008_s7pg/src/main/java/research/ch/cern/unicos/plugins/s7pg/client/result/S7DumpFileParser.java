package research.ch.cern.unicos.plugins.s7pg.client.result;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.processmanagement.TaskExecutionException;
import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Parses an S7 compiler dump file, logs the compiler messages found in it and
 * extracts the number of errors reported.
 */
@Service
public class S7DumpFileParser {

	/**
	 * Lines shorter than this are never reported, even when they match one of the message
	 * patterns.
	 */
	private static final int MIN_LENGTH = 4;

	// RegEx explanation:
	// Line start => ^
	// Line can start with message 'Result: ...'
	// OR
	// Line can start with message 'E: ...'
	// OR
	// Line can start with message 'E Ln...'
	// OR
	// Line can start with message 'W: ...'
	// OR
	// Line can start with message 'W Ln...'
	private static final String MESSAGES_REGEX = "^(Result:\\s+.*Errors.*Warning.*)"
																							+ "|(E:\\s+.*)"
																							+ "|(E\\s+Ln.*)"
																							+ "|(W:\\s+.*)"
																							+ "|(W\\s+Ln.*)";

	/**
	 * Captures the error count in group 1 and the warning count in group 2, so "Result: 3 Errors,
	 * 1 Warning" gives 3.
	 */
	private static final String RESULT_REGEX = "^Result:\\s+(\\d+)\\s+Errors\\p{Punct}\\s+(\\d+)\\s+Warning.*";

	private static final Pattern MESSAGES_PATTERN = Pattern.compile(MESSAGES_REGEX);
	private static final Pattern RESULT_PATTERN = Pattern.compile(RESULT_REGEX);
	private static final Logger LOGGER = Logger.getLogger(S7DumpFileParser.class.getName());
	private static final UABLogger UABLOGGER = UABLogger.getLogger();

	/**
	 * The method to be used to get the messages outputted by the compilation process
	 *
	 * @param file
	 *          the dump file to be handled
	 *
	 * @return the list of compiler messages found in the file
	 *
	 * @throws IOException
	 *           if there is a problem trying to handle the file
	 */
	private List<String> getCompilerMessages(final File file) throws IOException {

		StringBuilder bld = new StringBuilder();

		int value = 0;

		List<String> messages = new ArrayList<>();

		try (InputStream in = new FileInputStream(file); BufferedInputStream input = new BufferedInputStream(in)) {

			// The file is read byte by byte, so each byte is treated as one character and
			// multi-byte text is split.
			while ((value = input.read()) != -1) {

				char c = (char) value;

				// Non printable ASCII characters end the current message
				if (value < 0x20 || value > 0x7e) {

					// Take into account that if the result is empty this means
					// that we are in a new line. No need to create a wrong message
					// and have to delete this empty messages..
					if (bld.length() == 0) {
						// Runs of control characters, such as CR followed by LF, would otherwise
						// produce empty messages.
						continue;
					}

					// Keep only the lines outputted by the plc client that should
					// be logged to the users
					if (logString(bld.toString())) {

						// A message is flushed by a non-printable byte, or by the end of the
						// file.
						messages.add(bld.toString());
						bld.delete(0, bld.length());
					} else {
						bld.delete(0, bld.length());
					}

				} else {
					bld.append(c);
				}
			}

			if (bld.length() > 0 && logString(bld.toString())) {
				messages.add(bld.toString());
			}
		} catch (final IOException e) {
			throw e;
		}

		return messages;
	}

	private boolean logString(final String string) {

		Matcher matcher = MESSAGES_PATTERN.matcher(string);
		return string.length() >= MIN_LENGTH && matcher.matches();
	}

	/**
	 * Returns the error count from the last matching "Result:" line, or -1 when the dump holds
	 * none.
	 */
	public int parse(final File dumpFile) throws TaskExecutionException {

		try {

			int result = -1;
			List<String> messages = getCompilerMessages(dumpFile);

			for (String msg : messages) {
				// Every kept message is logged to the user, not only the result line.
				UABLOGGER.log(Level.INFO, msg);

				Matcher matcher = RESULT_PATTERN.matcher(msg);
				if (matcher.matches()) {
					// The last match wins if several result lines appear; a count too large for an
					// int makes parseInt throw.
					result = Integer.parseInt(matcher.group(1));
				}

			}

			return result;
		} catch (IOException e) {
			String errorMessage = "IO Exception getting the compiler messages: " + e.getMessage();
			LOGGER.log(Level.SEVERE, errorMessage, e);
			throw new TaskExecutionException(errorMessage);
		}

	}
}
