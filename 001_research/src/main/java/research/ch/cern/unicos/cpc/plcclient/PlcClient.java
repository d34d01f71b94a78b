package research.ch.cern.unicos.cpc.plcclient;

import java.util.logging.Level;

import research.ch.cern.unicos.cpc.plcclient.model.IPlcClient;
import research.ch.cern.unicos.processmanagement.ExecutableProcess;
import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Abstract class that represent a client which is able to perform operations on a PLC.
 * <p>
 */
public abstract class PlcClient extends ExecutableProcess implements IPlcClient {

    protected boolean silentMode;

    private static final UABLogger UABLOGGER = UABLogger.getLogger();

    /**
     * Starts the client via the command line and returns the return code
     * 
     * @param arguments The command line arguments
     * @return The return code of the client
     * @throws PlcClientExecutionException If there was a problem running the client
     */
    public abstract int run(String arguments) throws PlcClientExecutionException;

    @Override
    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    /**
     * 
     * Logs a message unless the silent mode is set.
     * 
     * @param level The log level
     * @param message The message to show
     */
    protected void log(Level level, String message) {
        // In silent mode every message is dropped, whatever its level.
        if (silentMode) {
            // If silent mode is set to true do not log anything
            return;
        }
        UABLOGGER.log(level, message);
    }

}
