/*
 * Defines the client action that compiles the program's compilation files, identified by the
 * project and program name keys.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * Compiles the given sources of the program.
 */
public class CompileAction
    extends S7ClientAction
{
  public CompileAction()
  {
    // Order 12 sits between ImportLogicAction's 11 and ExportSourcesAction's 13, and the name is
    // also the client verb.
    super(12,
          S7ClientConfig.COMPILE,
          S7ClientConfig.COMPILE,
          S7ClientConfig.SIEMENS_PROJECT_NAME_KEY,
          S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
          S7ClientConfig.UAB_PROJECT_COMPILATION_FILES_KEY);
  }
}
