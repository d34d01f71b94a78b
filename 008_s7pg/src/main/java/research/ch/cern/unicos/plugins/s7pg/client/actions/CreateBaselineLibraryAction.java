/*
 * Defines the client action that creates the baseline library, passing its name and folder keys
 * after the verb.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Creates the baseline library in the baseline folder.
 */
public class CreateBaselineLibraryAction
    extends S7ClientAction
{
  public CreateBaselineLibraryAction()
  {
    // Order 4 falls between ListProgramsAction's 3 and the listing after baseline creation at 5.
    super(4,
          S7ClientConfig.CREATE_BASELINE_LIBRARY,
          S7ClientConfig.CREATE_BASELINE_LIBRARY,
          S7ClientConfig.SIEMENS_BASELINE_NAME_KEY,
          S7ClientConfig.SIEMENS_BASELINE_DIR_KEY);
  }
}
