package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Imports the sources of the logic folder into the program.
 */
public class ImportLogicAction
    extends S7ClientAction
{
  public ImportLogicAction()
  {
    // Order 11 is the last import, just before compiling (12).
    super(11,
          S7ClientConfig.IMPORT_LOGIC,
          S7ClientConfig.IMPORT_LOGIC,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
          S7ClientConfig.UAB_PROJECT_LOGIC_DIR_KEY);
  }
}
