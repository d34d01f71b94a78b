/*
 * Reads the touch panel generation settings through a generation plugin and derives, from the
 * configured target platform, the parameter keys that locate its templates. loadPluginParameters
 * fills the fields declared here, so until it runs their getters return null.
 */
package research.ch.cern.unicos.plugins.cpc.touchpanel.model;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.PluginConfig;

@Service
public class TouchPanelConfig extends PluginConfig
{
  private String generationTemplatesLocation;
  private String templatesPrefixLocation;
  private String generalTemplatePath;
  private String targetPlatform;

  @Override
  @SuppressWarnings("PMD.PrematureDeclaration")
  public void loadPluginParameters(AGenerationPlugin plugin) throws GenerationException
  {
    // Obtain the general data of the Touch Panel generation in order to generate for the correct platform.
    targetPlatform = plugin.getPluginParameter("GeneralData:TargetPlatform");
    // Whitespace is removed from the platform name, so WinCC flexible 2008 gives the key
    // GeneralData:WinCCflexible2008TemplatesPrefix.
    templatesPrefixLocation = "GeneralData:" + targetPlatform.replaceAll("\\s*", "")
                              + "TemplatesPrefix";
    // Deletes each underscore together with any whitespace before it, so P _LC becomes PLC.
    String platformPrefix = plugin.getPluginParameter(templatesPrefixLocation).replaceAll("\\s*_", "");

    generationTemplatesLocation = platformPrefix + "Templates";

    // Built from the prefix, so a prefix X gives XTemplates:GlobalTemplatesFolder; the general
    // rules lookup below reads it together with the inherited templatesFolderPath.
    globalTemplatesFolderPath = generationTemplatesLocation + ":GlobalTemplatesFolder";

    super.loadPluginParameters(plugin);

    // Application general rules file
    generalTemplatePath = plugin.getPluginConfigPath(new String[] { templatesFolderPath,
                                                globalTemplatesFolderPath,
                                                generationTemplatesLocation + ":GeneralRules:"
                                                + platformPrefix + "GeneralRules" });
  }

  public String getGenerationTemplatesLocation()
  {
    return generationTemplatesLocation;
  }

  public String getGeneralTemplatePath()
  {
    return generalTemplatePath;
  }

  public String getTemplatesFolderLocation()
  {
    return templatesFolderPath;
  }

  public String getTemplatesPrefixLocation()
  {
    return templatesPrefixLocation;
  }

  public String getTargetPlatform()
  {
    return targetPlatform;
  }
}
