package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Imports the sources of the baseline library into the program of the project.
 */
public class ImportBaselineSourcesAction
    extends S7ClientAction
{
  public ImportBaselineSourcesAction()
  {
    // Order 6 directly follows listing projects after the baseline is created (5).
    super(6,
          S7ClientConfig.IMPORT_BASELINE_SOURCES,
          S7ClientConfig.IMPORT_BASELINE_SOURCES,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
          S7ClientConfig.SIEMENS_BASELINE_NAME_KEY);
  }
}
