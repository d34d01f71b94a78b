/*
 * Decides whether the application runs with a graphical interface and keeps a status value that a
 * waiting caller checks. initialize reads the GUI flag from the technical parameters, reached
 * through the injected CoreManager. start applies the system look and feel only when that flag is
 * set. Both save methods write the parameters back as XML, and the status is read and written
 * under this instance's monitor.
 */
package research.ch.cern.unicos.gui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.interfaces.AManager;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;

@Service
public class GUIManager extends AManager implements IGUIManagement {

	private boolean guiRequired = true;
	/**
	 * Static, so every instance shares one status; it starts as WAIT until setStatus changes it.
	 */
	private static GUIState state = GUIState.WAIT;

	private static final String GUI_REQUIRED_PARAM = "GeneralData:GuiRequired";

	@Autowired
	private CoreManager coreManager;

	@Autowired
	private UABLogger uabLogger;
	
	private static final Logger LOGGER = Logger.getLogger(GUIManager.class.getName());

	public GUIManager() {
	}

	/**
	 * Synchronized on this instance, the object whose monitor a waiting caller holds, so reads and
	 * writes of the shared status do not interleave.
	 */
	public synchronized void setStatus(final GUIState status) {
		state = status;
	}

	public synchronized GUIState getStatus() {
		return state;
	}

	@Override
	public void initialize() {

		uabLogger.log(java.util.logging.Level.INFO, "GUIManager.initialize()", UserReportGenerator.type.PROGRAM);

		// When the parameter is absent the default true is kept; Boolean.valueOf yields true only
		// for "true" in any letter case, so "yes" or "1" turns the GUI off.
		if (null != coreManager.getTechnicalParametersBroker().getApplicationDataParameter(GUI_REQUIRED_PARAM)) {
			this.guiRequired = Boolean
					.valueOf(coreManager.getTechnicalParametersBroker().getApplicationDataParameter(GUI_REQUIRED_PARAM));

		}
	}

	public void plug() {

		uabLogger.log(java.util.logging.Level.INFO, "GUIManager.plug()", UserReportGenerator.type.PROGRAM);
	}

	public void shutdown() {
		uabLogger.log(Level.INFO, "GUIManager.shutdown()", UserReportGenerator.type.PROGRAM);
	}

	@Override
	public void start() {

		uabLogger.log(java.util.logging.Level.INFO, "GUIManager.start()", UserReportGenerator.type.PROGRAM);

		if (this.guiRequired) {
			// Set the System look and feel.
			try {
				// A failure here is logged as severe but not rethrown, so start returns normally
				// with the default look and feel.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
					| UnsupportedLookAndFeelException e) {
				final String errorMessage = "Could not start the GUI: " + e.toString();
				uabLogger.log(Level.SEVERE, errorMessage, UserReportGenerator.type.PROGRAM);
				LOGGER.log(Level.SEVERE, errorMessage, e);
			}
			
		}

	}

	public void savePluginSettings() {
		
		coreManager.getTechnicalParametersBroker().saveXML();
	}

	public void saveGlobalSettings() {
		
		// Same saveXML call as savePluginSettings.
		coreManager.getTechnicalParametersBroker().saveXML();
	}

	public void stop() {

		uabLogger.log(Level.INFO, "GUIManager.stop()", UserReportGenerator.type.PROGRAM);

	}

	public void unplug() {

		uabLogger.log(Level.INFO, "GUIManager.unplug()", UserReportGenerator.type.PROGRAM);
	}
	
	@Override
	public boolean isGUIRequired() {
		return this.guiRequired;
	}
}
