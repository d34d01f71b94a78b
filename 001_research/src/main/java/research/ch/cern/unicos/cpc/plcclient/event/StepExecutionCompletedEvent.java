/*
 * Immutable event carrying only the completed action's name, set once in the constructor.
 */
package research.ch.cern.unicos.cpc.plcclient.event;

public class StepExecutionCompletedEvent implements IStepExecutionCompletedEvent {

    private final String stepName;

    public StepExecutionCompletedEvent(String stepName) {
        this.stepName = stepName;
    }

    @Override
    public String getStepName() {
        return stepName;
    }

}
