/*
 * Drives the CPC wizard through its Swing GUI in this JVM, as a user would. A static setup points
 * the preferences root and registry at a temporary folder, then starts Main with the GUI and a
 * background thread that keeps answering dialogs. The ordered tests share the one wizard and the
 * one folder: each test starts on the panel the previous test left, and reuses the applications it
 * created. Every widget is found among the showing components of the frame and changed on the
 * event dispatch thread. Waits poll the wizard model, because Next and Generate do their work
 * outside the event thread.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.Main;
import research.ch.cern.unicos.parametershandling.CodesysPLC;
import research.ch.cern.unicos.parametershandling.SchneiderPLC;
import research.ch.cern.unicos.plugins.upgradeconfig.UabRepository;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.components.GenerationResult;
import research.ch.cern.unicos.wizard.components.ProgressBar;

/**
 * The CPC wizard as a user drives it, in this JVM: started by Main with the GUI, on a registry and repository made
 * from the resources package. The jobs run in order on the one wizard.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WizardTest {

	/**
	 * Static so that all ordered tests share it: "created" and "opened" are made by one test and
	 * read by later ones.
	 */
	@TempDir
	static Path dir;

	/**
	 * The manager found through AWizard once its frame shows, kept for every test.
	 */
	static Wizard wizard;

	/**
	 * Copied over the application's Spec_Template.xml so that the Instances generator has
	 * instances to generate.
	 */
	private static final Path SPECS = Paths.get("src/test/resources/application/Specs/Specs.xml");

	@BeforeAll
	static void start() throws Exception {
		// These properties must be set before startWizard, since Main starts from them;
		// preferences go under the temp folder.
		System.setProperty("java.util.prefs.userRoot", dir.resolve("prefs").toString());
		// The registry is a repository of the OLD version under "uab"; the first test reads the
		// same jar back to check what was copied.
		System.setProperty("registryLocation", UabRepository.create(dir.resolve("uab"), UabRepository.OLD).toString());
		System.setProperty("plugin", Wizard.class.getName());
		wizard = startWizard(WizardTest::answerDialogs);
	}

	/**
	 * Starts the wizard through Main with the GUI (-Dplugin and -DregistryLocation set) and a thread that answers its
	 * dialogs.
	 *
	 * @return the wizard, once its window shows
	 */
	static Wizard startWizard(Runnable answerDialogs) throws Exception {
		// Main runs on a daemon thread so this method can go on to wait for the window.
		daemon(() -> Main.main(new String[] { "-gui" }));
		// Polls every 100 ms and answers open dialogs on the event thread; any exception, an
		// interrupt included, ends the loop.
		daemon(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(answerDialogs);
				} catch (Exception e) {
					return;
				}
			}
		});
		// Waits at most 600 × 100 ms = 60 s; after that it casts whatever manager is there, so a
		// manager of another type throws ClassCastException.
		for (int i = 0; i < 600 && !(AWizard.getWizardManager() instanceof Wizard && frameShown()); i++) {
			Thread.sleep(100);
		}
		return (Wizard) AWizard.getWizardManager();
	}

	@Test
	@Order(1)
	void createsAnApplicationForTheChosenPlatform() throws Exception {
		// The introduction panel keeps Next disabled until an action is chosen.
		assertEquals("INTRODUCTION_PANEL", panel());
		assertFalse(wizard.getWizardModel().getNextFinishButtonEnabled());

		// The combos are found by their component names, so the path and platform go in as a user
		// would type them.
		click("Create a new application");
		Path app = dir.resolve("created");
		setCombo("-Dconfig", app.toString());
		setCombo("-Dplatform", "Schneider");
		click("Next");

		awaitPanel("APPLICATION_CONFIG_PANEL");
		assertTrue(config(app).getPLCDeclarations().get(0) instanceof SchneiderPLC);
		// Every jar entry outside Resources/S7* and Resources/Codesys* must be in the new
		// application, so a Schneider application gets only the shared and Schneider resources.
		try (ZipFile jar = new ZipFile(UabRepository.jar(dir.resolve("uab"), UabRepository.OLD).toFile())) {
			jar.stream().filter(entry -> !entry.getName().matches("Resources/(S7|Codesys).*"))
					.forEach(entry -> assertTrue(Files.exists(app.resolve(entry.getName())), entry.getName()));
		}
		assertFalse(Files.exists(app.resolve("Resources/S7LogicGenerator")));
	}

	@Test
	@Order(2)
	void nextAndBackMoveThroughThePanelsAndAnEmptyValueKeepsNextDisabled() throws Exception {
		// Starts on the configuration panel where the previous test stopped; the first showing
		// text field holds the project name.
		JTextField projectName = field(0);
		String name = projectName.getText();
		edt(() -> projectName.setText(""));
		assertFalse(wizard.getWizardModel().getNextFinishButtonEnabled());
		edt(() -> projectName.setText(name));

		click("Next");
		awaitPanel("SCHNEIDER_PLC_CONFIG_PANEL");
		click("Next");
		awaitPanel("SCHNEIDER_GENERATOR_SELECTION_PANEL");
		// Next stays disabled on the selection panel until a generator is ticked.
		assertFalse(wizard.getWizardModel().getNextFinishButtonEnabled());
		click("Logic");
		click("Next");
		awaitPanel("SCHNEIDER_LOGIC_GENERATOR_PANEL");
		assertEquals("Generate", wizard.getWizardModel().getNextFinishButtonText());
		assertTrue(ProgressBar.getProgressBar("UnityLogicGenerator").getSwingComponent().isShowing());

		// Back is checked right after each click without waiting, so Back changes the panel within
		// the click itself.
		for (String back : new String[] { "SCHNEIDER_GENERATOR_SELECTION_PANEL", "SCHNEIDER_PLC_CONFIG_PANEL",
				"APPLICATION_CONFIG_PANEL", "INTRODUCTION_PANEL" }) {
			click("Back");
			assertEquals(back, panel());
		}
	}

	@Test
	@Order(3)
	void opensAnApplicationWithItsValuesAndSavesWhatIsEdited() throws Exception {
		// Copies the first test's application so that its config can be edited on disk before the
		// wizard opens it.
		Path app = copy(dir.resolve("created"), dir.resolve("opened"));
		XMLConfigMapper file = config(app);
		file.setNodeValue("/configInfo/name", "Plant");
		file.saveXML();

		click("Open an existing application");
		setCombo("-Dconfig", app.toString());
		click("Next");

		awaitPanel("APPLICATION_CONFIG_PANEL");
		assertEquals("Plant", field(0).getText());
		// The third showing field is taken as the version; leaving the panel with Back must write
		// it to UnicosApplication.xml.
		edt(() -> field(2).setText("2.1.0"));
		click("Back");
		assertEquals("2.1.0", config(app).getConfigInfoParameter("version"));
	}

	@Test
	@Order(4)
	void theTriggersDoWhatTheButtonsDo() throws Exception {
		Path created = dir.resolve("triggered");
		// The trigger gets no platform argument; the Codesys PLC asserted below comes with this
		// property set.
		System.setProperty("platform", "Codesys");
		edt(() -> {
			try {
				// The trigger throws checked exceptions, which the Runnable cannot; wrapping them
				// lets invokeAndWait report them to the test.
				wizard.getWizardController().triggerNewApplication(created.toString(), UabRepository.OLD);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals("APPLICATION_CONFIG_PANEL", panel());
		assertTrue(config(created).getPLCDeclarations().get(0) instanceof CodesysPLC);

		click("Back");
		Path opened = dir.resolve("opened");
		edt(() -> {
			try {
				wizard.getWizardController().triggerLoadApplication(opened.toString());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals("APPLICATION_CONFIG_PANEL", panel());
		// The model keeps the absolute path, so the test's path is compared in that form.
		assertEquals(opened.toFile().getAbsolutePath(), wizard.getWizardModel().getApplicationPath());
		assertEquals("Plant", field(0).getText());
	}

	@Test
	@Order(5)
	void generatesFromAGeneratorPanelAndShowsTheResult() throws Exception {
		// Back from the configuration panel to the introduction panel, where a new application can
		// be chosen.
		click("Back");
		click("Create a new application");
		Path app = dir.resolve("generated");
		setCombo("-Dconfig", app.toString());
		setCombo("-Dplatform", "Schneider");
		click("Next");
		awaitPanel("APPLICATION_CONFIG_PANEL");
		// The specs go in after the application folder exists and before the generator panels read
		// them.
		Files.copy(SPECS, app.resolve("Specs/Spec_Template.xml"), StandardCopyOption.REPLACE_EXISTING);
		click("Next");
		awaitPanel("SCHNEIDER_PLC_CONFIG_PANEL");
		click("Next");
		awaitPanel("SCHNEIDER_GENERATOR_SELECTION_PANEL");
		click("Instances");
		click("Next");
		awaitPanel("SCHNEIDER_CODE_GENERATOR_PANEL");
		JTable types = shown(JTable.class).get(0);
		// Waits up to 30 s for the types table to fill with four rows; Select All would otherwise
		// select fewer types.
		for (int i = 0; i < 300 && types.getRowCount() < 4; i++) {
			Thread.sleep(100);
		}
		click("Select All");
		JProgressBar bar = shown(JProgressBar.class).get(0);
		Set<Integer> progress = new HashSet<>();
		// Records each value the bar reaches, so the test can prove the bar moved through an
		// intermediate value to 100.
		bar.addChangeListener(event -> progress.add(bar.getValue()));

		assertEquals("The generation result is SUCCESS", awaitResult(startGeneration()));
		// Needs at least one value strictly between 0 and 100 and the value 100 itself; a bar
		// jumping straight to 100 fails.
		assertTrue(progress.stream().anyMatch(value -> value > 0 && value < 100) && progress.contains(100), progress.toString());
		for (String file : new String[] { "Communication.XEF", "Instances1.XEF", "Instances2.XEF" }) {
			assertTrue(Files.exists(app.resolve("Output/UnityCodeGenerator/" + file)), file);
		}
	}

	@Test
	@Order(6)
	void cancelStopsARunningGeneration() throws Exception {
		// Stays on the code generator panel of the previous test, with the same application.
		Path app = dir.resolve("generated");
		Files.copy(SPECS, app.resolve("Specs/Spec_Template.xml"), StandardCopyOption.REPLACE_EXISTING);
		// Clears the previous outputs, so an Instances1.XEF seen afterwards can only come from
		// this run.
		try (Stream<Path> files = Files.list(app.resolve("Output/UnityCodeGenerator"))) {
			for (Path file : files.collect(Collectors.toList())) {
				Files.delete(file);
			}
		}
		JProgressBar bar = shown(JProgressBar.class).get(0);
		// Resets the bar so that the wait below can tell when this run has started.
		edt(() -> bar.setValue(0));

		JLabel result = startGeneration();
		// Waits up to 1200 × 10 ms = 12 s for the first progress, so Cancel hits a running
		// generation.
		for (int i = 0; i < 1200 && bar.getValue() == 0; i++) {
			Thread.sleep(10);
		}
		click("Cancel");

		assertEquals("The generation result is FAILURE", awaitResult(result));
		assertTrue(Files.readString(app.resolve("Log/UAB.log")).contains("The plug-in generation was cancelled by the user."));
		assertFalse(Files.exists(app.resolve("Output/UnityCodeGenerator/Instances1.XEF")));
	}

	private static XMLConfigMapper config(Path app) throws IOException {
		return XMLConfigMapper.getFreshXMLConfig(new FileSystemResource(app.resolve("UnicosApplication.xml").toFile()));
	}

	/**
	 * Files.walk gives the root first and each folder before its contents; the root relativizes to
	 * an empty path, so "to" itself is created first. No REPLACE_EXISTING: the copy throws if a
	 * target exists.
	 */
	private static Path copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : files.collect(Collectors.toList())) {
				Files.copy(file, to.resolve(from.relativize(file).toString()));
			}
		}
		return to;
	}

	/**
	 * Waits for the panel that Next shows: the Next button runs its work in a thread of its own.
	 */
	static void awaitPanel(String id) throws InterruptedException {
		// Waits at most 300 × 100 ms = 30 s for the panel to be current and showing; the assertion
		// after the loop reports a timeout.
		for (int i = 0; i < 300 && !(id.equals(panel())
				&& wizard.getWizardModel().getCurrentPanelDescriptor().getPanelComponent().isShowing()); i++) {
			Thread.sleep(100);
		}
		assertEquals(id, panel());
	}

	/**
	 * Clicks Generate on the current generator panel (of the Unity code generator) after hiding its result.
	 *
	 * @return the result label, shown again when the generation ends
	 */
	private static JLabel startGeneration() throws Exception {
		return startGeneration("UnityCodeGenerator");
	}

	/**
	 * Hiding the label first lets awaitResult tell this run's result from the one before.
	 */
	static JLabel startGeneration(String pluginId) throws Exception {
		JLabel result = (JLabel) GenerationResult.getGenerationResult(pluginId).getSwingComponent();
		edt(() -> result.setVisible(false));
		click("Generate");
		return result;
	}

	/**
	 * Waits for the end of the generation: its result shown and the buttons given back.
	 *
	 * @return the result, as its tool tip tells it
	 */
	static String awaitResult(JLabel result) throws InterruptedException {
		// Polls for up to 1200 × 100 ms = 120 s until the label shows again and the cancel button
		// reads Exit; on timeout it returns the tool tip as it stands, and the caller's assertion
		// fails.
		for (int i = 0; i < 1200 && !(result.isVisible()
				&& "Exit".equals(wizard.getWizardModel().getCancelButtonText().toString().trim())); i++) {
			Thread.sleep(100);
		}
		return result.getToolTipText();
	}

	private static Object panel() {
		return wizard.getWizardModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier();
	}

	/**
	 * The first showing button whose trimmed text matches; none found throws
	 * NoSuchElementException. doClick runs through invokeAndWait, so whatever the click does on
	 * the event thread ends before this returns.
	 */
	static void click(String text) throws Exception {
		AbstractButton button = shown(AbstractButton.class).stream().filter(b -> text.equals(b.getText().trim()))
				.findFirst().orElseThrow();
		edt(button::doClick);
	}

	/**
	 * Finds the combo whose component name is the key, such as "-Dconfig". A value not in the
	 * model is inserted at the top before it is selected; a model that isn't a
	 * DefaultComboBoxModel throws ClassCastException.
	 */
	static void setCombo(String commandKey, String value) throws Exception {
		@SuppressWarnings("unchecked")
		JComboBox<String> combo = shown(JComboBox.class).stream().filter(c -> commandKey.equals(c.getName())).findFirst()
				.orElseThrow();
		edt(() -> {
			if (((DefaultComboBoxModel<String>) combo.getModel()).getIndexOf(value) < 0) {
				combo.insertItemAt(value, 0);
			}
			combo.setSelectedItem(value);
		});
	}

	/**
	 * The index counts the showing text fields in the depth-first order of shown.
	 */
	private static JTextField field(int index) {
		return shown(JTextField.class).get(index);
	}

	/**
	 * Searches from the frame's content pane depth first, keeping only showing components of the
	 * type, in tree order.
	 */
	static <T extends Component> List<T> shown(Class<T> type) {
		return Stream.of(wizard.getWizardGUI().getFrame().getContentPane()).flatMap(WizardTest::tree)
				.filter(c -> type.isInstance(c) && c.isShowing()).map(type::cast).collect(Collectors.toList());
	}

	/**
	 * Pre-order walk: a component, then its children recursively; Swing components are containers,
	 * so it reaches every nested widget.
	 */
	static Stream<Component> tree(Component component) {
		return Stream.concat(Stream.of(component), component instanceof Container
				? Stream.of(((Container) component).getComponents()).flatMap(WizardTest::tree) : Stream.empty());
	}

	private static boolean frameShown() {
		return AWizard.getWizardManager().getWizardGUI() != null
				&& AWizard.getWizardManager().getWizardGUI().getFrame().isShowing();
	}

	/**
	 * invokeAndWait throws an Error when called on the event thread, so these helpers are meant
	 * for the test thread.
	 */
	static void edt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	private static void daemon(Runnable action) {
		Thread thread = new Thread(action);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Runs on the event thread. Setting the value of the first option pane in each visible dialog
	 * to OK answers it as if OK were pressed.
	 */
	private static void answerDialogs() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isVisible()) {
				tree(((JDialog) window).getContentPane()).filter(JOptionPane.class::isInstance).findFirst()
						.ifPresent(pane -> ((JOptionPane) pane).setValue(JOptionPane.OK_OPTION));
			}
		}
	}
}
