package research.ch.cern.unicos.wizard.generation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.jxpath.Pointer;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.parametershandling.DateTimeParameter;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.ICodeGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.pluginsmanagement.IPluginsManagement;
import research.ch.cern.unicos.pluginsmanagement.PluginInstantiationException;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.dependencytree.IDependencyTree;
import research.ch.cern.unicos.wizard.WizardException;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.GenerationResult;
import research.ch.cern.unicos.wizard.components.LogicFileTable;
import research.ch.cern.unicos.wizard.components.MasterObjectTable;
import research.ch.cern.unicos.wizard.components.ProgressBar;
import research.ch.cern.unicos.wizard.components.TypesToProcessTable;

/**
 * Runs one plugin's generation. It persists the configuration, prepares the core arguments and
 * system properties, resets the progress and result components, and then starts the core.
 */
public class GenerationLauncher {

  /**
   * XML configuration mapper.
   */
  private XMLConfigMapper theXMLConfigMapper;

  /**
   * ProgressBar component for the plugin generation.
   */
  private ProgressBar progressBar;

  /**
   * GenerationResult component for the plugin generation.
   */
  private GenerationResult generationResult;

  /**
   * Executions arguments.
   */
  private String[] args;

  private final String pluginId;

  private final String applicationType;

  /**
   * UAB Logger.
   */
  private static final UABLogger UABLOGGER = UABLogger.getLogger();

  /**
   * Java Logger.
   */
  private static final Logger LOGGER = Logger.getLogger(GenerationLauncher.class.getName());


  /**
   * Components are looked up first by pluginId + applicationType concatenated, and then by
   * pluginId alone.
   */
  GenerationLauncher(final String pluginId, final String applicationType) {
    this.pluginId = pluginId;
    this.applicationType = applicationType;
  }

  /**
   * An InitializationException skips run entirely. Its message is logged as SEVERE and its hint,
   * if any, at CONFIG. Other exceptions propagate.
   */
  void generate() {
    try {
      initialize();
      run();
    } catch (final InitializationException e) {
      final String message = e.getMessage();
      final String hint = e.getHint();
      UABLOGGER.log(Level.SEVERE, message);
      LOGGER.log(Level.SEVERE, message, e);
      if (hint != null) {
        UABLOGGER.log(Level.CONFIG, hint);
      }
    }
  }

  private void initialize() throws GenerationLauncher.InitializationException {
    // Get the  mapper where we persisted.
    theXMLConfigMapper = Component.getConfigMapper();
    // The configuration is saved before the core applies it, so the file that the "config"
    // property points to matches what is in memory.
    theXMLConfigMapper.saveXML();

    // Save in the core the current config
    CoreManager.getITechnicalParameters().applyConfig(theXMLConfigMapper.getConfigResource());

    // The order matters: setPluginMainClass sets the "plugin" and "config" system properties that
    // the core reads in run.
    getExecutionArguments(pluginId);
    setPluginMainClass(pluginId);
    reloadPanelData(pluginId, applicationType);
    initializeGenerationProgressComponents(pluginId, applicationType);
  }

  private void run() {
    CoreManager theCore = null;
    try {
      theCore = CoreManager.getCoreManager();
      theCore.setArguments(args);
      theCore.initialize();
      theCore.plug();
    } catch (final PluginInstantiationException e) {
      final String message = "Exception initializing the UAB Core. The generation can't continue.";
      UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.SEVERE, message, e);
      // On failure, the bar is pushed to 100 and the result is set to FAILURE, so the GUI shows a
      // finished, failed run.
      progressBar.valueChanged(100.0);
      generationResult.setResult(AGenerationPlugin.ExitStatus.FAILURE);
      return;
    }

    // observe generation and show result
    final IPluginsManagement thePluginManager = CoreManager.getIPluginsManagement();
    // Only the first plugin is used. This relies on the "plugin" property naming exactly the
    // plugin to run, which makes the vector non-empty.
    final IPlugin thePlugin = (IPlugin) thePluginManager.getPluginsVector().get(0);
    ((ICodeGenerationPlugin) thePlugin).addGenerationPercentageListener(progressBar);

    // pass also the DependencyTree to the plugin
    if (((ICodeGenerationPlugin) thePlugin).isLogicPlugin()) {
      // The dependency tree is passed only for logic plugins.
      final IDependencyTree dependencyTree = MasterObjectTable.getDependencyTree();
      thePluginManager.setDependencyTree(dependencyTree);
    }

    // if a cancellation was demanded, don't run the plugin
    if (Thread.currentThread().isInterrupted()) {
      return;
    }

    // execute the core manager
    theCore.start();


    // reinitialize the UABWizard RunTime XMLs mapper
    final XMLConfigMapper newConfigMapper = CoreManager.getITechnicalParameters().getXMLConfigMapper();
    Component.setConfigMapper(newConfigMapper);

    final AGenerationPlugin.ExitStatus theExitStatus = thePluginManager.getExitStatus(pluginId);

    generationResult.setResult(theExitStatus);

    ((ICodeGenerationPlugin) thePlugin).removeGenerationPercentageListener(progressBar);
  }

  /**
   * Reloads the UAB Wizard panel data.
   *
   * @param pluginId        Plugin Id.
   * @param applicationType Application Type.
   */
  private void reloadPanelData(final String pluginId, final String applicationType) {
    // For example, plugin "X" with type "Y" looks up "XY". A missing table is skipped.
    final TypesToProcessTable typesTable = TypesToProcessTable.getTypesToProcessTable(pluginId + applicationType);
    if (null != typesTable) {
      typesTable.loadData();
    }
    final LogicFileTable logicFileTable = LogicFileTable.getLogicFileTable(pluginId);
    if (null != logicFileTable) {
      logicFileTable.loadData();
    }
  }

  /**
   * Gets the execution parameters for the current plugin.
   *
   * @param pluginId Plugin id.
   */
  private void getExecutionArguments(final String pluginId) {
    // The arguments are always "-nogui" plus exactly one of "-semanticRules" or
    // "-noSemanticRules".
    if (!executeSemanticRules(pluginId)) {
      final List<String> argList = new ArrayList<>();
      argList.add("-nogui");
      argList.add("-noSemanticRules");
      args = (String[]) (argList.toArray(new String[argList.size()]));
    } else {
      final List<String> argList = new ArrayList<>();
      argList.add("-nogui");
      argList.add("-semanticRules");
      args = (String[]) (argList.toArray(new String[argList.size()]));
    }
  }

  /**
   * Sets the current plugin main class in the property "plugin"
   * <p/>
   * This property is used by the CoreManager to load and generate the current plugin.
   *
   * @param pluginId Plugin id.
   * @throws GenerationLauncher.InitializationException
   */
  private void setPluginMainClass(final String pluginId)
      throws GenerationLauncher.InitializationException {

    final String pluginMainClass = theXMLConfigMapper.getTechnicalParameter(pluginId + ":GeneralData:MainClass");
    // A null or empty value under "<pluginId>:GeneralData:MainClass" stops the generation, with a
    // hint naming the resource file.
    if (pluginMainClass == null || "".equals(pluginMainClass)) {
      final String errorMessage =
          "Error: Unable to find the GeneralData:MainClass parameter for the plugin " + pluginId;
      final String hint =
          "Please check the plug-in parameters in the resource file: " + theXMLConfigMapper.getConfigResource()
              .getFilename();
      throw new GenerationLauncher.InitializationException(errorMessage, hint);
    }
    System.setProperty("plugin", pluginMainClass);

    try {
      // set the property 'config'
      System.setProperty("config", theXMLConfigMapper.getConfigResource().getFile().toURI().toURL().toString());
    } catch (final IOException e) {
      final String message = "Error trying to set the 'config' property in the wizard controller";
      LOGGER.log(Level.SEVERE, message, e);
      throw new GenerationLauncher.InitializationException(message);
    }
  }

  /**
   * Initialize each component used for the generation of the specs for a specific plugin.
   *
   * @param pluginId        Plugin Id.
   * @param applicationType Application Type.
   */
  private void initializeGenerationProgressComponents(final String pluginId, final String applicationType) {
    // Reset the UAB Logger counters
    UABLogger.resetCounters();

    // First we initialize the ProgressBar
    progressBar = ProgressBar.getProgressBar(pluginId + applicationType);
    // The plugin-level component serves as a fallback. If neither exists, the field stays null and
    // init or clear is skipped.
    if (progressBar == null) {
      progressBar = ProgressBar.getProgressBar(pluginId);
    }
    if (progressBar != null) {
      progressBar.init();
    }

    // then we initialize the Generation result
    generationResult = GenerationResult.getGenerationResult(pluginId + applicationType);
    if (generationResult == null) {
      generationResult = GenerationResult.getGenerationResult(pluginId);
    }
    if (generationResult != null) {
      generationResult.clearResult();
    }
  }


  /**
   * Check if the semantic rules need to be executed
   * <p/>
   * Check if necessary to execute the semantic rules or it was previously executed and the instances
   * configuration file is not changed.
   *
   * @param pluginId Plugin Id
   * @return true if the semantic rules required by the current plugin are going to be executed, and false otherwise
   */
  private boolean executeSemanticRules(final String pluginId) {
    // The default is true: rules run unless shown to be unnecessary. They always run when
    // ProcessSemanticRules is true or no LastGeneration is recorded.
    boolean executeRules = true;
    try {

      final XMLConfigMapper config = Component.getConfigMapper();

      // Check if the user prefer to execute the semantic rules
      if (Boolean.parseBoolean(config.getTechnicalParameter(pluginId + ":GeneralData:ProcessSemanticRules"))) {
        return executeRules;
      }

      // Get last plugin generation info
      final XMLGregorianCalendar lastGenerationTime = getLastPluginGenerationTime();
      if (lastGenerationTime == null) {
        return executeRules;
      }

      final String specsFilePath = AbsolutePathBuilder.getApplicationPathParameter(
          "GeneralData:InstancesConfigurationFileName");
      final File specsFile = new File(specsFilePath);
      final long lastModified = specsFile.lastModified();
      final GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTimeInMillis(lastModified);
      final XMLGregorianCalendar specsCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);

      // Rules run only when the specs file is strictly newer than the latest generation. EQUAL,
      // LESSER or INDETERMINATE skip them.
      executeRules = (specsCalendar.compare(lastGenerationTime) == DatatypeConstants.GREATER);
    } catch (final DatatypeConfigurationException e) {
      LOGGER.log(Level.WARNING, "Exception executing the semantic rules: ", e);
    }
    return executeRules;
  }


  /**
   * Get the last plugin generation time
   *
   * @return The XMLGregorianCalendar with the last plugin generation time, null if no information is found.
   */
  private XMLGregorianCalendar getLastPluginGenerationTime() {

    XMLGregorianCalendar lastGenerationTime = null;
    final XMLConfigMapper config = Component.getConfigMapper();

    // This collects LastGeneration from every plugin in PluginsList, not just the current one, so
    // the latest time across all plugins counts.
    final String xpath = "/parameters/parameterList[name='TechnicalData']/" + "*[name='PluginsList']/" + "*/" +
        "*[name='GenerationInfo']/" + "*[name='LastGeneration']";

    final Iterator<Pointer> iterator = config.iteratePointers(xpath);
    while (iterator.hasNext()) {
      // Each matched node must be a DateTimeParameter. Entries with no value are ignored.
      final XMLGregorianCalendar current = ((DateTimeParameter) iterator.next().getNode()).getValue();
      if (current == null) {
        continue;
      }
      if (lastGenerationTime == null) {
        lastGenerationTime = current;
      } else if (lastGenerationTime.compare(current) == DatatypeConstants.LESSER) {
        lastGenerationTime = current;
      }
    }
    return lastGenerationTime;
  }


  /**
   * This exception encapsulates the information of an initialization exception that happened during
   * the generation procedure of the specs with the GUI.
   * <p/>
   */
  private static class InitializationException extends WizardException {

    /**
     * Serial version unique identifier.
     */
    private static final long serialVersionUID = -8239565861674013751L;

    /**
     * Constructor with an error message.
     */
    InitializationException(final String message) {
      super(message);
    }

    /**
     * Constructor with an error message and a hint.
     */
    InitializationException(final String message, final String hint) {
      super(message, hint);
    }
  }
}
