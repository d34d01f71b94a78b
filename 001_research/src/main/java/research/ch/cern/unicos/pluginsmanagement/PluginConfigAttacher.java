package research.ch.cern.unicos.pluginsmanagement;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;
import research.ch.cern.unicos.utilities.StreamCopier;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Attaches plugin configs to the UnicosApplication.xml.
 * 
 */
@Service
public class PluginConfigAttacher {

    /**
     * Single shared instance, created lazily by the synchronized static methods and also set by
     * the constructor.
     */
    private static PluginConfigAttacher myself = null;
    private ClassFinder classFinder = null;
    private List<Class<?>> generationPlugins = null;
    private Set<String> pluginIds = null;

    @Autowired
    private UABLogger uabLogger;
    private static final Logger LOGGER = Logger.getLogger(PluginConfigAttacher.class.getName());

    /**
     * Private Contructor.
     */
    private PluginConfigAttacher() {
        classFinder = new ClassFinder();
        // Spring may construct this class too; assigning here makes the static methods reuse that
        // instance with its injected logger.
        myself = this;
    }

    /**
     * Find the generation plugins.
     */
    private void findGenerationPlugins() {
        generationPlugins = classFinder.findSubclasses();
        pluginIds = new LinkedHashSet<>();
        for (Class<?> clazz : generationPlugins) {
            try {
                // Only classes that implement IPlugin are kept, keyed by simple name; the
                // insertion-ordered set keeps the scan order and drops duplicate names.
                Class<?> classDefinition = Class.forName(clazz.getName());
                if (IPlugin.class.isAssignableFrom(classDefinition)) {
                    pluginIds.add(classDefinition.getSimpleName());
                }
            } catch (ClassNotFoundException | ClassCastException e) {
                LOGGER.log(Level.FINE, "Exception in findGenerationPlugins.", e);
            }
        }
    }

    /**
     * Static access method.
     * 
     * @param config
     *            the config
     * @return the updated config
     * @throws PluginConfigAttacherException
     *             if something wrong
     */
    public static synchronized XMLConfigMapper attachPluginConfig(Resource config) throws PluginConfigAttacherException {
        if (myself == null) {
            myself = new PluginConfigAttacher();
        }

        // If we have not already found the plugins.
        if (myself.pluginIds == null) {
            myself.findGenerationPlugins();
        }

        XMLConfigMapper resource = myself.update(config);

        return resource;
    }

    /**
     * Attach the config of the specified plugins.
     * 
     * @param config
     *            the config
     * @param pluginIds
     *            the plugin ids list
     * @return the new config
     * @throws PluginConfigAttacherException
     *             if something wrong
     */
    public static synchronized XMLConfigMapper attachPluginConfig(Resource config, String... pluginIds) throws PluginConfigAttacherException {
        if (myself == null) {
            myself = new PluginConfigAttacher();
        }

        // This replaces the cached id set for all later callers, including the no-argument
        // overload and getGenerationPluginIds.
        myself.pluginIds = new LinkedHashSet<>(Arrays.asList(pluginIds));

        XMLConfigMapper resource = myself.update(config);

        return resource;
    }

    /**
     * Get the generation plug-in ids.
     * 
     * @return Set of the plug-in ids.
     */
    public static synchronized Set<String> getGenerationPluginIds() {
        if (myself == null) {
            myself = new PluginConfigAttacher();
        }

        // If we have not already found the plugins.
        if (myself.pluginIds == null) {
            myself.findGenerationPlugins();
        }
        // Returns the live internal set, not a copy.
        return myself.pluginIds;
    }

    /**
     * Main operation.
     * 
     * @param configResource
     *            the config
     * @return the new config
     * @throws PluginConfigAttacherException
     *             if something wrong
     */
    private XMLConfigMapper update(Resource configResource) throws PluginConfigAttacherException {

        if (configResource == null) {
            throw new PluginConfigAttacherException("Exception in PluginConfigAttacher: The config. resource specified is null.");
        }

        if (pluginIds == null) {
            throw new PluginConfigAttacherException("Exception in PluginConfigAttacher: The list of plugins is null.");
        }

        XMLConfigMapper config;
        try {

            // We get a hold of a new file in the tmp. dir.
            File tmp = File.createTempFile("uab", "wizard", new File(System.getProperty("java.io.tmpdir")));
            tmp.deleteOnExit();

            // We copy the contents of the passed file in it.
            StreamCopier.copy(configResource.getInputStream(), tmp);

            Resource resource = new FileSystemResource(tmp);

            // We create the mapper.
            config = XMLConfigMapper.getXMLConfig(resource);
        } catch (IOException e1) {
            LOGGER.log(Level.SEVERE, "Exception attaching the plug-in configuration.", e1);
            throw new PluginConfigAttacherException(e1.getMessage());
        }

        // We run through the plug-ins and add the config.
        for (String pluginId : pluginIds) {
            attachPluginConfig(pluginId, config);
        }

        return config;
    }

    /**
     * Attach to the config the config of a plugin.
     * 
     * @param pluginId
     *            the plugin id
     * @param config
     *            the config
     */
    private void attachPluginConfig(String pluginId, XMLConfigMapper config) {
        // GenericPlugin never gets a config attached.
        if ("GenericPlugin".equals(pluginId)) {
            return;
        }
        try {
            // Configs are looked up per id at "<id>/config/config.xml" on the classpath.
            Resource pluginConfig = PathMatchingResourceLoader.loadResource("classpath:" + pluginId + "/config/config.xml");

            if (pluginConfig == null) {
                // This plugin does not have a config.
                return;
            }

            boolean resultOk = config.addPluginConfig(pluginId, pluginConfig.getInputStream());

            if (!resultOk) {
                if (uabLogger != null) {
                    uabLogger.log(Level.SEVERE, "The plugin configuration couldn't be attached to the UnicosApplication.xml.", UserReportGenerator.type.PROGRAM);
                } else {
                    LOGGER.log(Level.SEVERE, "The plugin configuration couldn't be attached to the UnicosApplication.xml.");
                }
            }
        } catch (Exception e) {
            String errorMessage = "Exception attaching the plugin configuration: " + e.getMessage();
            if (uabLogger != null) {
                uabLogger.log(Level.SEVERE, errorMessage, UserReportGenerator.type.PROGRAM);
            }
            LOGGER.log(Level.SEVERE, errorMessage, e);
        }
    }
}
