package research.ch.cern.unicos.plugins.ucg.model;

import java.io.File;

import org.springframework.stereotype.Service;

import lombok.Getter;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.PluginConfig;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;

/**
 * A Spring-managed bean whose fields stay unset until loadPluginParameters is called.
 */
@Service
@Getter
public class UnityCodeGeneratorConfig extends PluginConfig {

  /**
   * Master type
   */
  private String masterType;

  /**
   * Indicates if the mapped variables will be generated
   */
  private boolean generatedMappedVariables;

  /**
   * Indicates whether 'comm' data will be processed in a separate file.
   */
  private boolean generateCommFile;

  /**
   * Indicates whether the processed variables will be dispatched in multiple target file.
   */
  private boolean generateMultipleFiles;

  /**
   * Out path for Mapped Variables Data
   */
  private String outputMappedVariablesFilePath;

  /**
   * Output Comm File Path
   */
  private String outputCommFilePath;

  /**
   * Out put program File Path 1
   */
  private String outputFilePath1;

  /**
   * Out put program File Path 2
   */
  private String outputFilePath2;

  /**
   * Logic File Path
   */
  private String logicFilePath;
  
  /**
   * Indicates whether the plugin IO Commissioning will be generated.
   */
  private boolean generateIoCommissioning;
  
  /**
   * The path to output plugin IO Commissioning.
   */
  private String commissioningFilePath;

  /**
   * The path to versioning template.
   */
  private String versionTemplatePath;

  /**
   * Loads the plugin UCG parameters.
   *
   * @param plugin the plugin.
   *
   * @throws GenerationException if plugin parameters cannot be loaded.
   */
  @Override
  public void loadPluginParameters(AGenerationPlugin plugin) throws GenerationException {
    // Runs first so that inherited state such as outputFolder is loaded before the paths below are
    // built from it.
    super.loadPluginParameters(plugin);

    // General
    masterType = plugin.getPluginParameter("GeneralData:MasterType");
    // Boolean.parseBoolean gives false for a missing value or anything other than "true" in any
    // letter case, so every flag here defaults to off.
    generatedMappedVariables =
        Boolean.parseBoolean(plugin.getPluginParameter("GlobalFilesToProcess:MappedVariables"));
    generateCommFile =
        Boolean.parseBoolean(plugin.getPluginParameter("GlobalFilesToProcess:Communication"));
    generateMultipleFiles =
        Boolean.parseBoolean(plugin.getPluginParameter("GeneralData:GenerateMultipleFiles"));

    // Output
    outputFilePath1 = outputFolder + plugin.getPluginParameter("OutputParameters:OutputFile1");
    // Output paths are built by plain concatenation, so outputFolder must already end with a
    // separator. A missing parameter yields a path ending in the text "null" rather than an error.
    outputFilePath2 = outputFolder + plugin.getPluginParameter("OutputParameters:OutputFile2");
    // Unlike the other outputs, this path comes from the UnityLogicGenerator's technical
    // parameters rather than this plugin's, and an explicit File.separator joins the folder and
    // the file name.
    logicFilePath = AbsolutePathBuilder.getTechnicalPathParameter("UnityLogicGenerator:OutputParameters:OutputFolder")
                    + File.separator + plugin.getXMLConfig().getTechnicalParameter("UnityLogicGenerator:OutputParameters:OutputFile");
    outputMappedVariablesFilePath =
        outputFolder + plugin.getPluginParameter("OutputParameters:OutputMappedVariablesFile");
    outputCommFilePath = outputFolder + plugin.getPluginParameter("OutputParameters:OutputCommunicationFile");
    generateIoCommissioning = Boolean.parseBoolean(plugin.getPluginParameter("GlobalFilesToProcess:IOCommissioning"));
    commissioningFilePath = outputFolder + plugin.getPluginParameter("OutputParameters:OutputIOCommissioning");

    // Templates
    versionTemplatePath = getGlobalTemplatesFolder() + plugin.getPluginParameter("Templates:VersioningTemplate");
  }
}
