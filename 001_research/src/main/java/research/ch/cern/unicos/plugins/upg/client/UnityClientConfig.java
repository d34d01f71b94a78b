/*
 * Holds the action flags and placeholder values for one client run and renders them into a
 * temporary text file from a classpath template. The constructor registers every action with a
 * number, and getConfigFile sorts them, keeps those marked to execute and joins their names with
 * ';' into the %%ACTIONS%% placeholder. Path placeholders are filled from the environment map, and
 * missing keys become empty strings.
 */
package research.ch.cern.unicos.plugins.upg.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.PlcClientConfig;
import research.ch.cern.unicos.cpc.plcclient.actions.PlcClientAction;
import research.ch.cern.unicos.utilities.ConvertToString;
import research.ch.cern.unicos.utilities.WriteOutputFile;

@Service
public class UnityClientConfig extends PlcClientConfig {

  /**
   * Classpath template containing the %%...%% placeholders below.
   */
  private static final String TEMPLATE_FILE = "schneider/templates/configTemplate.txt";
  /**
   * Placeholder tokens replaced in the template; callers use the same strings as keys in the
   * environment map.
   */
  public static final String PLC_APPLICATION_PATH_KEY = "%%PLC_APPLICATION_PATH%%"; 
  public static final String EXPORT_PATH_KEY = "%%PLC_APPLICATION_EXPORT_PATH%%"; 
  public static final String FIRST_INSTANCES_FILE_PATH_KEY = "%%FIRST_INSTANCES_FILE_PATH%%"; 
  public static final String SECOND_INSTANCES_FILE_PATH_KEY = "%%SECOND_INSTANCES_FILE_PATH%%";
  public static final String LOGIC_FILE_PATH_KEY = "%%LOGIC_FILE_PATH%%";
  public static final String COMMUNICATION_FILE_PATH_KEY = "%%COMMUNICATION_FILE_PATH%%";
  public static final String ACTIONS_KEY = "%%ACTIONS%%";
  
  /**
   * Action names written verbatim into the actions list; OpenProject and Save are private because
   * they are always re-enabled by reset.
   */
  private static final String OPEN_PROJECT = "OpenProject";
  public static final String IMPORT_COMMUNICATION = "ImportCommunication";
  public static final String IMPORT_1ST_INSTANCES_FILE = "Import1st";
  public static final String IMPORT_2ND_INSTANCES_FILE_REPLACE_ALL = "Import2nd";
  public static final String IMPORT_2ND_INSTANCES_FILE_KEEP_ALL = "Import2ndKeepAll";
  public static final String IMPORT_LOGIC = "ImportLogic";
  public static final String COMPARE = "CheckWithOnline";
  public static final String ANALYZE = "Analyze";
  public static final String BUILD = "Build";
  private static final String SAVE = "Save";
  public static final String EXPORT_PROJECT = "ExportProject";
	
  /**
   * OpenProject and Save are built with an extra true argument and are also re-enabled in reset.
   * Both second-instances variants share number 5, and the generator enables at most one of them.
   */
  public UnityClientConfig() {
    //create action list
    actionsMap.put(OPEN_PROJECT, new PlcClientAction(0, OPEN_PROJECT, true));
    actionsMap.put(COMPARE, new PlcClientAction(1, COMPARE));
    actionsMap.put(IMPORT_COMMUNICATION, new PlcClientAction(2, IMPORT_COMMUNICATION));
    actionsMap.put(IMPORT_1ST_INSTANCES_FILE, new PlcClientAction(3, IMPORT_1ST_INSTANCES_FILE));
    actionsMap.put(IMPORT_LOGIC, new PlcClientAction(4, IMPORT_LOGIC));
    actionsMap.put(IMPORT_2ND_INSTANCES_FILE_REPLACE_ALL, new PlcClientAction(5, IMPORT_2ND_INSTANCES_FILE_REPLACE_ALL));
    actionsMap.put(IMPORT_2ND_INSTANCES_FILE_KEEP_ALL, new PlcClientAction(5, IMPORT_2ND_INSTANCES_FILE_KEEP_ALL));
    actionsMap.put(ANALYZE, new PlcClientAction(6, ANALYZE));
    actionsMap.put(BUILD, new PlcClientAction(7, BUILD));
    actionsMap.put(SAVE, new PlcClientAction(9, SAVE, true));
    actionsMap.put(EXPORT_PROJECT, new PlcClientAction(10, EXPORT_PROJECT));
  }
  
  /**
   * Unknown names are ignored without error.
   */
  public void setClientAction(String name, boolean value) {
    if (actionsMap.containsKey(name)) {
      actionsMap.get(name).setExecute(value);
    }
  }
	
  /**
   * After the base reset, OpenProject and Save are turned back on, so every run opens and saves
   * the project.
   */
  @Override
  public void reset() {
    super.reset ();
    actionsMap.get(OPEN_PROJECT).setExecute(true);
    actionsMap.get(SAVE).setExecute(true);
  }
  
  /**
   * The action list is sorted with PlcClientAction's own ordering, and only executing actions are
   * kept. For example, if OpenProject, ImportLogic and Save are the only enabled actions,
   * %%ACTIONS%% becomes those three names joined by ';' in sorted order.
   */
  public File getConfigFile () throws IOException {
    List<String> actionStrs = new ArrayList<String> ();
    List<PlcClientAction> actionList = new ArrayList<PlcClientAction>(actionsMap.values ());
    Collections.sort (actionList);
    
    for (PlcClientAction action : actionList) {
      if (action.isExecute ()) {
        actionStrs.add (action.getName ());
      }
    }
    
    return createConfigFile(StringUtils.join (actionStrs, ";"));
  }
 	
  /**
   * Each call writes a new temp file named with prefix "uab", deleted when the JVM exits. The
   * try-with-resources closes the template stream.
   */
  private File createConfigFile(String actions) throws IOException {
    try ( InputStream templateInputStream = Thread.currentThread ()
        .getContextClassLoader ()
          .getResourceAsStream (TEMPLATE_FILE)) {
      
      String templateContent = replaceVariables (ConvertToString.getString (templateInputStream), actions);
      File tmpConfigFile = File.createTempFile ("uab", "schneiderConfigCreate.txt");
      tmpConfigFile.deleteOnExit ();
      WriteOutputFile.WriteFile (tmpConfigFile.getAbsolutePath (), templateContent);
      
      return tmpConfigFile;
    } catch (IOException e) {
      throw e;
    }
  }
  
  /**
   * Each placeholder is replaced everywhere it occurs, and keys with no value become an empty
   * string. The actions list is substituted last, after all paths.
   */
  private String replaceVariables(String template, String actions) {
    String result = template.replace(PLC_APPLICATION_PATH_KEY, 
                                     getEnvironmentValue (PLC_APPLICATION_PATH_KEY))
                            .replace (FIRST_INSTANCES_FILE_PATH_KEY, 
                                      getEnvironmentValue (FIRST_INSTANCES_FILE_PATH_KEY))
                            .replace (SECOND_INSTANCES_FILE_PATH_KEY,
                                      getEnvironmentValue (SECOND_INSTANCES_FILE_PATH_KEY))
                            .replace (LOGIC_FILE_PATH_KEY, 
                                      getEnvironmentValue (LOGIC_FILE_PATH_KEY))
                            .replace (COMMUNICATION_FILE_PATH_KEY, 
                                      getEnvironmentValue (COMMUNICATION_FILE_PATH_KEY))
                            .replace (EXPORT_PATH_KEY, 
                                      getEnvironmentValue (EXPORT_PATH_KEY))
                            .replace(ACTIONS_KEY, actions);
    return result;
  }
  
  /**
   * Returns an empty string for absent keys, so replace never receives a missing value for them.
   */
  private String getEnvironmentValue(String key) {
    if (environmentMap.containsKey(key)) {
      return environmentMap.get(key);
    }
    else {
      return "";
    }
  }
}
