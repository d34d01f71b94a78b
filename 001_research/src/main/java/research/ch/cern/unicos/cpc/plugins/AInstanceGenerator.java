package research.ch.cern.unicos.cpc.plugins;

import java.util.ArrayList;
import java.util.List;

import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderPLCMemoryMapper;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * <p>
 * Abstract Class for the families of PLC instance Generators.
 * 
 */
public abstract class AInstanceGenerator extends AGenerationPlugin {

    /**
     * The IO commissioning lines written by the templates.
     */
    protected final List<String> theVectorBufferIOCommissioning = new ArrayList<String>();

    /**
     * The plug-in parameter enabling the IO commissioning file.
     */
    protected String ioCommissioningParameter = "GlobalFilesToProcess:IOCommissioning";

    /**
     * The plug-in parameter of the global templates folder, under Templates:TemplatesFolder.
     */
    protected String globalRulesFolderParameter = "Templates:GlobalRulesFolder";

    /**
     * Loads the plug-in configuration before each generation.
     * 
     * @throws GenerationException if the configuration is not valid
     */
    protected abstract void reconnectConfiguration() throws GenerationException;

    /**
     * @return the location of the file being generated
     */
    public abstract String getTargetLocation();

    /**
     * @return the PLC memory mapper of the plug-in
     */
    public abstract IPLCMemoryMapper getPLCMemoryMapper();

    /**
     * <p>
     * Writes the IO commissioning buffer into the file OutputParameters:OutputIOCommissioning of the output folder,
     * when the plug-in parameter {@link #ioCommissioningParameter} is true. The buffer is emptied afterwards.
     */
    protected void generateIOCommissioningFile() {
        // The parameter must exist for this plug-in's id. parseBoolean then gives false for null
        // or any value other than "true", ignoring case, so no file is written.
        if (!config.doesTechnicalParameterExist(getId() + ":" + ioCommissioningParameter)
                || !Boolean.parseBoolean(getPluginParameter(ioCommissioningParameter))) {
            return;
        }

        StringBuilder commissioningString = new StringBuilder();
        // Turns the collected template lines into the file text.
        processBuffer(theVectorBufferIOCommissioning, commissioningString);

        writeFile(getPluginParameter("OutputParameters:OutputIOCommissioning"), commissioningString.toString());
        // Emptied after writing, so the next generation does not write these lines again.
        theVectorBufferIOCommissioning.clear();
    }

    /**
     * <p>
     * Runs the template &lt;GlobalRulesFolder&gt;&lt;TemplatesPrefix&gt;RecipeBuffers_Template.py when the PLC
     * parameter RecipeParameters:GenerateBuffers is true. The template receives the configuration, the size of the
     * recipe header buffer and the size of the recipe buffers.
     * 
     * @throws GenerationException if the generation is interrupted or the configuration is not loaded
     */
    protected void generateRecipeBuffers() throws GenerationException {
        XMLConfigMapper theXMLConfigMapper = getXMLConfig();
        // parseBoolean gives false for a missing or non-"true" value, so recipe buffers are
        // generated only when explicitly enabled.
        if (!Boolean.parseBoolean(theXMLConfigMapper.getPLCParameter("RecipeParameters:GenerateBuffers", false))) {
            return;
        }

        // The Schneider mapper holds the buffer sizes after their adjustment to the PLC constraints
        String headerBufferSize;
        String bufferSize;
        // Only the Schneider mapper has adjusted sizes. Other manufacturers pass the configured
        // values unchanged as strings.
        if (getPLCMemoryMapper() instanceof SchneiderPLCMemoryMapper) {
            SchneiderPLCMemoryMapper mapper = (SchneiderPLCMemoryMapper) getPLCMemoryMapper();
            // Both sizes are converted with toString, so the template always receives strings,
            // whichever branch is taken.
            headerBufferSize = mapper.getRecipeHeaderBufferSize().toString();
            bufferSize = mapper.getRecipeBufferSize().toString();
        } else {
            headerBufferSize = theXMLConfigMapper.getPLCParameter("RecipeParameters:HeaderBufferSize");
            bufferSize = theXMLConfigMapper.getPLCParameter("RecipeParameters:BufferSize");
        }

        // Parts are joined with no separator. A folder "rules/" and prefix "P_" give
        // "rules/P_RecipeBuffers_Template.py", so the folder must end with a separator.
        String templatePath = getPluginConfigPath("Templates:TemplatesFolder", globalRulesFolderParameter)
                + getPluginParameter("GeneralData:TemplatesPrefix") + "RecipeBuffers_Template.py";

        writeInfoInUABLog("Processing the recipe buffers");
        // The template receives the arguments by position: configuration, header buffer size, then
        // buffer size. Keep this order.
        GenerationProcessor.getInstance().processUnicosTemplate(templatePath, "RecipeBuffers",
                new Object[] { theXMLConfigMapper, headerBufferSize, bufferSize });
    }
}
