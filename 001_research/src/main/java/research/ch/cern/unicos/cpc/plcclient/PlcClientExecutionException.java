package research.ch.cern.unicos.cpc.plcclient;

/**
 * Exception thrown when the PLC client cannot be executed or when a step of its execution fails.
 */
public class PlcClientExecutionException extends Exception {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after changes.
     */
    private static final long serialVersionUID = -3906453185730472631L;

    public PlcClientExecutionException(String message) {
        // Only a message. No cause is chained.
        super(message);
    }

}
