/*
 * Keeps, per action id, whether a PLC client action runs and which output parsers it has, plus
 * string environment values by key. Callers can only touch actions already in actionsMap. reset
 * turns every action off and blanks every environment value, so the config can be reused.
 */
package research.ch.cern.unicos.cpc.plcclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import research.ch.cern.unicos.cpc.plcclient.actions.PlcClientAction;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClientConfig;
import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

public class PlcClientConfig implements IPlcClientConfig {

    protected final ConcurrentMap<String, PlcClientAction> actionsMap = new ConcurrentHashMap<String, PlcClientAction>();

    protected final ConcurrentMap<String, String> environmentMap = new ConcurrentHashMap<String, String>();

    @Override
    public void setClientAction(String actionId, boolean execute) {
        // An id with no entry is silently ignored: no action is created and execute is lost.
        if (actionsMap.containsKey(actionId)) {
            actionsMap.get(actionId).setExecute(execute);
        }
    }

    @Override
    public void addActionOutputParser(String actionId, IPlcOutputParser outputParser) {
        if (actionsMap.containsKey(actionId)) {
            PlcClientAction action = actionsMap.get(actionId);
            action.addPlcOutputParser(outputParser);
        }
    }

    @Override
    public void setEnvironmentValue(String key, String value) {
        environmentMap.put(key, value);
    }

    @Override
    public void reset() {
        for (PlcClientAction action : actionsMap.values()) {
            action.setExecute(false);
        }
        // Keys stay and only values become empty strings. ConcurrentHashMap allows this put while
        // its entry set is being iterated, with no ConcurrentModificationException.
        for (Map.Entry<String, String> environment : environmentMap.entrySet()) {
            environmentMap.put(environment.getKey(), "");
        }
    }

}
