/*
 * Turns the plug-in's raw parameters into ready-to-use paths and flags, kept as fields that the
 * getters simply return. Most values are the templates folder or output folder from the parent
 * configuration with a parameter value appended, so each such parameter is treated as a path
 * relative to one of those roots. Until loadPluginParameters has run, every getter returns null or
 * false.
 */
package research.ch.cern.unicos.plugins.clg.model;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.PluginConfig;

/** 
 * The class has the responsibility to retrieve the Codesys Logic Generator configuration parameters. 
 *
 */
@Service
public class CodesysLogicGeneratorConfig extends PluginConfig {

  private String commonTemplatesFolder;
  private String fbdTemplatesFolder;
  private String stTemplatesFolder;
  private String versioningTemplatePath;
  private String pcoDeclarationScript;
  private String commonTemplatesStandardFolder;
  private String stTemplatesStandardFolder;
  private String outputFilePath;
  private boolean generateTopolFile;
  private String outputTopolFilePath;
  private String plcEnvironment;
  private String topologyTemplate;
  
  @Override
  public void loadPluginParameters(AGenerationPlugin plugin) throws GenerationException {
    // Runs before the assignments below, which read getTemplatesFolder and getOutputFolder from
    // the parent configuration.
    super.loadPluginParameters(plugin);

    commonTemplatesFolder = getTemplatesFolder() + plugin.getPluginParameter("Templates:CommonTemplatesFolder");
    fbdTemplatesFolder = getTemplatesFolder() + plugin.getPluginParameter("Templates:FBDTemplatesFolder");
    stTemplatesFolder = getTemplatesFolder() + plugin.getPluginParameter("Templates:STTemplatesFolder");
    // Unlike the other templates, the versioning template is resolved inside the common templates
    // folder, so its parameter holds a path relative to that folder rather than to the templates
    // root.
    versioningTemplatePath = commonTemplatesFolder + plugin.getPluginParameter("Templates:VersioningTemplate");
    pcoDeclarationScript = getTemplatesFolder() + plugin.getPluginParameter("Templates:PCODeclarationScript");
    commonTemplatesStandardFolder = getTemplatesFolder() + plugin.getPluginParameter("Templates:CommonTemplatesStandardFolder");
    stTemplatesStandardFolder = getTemplatesFolder() + plugin.getPluginParameter("Templates:STTemplatesStandardFolder");
    outputFilePath = getOutputFolder() + plugin.getPluginParameter("OutputParameters:OutputFile");
    // Boolean.parseBoolean gives true only for the text true in any letter case; a missing or
    // different value turns topology generation off.
    generateTopolFile = Boolean.parseBoolean(plugin.getPluginParameter("GeneralData:GenerateTopologyFile"));
    outputTopolFilePath = getOutputFolder() + plugin.getPluginParameter("OutputParameters:OutputTopologyFile");
    plcEnvironment = plugin.getXMLConfig().getPLCParameter("GeneralParameters:PLCEnvironment");
    // The parameter key depends on the PLC environment read on the line above, so this must be
    // assigned after plcEnvironment; for example, an environment value X looks up
    // TopologyTemplates:XTemplate.
    topologyTemplate = getTemplatesFolder() + plugin.getPluginParameter("TopologyTemplates:" + plcEnvironment + "Template");
  }

  public String getTopologyTemplate() {
    return topologyTemplate;
  }

  public String getCommonTemplatesFolder() {
    return commonTemplatesFolder;
  }

  public String getFbdTemplatesFolder() {
    return fbdTemplatesFolder;
  }

  public String getStTemplatesFolder() {
    return stTemplatesFolder;
  }

  public String getVersioningTemplatePath() {
    return versioningTemplatePath;
  }

  public String getPcoDeclarationScript() {
    return pcoDeclarationScript;
  }

  public String getCommonTemplatesStandardFolder() {
    return commonTemplatesStandardFolder;
  }

  public String getStTemplatesStandardFolder() {
    return stTemplatesStandardFolder;
  }

  public String getOutputFilePath() {
    return outputFilePath;
  }

  public boolean isGenerateTopolFile() {
    return generateTopolFile;
  }

  public String getOutputTopolFilePath() {
    return outputTopolFilePath;
  }

  public String getPlcEnvironment() {
    return plcEnvironment;
  }

}
