/*
 * Runs the Unity command-line executable found under CLIENT_LOCATION, passing it a config file
 * rendered from UnityClientConfig. Its output goes to UnityOutputLineProcessor, which also holds
 * the execution listeners and the silent-mode flag. run blocks until the process and the output
 * thread finish, and returns the exit value, or -1 if generation was interrupted.
 */
package research.ch.cern.unicos.plugins.upg.client;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.PlcClient;
import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.upg.client.output.UnityOutputLineProcessor;
import research.ch.cern.unicos.processmanagement.TaskExecutionException;
import research.ch.cern.unicos.userreport.UABLogger;

@Service
public class UnityClient extends PlcClient {
	
  /**
   * Classpath location in which getExecutable looks for the client executable.
   */
  private static final String CLIENT_LOCATION = "classpath*:schneider/project-creator/";
	
  @Inject
  private UnityOutputLineProcessor outputProcessor;
  
  @Inject
  private UnityProcessManager unityProcessManager;

  @Inject
  private UnityClientConfig unityClientConfig;
  
  private static final UABLogger UABLOGGER = UABLogger.getLogger();
  
  private static final Logger LOGGER = Logger.getLogger(UnityClient.class.getName());
	
  public void addClientExecutionListener (IPlcClientExecutionListener listener) {
    outputProcessor.addClientExecutionListener (listener);
  }
	
  public void removeClientExecutionListener (IPlcClientExecutionListener listener) {
    outputProcessor.removeClientExecutionListener (listener);
  }
	
  /**
   * The output buffer is cleared before the process starts, so getOutputString reflects only this
   * run. The config file is rendered at call time, so client parameters must already be set.
   */
  public int run (String projectName) throws PlcClientExecutionException {
    try {
      File clientFile = getExecutable (CLIENT_LOCATION);
      outputProcessor.cleanOutputString ();
      File configFile = unityClientConfig.getConfigFile ();
      
      String [] command = { clientFile.getAbsolutePath (), "-configTxt: " + configFile.getAbsolutePath () };
      String message = "Executing command: " + StringUtils.join(command, " ");
      UABLOGGER.log (Level.INFO, message);
      
      Process process = createProcess (outputProcessor, null, command);
      int retValue = waitForProcess ();
      
      // On interruption the process is destroyed, and its sub-processes are killed by project
      // name, since destroying the parent alone is not relied on to stop them.
      if (AGenerationPlugin.isGenerationInterrupted ()) {
        process.destroy ();
        unityProcessManager.killProcess (projectName); //kill the sub-processes 
        retValue = -1;
      }
      
      // Waits for the output thread so that all client output has been processed before the caller
      // reads the result.
      waitForOutputProcessorThread ();
      
      return retValue;
    } 
    catch (IOException | TaskExecutionException e) {
      String message = "Exception executing the UnityClient : " + e.getMessage ();
      LOGGER.log (Level.SEVERE, message, e);
      throw new PlcClientExecutionException (message);
    }
  }
  
  public String getOutputString() {
    return outputProcessor.getOutputString ();
  }
	
  /**
   * After super.setSilentMode, the inherited silentMode field carries the new value, and it is
   * copied to the output processor.
   */
  @Override
  public void setSilentMode (boolean value) {
    super.setSilentMode (value);
    
    //propagate the silent mode value
    outputProcessor.setSilentMode (silentMode);
  }
}
