package research.ch.cern.unicos.plugins.winccoaicg.model;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.PluginConfig;

/**
 * Class to define all the configuration parameters of the WinCC Instance Code Generator
 *
 *
 */
@Service
public class WinCCOAConfig extends PluginConfig {
  private String schneiderApplicationGeneralRules;
  private String siemensApplicationGeneralRules;
  private String outputFilePath;

  protected WinCCOAConfig() {
    super();
    // These are configuration keys, not paths; the base class resolves them when loading
    // parameters.
    typeTemplatesFolderPath = "Templates:DBFile:TypeTemplatesFolder"; //$NON-NLS-1$
    userTemplatesFolderPath = "Templates:DBFile:UserTemplatesFolder"; //$NON-NLS-1$
  }

  @Override
  public void loadPluginParameters(AGenerationPlugin plugin)
      throws GenerationException {
    // Must run first, because templatesFolder and outputFolder are set by the base load and are
    // used below.
    super.loadPluginParameters(plugin);

    // WinCC OA specific file with the application general DB rules
    schneiderApplicationGeneralRules = templatesFolder + getNotEmptyParameter(plugin, "Templates:DBFile:ApplicationGeneralSchneider"); // $NON-NLS-1$
    // The value is appended to templatesFolder as a plain string with no separator, so the folder
    // value must end with one. For example "T/" + "gen.xml" gives "T/gen.xml".
    siemensApplicationGeneralRules = templatesFolder + getNotEmptyParameter(plugin, "Templates:DBFile:ApplicationGeneralSiemens"); // $NON-NLS-1$

    // output DB file
    outputFilePath = outputFolder + getNotEmptyParameter(plugin, "OutputParameters:DBFileName"); // $NON-NLS-1$
  }

  /**
   * Gets the schneiderApplicationGeneralRules
   *
   * @return Returns the schneiderApplicationGeneralRules.
   */
  public String getSchneiderApplicationGeneralRules() {
    return this.schneiderApplicationGeneralRules;
  }

  /**
   * Gets the siemensApplicationGeneralRules
   *
   * @return Returns the siemensApplicationGeneralRules.
   */
  public String getSiemensApplicationGeneralRules() {
    return this.siemensApplicationGeneralRules;
  }

  /**
   * Gets the outputFilePath
   *
   * @return Returns the outputFilePath.
   */
  public String getOutputFilePath() {
    return this.outputFilePath;
  }

}
