package research.ch.cern.unicos;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs {@link Main} with a daemon thread that prints and closes every message dialog, so that an error dialog doesn't
 * block a run under Xvfb.
 */
public final class MainRunner {

	private MainRunner() {
	}

	public static void main(String[] args) {
		Thread watcher = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(100);
					for (Window window : Window.getWindows()) {
						JOptionPane pane = window instanceof JDialog && window.isVisible() ? findPane(window) : null;
						if (pane != null) {
							System.out.println("DIALOG: " + pane.getMessage());
							SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
						}
					}
				}
			} catch (Exception e) {
				// the run is over
			}
		}, "dialog-closer");
		watcher.setDaemon(true);
		watcher.start();
		Main.main(args);
	}

	private static JOptionPane findPane(Container container) {
		for (Component component : container.getComponents()) {
			JOptionPane pane = component instanceof JOptionPane ? (JOptionPane) component
					: component instanceof Container ? findPane((Container) component) : null;
			if (pane != null) {
				return pane;
			}
		}
		return null;
	}
}
