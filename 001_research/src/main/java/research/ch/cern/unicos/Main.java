package research.ch.cern.unicos;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.lang.WordUtils;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.gui.SplashScreen;
import research.ch.cern.unicos.parametershandling.ITechnicalParameters;
import research.ch.cern.unicos.userreport.LoggerConfig;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportFrame;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Entry point; the private constructor keeps it from being instantiated.
 */
public class Main {

    private static final Logger LOGGER = Logger.getLogger(Main.class.getName());

    private static final String APP_CONTEXT = "spring/application-context.xml";

    private Main() {
        super();
    }

    /**
     * Main method
     * @param args
     *            the command line options.
     */
    public static void main(String[] args) {
        
        // Reset the logging configuration..
        LogManager.getLogManager().reset();

        // Initialize the Spring application context...
        ClassPathXmlApplicationContext context = ApplicationInitializer.getContext(APP_CONTEXT, args);

        // Get an instance of core manager from the Spring application context
        // document...
        CoreManager coreManager = (CoreManager) context.getBean("coreManager");

        // Get an instance of UAB logger from the Spring application context
        // document...
        UABLogger UABLOGGER = (UABLogger) context.getBean("UABLogger");

        // Startup order matters: the core manager must be initialized and plugged before its
        // technical parameters are read and before start.
        try {
            // Show the splash screen.
            SplashScreen theSplashScreen = SplashScreen.getSplashScreen();
            // The splash screen runs on its own thread so it stays visible while initialization
            // blocks the main thread.
            Thread theSplashScreenThread = new Thread(theSplashScreen);
            theSplashScreenThread.start();
            
            // Initialize the core manager...
            coreManager.initialize();

            // Plug-in core manager...
            coreManager.plug();

            // Log release details about the Unicos Application Builder on
            // the technical log.
            ITechnicalParameters technicalParameter = coreManager.getTechnicalParametersBroker();

            // Build number and timestamp are written to the user report so each log identifies the
            // release that produced it.
            UABLOGGER.log(Level.INFO, new StringBuilder().append("UAB information: Build[")
                    .append(technicalParameter.getBuildNumber()).append("] ").append("Released on: [")
                    .append(technicalParameter.getBuildTimestamp()).append("]").toString(),
                    UserReportGenerator.type.PROGRAM);

            // Start core manager...
            coreManager.start();
            
            // Remove the Splash Screen.
            theSplashScreen.dispose();

        } catch (Exception e) {

            // Gain access to message..
            String reason = e.getMessage();

            // Default error message..
            String errorMessage = "The UAB plug-in initialization failed. ";

            // getMessage can be null, in which case only the default text is shown.
            if (reason != null) {
                errorMessage += reason;
            }

            // Logged twice: the user report gets the message, the Java logger also gets the stack
            // trace.
            UABLOGGER.log(Level.SEVERE, errorMessage, UserReportGenerator.type.UNSPECIFIED);
            LOGGER.log(Level.SEVERE, errorMessage, e);

            // Create a modal dialog box to get the users attention..
            UserReportFrame frame = UserReportGenerator.getInstance().getFrame();

            // Text is wrapped at 200 characters so long exception messages do not produce an
            // overly wide dialog.
            JOptionPane.showMessageDialog(frame, WordUtils.wrap(errorMessage, 200), "Error", JOptionPane.ERROR_MESSAGE);

            // Exiting with status 1 signals failure; the finally block still runs first and closes
            // the loggers.
            System.exit(1);
        } finally {

            // Release the logging resources..
            LoggerConfig.close();
        }
    }
}
