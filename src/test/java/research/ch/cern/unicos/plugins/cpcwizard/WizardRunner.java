package research.ch.cern.unicos.plugins.cpcwizard;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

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
		// The answerer runs on the event thread every 100 ms. It prints each message, so the
		// parent process can check which questions were asked.
		Wizard wizard = WizardTest.startWizard(WizardRunner::answerDialogs);
		SwingUtilities.invokeAndWait(() -> {
			try {
				// args[1] picks the job. args[2], the version, is read only for "upgrade". Any
				// other job loads the application.
				if ("upgrade".equals(args[1])) {
					wizard.getWizardController().triggerUpgradeApplication(args[0], args[2], true);
				} else {
					wizard.getWizardController().triggerLoadApplication(args[0]);
				}
			} catch (Exception e) {
				// A failure is printed rather than thrown, so the panel line below is still
				// printed and the exit status stays 0.
				e.printStackTrace();
			}
		});
		if ("repair".equals(args[1])) {
			for (AbstractButton button : WizardTest.tree(wizard.getWizardGUI().getFrame().getContentPane())
					.filter(AbstractButton.class::isInstance).map(AbstractButton.class::cast).collect(Collectors.toList())) {
				for (ActionListener listener : button.getActionListeners()) {
					// Only a shown button whose listener is a SpecsFileChooser gets the command,
					// so hidden panels' choosers are skipped.
					if (listener instanceof SpecsFileChooser && button.isShowing()) {
						SwingUtilities.invokeAndWait(() -> listener.actionPerformed(new ActionEvent(button, 0, "Repair")));
					}
				}
			}
		}
		System.out.println("PANEL: " + wizard.getWizardModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier());
		// The explicit exit is needed because the wizard's window keeps the AWT event thread, and
		// with it this JVM, alive.
		System.exit(0);
	}

	private static void answerDialogs() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isVisible()) {
				WizardTest.tree(((JDialog) window).getContentPane()).filter(JOptionPane.class::isInstance).map(JOptionPane.class::cast)
						.findFirst().ifPresent(pane -> {
							System.out.println("DIALOG: " + pane.getMessage());
							pane.setValue(JOptionPane.YES_OPTION);
						});
			}
		}
	}
}
