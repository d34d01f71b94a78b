/*
 * Defines the client action that creates the Step-7 project from its name and new-project folder
 * keys.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Creates the Step-7 project in the project folder.
 */
public class CreateProjectAction
    extends S7ClientAction
{
  public CreateProjectAction()
  {
    // Order 1 follows the listing before project creation (0) and precedes the listing after it
    // (2).
    super(1,
          S7ClientConfig.CREATE_PROJECT,
          S7ClientConfig.CREATE_PROJECT,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_NEW_PROJECT_DIR_KEY);
  }
}
