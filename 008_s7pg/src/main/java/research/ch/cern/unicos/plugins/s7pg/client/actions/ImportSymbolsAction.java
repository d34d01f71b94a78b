package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Imports the symbols file into the symbol table of the program.
 */
public class ImportSymbolsAction
    extends S7ClientAction
{
  public ImportSymbolsAction()
  {
    // Order 8 imports symbols after the baseline blocks (7) and before the instances (9).
    super(8,
          S7ClientConfig.IMPORT_SYMBOLS,
          S7ClientConfig.IMPORT_SYMBOLS,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
          S7ClientConfig.UAB_PROJECT_SYMBOLS_PATH_KEY);
  }
}
