package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Lists the Step-7 projects and libraries before the project is created.
 */
public class ListProjectsBeforeProjectCreation
    extends S7ClientAction
{
  public ListProjectsBeforeProjectCreation()
  {
    // Order 0 is the lowest, before project creation (1); no keys follow the verb.
    super(0,
          S7ClientConfig.LIST_PROJECTS_BEFORE_PROJECT_CREATION,
          "listProjects");
  }
}
