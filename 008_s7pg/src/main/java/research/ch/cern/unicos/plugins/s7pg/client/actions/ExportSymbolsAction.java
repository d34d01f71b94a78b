package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Exports the symbol table of the program to the export symbols file.
 */
public class ExportSymbolsAction
    extends S7ClientAction
{
  public ExportSymbolsAction()
  {
    // Order 14 is one above the sources export (13); the keys after the verb name the project,
    // program and symbols file.
    super(14,
          S7ClientConfig.EXPORT_SYMBOLS,
          S7ClientConfig.EXPORT_SYMBOLS,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
          S7ClientConfig.SIEMENS_EXPORT_SYMBOLS_FILE_KEY);
  }
}
