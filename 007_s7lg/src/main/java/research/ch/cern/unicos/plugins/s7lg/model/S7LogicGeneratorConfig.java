package research.ch.cern.unicos.plugins.s7lg.model;

import java.util.Map;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.PluginConfig;

/**
 * Holds the folder paths and the global type map; they are filled only by loadPluginParameters.
 */
@Service
/**
 * The configuration of the plugin. This is where all the plugin configuration
 * is defined.
 */
public class S7LogicGeneratorConfig extends PluginConfig
{

	/**
	 * The Global type map
	 */
	private Map<String, Object> globalTypeMap;
	/**
	 * The folder containing the common templates
	 */
	private String commonTemplatesFolder;
	/**
	 * The folder containing the common PCO templates
	 */
	private String pcoTemplatesFolder;
	/**
	 * The folder containing the dependency templates
	 */
	private String dependentLogicTemplatesFolder;
	/**
	 * The folder containing the standard PCO templates
	 */
	private String pcoStandardTemplatesFolder;
	/**
	 * The folder containing the standard dependency templates
	 */
	private String dependentLogicStandardTemplatesFolder;

	/**
	 * Lets the superclass resolve the global templates folder from this parameter key.
	 */
	public S7LogicGeneratorConfig()
	{
		this.globalTemplatesFolderPath = "Templates:GlobalRuleFolder";
	}

	@Override
	public void loadPluginParameters(final AGenerationPlugin plugin) throws GenerationException
	{
		// Call the super
		super.loadPluginParameters(plugin);

		// The order of this map decides the order in which the global files are generated.
		globalTypeMap = plugin.getPluginParameterMap("GlobalFilesToProcess");
		commonTemplatesFolder = getTemplatesFolderPath(plugin, "Templates:CommonRulesFolder");
		pcoTemplatesFolder = getTemplatesFolderPath(plugin, "Templates:PCORulesFolder");
		dependentLogicTemplatesFolder = getTemplatesFolderPath(plugin, "Templates:DependentLogicFolder");
		pcoStandardTemplatesFolder = getTemplatesFolderPath(plugin, "Templates:PCOStandardRulesFolder");
		dependentLogicStandardTemplatesFolder = getTemplatesFolderPath(plugin, "Templates:DependentLogicStandardRulesFolder");
	}

	/**
	 * The parameter value is appended to the templates root without a separator added, so it must
	 * already carry any separator it needs.
	 */
	private String getTemplatesFolderPath(final AGenerationPlugin plugin, final String paramPath)
	{
		return getTemplatesFolder() + plugin.getPluginParameter(paramPath);
	}

	/**
	 * Returns null until loadPluginParameters has run.
	 */
	public Map<String, Object> getGlobalTypeMap()
	{
		return globalTypeMap;
	}

	public String getCommonTemplatesFolder()
	{
		return commonTemplatesFolder;
	}

	public String getPcoTemplatesFolder()
	{
		return pcoTemplatesFolder;
	}

	public String getDependentLogicTemplatesFolder()
	{
		return dependentLogicTemplatesFolder;
	}

	public String getPcoStandardTemplatesFolder()
	{
		return pcoStandardTemplatesFolder;
	}

	public String getDependentLogicStandardTemplatesFolder()
	{
		return dependentLogicStandardTemplatesFolder;
	}
}
