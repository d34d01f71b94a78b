/*
 * Drives the CPC wizard's Swing GUI in this JVM through ordered tests that share one wizard, one
 * temporary application folder and the list of recorded dialog messages. Each test continues from
 * the panel and files the previous one left. The types table test creates the application and its
 * specs; the generation test produces the output that the folder and Step 7 tests open. Helpers
 * from WizardTest click buttons, wait for panels and walk component trees. answerDialogs, given to
 * the wizard at startup, records message dialogs and fills in the feedback dialog, and await polls
 * conditions for about 30 seconds.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static research.ch.cern.unicos.plugins.cpcwizard.WizardTest.awaitPanel;
import static research.ch.cern.unicos.plugins.cpcwizard.WizardTest.awaitResult;
import static research.ch.cern.unicos.plugins.cpcwizard.WizardTest.click;
import static research.ch.cern.unicos.plugins.cpcwizard.WizardTest.edt;
import static research.ch.cern.unicos.plugins.cpcwizard.WizardTest.setCombo;
import static research.ch.cern.unicos.plugins.cpcwizard.WizardTest.shown;
import static research.ch.cern.unicos.plugins.cpcwizard.WizardTest.startGeneration;
import static research.ch.cern.unicos.plugins.cpcwizard.WizardTest.tree;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.zip.ZipInputStream;

import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.cpc.plcclient.ProjectGeneratorApp;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.IncompatibleSpecsIcon;
import research.ch.cern.unicos.wizard.dialogs.MailFeedbackPanel;

/**
 * The wizard's other actions as a user drives them, in this JVM: Main with the GUI on the registry and repository that
 * the build lays out in target/uab, a Siemens application with the fixture specs. Files and folders open with the
 * desktop's program for them (the run registers one, see .ci/run); the mail goes to an SMTP listener of the test.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WizardActionsTest {

	/**
	 * The field is static so that the temporary folder outlives single test methods; all the tests
	 * work in the same application under it.
	 */
	@TempDir
	static Path dir;

	static Path app;

	static Path specs;

	/** The messages of the message dialogs, in the order they showed. */
	static final List<Object> messages = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void start() throws Exception {
		// User preferences are rooted in the temporary folder, so the run neither reads nor
		// changes the preferences already stored for the user.
		System.setProperty("java.util.prefs.userRoot", dir.resolve("prefs").toString());
		System.setProperty("registryLocation", Paths.get("target/uab/registry.xml").toAbsolutePath().toString());
		System.setProperty("plugin", Wizard.class.getName());
		// The started wizard is stored in WizardTest.wizard, which is the field these tests read
		// it back from.
		WizardTest.wizard = WizardTest.startWizard(WizardActionsTest::answerDialogs);
		app = dir.resolve("plant");
		specs = app.resolve("Specs/Spec_Template.xml");
	}

	@Test
	@Order(1)
	void theDocumentationOpensFromTheRepository() throws Exception {
		click("Documentation");

		// The expected path is built from the wizard's own version, so the documentation must be
		// laid out under that version in the repository.
		String version = WizardTest.wizard.getVersionId();
		assertOpened(Paths.get("target/uab/repository/cern/uab/components/cpc/cpc-wizard", version,
				"cpc-wizard-" + version + "-doc.txt"));
	}

	@Test
	@Order(2)
	void theTypesTableListsTheSpecsTypesSelectsAllAndReloads() throws Exception {
		click("Create a new application");
		setCombo("-Dconfig", app.toString());
		setCombo("-Dplatform", "Siemens");
		click("Next");
		awaitPanel("APPLICATION_CONFIG_PANEL");
		// Files.copy needs the Specs folder to exist, so the fixture replaces the template only
		// after the new application's configuration panel has shown.
		Files.copy(Paths.get("src/test/resources/application/Specs/Specs.xml"), specs, StandardCopyOption.REPLACE_EXISTING);
		for (String panel : new String[] { "SIEMENS_PLC_CONFIG_PANEL", "SIEMENS_GENERATOR_SELECTION_PANEL" }) {
			click("Next");
			awaitPanel(panel);
		}
		click("Instances");
		click("Next");
		awaitPanel("SIEMENS_CODE_GENERATOR_PANEL");
		JTable table = shown(JTable.class).get(0);
		// The table may still be empty when the panel shows, so the test waits for its four rows
		// before reading them.
		await(() -> table.getRowCount() == 4);
		assertEquals("AnalogInput=2 DigitalInput=3 OnOff=3 ProcessControlObject=2", rows(table));

		// Select All toggles. The first click selects every row and marks each type to process,
		// the second clears both, as checked here for OnOff.
		click("Select All");
		assertEquals(4, table.getSelectedRowCount());
		assertEquals("true", typeToProcess("OnOff"));
		click("Select All");
		assertEquals(0, table.getSelectedRowCount());
		assertEquals("false", typeToProcess("OnOff"));

		// Deleting every line that contains >P1< removes one OnOff device from the specs. F5 then
		// reloads them, and the OnOff count drops from 3 to 2.
		Files.writeString(specs, Files.readString(specs).replaceAll("\n.*>P1<.*", ""));
		press("F5");
		assertEquals("AnalogInput=2 DigitalInput=3 OnOff=2 ProcessControlObject=2", rows(table));
		// The reload confirmation is read as the last recorded dialog message.
		assertEquals("The specs file has been reloaded.", messages.get(messages.size() - 1));
	}

	@Test
	@Order(3)
	void aChangeOfTheSpecsAfterAGenerationShowsTheWarning() throws Exception {
		// The S7 code generator's warning icon is fetched before generating, so its visibility can
		// be watched across the run.
		JLabel warning = (JLabel) IncompatibleSpecsIcon.getIncompatibleSpecsIcon("S7CodeGeneratorSiemens").getSwingComponent();
		click("Select All");
		click("Generate");
		// Generation counts as finished once Instances.SCL exists and the cancel button reads
		// Exit. After that generation the warning must be hidden.
		await(() -> Files.exists(app.resolve("Output/S7CodeGenerator/Instances.SCL"))
				&& "Exit".equals(WizardTest.wizard.getWizardModel().getCancelButtonText().trim()));
		await(() -> !warning.isVisible());

		// Moving the specs' modification time a minute into the future makes them newer than the
		// generated output, which must bring the warning back.
		assertTrue(specs.toFile().setLastModified(System.currentTimeMillis() + 60000));
		await(() -> warning.isVisible());
	}

	@Test
	@Order(4)
	void theSpecsAndTheOutputFolderOpenWithTheDesktopsProgram() throws Exception {
		click("Edit Specs.");
		assertOpened(specs);
		// The Open Folder button is found by its tooltip.
		JButton openFolder = shown(JButton.class).stream().filter(b -> "Open Folder".equals(b.getToolTipText())).findFirst()
				.orElseThrow();
		edt(openFolder::doClick);
		assertOpened(app.resolve("Output/S7CodeGenerator"));
	}

	@Test
	@Order(5)
	void theFeedbackMailSendsTheZippedApplicationAndAFailureIsShown() throws Exception {
		// Port 0 lets the system pick a free loopback port with a backlog of one, and the listener
		// thread handles exactly one connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Future<String> received = Executors.newSingleThreadExecutor().submit(() -> receiveMail(server));
			// Points the mail sending at the local listener through the standard mail.smtp host
			// and port properties.
			System.setProperty("mail.smtp.host", "127.0.0.1");
			System.setProperty("mail.smtp.port", String.valueOf(server.getLocalPort()));
			sendFeedback();

			MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
					new ByteArrayInputStream(received.get(60, TimeUnit.SECONDS).getBytes(StandardCharsets.ISO_8859_1)));
			assertEquals("support@plant.example", mail.getAllRecipients()[0].toString());
			assertTrue(mail.getSubject().startsWith("UAB: feedback project"), mail.getSubject());
			Multipart parts = (Multipart) mail.getContent();
			assertEquals("The pump trips.", parts.getBodyPart(0).getContent());
			assertEquals("uab_project.zip", parts.getBodyPart(1).getFileName());
			List<String> entries = new ArrayList<>();
			try (ZipInputStream zip = new ZipInputStream(parts.getBodyPart(1).getInputStream())) {
				// The attachment must be a zip that holds at least the application configuration
				// and the specs, under paths relative to the application folder.
				for (var entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
					entries.add(entry.getName());
				}
			}
			assertTrue(entries.contains("UnicosApplication.xml") && entries.contains("Specs/Spec_Template.xml"), entries.toString());
			await(() -> messages.contains("Your feedback and the project has been sent to the support."));
		}

		// The server socket is closed by now, so this second send cannot connect and must end in
		// the error dialog.
		sendFeedback();
		await(() -> messages.get(messages.size() - 1).toString().startsWith("There's an error sending email to support"));
		// the zip that the wizard leaves in the working folder
		Files.delete(Paths.get("uab_project.zip"));
	}

	@Test
	@Order(6)
	void reloadListsTheProgramsOfTheStep7ProjectAndNoneOfAnUnknownProject() throws Exception {
		Path project = app.resolve("Output/S7ProjectGenerator/Plant");
		// Builds a Step 7 project on disk: two program folders, a .s7p file, and a line name|path
		// in the project list file that S7_PROJECT_LIST names.
		Files.createDirectories(project.resolve("Programs/S7 Program(1)"));
		Files.createDirectories(project.resolve("Programs/Tank control"));
		Files.writeString(project.resolve("Plant.s7p"), "Step 7 Plant");
		// The environment must define S7_PROJECT_LIST; otherwise Paths.get receives null and
		// throws a NullPointerException.
		Files.writeString(Paths.get(System.getenv("S7_PROJECT_LIST")), "Plant|" + project + "\n");
		click("Back");
		click("Step-7 project");
		click("Next");
		awaitPanel("SIEMENS_PROJECT_GENERATOR_PANEL");
		// The project name field is the first editable text component on the panel.
		JTextComponent projectName = shown(JTextComponent.class).stream().filter(JTextComponent::isEditable).findFirst()
				.orElseThrow();
		@SuppressWarnings("unchecked")
		JComboBox<String> programs = shown(JComboBox.class).get(0);
		JButton reload = shown(JButton.class).stream().filter(b -> "Reload".equals(b.getName())).findFirst().orElseThrow();

		edt(() -> projectName.setText("Plant"));
		edt(reload::doClick);
		// The test waits for both the item count and the enabled state, because the combo box may
		// be refilled after the click returns.
		await(() -> programs.getItemCount() == 2 && programs.isEnabled());
		assertEquals("S7 Program(1)", programs.getItemAt(0));
		assertEquals("Tank control", programs.getItemAt(1));
		// A reload that finds programs writes the first one into the configuration's ProgramName.
		assertEquals("S7 Program(1)", program());

		edt(() -> projectName.setText("Unknown"));
		edt(reload::doClick);
		await(() -> programs.getItemCount() == 0 && programs.isEnabled());
		// A reload that finds no programs leaves ProgramName as a single space, not empty.
		assertEquals(" ", program());
	}

	@Test
	@Order(7)
	void theLogicAndTheStep7ProjectAreGeneratedFromTheirPanelsAndTheProjectCompiles() throws Exception {
		click("Back");
		click("Logic");
		click("Next");
		awaitPanel("SIEMENS_LOGIC_GENERATOR_PANEL");
		assertEquals("The generation result is SUCCESS", awaitResult(startGeneration("S7LogicGenerator")));

		click("Back");
		click("Step-7 project");
		click("Next");
		awaitPanel("SIEMENS_PROJECT_GENERATOR_PANEL");
		JTextComponent projectName = shown(JTextComponent.class).stream().filter(JTextComponent::isEditable).findFirst()
				.orElseThrow();
		edt(() -> projectName.setText("Plant"));
		// the project of the previous test, opened, and its program; the platform check passed by its setting (README)
		String step7 = "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='S7ProjectGenerator']/*[name='Step7Parameters']";
		Component.getConfigMapper().setNodeValue(step7 + "/*[name='ProjectAction']", "Open");
		Component.getConfigMapper().setNodeValue(step7 + "/*[name='ProgramName']", "S7 Program(1)");
		// Overriding os.name lets the platform check pass on any host, and the override stays in
		// place for the rest of this JVM.
		System.setProperty("os.name", ProjectGeneratorApp.OS_NAME);

		assertEquals("The generation result is SUCCESS", awaitResult(startGeneration("S7ProjectGenerator")));
		Path blocks = app.resolve("Output/S7ProjectGenerator/Plant/Programs/S7 Program(1)/Blocks");
		for (String block : new String[] { "DB100", "FC100", "FC101", "FC105" }) {
			assertTrue(Files.exists(blocks.resolve(block)), block);
		}
		assertEquals("LogicCalls.SCL", Files.readAllLines(blocks.resolve("FC100")).get(0));
		assertTrue(Files.exists(app.resolve("Output/S7ProjectGenerator/Plant_exported/Symbols.sdf")));
	}

	/** Clicks the mail icon of the header: it asks for the mail in a dialog and sends it. */
	private static void sendFeedback() {
		// The mail icon is a JLabel, found by its tooltip in the frame's component tree.
		JLabel mail = tree(WizardTest.wizard.getWizardGUI().getFrame().getContentPane()).filter(JLabel.class::isInstance)
				.map(JLabel.class::cast).filter(l -> "Zip and send project to EN-ICE Support".equals(l.getToolTipText()))
				.findFirst().orElseThrow();
		// The click is posted with invokeLater and not waited for. It opens a dialog, so
		// invokeAndWait would block until answerDialogs closes it.
		SwingUtilities.invokeLater(
				() -> mail.dispatchEvent(new MouseEvent(mail, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
	}

	/** Takes one mail as an SMTP server does and returns its text. */
	private static String receiveMail(ServerSocket server) throws Exception {
		try (Socket socket = server.accept();
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
				PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
			StringBuilder data = new StringBuilder();
			// The replies follow SMTP: 220 as the greeting, 354 after DATA, 250 for every command
			// including the end of the data, and 221 on QUIT.
			out.print("220 localhost\r\n");
			out.flush();
			for (String line = in.readLine(); line != null && !line.startsWith("QUIT"); line = in.readLine()) {
				if (line.startsWith("DATA")) {
					out.print("354 go on\r\n");
					out.flush();
					// The data ends at a line holding only a dot, and a leading dot on any other
					// line is dot-stuffing, which is removed.
					for (String text = in.readLine(); !".".equals(text); text = in.readLine()) {
						data.append(text.startsWith(".") ? text.substring(1) : text).append("\r\n");
					}
				}
				out.print("250 ok\r\n");
				out.flush();
			}
			// There is no flush after 221, because try-with-resources closes the writer and
			// closing flushes it.
			out.print("221 bye\r\n");
			return data.toString();
		}
	}

	/** Waits for the desktop's program that shows the file (a process with its path as an argument), then ends it. */
	private static void assertOpened(Path file) throws Exception {
		// Paths are compared absolute and normalized, so a program started with a relative or
		// unnormalized path still matches.
		Path path = file.toAbsolutePath().normalize();
		// The loop polls up to 100 times at 100 ms, about 10 seconds, over every process whose
		// arguments are visible.
		for (int i = 0; i < 100; i++) {
			List<ProcessHandle> programs = ProcessHandle.allProcesses().filter(p -> p.info().arguments()
					.map(args -> List.of(args).stream().anyMatch(a -> Paths.get(a).toAbsolutePath().normalize().equals(path)))
					.orElse(false)).collect(Collectors.toList());
			if (!programs.isEmpty()) {
				programs.forEach(p -> {
					// Child processes are ended before the program itself, so none keep running
					// after the test.
					p.descendants().forEach(ProcessHandle::destroy);
					p.destroy();
				});
				return;
			}
			Thread.sleep(100);
		}
		fail("No program opened " + path + "; dialogs: " + messages);
	}

	private static String program() {
		// Reads ProgramName from the live configuration that the project panel writes to.
		return Component.getConfigMapper().getTechnicalParameter("S7ProjectGenerator:Step7Parameters:ProgramName");
	}

	private static String typeToProcess(String type) {
		return Component.getConfigMapper().getTechnicalParameter("S7CodeGenerator:UNICOSTypesToProcess:" + type);
	}

	private static String rows(JTable table) {
		// Joins type=count pairs from the first two columns, such as OnOff=3, separated by spaces
		// in row order.
		return IntStream.range(0, table.getRowCount()).mapToObj(row -> table.getValueAt(row, 0) + "=" + table.getValueAt(row, 1))
				.collect(Collectors.joining(" "));
	}

	/** Presses a key as the window's key bindings take it. */
	private static void press(String key) throws Exception {
		// Simulates the key without a real key event. It finds a button whose focused-window input
		// map binds the stroke and invokes the bound action from that button's action map.
		KeyStroke stroke = KeyStroke.getKeyStroke(key);
		JButton button = shown(JButton.class).stream()
				.filter(b -> b.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke) != null).findFirst().orElseThrow();
		Object action = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke);
		edt(() -> button.getActionMap().get(action)
				.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, action.toString())));
	}

	private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The loop polls up to 300 times at 100 ms, about 30 seconds, then asserts once more so
		// that a failure lists the recorded dialogs.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean(), "dialogs: " + messages);
	}

	/** Records and closes the message dialogs; fills the feedback mail's dialog. */
	private static void answerDialogs() {
		for (Window window : Window.getWindows()) {
			// Only visible dialogs are handled, and in each one only the first option pane of its
			// component tree.
			if (window instanceof JDialog && window.isVisible()) {
				tree(((JDialog) window).getContentPane()).filter(JOptionPane.class::isInstance).map(JOptionPane.class::cast)
						.findFirst().ifPresent(pane -> {
							// The feedback dialog gets the sender, the recipient and the text in
							// its first three text fields, in that order. The recipient here is
							// the address the mail test expects.
							if (pane.getMessage() instanceof MailFeedbackPanel) {
								List<JTextComponent> fields = tree((MailFeedbackPanel) pane.getMessage())
										.filter(JTextComponent.class::isInstance).map(JTextComponent.class::cast)
										.collect(Collectors.toList());
								fields.get(0).setText("operator@plant.example");
								fields.get(1).setText("support@plant.example");
								fields.get(2).setText("The pump trips.");
							} else {
								messages.add(pane.getMessage());
							}
							// Setting the value closes the option pane's dialog as if OK had been
							// pressed.
							pane.setValue(JOptionPane.OK_OPTION);
						});
			}
		}
	}
}
