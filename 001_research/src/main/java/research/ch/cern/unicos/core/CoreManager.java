package research.ch.cern.unicos.core;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.gui.GUIManager;
import research.ch.cern.unicos.gui.GUIState;
import research.ch.cern.unicos.gui.IGUIManagement;
import research.ch.cern.unicos.gui.SplashScreen;
import research.ch.cern.unicos.interfaces.AManager;
import research.ch.cern.unicos.parametershandling.ITechnicalParameters;
import research.ch.cern.unicos.parametershandling.TechnicalParametersBroker;
import research.ch.cern.unicos.pluginsmanagement.IPluginsManagement;
import research.ch.cern.unicos.pluginsmanagement.PluginInstantiationException;
import research.ch.cern.unicos.pluginsmanagement.PluginsManager;
import research.ch.cern.unicos.userreport.IUserReport;
import research.ch.cern.unicos.userreport.LoggerConfig;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Class which represents the Core of the application.
 * It is implemented following the Singleton pattern since it cannot be instantiated several times.
 */
@Service
public class CoreManager extends AManager {

	/** Class singleton part **/
	private static CoreManager myself = null;

	@Autowired
	private PluginsManager thePluginsManager;

	@Autowired
	private UserReportGenerator theUserReportGenerator;

	@Autowired
	private TechnicalParametersBroker theTechnicalParametersBroker;

	@Autowired
	private GUIManager theGUIManager;

	@Autowired
	private UABLogger uabLogger;

	private ApplicationContext coreBeansFactory;
	private String[] args;

	private static final Logger LOGGER = Logger.getLogger(CoreManager.class.getName());

	/**
	 * Constructor, Singleton.
	 */
	private CoreManager() {
		SplashScreen.setProgress(10);
		// The instance is recorded before any field injection, so static accessors called this
		// early find null fields.
		myself = this;
	}

	/**
	 * Get the class instance.
	 * It should be only one.
	 * 
	 * @return the singleton instance.
	 */
	public static synchronized CoreManager getCoreManager() {
		if (myself == null) {
			myself = new CoreManager();
		}
		return myself;
	}

	/**
	 * Sets the command line arguments.
	 * 
	 * @param args the arguments
	 */
	public void setArguments(final String[] args) {
		this.args = args;
	}

	/**
	 * Initializes the CoreManager.
	 */
	@Override
	public synchronized void initialize() throws PluginInstantiationException {

		LoggerConfig.setup();
		SplashScreen.setProgress(20);
		//Before anything, check the arguments.
		theTechnicalParametersBroker.setArgs(args);
		// The broker must be initialized before the GUI manager, which reads the GuiRequired
		// parameter from it.
		theTechnicalParametersBroker.initialize();

		//UData. 
		thePluginsManager.initialize();

		//GUI
		theGUIManager.initialize();
		// The report generator is told whether the GUI is used, so initialize() must run after
		// theGUIManager.initialize().
		theUserReportGenerator.initialize(theGUIManager.isGUIRequired());

		// Any failure showing the splash screen is only logged at FINE, so initialization still
		// succeeds in a headless environment.
		try {
			SplashScreen.getSplashScreen().setVisible(theGUIManager.isGUIRequired());
			SplashScreen.setProgress(30);
		} catch (final Exception e) {
			LOGGER.log(Level.FINE, "Exception setting the SplashScreen progress", e);
		}
	}

	/**
	 * To be used after calling the initialize() method.
	 */
	public void plug() {

		uabLogger.log(Level.INFO, "CoreManager.plug()", UserReportGenerator.type.PROGRAM);
		SplashScreen.setProgress(40);
	}

	/**
	 * To be used after calling the plug() method.
	 */
	@Override
	public void start() {

		uabLogger.log(Level.INFO, "CoreManager.start()", UserReportGenerator.type.PROGRAM);
		theUserReportGenerator.start();
		// Progress 100 hides the splash screen, so it disappears before the parameters and plugins
		// start.
		SplashScreen.setProgress(100);

		//Technical parameteres: read the parameters from the xml.
		theTechnicalParametersBroker.start();

		if (!theGUIManager.isGUIRequired()) {

			//UData.
			thePluginsManager.start();

		} else {
			theGUIManager.start();
			// The plugins run once right after the GUI starts, before any GENERATE request is
			// seen.
			thePluginsManager.start();
			synchronized (theGUIManager) {
				try {
					// The loop runs until the GUI reports FINISH; each wake-up in the GENERATE
					// state runs the plugins again and resets the status to WAIT, so one GENERATE
					// request produces exactly one run.
					while (theGUIManager.getStatus() != GUIState.FINISH) {

						// Waiting releases the monitor of theGUIManager, so the GUI side must take
						// that lock and call notify on it after changing the status, or this
						// thread never wakes up.
						theGUIManager.wait();
						if (theGUIManager.getStatus() == GUIState.GENERATE) {
							thePluginsManager.start();
							theGUIManager.setStatus(GUIState.WAIT);
						}
					}
				} catch (final InterruptedException e) {
					LOGGER.log(Level.FINE, "Interrupted exception waiting for the GUI manager", e);
				}
			}
		}
	}

	/**
	 * Return the technical parameters broker.
	 * @return the parameters broker.
	 */
	public static ITechnicalParameters getITechnicalParameters() {
		// The static accessors dereference myself, so they throw a NullPointerException if no
		// instance has been created yet.
		return myself.getTechnicalParametersBroker();
	}

	public ITechnicalParameters getTechnicalParametersBroker() {
		return theTechnicalParametersBroker;
	}

	/**
	 * Return the user report broker.
	 * @return the user report broker.
	 */
	public static IUserReport getIUserReport() {
		// These assertions only run when assertions are enabled; otherwise a null field is
		// returned as is.
		assert (myself.theUserReportGenerator != null) : "The theUserReportGenerator is null.";
		return myself.theUserReportGenerator;
	}

	/**
	 * Return the plugins management component. 
	 * @return the plugins.
	 */
	public static IPluginsManagement getIPluginsManagement() {
		assert (myself.thePluginsManager != null) : "The thePluginsManager is null.";
		return myself.thePluginsManager;
	}

	/**
	 * Return the GUI manager.
	 * @return the GUI manager.
	 */
	public static IGUIManagement getGUIManagement() {
		assert (myself.theGUIManager != null) : "The theGUIManager is null.";
		return myself.theGUIManager;
	}

	/**
	 * This method returns the Spring ApplicationContext.
	 * @return the core beans factory
	 */
	public static ApplicationContext getCoreBeansFactory() {
		return myself.coreBeansFactory;
	}

	/**
	 * This methods set the Spring ApplicationContext
	 * @param coreBeansFactory the core beans factory
	 */
	public void setCoreBeansFactory(final ApplicationContext coreBeansFactory) {
		this.coreBeansFactory = coreBeansFactory;
	}

	public void setTheTechnicalParametersBroker(final TechnicalParametersBroker pTechnicalParametersBroker) {
		this.theTechnicalParametersBroker = pTechnicalParametersBroker;
	}

}
