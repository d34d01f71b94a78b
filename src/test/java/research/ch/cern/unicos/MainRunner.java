package research.ch.cern.unicos;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Runs {@link Main} with a daemon thread that prints and closes every message dialog, so that an error dialog doesn't
 * block a run under Xvfb. With -Dclick=<action name> (GUI mode), it also waits for the plug-in's window, prints the
 * names of its toolbar and menus, runs that toolbar action, waits for the plug-in's thread it starts and exits.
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
						JOptionPane pane = window instanceof JDialog && window.isVisible() ? find(window, JOptionPane.class) : null;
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
		if (System.getProperty("click") != null) {
			Thread clicker = new Thread(MainRunner::click, "clicker");
			clicker.setDaemon(true);
			clicker.start();
		}
		Main.main(args);
	}

	private static void click() {
		try {
			while (true) {
				Thread.sleep(100);
				for (Window window : Window.getWindows()) {
					JToolBar toolbar = window instanceof JFrame && window.isVisible() ? find(window, JToolBar.class) : null;
					if (toolbar != null && ((JFrame) window).getJMenuBar() != null) {
						List<String> menus = new ArrayList<>();
						for (Component menu : ((JFrame) window).getJMenuBar().getComponents()) {
							menus.add(((JMenu) menu).getText());
						}
						System.out.println("MENUS: " + menus);
						AbstractButton button = null;
						List<String> actions = new ArrayList<>();
						for (Component item : toolbar.getComponents()) {
							String name = (String) ((AbstractButton) item).getAction().getValue(Action.NAME);
							actions.add(name);
							button = name.equals(System.getProperty("click")) ? (AbstractButton) item : button;
						}
						System.out.println("TOOLBAR: " + actions);
						SwingUtilities.invokeAndWait(button::doClick);
						String pluginId = System.getProperty("plugin").replaceAll(".*\\.", "");
						for (Thread thread : Thread.getAllStackTraces().keySet()) {
							if (thread.getName().equals(pluginId)) {
								thread.join();
							}
						}
						System.exit(0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(2);
		}
	}

	private static <T> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			T found = type.isInstance(component) ? type.cast(component)
					: component instanceof Container ? find((Container) component, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
