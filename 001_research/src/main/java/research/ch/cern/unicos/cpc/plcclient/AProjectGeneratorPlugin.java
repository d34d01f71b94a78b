package research.ch.cern.unicos.cpc.plcclient;

import java.io.File;
import java.util.Locale;
import java.util.logging.Level;

import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;
import research.ch.cern.unicos.cpc.plcclient.event.IStepExecutionCompletedEvent;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClient;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClientConfig;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.ICodeGenerationPluginConfig;
import research.ch.cern.unicos.userreport.UABLogger;

public abstract class AProjectGeneratorPlugin extends AGenerationPlugin implements IPlcClientExecutionListener {

    protected int numGenerationSteps;
    protected double generationPercentageStep;

    private static final UABLogger UABLOGGER = UABLogger.getLogger();

    protected abstract IPlcClient getPlcClient();
    protected abstract IPlcClientConfig getPlcClientConfig();
    protected abstract ICodeGenerationPluginConfig getPluginConfig();

    /**
     * <p>
     * Initializes the plugin with the basic behavior common to all the project generators.
     * 
     * @throws GenerationException in case of error in the initialization
     */
    protected void initializePlugin() throws GenerationException {
        // The OS is checked first so that a non-Windows run fails before any configuration is
        // loaded or any folder is created.
        checkOS();
        // The input files are not required (or the configuration throws an exception)
        super.initialize(false);
        getPluginConfig().loadPluginParameters(this);
        File outputFolder = new File(getPluginConfig().getOutputFolder());
        // If the output folder cannot be created, only a warning is logged and initialization
        // carries on.
        if (!outputFolder.exists() && !outputFolder.mkdirs()) {
            String message = "The plug-in output folder could not be created: " + outputFolder.getAbsolutePath();
            UABLOGGER.log(Level.WARNING, message); 
        }
        // The step count is reset here and then raised once by each setClientAction call made with
        // execute true.
        numGenerationSteps = 0;
        // This plugin registers itself so that each completed client step advances the percentage
        // in stepExecutionCompleted.
        getPlcClient().addClientExecutionListener(this);
        // Initialization counts as 5 % of progress, and calculateGenerationPercentageStep
        // subtracts that same 5.
        setGenerationPercentage(5);
    }

    /**
     * <p>
     * Checks that the Operating System is Windows.
     * 
     * @throws GenerationException if the operating system is not Windows; otherwise, nothing happens
     */
    private void checkOS() throws GenerationException {
        String osName = System.getProperty("os.name");
        // The check is a substring test on the lower-cased OS name, using an English locale so the
        // result does not depend on the default locale.
        if (!osName.toLowerCase(Locale.ENGLISH).contains("win")) {
            throw new GenerationException("The Unity Project Generator plug-in can only be executed in Windows.");
        }
    }

    /**
     * <p>
     * Configures an action of the client. It sets whether the action has to be executed or not in the client configuration. If 
     * the execute parameter is true, it also adds the new step to the generation steps that can be reported.
     * 
     * @param actionName the name of the client action to configure
     * @param execute true if the action has to be executed; otherwise, false
     */
    protected void setClientAction(String actionName, boolean execute) {
        getPlcClientConfig().setClientAction(actionName, execute);
        if (execute) {
            // Only executed actions count toward the steps over which the remaining percentage is
            // split.
            numGenerationSteps++;
        }
    }

    /**
     * <p>
     * Executed in the event of an action of the client being complete. It updates the generation percentage with the associated
     * percentage step.
     */
    @Override
    public void stepExecutionCompleted(IStepExecutionCompletedEvent source) throws PlcClientExecutionException {
        // Each completed step adds the fixed share worked out by
        // calculateGenerationPercentageStep.
        setGenerationPercentage(getGenerationPercentage() + generationPercentageStep);
    }

    public boolean executeSemanticRules() {
        // By default it does not execute semantic rules
        return false;
    }
    
    /**
     * <p>
     * Calculates the generation percentage of each one of the project generation steps, as the generation percentage remaining 
     * divided by the number of steps. It considers as if the PLC client call had to be executed.
     */
    protected void calculateGenerationPercentageStep() {
        // The generation percentage remaining to be completed is the difference between 100 and the current generation
        // percentage, minus the initialization that has already been done (5 %).
        generationPercentageStep = (100 - getGenerationPercentage() - 5) / (numGenerationSteps + 1);
    }

    /**
     * <p>
     * Configures an action of the client. It sets whether the action has to be executed or not in the client configuration, 
     * checking first that a given file exists. The typical scenario is getting input properties in order 
     * to apply project generator modules.
     * 
     * @param actionName the name of the client action to configure
     * @param execute whether the action has to be executed, requiring additionally that the properties file exists  
     * @param propertiesFilePath the path of the properties file
     * @param warningMessage the warning message to be show to the user if the properties file do not exist
     */
    protected void setClientAction(String actionName, boolean execute, String propertiesFilePath,  String warningMessage) {
        if (!execute) {
            setClientAction(actionName, false);
        } else {
            // Sets the action to execute if the properties file exists
            File propertiesFile = new File(propertiesFilePath);
            // A missing properties file turns the action off and logs the warning, even when
            // execution was requested.
            if (!propertiesFile.exists()) {
                UABLOGGER.log(Level.WARNING, warningMessage);
                setClientAction(actionName, false);
            } else {
                setClientAction(actionName, true);    
            }
        }
    }

}
