package research.ch.cern.unicos.parametershandling;

import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

import research.ch.cern.unicos.gui.SplashScreen;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * This class handles the common and generic command line flags of an
 * application.
 * 
 * 
 */
public class CommandLineParser {

	private XMLConfigMapper theXMLConfig;

	/**
	 * TreeMap keys are lower case; flags are lowercased before lookup, so matching ignores case.
	 */
	private Map<String, IFlagHandler> allowedFlags = new TreeMap<String, CommandLineParser.IFlagHandler>();

	private static final UABLogger UABLOGGER = UABLogger
			.getLogger("UABLogger");

	/**
	 * Null means neither flag was given; otherwise the last matching flag wins.
	 */
	private Boolean semanticRulesFlag = null;

	/**
	 * Constructor with the 'allowed' flags
	 */
	public CommandLineParser() {
		// One handler serves all four flags and switches on the flag text.
		allowedFlags.put("gui", new GuiFlagHandler());
		allowedFlags.put("nogui", new GuiFlagHandler());
		allowedFlags.put("nosemanticrules", new GuiFlagHandler());
		allowedFlags.put("semanticrules", new GuiFlagHandler());
	}

	/**
	 * Parses the command line arguments
	 * 
	 * @param args
	 *            Arguments as received in the call to main().
	 * @param theXMLConfiguration
	 *            to set the different actions after launch is done
	 */
	public void setArgs(String[] args, XMLConfigMapper theXMLConfiguration) {
		this.theXMLConfig = theXMLConfiguration;

		// Throws NullPointerException if the system property plugin is unset. Example: a.b.Plugin
		// gives pluginId Plugin.
		String[] splitName = System.getProperty("plugin").split("\\.");
		String pluginId = splitName[splitName.length - 1];

		for (int i = 0; args != null && i < args.length; i++) {

			// flags are only read up to the first argument not starting with '-'
			if (!args[i].startsWith("-")) {

				break;
			}

			String theCommand = args[i];
			// Drops only the first dash, so --gui becomes -gui and is reported as unrecognized.
			String flag = theCommand.substring(1);
			flag = flag.toLowerCase();

			if (allowedFlags.containsKey(flag.toLowerCase())) {
				allowedFlags.get(flag).handleFlag(flag, pluginId);
			}
			else {
				// Unknown flags are logged and skipped, not treated as errors.
				UABLOGGER.log(Level.WARNING, "Skipped unrecognized flag :"
						+ flag);
			}
		}
	}

	private class GuiFlagHandler implements IFlagHandler {
		private static final String GUI_REQUIRED_XPATH = "/parameters/applicationData/*[name='GeneralData']/*[name='GuiRequired']";

		@Override
		public void handleFlag(String commandLineFlag, String pluginId) {

			// Called before setArgs, there is no config, and all flags are ignored.
			if (theXMLConfig == null) {
				return;
			}

			if ("gui".equalsIgnoreCase(commandLineFlag)) {

				// The XPath selects the GuiRequired entry under GeneralData in the application
				// data.
				theXMLConfig.setNodeValue(GUI_REQUIRED_XPATH,
						Boolean.valueOf(true));
				// show the splash screen when the GUI is requested
				SplashScreen.getSplashScreen().setVisible(true);

			}
			else if ("nogui".equalsIgnoreCase(commandLineFlag)) {

				theXMLConfig.setNodeValue(GUI_REQUIRED_XPATH,
						Boolean.valueOf(false));

			}
			else if ("noSemanticRules".equalsIgnoreCase(commandLineFlag)) {

				// Comparison ignores case, so the lowercased key nosemanticrules still matches
				// here.
				semanticRulesFlag = new Boolean(false);

			}
			else if ("semanticRules".equalsIgnoreCase(commandLineFlag)) {

				semanticRulesFlag = new Boolean(true);
			}
		}

	}

	private interface IFlagHandler {
		void handleFlag(String commandLineFlag, String pluginId);
	}

	/**
	 * Retrieve the semantic rules flag from command line. If the flag was not
	 * set (neither set nor unset by the command line), the return value is
	 * null. Otherwise, if the flag was explicitly set (or unset) on command
	 * line, a Boolean object representing it is returned.
	 * 
	 * @return a Boolean object representing the flag if the flag was
	 *         explicitly set (or unset) on command line, or else null.
	 */
	public Boolean semanticRulesFlag() {
		return semanticRulesFlag;
	}

}
