package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Imports the sources of the user sources folder into the program.
 */
public class ImportUserSourcesAction
    extends S7ClientAction
{
  public ImportUserSourcesAction()
  {
    // Order 10 falls between importing instances (9) and importing logic (11).
    super(10,
          S7ClientConfig.IMPORT_USER_SOURCES,
          S7ClientConfig.IMPORT_USER_SOURCES,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
          S7ClientConfig.UAB_PROJECT_USER_SOURCES_DIR_KEY);
  }
}
