package research.ch.cern.unicos.processmanagement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

/**
 * Obtains all the process identificators that are running for a given process. The process identificators are used
 * then to perform a kill or a dump to the running processes.
 *
 */
@Service
public class PidTask {
   
   /** Windows tasklist process executable. */
   private static final String WINDOWS_TASKLIST_PROCESS = "tasklist.exe";
   
   /** Position of the window title in the tasklist process output. */
   private static final int WINDOW_TITLE_INDEX = 8;
   
   /** List with the default window title to search for in the tasklist process output. */
   private final List<String> defaultWindowsTitleRegexList = new ArrayList<>(Arrays.asList(
         "DDE\\sServer\\sWindow", "OleMainThreadWndName"));
   
   private static final Logger LOGGER = Logger.getLogger(PidTask.class.getName());
   

   /**
    * Retrieves all the process identificators matching the given parameters.
    * 
    * @param processName name of the process to obtain its identificators.
    * @param windowTitleRegex the window title regexes of the process to obtain its identificators. They are searched
    *        in addition to the default list.
    * @return {@code List<String>} with all the process identificators.
    * @throws TaskExecutionException a task exception is thrown if there are any issues while retrieving the pids.
    */
   public List<String> getPids(final String processName, final String... windowTitleRegex) throws TaskExecutionException {
      try {
         Process process = createProcess(processName);
         
         // The defaults are copied, so caller regexes never accumulate in the shared default list.
         List<String> allWindowTitleRegex = new ArrayList<>(defaultWindowsTitleRegexList);
         // A null varargs array means only the default titles are searched.
         if (windowTitleRegex != null) {
            for (String regex : windowTitleRegex) {
               allWindowTitleRegex.add(regex);
            }
         }
         
         // The tasklist output is read to its end before the pids are returned. The process exit
         // code is not checked.
         return findProcessPids(process.getInputStream(), processName, allWindowTitleRegex.toArray());
         
      } catch (IOException e) {
         String message = "IO Exception getting the list of PIDs: " + e.getMessage();
         LOGGER.log(Level.SEVERE, message, e);
         throw new TaskExecutionException(message);
      }
   }
   
   /**
    * Iterates over all the lines returned by the 'tasklist' command. Searches for:
    * 
    * 1- The given process name, and
    * 2- The given window title.
    * 
    * The window title can be set to any value. A default list of ("DDE Server Window", "OleMainThreadWndName") is
    * searched as well.
    * 
    * If both elements are found, then the pid is extracted and added to the list of pids that will be used for the
    * dumper/killer task.
    * 
    * @param is the input stream with the output of the 'tasklist' command.
    * @param processName name of the process to search for.
    * @param windowTitleRegexs one or more window title regexs to search for.
    * @return {@code List<String>} with all the process identificators.
    * @throws IOException if something wrong happens while reading the output.
    */
   private List<String> findProcessPids(final InputStream is, final String processName, final Object... windowTitleRegexs) throws IOException {
      List<String> pids = new ArrayList<>();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) { 
         String line;
         while ((line = reader.readLine()) != null) {
            if (isProcessFound(line, processName, windowTitleRegexs)) {
               String[] result = line.split(",");
               // In CSV output the pid is the second column, in quotes. For example,
               // "\"a.exe\",\"1234\",..." gives "1234".
               pids.add(result[1].replace("\"", ""));
            }
         }
      } catch (IOException e) {
         throw e;
      }
      
      return pids;
   }
   
   /**
    * Checks each output line and searches for the provided process name and one of the window title regular expressions.
    * 
    * @param line the line to be processed.
    * @param processName the process name to search for.
    * @param windowTitleRegexs the window title regular expression list.
    * @return true if the process name and the window tile were found, otherwise false.
    */
   private boolean isProcessFound(final String line, final String processName, final Object... windowTitleRegexs) {
      // CSV rows start with the quoted image name, so the header and other images are skipped. The
      // match is exact and case-sensitive.
      if (line != null && line.startsWith("\"" + processName + "\"") && windowTitleRegexs != null) {
         for (Object windowTitleRegex : windowTitleRegexs) {
            // Each regex must match the whole title, not just a part of it.
            Pattern pattern = Pattern.compile(windowTitleRegex.toString());
            String windowTitle = extractWindowTitle(line);
            if (pattern.matcher(windowTitle).matches()) {
               return true;
            }
         }
      } else {
         return false;
      }
      
      return false;
   }

   /**
    * Processes a tasklist output line and returns the window title.
    * 
    * @param line the line containing the window title to return.
    * @return the window title in the 'tasklist' output line.
    */
   private String extractWindowTitle(final String line) {
      // Columns are split on the quoted separator, so commas inside a value (for example the
      // memory usage) do not shift the columns.
      String[] columns = line.split("\",\"");
      // Rows with too few columns yield an empty title, which only a regex matching the empty
      // string will accept.
      if (columns.length <= WINDOW_TITLE_INDEX) {
         return "";
      }
      
      // This strips the closing quote. A title that itself contains a quoted separator is split
      // across columns and so comes out truncated.
      String title = columns[WINDOW_TITLE_INDEX];
      return title.endsWith("\"") ? title.substring(0, title.length() - 1) : title;
   }

   /**
    * Creates the process used to obtain process pids ('tasklist' command).
    * 
    * @param processName the process to check for existence.
    * @return the process to be executed.
    * @throws IOException I/O exception thrown when the process cannot be executed.
    */
   private Process createProcess(final String processName) throws IOException {
      // "/V" adds the window title column (index 8) and "/FO csv" gives quoted comma-separated
      // rows. The filter limits the rows to the given image name.
      ProcessBuilder processBuilder = new ProcessBuilder(WINDOWS_TASKLIST_PROCESS,
            "/FI", "\"IMAGENAME eq " + processName + "\"", "/V",
            "/FO", "csv");
      return processBuilder.start();
   }
}
