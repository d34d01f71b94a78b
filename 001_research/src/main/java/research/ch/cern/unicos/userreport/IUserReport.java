package research.ch.cern.unicos.userreport;

/**
 * Interface of the user report: the window and the log files where the UAB messages go.
 */
public interface IUserReport {

	/**
	 * Writes the user report in a log file, replacing the previous one.
	 * 
	 * @param logFile the log file path
	 */
	void setLogFile(String logFile);

	/**
	 * Writes the generation result of a plug-in in a file of the log folder.
	 * 
	 * @param logFolder the log folder, ending with a file separator
	 * @param pluginId the plug-in id
	 */
	void setGenerationResultLogFile(String logFolder, String pluginId);

	/**
	 * Sets the date format of the log file entries.
	 * 
	 * @param dateFormat a SimpleDateFormat pattern
	 */
	void setDateFormat(String dateFormat);

	/**
	 * Closes the log files.
	 */
	void closeFileHandlers();
}
