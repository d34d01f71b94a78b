package research.ch.cern.unicos.plugins.s7pg.client;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.s7pg.client.result.S7DumpFileParser;
import research.ch.cern.unicos.processmanagement.DumperTask;
import research.ch.cern.unicos.processmanagement.KillTask;
import research.ch.cern.unicos.processmanagement.PidTask;
import research.ch.cern.unicos.processmanagement.TaskExecutionException;
import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Manages the Step-7 compiler processes started by the Step-7 client: kills them, or reads the result of a compilation
 * from a memory dump when the client could not report it.
 */
@Service
public class S7ProcessManager
{
  /** Image name of the Step-7 SCL compiler. */
  private static final String S7_COMPILER_PROCESS = "s7sclapx.exe";

  @Inject
  private PidTask pidTask;

  @Inject
  private KillTask killTask;

  @Inject
  private DumperTask dumperTask;

  @Inject
  private S7DumpFileParser dumpFileParser;

  private static final UABLogger UABLOGGER = UABLogger.getLogger();

  /**
   * Kills the compiler processes whose window title is one of the defaults of {@link PidTask} or contains the project
   * name.
   * 
   * @param projectName the name of the Step-7 project
   * @throws TaskExecutionException if the processes cannot be found or killed
   */
  public void killProcess(final String projectName) throws TaskExecutionException
  {
    // Every matching process is passed to the kill task, not only the first one.
    killTask.kill(getCompilerPids(projectName));
  }

  /**
   * Dumps the memory of the compiler process and reads the compilation messages from it.
   * 
   * @param projectName the name of the Step-7 project
   * @return 0 if the compilation finished without errors, -1 otherwise or if no compiler process is found
   * @throws TaskExecutionException if the process cannot be found, dumped or the dump cannot be read
   */
  public int dumpCompilation(final String projectName) throws TaskExecutionException
  {
    // Uses the same lookup as the kill, so the dump targets a process that killProcess would also
    // stop.
    List<String> pids = getCompilerPids(projectName);
    if (pids.isEmpty()) {
      UABLOGGER.log(Level.SEVERE, "The result of the compilation is unknown: no compiler process was found.");
      return -1;
    }

    // Only the first process found is dumped; any further matches are ignored.
    File dumpFile = dumperTask.dump(pids.get(0));
    int errors = dumpFileParser.parse(dumpFile);
    // Any non-zero error count maps to -1, so callers see only success or failure.
    return errors == 0 ? 0 : -1;
  }

  private List<String> getCompilerPids(final String projectName) throws TaskExecutionException
  {
    // Pattern.quote keeps dots or brackets in the project name literal, and the surrounding ".*"
    // accepts it anywhere in the text. For example, "Prj.1" matches "[Prj.1] SCL" but not "Prj11".
    return pidTask.getPids(S7_COMPILER_PROCESS, ".*" + Pattern.quote(projectName) + ".*");
  }
}
