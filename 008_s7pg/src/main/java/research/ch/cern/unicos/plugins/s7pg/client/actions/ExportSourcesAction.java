package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Exports all the sources of the program to the export folder.
 */
public class ExportSourcesAction
    extends S7ClientAction
{
  public ExportSourcesAction()
  {
    // Order 13 comes after compiling (12); the verb is followed by the project, program and export
    // folder keys.
    super(13,
          S7ClientConfig.EXPORT_SOURCES,
          S7ClientConfig.EXPORT_SOURCES,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
          S7ClientConfig.SIEMENS_EXPORT_FOLDER_KEY);
  }
}
