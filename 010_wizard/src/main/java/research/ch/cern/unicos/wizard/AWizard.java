package research.ch.cern.unicos.wizard;

import research.ch.cern.unicos.plugins.interfaces.APlugin;

/**
 * Only one instance is kept: each constructed subclass replaces the previous reference, so the
 * last wizard built wins.
 */
public abstract class AWizard extends APlugin implements IWizard
{

    //Wizard single instance
    protected static AWizard wizardInstance;

    /**
     * Prepare a reference of the instance to be returned when need it.
     */
    protected AWizard()
    {
        setWizardInstance(this);
    }

    /**
     * Initialize the wizard instance
     * @param wizard the wizard instance
     */
    protected static void setWizardInstance(AWizard wizard)
    {
        wizardInstance = wizard;
    }

    /**
     * Return the IWizard dialog of the single instance
     * @return IWizard
     */
    public static IWizard getWizardManager()
    {
        // Returns null until some subclass has been constructed.
        return wizardInstance;
    }
}
