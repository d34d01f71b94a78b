package research.ch.cern.unicos.plugins.upg.client;

import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.processmanagement.KillTask;
import research.ch.cern.unicos.processmanagement.PidTask;
import research.ch.cern.unicos.processmanagement.TaskExecutionException;

/**
 * Kills the Unity processes started by the Unity client, which are not stopped when the client process is destroyed.
 */
@Service
public class UnityProcessManager {

  /** Image name of the Unity application driven by the client. */
  private static final String UNITY_PROCESS = "UnityXL.exe";

  @Inject
  private PidTask pidTask;

  @Inject
  private KillTask killTask;

  /**
   * Kills the Unity processes whose window title is one of the defaults of {@link PidTask} or contains the project
   * name.
   * 
   * @param projectName the name of the Unity project, without folder or extension
   * @throws TaskExecutionException if the processes cannot be found or killed
   */
  public void killProcess(String projectName) throws TaskExecutionException {
    // Pattern.quote makes regex characters in the project name literal. For example, "My.Proj"
    // matches only a real dot, not any character.
    List<String> pids = pidTask.getPids(UNITY_PROCESS, ".*" + Pattern.quote(projectName) + ".*");
    // An empty pid list is passed through unchanged.
    killTask.kill(pids);
  }
}
