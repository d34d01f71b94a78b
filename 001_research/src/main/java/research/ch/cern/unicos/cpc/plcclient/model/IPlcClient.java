package research.ch.cern.unicos.cpc.plcclient.model;

import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;

/**
 * Client able to perform operations on a PLC project through an external tool.
 */
public interface IPlcClient {

    /**
     * Sets whether the client logs its messages and the output of the external tool.
     * 
     * @param silentMode true if nothing has to be logged
     */
    void setSilentMode(boolean silentMode);

    /**
     * Adds a listener notified each time an action of the client is completed.
     * 
     * @param listener the listener to add
     */
    void addClientExecutionListener(IPlcClientExecutionListener listener);

}
