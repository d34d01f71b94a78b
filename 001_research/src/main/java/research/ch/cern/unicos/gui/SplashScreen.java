/*
 * Shows an undecorated startup window with a picture, a text line and a progress bar stacked top
 * to bottom, created lazily as one shared instance. Progress is pushed through the static
 * setProgress, which reaches the bar through a static field that is filled only when the window is
 * built. When the value reaches 100 the window hides itself. Each progress update and each
 * visibility change sleeps 250 ms on the calling thread, so these calls also lengthen startup.
 */
package research.ch.cern.unicos.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

/**
 * A Splash Screen used during loading the app.
 *
 */
public class SplashScreen extends javax.swing.JFrame implements Runnable {

	private String splashTextMessage = "CERN @ UNICOS Application Builder v. 1.0.0";

	private static final long serialVersionUID = 1L;

	private static SplashScreen thisSplashScreen = null;

	private static final Logger LOGGER = Logger.getLogger(SplashScreen.class.getName());

	/**
	 * Pause in milliseconds used by setProgress and setVisible; setProgress(100) waits twice, 500
	 * ms in all, before hiding.
	 */
	private static final int THREAD_SLEEP_TIME = 250;

	private static final int PREFERRED_WIDTH = 300;
	private static final int PREFERRED_HEIGHT = 100;

	/** Creates new form SplashScreen */
	private SplashScreen() {
		int x = 0;
		int y = 0;
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Places the window left of centre by two thirds of its width and above centre by its
		// height: on a 1920x1080 screen, x = 960 - 200 = 760 and y = 540 - 100 = 440.
		x = (screenSize.width / 2) - (PREFERRED_WIDTH * 2) / 3;
		y = (screenSize.height / 2) - (PREFERRED_HEIGHT);
		this.setLocation(x, y);
		this.initComponents();
	}

	/**
	 * Get the Splash Screen instance (singleton).
	 * 
	 * @return the only instance of this class.
	 */
	public static SplashScreen getSplashScreen() {
		if (thisSplashScreen == null) {
			try {
				thisSplashScreen = new SplashScreen();
			} catch (final HeadlessException e) {
				LOGGER.log(Level.FINE, "Exception getting the SplashScreen instance.", e);
			}
		}
		return thisSplashScreen;
	}

	/**
	 * Sets the text of the splash screen label.
	 * 
	 * @param text the text to show
	 */
	public void setText(final String text) {
		this.jLabel1.setText(text);
	}

	@Override
	public void setVisible(final boolean visible) {
		try {
			// The visibility change happens before the pause, so the pause only delays the
			// caller's next step.
			super.setVisible(visible);
			// Pause briefly after changing the visibility.
			Thread.sleep(THREAD_SLEEP_TIME);
		} catch (final InterruptedException e) {
			LOGGER.log(Level.FINE, "InterruptedException in setVisible(..)", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			// Failure to apply the system look and feel is logged at FINE and ignored.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (final Exception e) {
			LOGGER.log(Level.FINE, "Exception in SplashScreen: " + e.getMessage(), e);
		}
	}

	/**
	 * This just sets the progress to the passed value. If 100 was achieved the
	 * Splashscreen goes away.
	 * 
	 * @param progressValue
	 *            the progress value
	 */
	public static void setProgress(final int progressValue) {
		try {
			Thread.sleep(THREAD_SLEEP_TIME);
			// The bar exists only after a frame was constructed; before that the call just sleeps
			// and returns.
			if (theProgressBar != null) {
				theProgressBar.setValue(progressValue);
				// Only exactly 100 hides the window; larger values still reach the bar, whose
				// default range clamps them to 100.
				if (progressValue == 100) {
					Thread.sleep(THREAD_SLEEP_TIME);
					thisSplashScreen.setVisible(false);
				}
			}
		} catch (final InterruptedException e) {
			LOGGER.log(Level.FINE, "InterruptedException in setProgress(..)", e);
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		this.thePanel = new PictureUtility("/research/ch/cern/unicos/gui/icons/uabPattern.jpg");
		this.jLabel1 = new javax.swing.JLabel();
		theProgressBar = new javax.swing.JProgressBar();

		this.getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

		// Closing the splash window ends the whole application.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		this.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.foreground"));
		this.setForeground(Color.black);
		this.setResizable(false);
		this.setUndecorated(true);

		this.thePanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
		this.thePanel.setOpaque(true);
		this.thePanel.setPreferredSize(new java.awt.Dimension(300, 100));
		this.thePanel.setLayout(new java.awt.BorderLayout());
		this.thePanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

		this.getContentPane().add(this.thePanel);

		this.jLabel1.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.foreground"));
		this.jLabel1.setText(this.splashTextMessage);
		this.getContentPane().add(this.jLabel1);

		theProgressBar.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.foreground"));
		// This white background replaces the colour set on the line above.
		theProgressBar.setBackground(Color.WHITE);
		theProgressBar.setForeground(javax.swing.UIManager.getDefaults().getColor("tab_highlight_header_fill"));
		theProgressBar.setValue(0);
		theProgressBar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		theProgressBar.setBorderPainted(true);
		theProgressBar.setOpaque(true);
		theProgressBar.setStringPainted(true);

		this.getContentPane().add(theProgressBar);

		pack();
	}

	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel thePanel;
	/**
	 * Static so the static setProgress can reach the bar without an instance; it is assigned in
	 * initComponents.
	 */
	private static javax.swing.JProgressBar theProgressBar;

}
