package research.ch.cern.unicos.cpc.plcclient.event;

import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;

/**
 * Listener notified each time the PLC client completes one of its actions.
 */
public interface IPlcClientExecutionListener {

    /**
     * Executed when an action of the client has been completed.
     * 
     * @param event the event holding the name of the completed action
     * @throws PlcClientExecutionException if the execution of the client must be stopped
     */
    void stepExecutionCompleted(IStepExecutionCompletedEvent event) throws PlcClientExecutionException;

}
