package research.ch.cern.unicos.processmanagement;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.stereotype.Service;

/**
 * Kills specific processes.
 * 
 */
@Service
public class KillTask {
   
   /** Windows kill process task executable. */
   private static final String WINDOWS_KILL_PROCESS = "taskkill.exe";
   private static final Logger LOGGER = Logger.getLogger(KillTask.class.getName());
   

   /**
    * Kills the processes with the given identificators.
    * 
    * @param pids the process identificators to use to kill the processes.
    * @throws TaskExecutionException a task exception is thrown if there are any issues while killing.
    */
   public void kill(final List<String> pids) throws TaskExecutionException {
      try {
         for (String pid : pids) {
            // "/F" forces termination. exec does not wait for taskkill, so its result is not
            // checked.
            Runtime.getRuntime().exec(WINDOWS_KILL_PROCESS + " /PID " + pid + " /F");
         }
      } catch (IOException e) {
         String message = "IO Exception executing the Kill task: " + e.getMessage();
         LOGGER.log(Level.SEVERE, message, e);
         throw new TaskExecutionException(message);
      }
   }

}
