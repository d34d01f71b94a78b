/*
 * Extends the default output line processing so that each line of the form "name: OK" becomes a
 * step-completed event sent to every registered listener. The copy-on-write list lets listeners be
 * added or removed while a notification loop is iterating.
 */
package research.ch.cern.unicos.plugins.upg.client.output;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;
import research.ch.cern.unicos.cpc.plcclient.event.StepExecutionCompletedEvent;
import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;

/**
 * Processes the output of the Unity client. Each line reporting a completed action, e.g. "ImportLogic: OK", is notified
 * to the client execution listeners.
 */
@Service
public class UnityOutputLineProcessor extends DefaultOutputLineProcessor {

  /**
   * Matches the whole line: optional spaces, a word, a colon, at least one space, OK, then
   * optional spaces. For example "  ImportLogic:  OK " gives group 1 "ImportLogic", while
   * "ImportLogic: OK done" does not match.
   */
  private static final Pattern ACTION_COMPLETED_PATTERN = Pattern.compile("^\\s*(\\w+):\\s+OK\\s*$");

  private final List<IPlcClientExecutionListener> listeners = new CopyOnWriteArrayList<IPlcClientExecutionListener>();

  private static final Logger LOGGER = Logger.getLogger(UnityOutputLineProcessor.class.getName());

  public void addClientExecutionListener(IPlcClientExecutionListener listener) {
    // Adding the same listener twice is ignored, so it is notified only once per line.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeClientExecutionListener(IPlcClientExecutionListener listener) {
    listeners.remove(listener);
  }

  @Override
  protected void processLine(String line) {
    // The default processing runs first, even for a null line; only the action check is skipped on
    // null.
    super.processLine(line);
    if (line == null) {
      return;
    }

    Matcher matcher = ACTION_COMPLETED_PATTERN.matcher(line);
    if (matcher.matches()) {
      notifyListeners(matcher.group(1));
    }
  }

  /**
   * The listeners run in the output reader thread, so their exceptions are only logged.
   */
  private void notifyListeners(String actionName) {
    for (IPlcClientExecutionListener listener : listeners) {
      try {
        listener.stepExecutionCompleted(new StepExecutionCompletedEvent(actionName));
      } catch (PlcClientExecutionException e) {
        LOGGER.log(Level.WARNING, "Exception notifying the completion of the action " + actionName + ": " + e.getMessage(), e);
      }
    }
  }
}
