package research.ch.cern.unicos;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test launcher: runs {@link Main} in a child JVM and answers its message dialogs (printed as "DIALOG: message"),
 * so that a run under Xvfb does not wait for a user.
 */
public final class MainRunner {

	private MainRunner() {
	}

	public static void main(String[] args) {
		Thread closer = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(MainRunner::answerDialogs);
				} catch (Exception e) {
					return;
				}
			}
		});
		closer.setDaemon(true);
		closer.start();
		Main.main(args);
	}

	private static void answerDialogs() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isVisible()) {
				JOptionPane pane = findPane(((JDialog) window).getContentPane());
				if (pane != null) {
					System.out.println("DIALOG: " + pane.getMessage());
					pane.setValue(JOptionPane.OK_OPTION);
				}
			}
		}
	}

	private static JOptionPane findPane(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof JOptionPane) {
				return (JOptionPane) child;
			}
			if (child instanceof Container) {
				JOptionPane pane = findPane((Container) child);
				if (pane != null) {
					return pane;
				}
			}
		}
		return null;
	}

	/**
	 * Runs Main in a child JVM and returns its exit status and output (standard output and error together).
	 */
	public static Result run(String plugin, String config, String... args) throws Exception {
		java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dplugin=" + plugin, "-Dconfig=" + config, MainRunner.class.getName()));
		command.addAll(java.util.Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		return new Result(process.waitFor(), output);
	}

	/** Exit status and output of a run. */
	public static final class Result {
		public final int status;
		public final String output;

		Result(int status, String output) {
			this.status = status;
			this.output = output;
		}
	}
}
