/*
 * Registers one instance of each Step 7 action under a string key in the inherited actionsMap, and
 * prepares those actions for execution. getGenerationActions copies and sorts all registered
 * actions by their natural order and keeps those flagged for execution. getParsedParameters turns
 * an action's parameter list into command arguments, dropping empty entries and replacing %name%
 * placeholders with their values from the inherited environmentMap. S7Client calls both on each
 * run, and compares the first argument of a command with COMPILE.
 */
package research.ch.cern.unicos.plugins.s7pg.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import research.ch.cern.unicos.cpc.plcclient.PlcClientConfig;
import research.ch.cern.unicos.cpc.plcclient.actions.PlcClientAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.CompileAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.CreateBaselineLibraryAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.CreateProjectAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ExportSourcesAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ExportSymbolsAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportBaselineBlocksAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportBaselineSourcesAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportInstancesAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportLogicAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportSymbolsAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportUserSourcesAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ListProgramsAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ListProjectsAfterBaselineCreation;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ListProjectsAfterProjectCreation;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ListProjectsBeforeProjectCreation;
import research.ch.cern.unicos.plugins.s7pg.client.actions.S7ClientAction;

@Service
public class S7ClientConfig
    extends PlcClientConfig
{
  // Actions keys
  public static final String CREATE_PROJECT = "createProject";
  /**
   * Keys into actionsMap. COMPILE is also matched by S7Client against a command's first parameter
   * to decide whether the project process must be killed on interruption.
   */
  public static final String CREATE_BASELINE_LIBRARY = "createLib";
  public static final String IMPORT_BASELINE_SOURCES = "importLibSources";
  public static final String IMPORT_BASELINE_BLOCKS = "importLibBlocks";
  public static final String IMPORT_SYMBOLS = "importSymbols";
  public static final String IMPORT_INSTANCES = "importInstanceSources";
  public static final String IMPORT_USER_SOURCES = "importUserSources";
  public static final String IMPORT_LOGIC = "importLogicSources";
  public static final String COMPILE = "compileSources";
  public static final String LIST_PROGRAMS = "listPrograms";
  public static final String LIST_PROJECTS_BEFORE_PROJECT_CREATION = "listProjectsBeforeCreation";
  public static final String LIST_PROJECTS_AFTER_PROJECT_CREATION = "listProjectsAfterCreation";
  public static final String LIST_PROJECTS_AFTER_BASELINE_CREATION = "List projects after baseline creation";
  public static final String EXPORT_SOURCES = "exportAllSources";
  public static final String EXPORT_SYMBOLS = "exportSymbols";

  // General keys
  public static final String UAB_PROJECT_DIR_KEY = "%uab_project_path%";
  /**
   * Placeholder keys start and end with '%', which is exactly what isEnvironmentParameter checks.
   * A parameter equal to one of them is replaced by its environmentMap value.
   */
  public static final String UAB_PROJECT_INSTANCE_DIR_KEY = "%uab_project_instance_dir%";
  public static final String UAB_PROJECT_USER_SOURCES_DIR_KEY = "%uab_project_user_sources_dir%";
  public static final String UAB_PROJECT_LOGIC_DIR_KEY = "%uab_project_logic_dir%";
  public static final String UAB_PROJECT_SYMBOLS_PATH_KEY = "%uab_project_symbols%";
  public static final String UAB_PROJECT_COMPILATION_FILES_KEY = "%uab_project_compilation_files%";

  public static final String SIEMENS_PROJECT_NAME_KEY = "%siemens_project_name%";
  public static final String SIEMENS_NEW_PROJECT_DIR_KEY = "%siemens_project_path%";
  public static final String SIEMENS_PROGRAM_NAME_KEY = "%siemens_project_program_name%";
  public static final String SIEMENS_EXPORT_FOLDER_KEY = "%siemens_export_folder%";
  public static final String SIEMENS_EXPORT_SYMBOLS_FILE_KEY = "%siemens_export_symbols_file%";
  public static final String SIEMENS_BASELINE_DIR_KEY = "%siemens_baseline_dir_file%";
  public static final String SIEMENS_BASELINE_NAME_KEY = "%siemens_baseline_name%";

  /**
   * Default constructor. Fills the actions map.
   */
  public S7ClientConfig()
  {
    // Insertion order here does not set execution order, because getGenerationActions sorts the
    // actions. Putting a second action under an existing key would replace the first.
    actionsMap.put(S7ClientConfig.LIST_PROJECTS_BEFORE_PROJECT_CREATION, new ListProjectsBeforeProjectCreation());
    actionsMap.put(S7ClientConfig.CREATE_PROJECT, new CreateProjectAction());
    actionsMap.put(S7ClientConfig.LIST_PROJECTS_AFTER_PROJECT_CREATION, new ListProjectsAfterProjectCreation());
    actionsMap.put(S7ClientConfig.LIST_PROGRAMS, new ListProgramsAction());
    actionsMap.put(S7ClientConfig.CREATE_BASELINE_LIBRARY, new CreateBaselineLibraryAction());
    actionsMap.put(S7ClientConfig.LIST_PROJECTS_AFTER_BASELINE_CREATION, new ListProjectsAfterBaselineCreation());
    actionsMap.put(S7ClientConfig.IMPORT_BASELINE_SOURCES, new ImportBaselineSourcesAction());
    actionsMap.put(S7ClientConfig.IMPORT_BASELINE_BLOCKS, new ImportBaselineBlocksAction());
    actionsMap.put(S7ClientConfig.IMPORT_SYMBOLS, new ImportSymbolsAction());
    actionsMap.put(S7ClientConfig.IMPORT_INSTANCES, new ImportInstancesAction());
    actionsMap.put(S7ClientConfig.IMPORT_USER_SOURCES, new ImportUserSourcesAction());
    actionsMap.put(S7ClientConfig.IMPORT_LOGIC, new ImportLogicAction());
    actionsMap.put(S7ClientConfig.COMPILE, new CompileAction());
    actionsMap.put(S7ClientConfig.EXPORT_SOURCES, new ExportSourcesAction());
    actionsMap.put(S7ClientConfig.EXPORT_SYMBOLS, new ExportSymbolsAction());
  }

  /**
   * @return the sorted list of Step7 generation actions. The actions that should not be executed are removed.
   */
  public List<S7ClientAction> getGenerationActions()
  {
    List<S7ClientAction> generateActions = new ArrayList<>();
    // Sorting a copy leaves the map's own values untouched; the sort uses PlcClientAction's
    // compareTo.
    List<? extends PlcClientAction> actions = new ArrayList<>(actionsMap.values());
    Collections.sort(actions);

    for (PlcClientAction action : actions) {
      if (action.isExecute()) {
        // The cast requires every action marked for execution to be an S7ClientAction; otherwise a
        // ClassCastException is thrown.
        generateActions.add((S7ClientAction) action);
      }
    }

    return generateActions;
  }

  /**
   * Resolves the action parameters, replacing environment parameters with their values and skipping empty ones.
   * 
   * @return a {@link List} of {@link String}s with the parameters parsed.
   */
  public List<String> getParsedParameters(S7ClientAction action)
  {
    List<String> parameters = new ArrayList<>();

    for (String param : action.getActionParameters()) {
      // Null and "" parameters are skipped entirely, so they never become empty command-line
      // arguments.
      if (!StringUtils.isEmpty(param)) {
        String command;
        if (isEnvironmentParameter(param)) {
          // For example, the parameter "%siemens_project_name%" is replaced by the environmentMap
          // value stored under that exact key, percent signs included.
          command = environmentMap.get(param);
        } else {
          command = param;
        }
        parameters.add(command);
      }
    }
    return parameters;
  }

  private boolean isEnvironmentParameter(final String param)
  {
    if (StringUtils.isEmpty(param)) {
      return false;
    }

    // "%x%" is a placeholder and "a%" is not. A lone "%" also counts, since its first and last
    // characters are the same '%'.
    return param.charAt(0) == '%' && param.charAt(param.length() - 1) == '%';
  }

}
