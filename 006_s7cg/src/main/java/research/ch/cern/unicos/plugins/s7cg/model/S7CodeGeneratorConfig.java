/*
 * Configuration of the S7 code generator, registered as a Spring service. The constructor sets the
 * inherited template folder keys, and loadPluginParameters must then run to fill the remaining
 * fields from plugin and PLC parameters. Until then the flags read false, the sizes 0 and both
 * maps null.
 */
package research.ch.cern.unicos.plugins.s7cg.model;

import java.util.Map;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.PluginConfig;

/**
 * {@link PluginConfig} implementation for the S7 Code Generator plugin.
 */
@Service
public class S7CodeGeneratorConfig extends PluginConfig {

	private Map<String, Object> typesToProcess;

	private Map<String, Object> globalTypeMap;

	private boolean processSymbols;
	private boolean generateCommissioningFile;
	private boolean processCommunicationFile;
	private boolean processRecipeBuffers;
	private int recipeBufferSize;
	private int recipeHeaderBufferSize;

	public S7CodeGeneratorConfig() {
		globalTemplatesFolderPath = "Templates:GlobalRuleFolder";
		typeTemplatesFolderPath = "Templates:TypeRuleFolder";
	}

	@Override
	public void loadPluginParameters(final AGenerationPlugin plugin) throws GenerationException {
		// The base parameters load first, so inherited state is ready before the plugin-specific
		// values are read.
		super.loadPluginParameters(plugin);

		// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing (null)
		// or misspelt parameter turns the option off without an error.
		processSymbols = Boolean.parseBoolean(plugin.getPluginParameter("ProcessSymbols:Symbols"));
		typesToProcess = plugin.getPluginParameterMap("UNICOSTypesToProcess");
		globalTypeMap = plugin.getPluginParameterMap("GlobalFilesToProcess");
		generateCommissioningFile = Boolean
				.parseBoolean(plugin.getPluginParameter("ProcessIOCommissioning:IOCommissioning"));
		processCommunicationFile = Boolean
				.parseBoolean(plugin.getPluginParameter("GlobalFilesToProcess:Communication"));
		processRecipeBuffers = Boolean
				.parseBoolean(plugin.getXMLConfig().getPLCParameter("RecipeParameters:GenerateBuffers"));
		// Integer.parseInt throws NumberFormatException for a missing or non-numeric value, so a
		// bad buffer size stops loading here instead of falling back to a default; "64" gives 64.
		recipeBufferSize = Integer.parseInt(plugin.getXMLConfig().getPLCParameter("RecipeParameters:BufferSize"));
		recipeHeaderBufferSize = Integer
				.parseInt(plugin.getXMLConfig().getPLCParameter("RecipeParameters:HeaderBufferSize"));
	}

	public boolean isProcessSymbols() {
		return processSymbols;
	}

	public boolean isGenerateCommissioningFile() {
		return generateCommissioningFile;
	}

	public boolean isProcessCommunicationFile() {
		return processCommunicationFile;
	}

	public boolean isProcessRecipeBuffers() {
		return processRecipeBuffers;
	}

	public int getRecipeBufferSize() {
		return recipeBufferSize;
	}

	public int getRecipeHeaderBufferSize() {
		return recipeHeaderBufferSize;
	}

	/**
	 * Returns the map held since loading, without copying it; the result is null before
	 * loadPluginParameters has run.
	 */
	public Map<String, Object> getTypesToProcess() {
		return typesToProcess;
	}

	public Map<String, Object> getGlobalTypeMap() {
		return globalTypeMap;
	}

}
