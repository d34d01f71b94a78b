package research.ch.cern.unicos.plugins.cpcwizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import research.ch.cern.unicos.Main;
import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.components.SpecsFileChooser;

/**
 * Test support, run in a child JVM: starts the CPC wizard through Main (with the GUI, -Dplugin of the wizard), answers
 * Yes to its questions (printed as "DIALOG: ") and does on the application folder of its first argument what a user
 * does: "upgrade <version>", the Upgrade of the introduction panel; "repair", opens the application and sends the
 * specs field the Repair command (what its Repair button sends). Then prints the wizard's panel and exits.
 */
public final class WizardRunner {

	private WizardRunner() {
	}

	public static void main(String[] args) throws Exception {
		daemon(() -> Main.main(new String[] { "-gui" }));
		daemon(() -> {
			try {
				while (true) {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(WizardRunner::answerDialogs);
				}
			} catch (Exception e) {
				// the run is over
			}
		});
		for (int i = 0; i < 600 && !(AWizard.getWizardManager() instanceof Wizard && AWizard.getWizardManager().getWizardGUI() != null
				&& AWizard.getWizardManager().getWizardGUI().getFrame().isShowing()); i++) {
			Thread.sleep(100);
		}
		Wizard wizard = (Wizard) AWizard.getWizardManager();
		SwingUtilities.invokeAndWait(() -> {
			try {
				if ("upgrade".equals(args[1])) {
					wizard.getWizardController().triggerUpgradeApplication(args[0], args[2], true);
				} else {
					wizard.getWizardController().triggerLoadApplication(args[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		if ("repair".equals(args[1])) {
			for (AbstractButton button : buttons(wizard.getWizardGUI().getFrame().getContentPane())) {
				for (ActionListener listener : button.getActionListeners()) {
					if (listener instanceof SpecsFileChooser && button.isShowing()) {
						SwingUtilities.invokeAndWait(() -> listener.actionPerformed(new ActionEvent(button, 0, "Repair")));
					}
				}
			}
		}
		System.out.println("PANEL: " + wizard.getWizardModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier());
		System.exit(0);
	}

	private static void answerDialogs() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isVisible()) {
				JOptionPane pane = pane(((JDialog) window).getContentPane());
				if (pane != null) {
					System.out.println("DIALOG: " + pane.getMessage());
					pane.setValue(JOptionPane.YES_OPTION);
				}
			}
		}
	}

	private static JOptionPane pane(Container container) {
		for (Component component : container.getComponents()) {
			JOptionPane pane = component instanceof JOptionPane ? (JOptionPane) component
					: component instanceof Container ? pane((Container) component) : null;
			if (pane != null) {
				return pane;
			}
		}
		return null;
	}

	private static List<AbstractButton> buttons(Container container) {
		List<AbstractButton> buttons = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton) {
				buttons.add((AbstractButton) component);
			} else if (component instanceof Container) {
				buttons.addAll(buttons((Container) component));
			}
		}
		return buttons;
	}

	private static void daemon(Runnable action) {
		Thread thread = new Thread(action);
		thread.setDaemon(true);
		thread.start();
	}
}
