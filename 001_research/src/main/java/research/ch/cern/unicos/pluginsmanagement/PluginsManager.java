/*
 * Loads one generation plug-in, named by the "plugin" system property, and drives it. applyConfig
 * hands the resource to the technical parameters and then calls initialize, which resolves the
 * class by name and obtains the instance from its static no-argument getPluginManager method,
 * storing it in a fresh list. start, getExitStatus and interruptGeneration then walk that list;
 * start passes the stored dependency tree to logic plug-ins, so setDependencyTree has to be called
 * before start. The constructor records itself in a static field read by getConfigFileName.
 */
package research.ch.cern.unicos.pluginsmanagement;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.interfaces.AManager;
import research.ch.cern.unicos.parametershandling.ITechnicalParameters;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.ICodeGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.ILogicPlugin;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.dependencytree.IDependencyTree;

@Service
public class PluginsManager extends AManager implements IPluginsManagement {

    /**
     * Each constructor call overwrites this, so getConfigFileName reads the technical parameters
     * of the most recently built manager and works only after one exists.
     */
    private static PluginsManager myself;

    /**
     * Null until initialize or setPluginsVector runs; interruptGeneration returns early on null,
     * while start and getExitStatus expect the list to be set.
     */
    private List<IPlugin> thePluginsVector;
    private IDependencyTree theDependencyTree = null;

    @Autowired
    private ITechnicalParameters technicalParameters;

    @Autowired
    private UABLogger uabLogger;

    private static final Logger LOGGER = Logger.getLogger(PluginsManager.class.getName());

    /**
     * Constructor of the class.
     */
    public PluginsManager() {
        thePluginsVector = null;
        myself = this;
    }

    @Override
    public void applyConfig(Resource coreConfigPath) throws PluginInstantiationException {
        // A resource that does not exist is skipped without error: no parameters are applied and
        // no plug-in is loaded.
        if (coreConfigPath.exists()) {
            technicalParameters.applyConfig(coreConfigPath);
            initialize();
        }
    }

    @Override
    public void initialize() throws PluginInstantiationException {
        // Let's initialize the plugins vector.
        uabLogger.log(Level.INFO, "PluginsManager.initialize()", UserReportGenerator.type.PROGRAM);
        // A new list on each call, so a repeated initialize replaces the earlier plug-in rather
        // than adding another.
        thePluginsVector = new Vector<>();

        // The classname of the plug-in.
        String classname = System.getProperty("plugin");
        if (null == classname) {
            throw new PluginInstantiationException("The -Dplugin parameter is not configured.");
        }
        // The name of the plug-in.
        String[] pluginNameSplit = classname.split("\\.");
        // The last dot-separated segment names the plug-in, e.g. "a.b.MyPlugin" gives "MyPlugin";
        // a name without dots is used whole.
        String pluginName = pluginNameSplit[pluginNameSplit.length - 1];

        Class<?> classDefinition = null;

        try {
            classDefinition = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            // A failed load is logged and then reported to the caller as an instantiation error.
            logPluginInstantiationError(pluginName, e);
            throw new PluginInstantiationException("Plugin with ID: " + pluginName + " could not be loaded: " + e.getMessage());
        }

        IPlugin theCurrentPlugin = null;
        try {
            Method getPluginManager = classDefinition.getMethod("getPluginManager");
            // The target is null because getPluginManager is called as a static method; a missing
            // or non-static method, an exception inside it, or a result that is not an IPlugin all
            // land in the catch below.
            theCurrentPlugin = (IPlugin) getPluginManager.invoke((Object) null);
        } catch (Exception e) {
            logPluginInstantiationError(pluginName, e);
            throw new PluginInstantiationException("Plugin with ID: " + pluginName + " could not be instantiated: " + e.getMessage());
        }
        // Either step failing is reported above, so only an obtained plug-in is added here.
        thePluginsVector.add(theCurrentPlugin);
    }

    /**
     * Logs the plugin instantiation error.
     * 
     * @param pluginName
     *            the plugin name
     * @param e
     *            the exception thrown.
     */
    private void logPluginInstantiationError(String pluginName, Throwable e) {
        // The failure goes to the user report as a DATA error with a hint about the MainClass
        // parameter, and to the Java logger with the full stack trace.
        String errorMessage = "Plugin with ID: " + pluginName + " has not a valid definition in the Application configuration: " + e.getMessage();
        uabLogger.log(Level.SEVERE, errorMessage, UserReportGenerator.type.DATA);
        LOGGER.log(Level.SEVERE, errorMessage, e);
        uabLogger.log(Level.INFO, "Make sure the Plugin: " + pluginName + " has a correct definition of its MainClass Parameter.", UserReportGenerator.type.DATA);
    }

    @Override
    public void start() {
        // Plug-ins start in list order, each start returning before the next begins; the tree
        // handed to logic plug-ins is null if setDependencyTree was never called.
        for (IPlugin aThePluginsVector : thePluginsVector) {
            uabLogger.log(Level.INFO, "Starting the plugin: " + aThePluginsVector.getId() + ".", UserReportGenerator.type.DATA);
            if (aThePluginsVector instanceof ILogicPlugin) {
                ((ILogicPlugin) aThePluginsVector).setDependencyTree(theDependencyTree);
            }
            aThePluginsVector.start();
        }
    }

    @Override
    public List<IPlugin> getPluginsVector() {
        return thePluginsVector;
    }

    public void setPluginsVector(List<IPlugin> vector) {
        this.thePluginsVector = vector;
    }

    public static Resource getConfigFileName() {
        return myself.technicalParameters.getConfigFileName();
    }

    @Override
    public void setDependencyTree(IDependencyTree theTree) {
        theDependencyTree = theTree;
    }

    @Override
    public AGenerationPlugin.ExitStatus getExitStatus(String thePluginId) {
        for (IPlugin thePlugin : thePluginsVector) {
            // The id comparison ignores case, e.g. "myplugin" matches "MyPlugin"; the first match
            // is returned, and null when none matches.
            if (thePluginId.equalsIgnoreCase(thePlugin.getId())) {
                return ((ICodeGenerationPlugin) thePlugin).getExitStatus();
            }
        }
        return null;
    }

    @Override
    public void interruptGeneration() {

        if (thePluginsVector == null) {
            return;
        }

        for (IPlugin thePlugin : thePluginsVector) {
            // Plug-ins that are not code-generation plug-ins are left running.
            if (thePlugin instanceof ICodeGenerationPlugin) {
                ((ICodeGenerationPlugin) thePlugin).interruptGeneration();
            }
        }
    }

}
