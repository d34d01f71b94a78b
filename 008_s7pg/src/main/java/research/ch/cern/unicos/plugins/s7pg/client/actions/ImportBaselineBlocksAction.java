package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Imports the blocks of the baseline library into the program of the project.
 */
public class ImportBaselineBlocksAction
    extends S7ClientAction
{
  public ImportBaselineBlocksAction()
  {
    // Order 7 follows the baseline sources import (6); both use the same three keys after their
    // verb.
    super(7,
          S7ClientConfig.IMPORT_BASELINE_BLOCKS,
          S7ClientConfig.IMPORT_BASELINE_BLOCKS,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
          S7ClientConfig.SIEMENS_BASELINE_NAME_KEY);
  }
}
