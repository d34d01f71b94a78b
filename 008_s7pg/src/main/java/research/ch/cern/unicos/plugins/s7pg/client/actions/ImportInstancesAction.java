/*
 * Defines the client action that imports the instance folder's sources into the program named by
 * the project and program keys.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Imports the sources of the instances folder into the program.
 */
public class ImportInstancesAction
    extends S7ClientAction
{
  public ImportInstancesAction()
  {
    // Order 9 places it after ImportSymbolsAction (8) and before ImportUserSourcesAction (10).
    super(9,
          S7ClientConfig.IMPORT_INSTANCES,
          S7ClientConfig.IMPORT_INSTANCES,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
          S7ClientConfig.UAB_PROJECT_INSTANCE_DIR_KEY);
  }
}
