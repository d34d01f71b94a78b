package research.ch.cern.unicos.wizard;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.parametershandling.ClassParameter;
import research.ch.cern.unicos.parametershandling.ParameterList;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.components.IncompatibleSpecsIcon;

/**
 * Thread that compares the last modified date of the specifications against the generation information of each plugin. If they differ, it means that the
 * specifications changed after the generation and thus, they are incompatible now.
 */
public class SpecsChangeListener {
  /** Wait time of the thread loop in milliseconds. */
  private static final int THREAD_SLEEP_TIME = 10000;
  /** The wizard application XML id. **/
  protected final Object wizardApplicationType;
  /** Separate thread for running the listener. **/
  protected Thread thread;
  /** The plugins that must be added to the icon map. **/
  protected final Set<String> plugins;

  private static final Logger LOGGER = Logger.getLogger(SpecsChangeListener.class.getName());

  /**
   * Constructor for the specs change listener.
   *
   * @param plugins
   *          The plugins which must be added to the icon map.
   */
  public SpecsChangeListener(Set<String> plugins) {
    // Empty type means the icon lookup with the type appended uses just the plugin id.
    this.wizardApplicationType = "";
    this.plugins = plugins;
  }
  
  /**
   * Constructor for the specs change listener.
   *
   * @param plugins
   *          The plugins which must be added to the icon map.
   * @param applicationType
   *          The wizard identifier parameter.
   */
  public SpecsChangeListener(Set<String> plugins, Object applicationType) {
    this.wizardApplicationType = applicationType;
    this.plugins = plugins;
  }

  /**
   * Tells the thread to finish.
   */
  public void stop() {
    // Null until run has been called, so stop before run does nothing.
    if (thread != null) {
      thread.interrupt();
    }
  }

  /**
   * Starts a thread that reads the information about the specifications file and the given plugins information and updates the information in the icons.
   */
  public void run() {
    // Each call creates and starts a new thread; the field keeps only the latest one, and stop
    // interrupts only that one.
    thread = new Thread(new SpecsChangeListenerTask(), "SpecsChangeListenerThread");
    thread.start();
  }

  /**
   * Task that initializes and performs the change listener
   *
   */
  class SpecsChangeListenerTask implements Runnable {
    private XMLConfigMapper config;
    private Map<String, IncompatibleSpecsIcon> pluginsIconMap;

    /**
     * Initializes the objects and executes the change listener.
     */
    @Override
    public void run() {
      initialize();
      executeListener();
    }

    /**
     * Initializes the objects and creates the icon for each plugin.
     */
    private void initialize() {
      // Plugin icons are resolved once at thread start; plugins added to the configuration later
      // get no icon.
      config = CoreManager.getITechnicalParameters().getXMLConfigMapper();

      pluginsIconMap = new HashMap<String, IncompatibleSpecsIcon>();
      ParameterList pluginsList = (ParameterList) config.getNode("/parameters/*[name='TechnicalData']/*[name='PluginsList']");
      List<Object> list = pluginsList.getItems();
      for (Object pluginParameterList : list) {
        // Other item types in PluginsList are skipped.
        if (pluginParameterList instanceof ParameterList) {
          loadPluginIcon((ParameterList) pluginParameterList);
        }
      }

    }

    /**
     * Load the icon for the panel if the main class of the plugin is present in the classpath.
     *
     * @param pluginParameterList
     *          The parameter list of the plugin.
     */
    private void loadPluginIcon(ParameterList pluginParameterList) {
      try {
        String pluginId = pluginParameterList.getName();

        // Only plugins named in the constructor set get an icon, even if configured.
        if (!plugins.contains(pluginId)) {
          return;
        }

        ClassParameter mainClassParameter = (ClassParameter) config.getNode("/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='" + pluginId
            + "']//*[name='MainClass']");
        // An empty configured value falls back to the declared default class name.
        String mainClassName = StringUtils.isEmpty(mainClassParameter.getValue()) ? mainClassParameter.getDefaultValue() : mainClassParameter.getValue();
        // Used only as a presence check: if the main class is not on the classpath,
        // ClassNotFoundException skips this plugin.
        Class.forName(mainClassName);
        
        IncompatibleSpecsIcon icon = null;
        // Type-specific icon is tried first, e.g. plugin "P" with type "X" looks up "PX", then
        // falls back to "P".
        icon = IncompatibleSpecsIcon.getIncompatibleSpecsIcon(pluginId + wizardApplicationType);
        if (icon == null) {
          icon = IncompatibleSpecsIcon.getIncompatibleSpecsIcon(pluginId);
        }
        // Key may map to null; checkLastGenerationTime skips such entries.
        pluginsIconMap.put(pluginId, icon);
      }
      catch (ClassNotFoundException e) {
        String message = "Class not found exception: " + e.getMessage();
        LOGGER.log(Level.FINE, message, e);
      }
    }

    /**
     * Executes the loop which updates the icons each time the specs change.
     */
    private void executeListener() {
      try {
        // Interruption during sleep raises InterruptedException, which ends the loop; interruption
        // while checking is seen on the next test.
        while (!Thread.currentThread().isInterrupted()) {
          // Config is re-read every cycle so a replaced or reloaded configuration is picked up.
          config = CoreManager.getITechnicalParameters().getXMLConfigMapper();

          if (config != null) {
            checkLastGenerationTime();
          }

          // A check runs about every 10 seconds.
          Thread.sleep(THREAD_SLEEP_TIME);
        }
      }
      catch (InterruptedException e) {
        // End of thread.
      }
    }

    /**
     * Checks whether the specifications file changed since the last generation of each plugin and updates the icons accordingly.
     */
    private void checkLastGenerationTime() {
      String specsFileName = config.getApplicationParameter("GeneralData:InstancesConfigurationFileName");
      String specsFilePath = AbsolutePathBuilder.getApplicationPathParameter("GeneralData:InstancesConfigurationFileName");
      File specsFile = new File(specsFilePath);
      // lastModified returns 0 for a missing file, which gives the epoch as the compared
      // timestamp.
      long specsFileLastModified = specsFile.lastModified();
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTimeInMillis(specsFileLastModified);
      XMLGregorianCalendar xmlCalendar = null;
      try {
        // The timestamp is compared as the XML calendar string form, so the stored generation
        // value must be in exactly that form, including time zone.
        xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);

        for (String pluginId : pluginsIconMap.keySet()) {
          String generationFile = config.getTechnicalParameter(pluginId + ":GenerationInfo:InstancesConfigurationFileName");
          String lastModified = config.getTechnicalParameter(pluginId + ":GenerationInfo:InstancesLastModified");
          IncompatibleSpecsIcon icon = pluginsIconMap.get(pluginId);
          if (icon == null) {
        	continue;
          }
          
          // With no generation record the plugin counts as not yet generated, and the warning icon
          // is hidden.
          if (StringUtils.isEmpty(generationFile) || StringUtils.isEmpty(lastModified)) {
            icon.setVisible(false);
          }
          else {
            // Icon shows if the specs file name differs (case-insensitively) or its modification
            // time differs from the one recorded at generation.
            boolean visible = !specsFileName.equalsIgnoreCase(generationFile) || !xmlCalendar.toString().equals(lastModified);
            icon.setVisible(visible);
          }
        }
      }
      catch (DatatypeConfigurationException e) {
        // When no factory is available, no icon is updated this cycle, and the loop retries next
        // time.
        LOGGER.log(Level.WARNING, "Exception getting the DatatypeFactory instance: ", e);
      }
    }
  }
}
