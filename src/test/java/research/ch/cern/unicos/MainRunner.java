package research.ch.cern.unicos;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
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
		// Polls every 100 ms. Every visible JDialog holding a JOptionPane is printed with the
		// "DIALOG: " prefix the tests look for.
		Thread watcher = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(100);
					for (Window window : Window.getWindows()) {
						JOptionPane pane = window instanceof JDialog && window.isVisible() ? find(window, JOptionPane.class) : null;
						if (pane != null) {
							System.out.println("DIALOG: " + pane.getMessage());
							// Setting the value on the event thread closes the option pane's
							// dialog as if OK was pressed.
							SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
						}
					}
				}
			} catch (Exception e) {
				// the run is over
			}
		}, "dialog-closer");
		// Daemon so it never keeps the JVM alive after Main ends.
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
					// The plug-in's window is taken to be the visible JFrame that has both a
					// toolbar and a menu bar.
					JToolBar toolbar = window instanceof JFrame && window.isVisible() ? find(window, JToolBar.class) : null;
					if (toolbar != null && ((JFrame) window).getJMenuBar() != null) {
						if (System.getProperty("edit") != null) {
							// "element=value", split at the first '=' only, so the value may
							// contain '='. With no '=' the index fails and the run exits with 2.
							String[] edit = System.getProperty("edit").split("=", 2);
							SwingUtilities.invokeAndWait(() -> edit(window, edit[0], edit[1]));
						}
						// Comma-separated action names, clicked in order, each followed by a wait
						// on the plug-in thread.
						for (String name : System.getProperty("click").split(",")) {
							for (Component item : toolbar.getComponents()) {
								if (name.equals(((AbstractButton) item).getAction().getValue(Action.NAME))) {
									SwingUtilities.invokeAndWait(((AbstractButton) item)::doClick);
								}
							}
							// The plug-in thread is named after the class's simple name: "a.b.Gen"
							// gives "Gen".
							String pluginId = System.getProperty("plugin").replaceAll(".*\\.", "");
							for (Thread thread : Thread.getAllStackTraces().keySet()) {
								if (thread.getName().equals(pluginId)) {
									// If no thread has that name, the next action runs at once.
									thread.join();
								}
							}
						}
						// Exits with 0 after the last action even if Main is still running.
						System.exit(0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Status 2 marks a failure of the runner itself.
			System.exit(2);
		}
	}

	/** Selects the element in the config window's tree and sets its Value attribute in the table. */
	private static void edit(Window window, String element, String value) {
		JTree tree = find(window, JTree.class);
		for (int row = 0; row < tree.getRowCount(); row++) {
			// Expanding while walking adds the children as later rows; getRowCount is read again
			// on each pass.
			tree.expandRow(row);
			if (tree.getPathForRow(row).getLastPathComponent().toString().equals(element)) {
				tree.setSelectionRow(row);
				JTable table = find(window, JTable.class);
				for (int attribute = 0; attribute < table.getRowCount(); attribute++) {
					if ("Value".equals(table.getValueAt(attribute, 0))) {
						table.setValueAt(value, attribute, 1);
					}
				}
				return;
			}
		}
	}

	/**
	 * Depth-first, first match in component order; null if there is none.
	 */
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
