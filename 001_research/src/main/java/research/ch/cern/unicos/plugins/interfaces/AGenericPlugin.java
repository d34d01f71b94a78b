package research.ch.cern.unicos.plugins.interfaces;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;

/**
 * Base class for all generic plugins.
 *
 * @category Plugin
 */
public abstract class AGenericPlugin extends AGenerationPlugin {

  /** The generation templates location. */
  protected String generationTemplatesLocation = "GenerationRules";

  /** The templates folder location. */
  protected String templatesFolderLocation = "GeneralData:TemplatesFolder";

  /**
   * A "Section:Key" path into the plugin configuration. It selects the prefix passed to the
   * processing of device type templates.
   */
  protected String templatesPrefixLocation = "GeneralData:TemplatesPrefix";

  /*
   * (non-Javadoc)
   *
   * @see research.ch.cern.unicos.plugins.interfaces.IPlugin#getId()
   */
  @Override
  public String getId() {
    // The ID is the simple class name, so two plugin classes with the same simple name get the
    // same ID. APlugin also uses this ID to find the properties file.
    return this.getClass().getSimpleName();
  }

  /**
   * Generates the files using this plugin implementation.
   *
   * @throws GenerationException the generation exception
   */
  @Override
  protected void generate() throws GenerationException {
    // The order matters. The configuration must be initialized before the templates are read, and
    // the output buffers are flushed only after every template has run.
    initialize();
    processTemplates(getTemplates());
    writeOutputFiles();
  }

  /**
   * Initializes the plugin.
   *
   * @throws GenerationException the generation exception
   */
  protected void initialize() throws GenerationException {
    super.initialize(false);
  }

  /**
   * Gets the templates.
   *
   * @return the templates mapped for easy indexing
   */
  protected Map<String, Object> getTemplates() {
    // Entries with an empty or null value are removed below. Because values() is a view, removing
    // through it also changes this map.
    Map<String, Object> templates = getPluginParameterMap(generationTemplatesLocation);

    // remove the empty templates
    templates.values().removeAll(Arrays.asList("", null));

    // add the general folder as system path
    for (Map.Entry<String, Object> entry : templates.entrySet()) {
      // Each template's folder is registered as a system path before any template runs, so
      // templates can import one another.
      String path = getPluginConfigPath(templatesFolderLocation, generationTemplatesLocation + ":" + entry.getKey());
      TemplatesProcessor.getInstance().addSystemPath(new File(path));
    }

    return templates;
  }

  /**
   * Processes all the templates.
   *
   * @param templates the templates map
   * @throws GenerationException the generation exception
   */
  protected void processTemplates(Map<String, Object> templates) throws GenerationException {
    // Only three kinds of entry do anything: .py scripts, the type templates folder and the
    // post-process template. Any other entry is skipped silently.
    for (Map.Entry<String, Object> entry : templates.entrySet()) {
      String key = entry.getKey();
      // This cast assumes every value left in the map is a String. A value of any other type
      // throws ClassCastException.
      String value = (String) entry.getValue();

      // If the templates is for post processing we will run it at the end.
      if ("PostProcessTemplate".equalsIgnoreCase(key)) {
        // The post-process template is skipped here and run once, after the loop.
        continue;
      } else if (value.endsWith(".py")) {
        String path = getPluginConfigPath(templatesFolderLocation, generationTemplatesLocation + ":" + entry.getKey());
        GenerationProcessor.getInstance().processUnicosTemplate(path, entry.getKey(), getXMLConfig());
      } else if ("TypeTemplatesFolder".equalsIgnoreCase(entry.getKey())) {
        Map<String, Object> typesToProcess = getPluginParameterMap("UNICOSTypesToProcess");
        GenerationProcessor.getInstance().processDeviceTypeInstanceTemplates(typesToProcess, getPluginParameter(templatesPrefixLocation), getPluginConfigPath(templatesFolderLocation,
                                                                                                                                                             generationTemplatesLocation
                                                                                                                                                                 + ":" + entry.getKey()),
                                                                             getUnicosProject(), this);
      }
    }

    // This runs after all the other templates, whatever their order in the map.
    this.executePostProcessTemplate();
  }

  /**
   * Writes the output files.
   */
  protected void writeOutputFiles() {
    writeInfoInUABLog("Writing generated files.");
    // The buffers are flushed before the result summary is written, so the summary reflects the
    // files that were actually written.
    fileBuffers.flushBuffers();
    writeGenerationResultsHeader();
    writeGenerationResultsInstanceNumber();
  }

}
