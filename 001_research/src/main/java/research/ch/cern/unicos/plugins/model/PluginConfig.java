/*
 * Holds the folder, prefix, project-path and device-type settings a generation plug-in works with,
 * filled by loadPluginParameters from the plug-in's XMLConfigMapper. Loading first takes the
 * project path from the directory of the config resource file, then reads each setting only after
 * checkParams confirms that every key, prefixed with the plug-in id, exists as a technical
 * parameter. Folder values get a platform separator appended. The getters return whatever the last
 * load or setter stored, and subclasses can change the protected key fields before loading to read
 * other config entries.
 */
package research.ch.cern.unicos.plugins.model;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.util.StringUtils;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Model of the plug-in configuration settings, read from the XMLConfigMapper of the plug-in.
 *
 */
public class PluginConfig implements ICodeGenerationPluginConfig {

    /**
     * These values stay null until loadPluginParameters or a setter assigns them.
     */
    protected String templatesFolder;
    protected String typeTemplatesFolder;
    protected String globalTemplatesFolder;
    protected String userTemplatesFolder;
    protected String templatesPrefix;
    protected String outputFolder;
    protected String projectPath;
    protected List<String> deviceTypeList;

    /**
     * Keys use the "Category:Name" form; the type, global and user folders are looked up with the
     * templates-folder key plus their own key, e.g. "Templates:TemplatesFolder" and
     * "Templates:TypeRulesFolder" for the type folder.
     */
    protected String templatesFolderPath = "Templates:TemplatesFolder";
    protected String typeTemplatesFolderPath = "Templates:TypeRulesFolder";
    protected String globalTemplatesFolderPath = "Templates:GlobalRulesFolder";
    protected String userTemplatesFolderPath = "Templates:UserTemplatesFolder";
    protected String templatesPrefixPath = "GeneralData:TemplatesPrefix";
    protected String outputFolderPath = "OutputParameters:OutputFolder";

    private static final Logger LOGGER = Logger.getLogger(PluginConfig.class.getName());
    private static final UABLogger UABLOGGER = UABLogger.getLogger();

    @Override
    public String getTemplatesFolder() {
        return templatesFolder;
    }

    @Override
    public String getTypeTemplatesFolder() {
        return typeTemplatesFolder;
    }

    @Override
    public String getGlobalTemplatesFolder() {
        return globalTemplatesFolder;
    }

    @Override
    public String getUserTemplatesFolder() {
        return userTemplatesFolder;
    }

    @Override
    public String getTemplatesPrefix() {
        return templatesPrefix;
    }

    @Override
    public String getOutputFolder() {
        return outputFolder;
    }

    @Override
    public String getProjectPath() {
        return projectPath;
    }

    @Override
    public List<String> getDeviceTypeList() {
        return deviceTypeList;
    }

    /**
     * Appends to the path string the file separator.
     * 
     * @param path
     *            the path.
     * @return New path with the appended separator.
     */
    protected String appendFileSeparator(String path) {
        // Both separator styles are checked whatever the platform, so "out/" and "out\\" stay
        // unchanged while "out" becomes "out" followed by File.separator.
        if (!path.endsWith("/") && !path.endsWith("\\")) {
            return path + File.separator;
        }
        return path;
    }

    @Override
    public void loadPluginParameters(AGenerationPlugin plugin) throws GenerationException {
        UABLOGGER.log(Level.INFO, "Reading plug-in parameters.");

        XMLConfigMapper config = plugin.getXMLConfig();

        try {
            // The project path is the parent directory of the config file; if the resource cannot
            // be resolved to a file, the IOException becomes a GenerationException and no other
            // field is loaded.
            projectPath = config.getConfigResource().getFile().getParent();
        } catch (IOException e) {
            String errorMessage = "Exception reading the UnicosApplication.xml file: " + e.getMessage();
            LOGGER.log(Level.WARNING, errorMessage, e);
            throw new GenerationException(errorMessage);
        }

        // The separator is added here without checking whether the value already ends with one.
        templatesFolder = getPluginConfigPath(plugin, config, templatesFolderPath) + File.separator;

        // Both keys must exist for checkParams to pass, and the plug-in resolves the folder from
        // the two keys together.
        typeTemplatesFolder = getPluginConfigPath(plugin, config, templatesFolderPath, typeTemplatesFolderPath) + File.separator;

        globalTemplatesFolder = getPluginConfigPath(plugin, config, templatesFolderPath, globalTemplatesFolderPath) + File.separator;

        userTemplatesFolder = getPluginConfigPath(plugin, config, templatesFolderPath, userTemplatesFolderPath) + File.separator;

        // The prefix gets no separator, and stays null when its key is not present.
        templatesPrefix = getPluginParameter(plugin, config, templatesPrefixPath);

        outputFolder = getPluginConfigPath(plugin, config, outputFolderPath) + File.separator;

        // Device types are read as an application parameter rather than an id-prefixed plug-in
        // key, so checkParams is not applied to them.
        deviceTypeList = config.getApplicationParameterStringList("DeviceTypeDefinitions");
    }

    private String getPluginParameter(AGenerationPlugin plugin, XMLConfigMapper config, String param) {
        if (!checkParams(plugin, config, param)) {
            return null;
        }

        return plugin.getPluginParameter(param);
    }

    private String getPluginConfigPath(AGenerationPlugin plugin, XMLConfigMapper config, String... params) {
        if (!checkParams(plugin, config, params)) {
            return null;
        }
        return plugin.getPluginConfigPath(params);
    }

    /**
     * Each key is prefixed with the plug-in id and a colon, e.g. id "P" and key
     * "Templates:TemplatesFolder" checks "P:Templates:TemplatesFolder"; the first missing key
     * returns false, and an empty key list returns true.
     */
    private boolean checkParams(AGenerationPlugin plugin, XMLConfigMapper config, String... params) {
        for (String param : params) {
            if (!config.doesTechnicalParameterExist(plugin.getId() + ":" + param)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get the plug-in parameter from the xml.
     * 
     * @param plugin
     *            The plug-in instance.
     * @param path
     *            The path of the parameter : category:paramName.
     * @return the configuration value.
     * @throws GenerationException
     *             An error occurs and the compilation process must be interrupted.
     */
    protected String getNotEmptyParameter(AGenerationPlugin plugin, String path) throws GenerationException {
        // Unlike getPluginParameter, no existence check is made first; a null or empty value both
        // fail StringUtils.isEmpty and are reported with the full id-prefixed key.
        String paramValue = plugin.getPluginParameter(path);
        if (StringUtils.isEmpty(paramValue)) {
            throw new GenerationException("The plug-in parameter must not be empty: " + plugin.getId() + ":" + path);
        }
        return paramValue;
    }

    public void setTemplatesFolder(String templatesFolder) {
        this.templatesFolder = templatesFolder;
    }

    public void setTypeTemplatesFolder(String typeTemplatesFolder) {
        this.typeTemplatesFolder = typeTemplatesFolder;
    }

    public void setGlobalTemplatesFolder(String globalTemplatesFolder) {
        this.globalTemplatesFolder = globalTemplatesFolder;
    }

    public void setUserTemplatesFolder(String userTemplatesFolder) {
        this.userTemplatesFolder = userTemplatesFolder;
    }

    public void setTemplatesPrefix(String templatesPrefix) {
        this.templatesPrefix = templatesPrefix;
    }

    public void setOutputFolder(String outputFolder) {
        this.outputFolder = outputFolder;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

}
