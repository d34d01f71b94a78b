package research.ch.cern.unicos.plugins.s7pg.client.actions;

import java.util.Arrays;
import java.util.List;

import research.ch.cern.unicos.cpc.plcclient.actions.PlcClientAction;

/**
 * An action of the Step-7 client. Its parameters are given to the client command line in order: the first one is the
 * verb of the client; the ones enclosed in '%' are environment keys replaced by their values.
 */
public abstract class S7ClientAction
    extends PlcClientAction
{
  private final List<String> actionParameters;

  /**
   * The name goes to the parent only, so the verb must be repeated as the first action parameter.
   */
  protected S7ClientAction(int order,
                           String name,
                           String... actionParameters)
  {
    super(order, name);
    // Arrays.asList gives a fixed-size list over the varargs array: add or remove on it throws
    // UnsupportedOperationException.
    this.actionParameters = Arrays.asList(actionParameters);
  }

  /**
   * @return the verb of the client followed by the parameters of the action
   */
  public List<String> getActionParameters()
  {
    // The same list is returned on every call, not a copy.
    return actionParameters;
  }
}
