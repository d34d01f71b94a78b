package research.ch.cern.unicos.cpc.plcclient.event;

/**
 * Event sent when an action of the PLC client has been completed.
 */
public interface IStepExecutionCompletedEvent {

    /**
     * @return the name of the completed action
     */
    String getStepName();

}
