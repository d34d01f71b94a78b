package research.ch.cern.unicos.cpc.plcclient.actions;

import java.util.ArrayList;
import java.util.List;

import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;

/**
 * An action of a PLC client. The actions of a client are executed in ascending order and only when they are set to be
 * executed.
 */
public class PlcClientAction implements Comparable<PlcClientAction> {

    private final int order;

    private final String name;

    private boolean execute;

    private final List<IPlcOutputParser> plcOutputParsers = new ArrayList<IPlcOutputParser>();

    public PlcClientAction(int order, String name) {
        // New actions are not executed unless asked.
        this(order, name, false);
    }

    public PlcClientAction(int order, String name, boolean execute) {
        this.order = order;
        this.name = name;
        this.execute = execute;
    }

    public String getName() {
        return name;
    }

    public boolean isExecute() {
        return execute;
    }

    public void setExecute(boolean execute) {
        this.execute = execute;
    }

    /**
     * Adds a parser of the client output produced by this action. A parser equal to one already added is not added
     * again, so the parsers registered on every generation do not pile up.
     * 
     * @param parser the output parser
     */
    public void addPlcOutputParser(IPlcOutputParser parser) {
        // contains uses equals. Parsers that do not override it are compared by identity, so only
        // the same instance is skipped.
        if (!plcOutputParsers.contains(parser)) {
            plcOutputParsers.add(parser);
        }
    }

    /**
     * Returns the live list. Changes through it affect this action.
     */
    public List<IPlcOutputParser> getPlcOutputParsers() {
        return plcOutputParsers;
    }

    @Override
    public int compareTo(PlcClientAction other) {
        // Only order is compared, so two actions with equal order compare as 0, and a sorted set
        // keeps one of them. Integer.compare avoids the overflow of subtraction.
        return Integer.compare(order, other.order);
    }

}
