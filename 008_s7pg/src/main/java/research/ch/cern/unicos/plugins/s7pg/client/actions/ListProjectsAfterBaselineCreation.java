package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Lists the Step-7 projects and libraries once the baseline library exists.
 */
public class ListProjectsAfterBaselineCreation
    extends S7ClientAction
{
  public ListProjectsAfterBaselineCreation()
  {
    // The verb differs from the action name, because the three listing actions at orders 0, 2 and
    // 5 share it.
    super(5,
          S7ClientConfig.LIST_PROJECTS_AFTER_BASELINE_CREATION,
          "listProjects");
  }
}
