package research.ch.cern.unicos.pluginsmanagement;

import java.util.List;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.utilities.dependencytree.IDependencyTree;

/**
 * Interface of the plug-in manager.
 * 
 */
public interface IPluginsManagement {

    /**
     * Initialize the plugin manager with the UnicosApplication XML config.
     * 
     * @param coreConfigPath
     *            the XMLConfig path
     * @throws PluginInstantiationException
     *             if the plug-in cannot get instantiated.
     */
    void applyConfig(Resource coreConfigPath) throws PluginInstantiationException;

    /**
     * Sets the dependency tree.
     * 
     * @param theTree
     *            The dependency tree instance.
     */
    void setDependencyTree(IDependencyTree theTree);

    /**
     * Get the exit status for a plug-in.
     * 
     * @param thePluginId
     *            The plug-in identifier.
     * @return the ExitStatus value.
     */
    AGenerationPlugin.ExitStatus getExitStatus(String thePluginId);

    /**
     * Interrupts the generation.
     */
    void interruptGeneration();

    /**
     * @return the pluginsVector
     */
    List<IPlugin> getPluginsVector();

}
