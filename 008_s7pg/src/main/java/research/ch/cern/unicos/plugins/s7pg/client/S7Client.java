/*
 * Runs the configured Step 7 generation actions in order, each as an external process: the client
 * executable is found under a classpath folder, and the action's resolved parameters are added to
 * its command line. run stores the project name and clears the shared output processor once. For
 * each action it then executes the command, passes the captured output to the action's parsers,
 * stops on a negative result, and otherwise notifies the registered listeners. executeCommand
 * waits for both the process and its output reader, then turns the reported result line into a
 * return code.
 */
package research.ch.cern.unicos.plugins.s7pg.client;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.PlcClient;
import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.cpc.plcclient.actions.PlcClientAction;
import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;
import research.ch.cern.unicos.cpc.plcclient.event.StepExecutionCompletedEvent;
import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.s7pg.client.actions.S7ClientAction;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7OutputLineProcessor;
import research.ch.cern.unicos.processmanagement.TaskExecutionException;

/**
 * The {@link S7Client} class is responsible to interact with Siemens and execute different task on the Siemens Project
 * Manager.
 */
@Service
public final class S7Client
    extends PlcClient
{
  /**
   * Location pattern passed to the inherited getExecutable to find the client executable file.
   */
  private static final String CLIENT_LOCATION = "classpath*:siemens/project-creator/";

  /**
   * Set at the start of run and used by executeCommand when it kills or dumps the compilation for
   * this project.
   */
  private String projectName;

  @Inject
  private S7OutputLineProcessor outputProcessor;

  @Inject
  private S7ClientConfig step7config;

  @Inject
  private S7ProcessManager step7processManager;

  /**
   * Listeners called once per action that completes with a non-negative result; the add method
   * keeps out duplicates.
   */
  private final List<IPlcClientExecutionListener> listeners = new ArrayList<>();

  private static final Logger LOGGER = Logger.getLogger(S7Client.class.getName());

  public int run(final String projectName) throws PlcClientExecutionException
  {
    try {
      this.projectName = projectName;
      File clientFile = getExecutable(CLIENT_LOCATION);
      outputProcessor.cleanOutputString();
      List<S7ClientAction> actions = step7config.getGenerationActions();
      for (int i = 0; i < actions.size(); i++) {
        // Header printing is on only for index 0. getGenerationActions already drops actions not
        // marked for execution, so that is the first command run.
        boolean printHeader = i == 0;
        S7ClientAction action = actions.get(i);
        if (action.isExecute()) {
          List<String> processBuilderCommand = new ArrayList<>();
          processBuilderCommand.add(clientFile.getAbsolutePath());
          processBuilderCommand.addAll(step7config.getParsedParameters(action));
          log(Level.INFO, "Executing command: " + StringUtils.join(processBuilderCommand, " "));
          int result = executeCommand(processBuilderCommand, printHeader);
          // Parsers run before the result is checked, so the output of a failing action is still
          // parsed.
          executeActionOutputParser(action);
          // A negative code ends the whole run: later actions are skipped and no listener hears
          // about the failed one.
          if (result < 0) {
            return result;
          }
          notifyListeners(action);
        }
      }
      return 0;
    } catch (IOException | TaskExecutionException e) {
      String message = "Exception executing the S7Client : " + e.getMessage();
      LOGGER.log(Level.SEVERE, message, e);
      throw new PlcClientExecutionException(message);
    }
  }

  /**
   * Executes the given process.
   * 
   * @param command the process to be executed.
   * @param printHeader specifies if the header info has to be printed in the log file
   * @return 0 on success, the compilation dump result if the result is unknown, -1 otherwise.
   */
  private int executeCommand(final List<String> command,
                             final boolean printHeader)
      throws IOException, TaskExecutionException
  {
    // The process output is routed to the shared outputProcessor, which later supplies the result
    // line and the output string.
    Process process = createProcess(outputProcessor, null, command);
    outputProcessor.setPrintHeader(printHeader);

    // Waiting for the output thread as well as the process ensures the result line is complete
    // before it is read.
    waitForProcess();
    waitForOutputProcessorThread();

    if (AGenerationPlugin.isGenerationInterrupted()) {
      process.destroy();

      // Index 0 is the executable path, so index 1 is the action's first resolved parameter; only
      // a compile command also kills the project's process.
      if (S7ClientConfig.COMPILE.equals(command.get(1))) {
        step7processManager.killProcess(projectName);
      }

      return -1;
    }

    // "Result: Unknown" returns whatever dumpCompilation returns for the project, "Result:
    // Success" returns 0, and any other line, for example "Result: Failed", returns -1.
    if ("Result: Unknown".equals(outputProcessor.getResultLine().trim())) {
      return step7processManager.dumpCompilation(projectName);
    } else if ("Result: Success".equals(outputProcessor.getResultLine().trim())) {
      return 0;
    }

    return -1;
  }

  private void executeActionOutputParser(S7ClientAction action)
  {
    List<IPlcOutputParser> parsers = action.getPlcOutputParsers();
    // A null or empty parser list means the action needs no output parsing.
    if (parsers == null || parsers.isEmpty()) {
      return;
    }
    for (IPlcOutputParser parser : parsers) {
      parser.parse(outputProcessor.getOutputString());
    }
  }

  @Override
  public void setSilentMode(final boolean value)
  {
    super.setSilentMode(value);
    // Silent mode is forwarded so the output processor follows the same setting as the client.
    outputProcessor.setSilentMode(value);
  }

  public void addClientExecutionListener(final IPlcClientExecutionListener l)
  {
    // The contains check keeps each listener registered once.
    if (!this.listeners.contains(l)) {
      this.listeners.add(l);
    }
  }

  public void removeClientExecutionListener(final IPlcClientExecutionListener l)
  {
    this.listeners.remove(l);
  }

  /**
   * Notifies that a step in the execution of a process has been completed
   * 
   * @param action The action executed
   * @throws PlcClientExecutionException if the step execution has failed, the notification failed or the listener
   *           returned an error.
   */
  private void notifyListeners(final PlcClientAction action) throws PlcClientExecutionException
  {
    // Each listener gets its own event carrying the action name. An exception thrown here is not
    // caught by run, so it also skips the remaining listeners and actions.
    for (IPlcClientExecutionListener l : this.listeners) {
      l.stepExecutionCompleted(new StepExecutionCompletedEvent(action.getName()));
    }
  }

  /**
   * @return the Siemens client output string
   */
  public String getOutputString()
  {
    return outputProcessor.getOutputString();
  }
}
