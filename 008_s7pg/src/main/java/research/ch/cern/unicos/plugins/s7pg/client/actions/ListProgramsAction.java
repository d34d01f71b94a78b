/*
 * Defines the client action that lists a project's programs; only the project name key follows the
 * verb.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Lists the programs of the Step-7 project.
 */
public class ListProgramsAction
    extends S7ClientAction
{
  public ListProgramsAction()
  {
    // Order 3 comes after the listing at 2.
    super(3,
          S7ClientConfig.LIST_PROGRAMS,
          S7ClientConfig.LIST_PROGRAMS,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY);
  }
}
