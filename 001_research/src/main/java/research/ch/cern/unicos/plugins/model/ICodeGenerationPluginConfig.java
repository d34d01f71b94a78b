package research.ch.cern.unicos.plugins.model;

import java.util.List;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;

/**
 * Interface for the plug-ins configuration parameters.
 *
 */
public interface ICodeGenerationPluginConfig {

    /**
     * Returns the path to the directory that contains the templates.
     *
     * @return The templates folder directory.
     */
    String getTemplatesFolder();

    /**
     * Returns the path to the directory that contains the specific (type) templates.
     *
     * @return The type templates folder directory.
     */
    String getTypeTemplatesFolder();

    /**
     * Returns the path to the directory that contains the global templates.
     *
     * @return The global templates folder directory.
     */
    String getGlobalTemplatesFolder();

    /**
     * Returns the path to the directory that contains the user templates.
     *
     * @return The user templates folder directory.
     */
    String getUserTemplatesFolder();

    /**
     * Returns the prefix of the templates.
     *
     * @return The prefix of the templates.
     */
    String getTemplatesPrefix();

    /**
     * Returns the root output folder.
     *
     * @return The output folder directory.
     */
    String getOutputFolder();

    /**
     * Returns the project path.
     *
     * @return The project path.
     */
    String getProjectPath();

    /**
     * Returns the device types parsed in the UnicosApplication.xml.
     *
     * @return The list of device types.
     */
    List<String> getDeviceTypeList();

    /**
     * Loads the plug-in parameters.
     *
     * @param plugin
     *            The plug-in instance.
     * @throws GenerationException
     *             An error occurs and the compilation process must be interrupted.
     */
    void loadPluginParameters(AGenerationPlugin plugin) throws GenerationException;

}
