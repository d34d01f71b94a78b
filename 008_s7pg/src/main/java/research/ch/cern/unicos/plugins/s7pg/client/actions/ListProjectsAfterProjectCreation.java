package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Lists the Step-7 projects and libraries once the project exists.
 */
public class ListProjectsAfterProjectCreation
    extends S7ClientAction
{
  public ListProjectsAfterProjectCreation()
  {
    // Shares the "listProjects" verb; order 2 follows project creation (1).
    super(2,
          S7ClientConfig.LIST_PROJECTS_AFTER_PROJECT_CREATION,
          "listProjects");
  }
}
