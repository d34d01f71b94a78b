/*
 * Holds the Codesys generator's settings. After the parent loads its shared parameters,
 * loadPluginParameters reads two generation flags and three output file names from the plugin and
 * stores them for the getters. Until it runs, the flags read false and the paths null.
 */
package research.ch.cern.unicos.plugins.ccg.model;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.PluginConfig;

/**
 * The {@link PluginConfig} implementation for the Codesys Code Generator plugin.
 *
 */
@Service
public class CodesysCodeGeneratorConfig extends PluginConfig {

  private boolean generateCommunicationFile;

  private String outputFilePath;

  private String outputCommunicationFilePath;

  private boolean generateCommissioningFile;

  private String outputIoCommissioningFilePath;

  /**
   * Constructor - sets the default value for the typeTemplatesFolderPath parameter.
   */
  public CodesysCodeGeneratorConfig() {
    super();
    // Set after super(), so this default replaces any value the parent constructor assigns.
    this.typeTemplatesFolderPath = "Templates:InstanceRulesFolder";
  }

  @Override
  public void loadPluginParameters(final AGenerationPlugin plugin) throws GenerationException {
    super.loadPluginParameters(plugin);
    // Boolean.parseBoolean returns true only for "true" in any case; a missing or other value
    // gives false.
    this.generateCommunicationFile =
        Boolean.parseBoolean(plugin.getPluginParameter("GlobalFilesToProcess:Communication"));
    this.generateCommissioningFile =
        Boolean.parseBoolean(plugin.getPluginParameter("GlobalFilesToProcess:IOCommissioning"));
    // Plain concatenation adds no separator, so folder "out/" and file "a.st" give "out/a.st". A
    // missing parameter appends the text "null".
    this.outputFilePath =
        getOutputFolder() + plugin.getPluginParameter("OutputParameters:OutputFile");
    this.outputCommunicationFilePath = getOutputFolder()
        + plugin.getPluginParameter("OutputParameters:OutputCommunicationFile");
    this.outputIoCommissioningFilePath =
        getOutputFolder() + plugin.getPluginParameter("OutputParameters:OutputIOCommissioning");
  }

  public boolean isGenerateCommunicationFile() {
    return this.generateCommunicationFile;
  }

  public boolean isGenerateCommissioningFile() {
    return this.generateCommissioningFile;
  }

  public String getOutputIoCommissioningFilePath() {
    return this.outputIoCommissioningFilePath;
  }

  public String getOutputFilePath() {
    return this.outputFilePath;
  }

  public String getOutputCommunicationFilePath() {
    return this.outputCommunicationFilePath;
  }
}
