package research.ch.cern.unicos.cpc.plcclient.model;

import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

/**
 * Configuration of a PLC client: the actions to execute and the values of the environment keys they use.
 */
public interface IPlcClientConfig {

    /**
     * Sets whether an action of the client has to be executed.
     * 
     * @param actionId the name of the action
     * @param execute true if the action has to be executed
     */
    void setClientAction(String actionId, boolean execute);

    /**
     * Adds a parser of the output produced by an action.
     * 
     * @param actionId the name of the action
     * @param outputParser the parser of the action output
     */
    void addActionOutputParser(String actionId, IPlcOutputParser outputParser);

    /**
     * Sets the value of an environment key.
     * 
     * @param key the environment key
     * @param value the value of the key
     */
    void setEnvironmentValue(String key, String value);

    /**
     * Sets all the actions not to be executed and clears the environment values.
     */
    void reset();

}
