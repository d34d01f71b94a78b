package research.ch.cern.unicos.wizard.components;

import com.google.common.io.Files;

import java.awt.Desktop;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.StreamCopier;
import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * The FileChooser is the UI component that opens the typical JFileChooser. It queries the user for a particular file.
 * The xPath attribute is mandatory and specifies the location of the result file in the wizard's xml. The title and
 * labels will be taken care of automatically if the parent <b>Container</b>'s <b>wizardFrame</b> is defined. Example of
 * use: <b>&lt;wizard:filechooser containerRef="flowPropertiesContainer"
 * xPath="wizardName/resPath" title="Select Input File" showClearButton="true" /&gt;</b>
 * 
 */
public class FileChooser extends Component implements DocumentListener, ActionListener {

    /**
     * The JFileChooser that will pop up upon clicking the browse button.
     * 
     */
    protected JFileChooser jFileChooser;

    /**
     * Stays null until setFileNameExtensionFilter gets a non-empty list. Browse applies it only
     * when selecting files, not folders.
     */
    private FileNameExtensionFilter fileNameExtensionFilter;

    /**
     * Boolean to show if the user wants to select folders or files. When user wants to select folders, the
     * JFileChooser's title and button names are changed accordingly.
     * 
     */
    protected boolean selectFolders;

    /**
     * boolean value indicating if the set value is a coplete path or a relative one.
     * 
     */
    protected boolean selectAbsolutePath = true;

    /**
     * Used as the JFileChooser's title and approve button text.
     * 
     */
    protected String title = "";

    /**
     * Component containing the absolute path root.
     * 
     */
    protected FileChooser rootPathComponent;

    /**
     * boolean on whether to show the browse button.
     * 
     */
    protected boolean showBrowseButton = true;

    /**
     * boolean on whether to show the clear button.
     * 
     */
    protected boolean showClearButton;

    /**
     * boolean on whether to show the open folder button.
     * 
     */
    protected boolean showOpenButton;

    /**
     * String containg the base path value relative to the wizard's execution path.
     * 
     */
    protected String basePath;

    /**
     * A simple cache to keep the fileChooser's value in.
     * 
     */
    protected String nodeValue = "";

    /**
     * Boolean to indicate wether the data has been loaded in.
     * 
     */
    protected boolean dataLoaded;

    /**
     * Whether to remember the last browsed-to path or not.
     * 
     */
    protected boolean rememberLastPath;

    /**
     * Whether to show an error message when the file doesn't exist inside the project folder.
     * 
     */
    protected boolean showFileNotFoundError = true;

    /**
     * Browse adds this suffix to a chosen file name only when all three hold: files are being
     * selected, the file does not exist yet, and the name does not already end with the suffix,
     * ignoring case.
     */
    private String appendFileSuffix;

    /**
     * The preferences object used to remember the last browse-to path.
     * 
     */
    protected Preferences pref;

    /**
     * Key used on the preferences object to remember the last browse-to path.
     * 
     */
    protected String preferenceKey;

    /**
     * The browse button, if it was added.
     * 
     */
    protected JButton browseButton;

    /**
     * The clear button, if it was added.
     * 
     */
    protected JButton clearButton;

    /**
     * The open button, if it was added.
     * 
     */
    protected JButton openButton;

    /**
     * The UABLogger logger.
     * 
     */
    private static final UABLogger UABLOGGER = UABLogger.getLogger();

    /**
     * The java.util.logging logger.
     * 
     */
    private static final Logger LOGGER = Logger.getLogger(FileChooser.class.getName());

    /**
     * The browse change handler key.
     * 
     */
    protected String commandKey;

    /**
     * The browse button mnemonic.
     * 
     */
    protected int browseMnemonic = KeyEvent.VK_B;

    /**
     * The browse button tooltip.
     * 
     */
    protected String browseTooltipText = "Alt-B";

    private static final String ERROR_STRING = "Error";

    /**
     * FileChooser default constructor.
     * 
     */
    public FileChooser() {
	super();
	this.initComponent();
	// The preferences node follows the package of the runtime class, so a subclass in another
	// package keeps its remembered paths apart.
	this.pref = Preferences.userNodeForPackage(this.getClass());
    }

    /**
     * Creates a FileChooser and a Preferences object with the given 'pathName' identifier.
     * 
     * @param pathName
     *            The path name of the object.
     */
    public FileChooser(final String pathName) {
	super();
	this.initComponent();
	// Preferences.node rejects malformed path names, such as ones with a doubled or trailing
	// slash, so pathName must be a valid node path.
	this.pref = Preferences.userRoot().node(pathName);
    }

    private static final Insets DEFAULT_LABEL_INSETS = new Insets(2, 10, 2, 2);
    private static final Insets DEFAULT_VALIDATION_INSETS = new Insets(2, 0, 2, 0);
    private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(2, 2, 2, 0);

    /**
     * Initializes the component's weight, insets and title.
     * 
     */
    protected final void initComponent() {
	this.weightx = 1.0d;
	this.labelInsets = FileChooser.DEFAULT_LABEL_INSETS;
	this.validationLabelInsets = FileChooser.DEFAULT_VALIDATION_INSETS;
	this.swingComponentInsets = FileChooser.DEFAULT_COMPONENT_INSETS;
	this.title = "Select File";
    }

    @Override
    public void accept(final IRendererVisitor visitor) throws ComponentRenderException {
	visitor.render(this);
    }

    public void setSelectFolders(final boolean value) {
	this.selectFolders = value;
	if (value) {
	    this.title = "Select Folder";
	} else {
	    this.title = "Select File";
	}
    }

    public boolean isSelectFolders() {
	return this.selectFolders;
    }

    public void setShowBrowseButton(final boolean value) {
	this.showBrowseButton = value;
    }

    public boolean isShowBrowseButton() {
	return this.showBrowseButton;
    }

    public void setShowClearButton(final boolean value) {
	this.showClearButton = value;
    }

    public boolean isShowClearButton() {
	return this.showClearButton;
    }

    public void setSelectAbsolutePath(final boolean value) {
	this.selectAbsolutePath = value;
    }

    public boolean isSelectAbsolutePath() {
	return this.selectAbsolutePath;
    }

    /**
     * Component splitter for paths that are defined on different sections. The root component specifies the absolute
     * path root for the child components.
     * 
     * @param root
     */
    public void setRootPathComponent(final FileChooser root) {
	// Only a plain FileChooser is accepted as root. A subclass is ignored silently and the
	// previous root is kept. A null root throws.
	if (root.getClass().equals(FileChooser.class)) {
	    this.rootPathComponent = root;
	}
    }

    /**
     * Sets the basePath value.
     * 
     * @param path
     */
    public void setBasePath(final String path) {
	this.basePath = path;
    }

    /**
     * Gets the basePath value.
     * 
     */
    public String getBasePath() {
	return this.basePath;
    }

    /**
     * Gets the rootPath object.
     * 
     */
    public FileChooser getRootPathComponent() {
	return this.rootPathComponent;
    }

    /**
     * Gets the full absolute path as defined by the xml and the selections in the browse button.
     * 
     */
    public String getSelectedAbsolutePath() {
	// Loads on first use. While xPath is empty, loading never succeeds and is retried on every
	// call.
	if (!this.dataLoaded) {
	    this.loadData();
	}

	if (this.selectAbsolutePath) {
	    return this.nodeValue;
	}

	// In relative mode nodeValue already starts with basePath (see setRelativePathAsNodeValue), so
	// the root is taken without it. Root "/proj/" plus "Specs/a.xml" gives "/proj/Specs/a.xml".
	return this.getRootAbsolutePath(false) + this.nodeValue;
    }

    /**
     * Loads the properties up, from the xml or otherwise.
     * 
     */
    @Override
    public void loadData() {
	// Without an xPath nothing is read and dataLoaded stays false.
	if (this.xPath == null || "".equals(this.xPath)) {
	    return;
	}

	this.setTooltipText();
	this.nodeValue = this.configMapper.getNodeValue(this.xPath);

	// Must be set before the relative branch below, which calls getSelectedAbsolutePath. That
	// method calls loadData again while dataLoaded is false, so moving this line down would
	// recurse without end.
	this.dataLoaded = true;

	if (this.nodeValue == null || "".equals(this.nodeValue.trim())) {
	    // Writing a blank first makes the following empty text a real change. Document listeners
	    // then fire and validation runs even when the field was already empty.
	    this.setValue(" ");
	    this.setValue("");
	    return;
	}

	if (this.selectAbsolutePath) {
	    this.setValue(this.nodeValue);
	} else {
	    final File file = new File(this.getSelectedAbsolutePath());
	    // The field shows the resolved absolute path while nodeValue keeps the relative form read
	    // from the xml, unless rememberLastPath makes setValue copy the shown text into nodeValue.
	    if (this.swingComponent != null) {
		this.setValue(file.getAbsolutePath());
	    }
	}
    }

    /**
     * Sets the nodeValue to the string parameter and loads the component's swingComponent of a relative or absolute path.
     * 
     * @param value
     */
    protected void loadData(final String value) {
	this.nodeValue = value;
	if (this.selectAbsolutePath) {
	    this.setValue(value);
	} else {
	    final File file = new File(this.getSelectedAbsolutePath());
	    if (this.swingComponent != null) {
		this.setValue(file.getAbsolutePath());
	    }
	}

	this.oldValue = "";
    }

    /**
     * Gets the data held within this component. The data returned is the cached version of the nodeValue.
     * 
     * @see "getSelectedAbsolutePath() for absolute or relative full path"
     * 
     */
    @Override
    public Object getComponentData() {
	return this.nodeValue;
    }

    /**
     * Returns the folder that selections are resolved against, normally ending in a separator. In
     * absolute mode this is nodeValue itself. In relative mode it is the root component's path, or
     * else the folder of the application config file plus basePath when appendBasePath is set.
     * Example: config in "/proj" with basePath "Specs" gives "/proj/Specs/" with the flag and
     * "/proj/" without it.
     */
    protected String getRootAbsolutePath(final boolean appendBasePath) {
	if (this.selectAbsolutePath) {
	    return this.nodeValue + File.separator;
	}

	String absolutePath = "";
	if (this.rootPathComponent != null) {
	    absolutePath = this.rootPathComponent.getSelectedAbsolutePath() + File.separator;
	} else {
	    absolutePath = this.getApplicationFolder();
	    if ((this.basePath != null) && appendBasePath) {
		absolutePath += this.basePath + File.separator;
	    }
	}

	return absolutePath;
    }

    private String getApplicationFolder() {
	try {
	    // On failure this yields "", so paths built from it become relative to the working
	    // directory.
	    return Component.getConfigMapper().getConfigResource().getFile().getParent() + File.separator;
	} catch (final IOException ioExcept) {
	    final String message = "Error trying to get the path of the UnicosApplication.xml file";
	    FileChooser.UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.DATA);
	    FileChooser.LOGGER.log(Level.SEVERE, message, ioExcept);
	    return "";
	}
    }

    /**
     * Handles the browse, clear and open button actions.
     * 
     * @param e
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
	final String actionCommand = e.getActionCommand();
	// These strings must match the action commands given to the buttons.
	if ("Browse".equals(actionCommand)) {
	    this.browse();
	} else if ("Clear".equals(actionCommand)) {
	    this.clear();
	} else if ("OpenFolder".equals(actionCommand)) {
	    this.open();
	}
    }

    protected void browse() {
	try {
	    // Set the File Chooser Enviroment path
	    final String nodeBasePath = this.getRootAbsolutePath(true);

	    this.jFileChooser = new JFileChooser(this.getBrowsePath(nodeBasePath));

	    if (this.selectFolders) {
		// Setup the jFileChooser
		this.jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    } else if (this.fileNameExtensionFilter != null) {
		this.jFileChooser.setFileFilter(this.fileNameExtensionFilter);
	    }

	    // Get the previous JFrame container
	    final JFrame frame = AWizard.getWizardManager().getWizardGUI().getFrame();

	    // Show the jFileChooser
	    final int returnVal = this.jFileChooser.showDialog(frame, this.title);

	    // Cancel or a dialog error leaves the current value untouched.
	    if (returnVal != JFileChooser.APPROVE_OPTION) {
		return;
	    }

	    final String selectedFilePath = this.appendFileSuffix(this.jFileChooser.getSelectedFile().getAbsolutePath());
	    this.setSelectedFilePath(selectedFilePath, nodeBasePath, frame);
	} catch (final IOException excpt) {
	    final String message = "The selected specs file path is wrong: " + excpt.getMessage();
	    FileChooser.UABLOGGER.log(Level.SEVERE, message);
	    FileChooser.LOGGER.log(Level.SEVERE, message, excpt);
	    ((JTextField) this.swingComponent).setText("");
	    this.nodeValue = "";
	    this.validateData();
	}
    }

    private String appendFileSuffix(final String value) {
	// Lets a user type a new name without its extension. With suffix ".xml", a missing "/p/out"
	// becomes "/p/out.xml", while "/p/OUT.XML" is kept as is.
	if (!this.selectFolders && !new File(value).exists() && !StringUtils.isEmpty(this.appendFileSuffix)) {
	    if (!value.toLowerCase(Locale.ENGLISH).endsWith(this.appendFileSuffix.toLowerCase(Locale.ENGLISH))) {
		return value + this.appendFileSuffix;
	    }
	}
	return value;
    }

    private String getBrowsePath(final String nodeBasePath) {
	String browseFromPath = nodeBasePath;
	// When the start folder does not exist, falls back to the folder above basePath when
	// nodeBasePath contains basePath followed by a separator; for example, "/proj/Specs/"
	// becomes "/proj/". Otherwise it falls back to the application folder.
	if (!new File(browseFromPath).exists()) {
	    if (this.basePath != null && browseFromPath.lastIndexOf(this.basePath + File.separator) >= 0) {
		// The project path is not set
		browseFromPath = browseFromPath.substring(0, browseFromPath.lastIndexOf(this.basePath + File.separator));
	    } else {
		browseFromPath = this.getApplicationFolder();
	    }
	}
	return browseFromPath;
    }

    private void setSelectedFilePath(final String selectedFilePath, final String nodeBasePath, final JFrame frame) throws IOException {
	if (this.selectAbsolutePath) {
	    this.nodeValue = selectedFilePath;
	    this.setValue(this.nodeValue);
	} else {
	    final File basePathFile = new File(nodeBasePath);

	    // Canonical forms resolve ".", ".." and links, so the test below compares real locations.
	    // A file counts as inside when its URI text contains the base URI text.
	    final URI basePathURI = basePathFile.getCanonicalFile().toURI();
	    final URI selectedFileURI = new File(selectedFilePath).getCanonicalFile().toURI();
	    if (selectedFileURI.toString().contains(basePathURI.toString())) {
		this.setRelativePathAsNodeValue(basePathURI, selectedFileURI);
		this.setValue(selectedFilePath);
	    } else {
		// the user should not be able to browse outside the project folders
		if (this.selectFolders || StringUtils.isEmpty(this.basePath)) {
		    this.handleInvalidFilePath(frame, nodeBasePath);
		} else {
		    final String copiedFilePath = this.copySelectedFileToDir(nodeBasePath, selectedFilePath);
		    // A null result means the copy failed and was logged. The shown text is left as it
		    // was.
		    if (copiedFilePath != null) {
			this.setValue(copiedFilePath);
		    }
		}
	    }
	}
    }

    private void handleInvalidFilePath(final JFrame frame, final String nodeBasePath) {
	((JTextField) this.swingComponent).setText("");
	this.nodeValue = "";
	this.validateData();
	String message;
	if (this.selectFolders) {
	    message = "The selected folder must be a child of: \n'" + nodeBasePath + "'";
	} else {
	    message = "The selected file must be a child of: \n'" + nodeBasePath + "'";
	}
	JOptionPane.showMessageDialog(frame, message, FileChooser.ERROR_STRING, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Sets the relative path between this object's selected file and this object's rootAbsolutePath
     * 
     * @param basePathURI
     * @param selectedFileURI
     * @throws IOException
     */
    protected void setRelativePathAsNodeValue(final URI basePathURI, final URI selectedFileURI) throws IOException {
	// URI.relativize returns the selected URI unchanged when it is not under the base, so
	// nodeValue would then hold an absolute path.
	if (this.basePath == null) {
	    this.nodeValue = basePathURI.relativize(selectedFileURI).getPath();
	} else {
	    // With a basePath the value is stored relative to the folder above it, so it keeps the
	    // basePath prefix. Base "/proj/Specs/" and file "/proj/Specs/a.xml" give "Specs/a.xml".
	    String nodeBasePath = this.getRootAbsolutePath(true);
	    nodeBasePath = nodeBasePath.substring(0, nodeBasePath.lastIndexOf(this.basePath));
	    final URI baseURI = new File(nodeBasePath).getCanonicalFile().toURI();
	    this.nodeValue = baseURI.relativize(selectedFileURI).getPath();
	}
    }

    /**
     * Copies the selected file into toDir under the same name, overwriting any file already there,
     * and sets nodeValue to the copy's relative path. Returns the copy's absolute path, or null
     * after logging a failure.
     */
    protected String copySelectedFileToDir(final String toDir, final String selectedFilePath) {
	final File input = new File(selectedFilePath);
	final File output = new File(toDir + File.separator + input.getName());

	// A failure here is only logged. The FileOutputStream below then fails and is reported as a
	// copy error.
	if (!output.getParentFile().exists()) {
	    try {
		Files.createParentDirs(output);
	    } catch (final IOException ioExcept) {
		final String message = "The directory could not be created: " + output.getParent();
		FileChooser.UABLOGGER.log(Level.WARNING, message);
		FileChooser.LOGGER.log(Level.WARNING, message, ioExcept);
	    }
	}

	try {

	    // A missing source is not copied when showFileNotFoundError is off; the value points at
	    // where the file would be in the project folder. With the flag on, the missing file fails
	    // to open below and null is returned.
	    if (!input.exists() && !this.showFileNotFoundError) {
		final URI selectedFileURI = new File(output.getAbsolutePath()).getCanonicalFile().toURI();
		final File basePathFile = new File(toDir);
		final URI basePathURI = basePathFile.getCanonicalFile().toURI();

		this.setRelativePathAsNodeValue(basePathURI, selectedFileURI);
		return output.getAbsolutePath();
	    }
	} catch (final IOException ioExcept) {
	    final String message = "Error while copying the selected file to the project folder: " + ioExcept.getMessage();
	    FileChooser.UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
	    FileChooser.LOGGER.log(Level.SEVERE, message, ioExcept);
	    return null;
	}

	try (FileInputStream finput = new FileInputStream(input)) {
	    try (FileOutputStream foutput = new FileOutputStream(output)) {

		// A false result from StreamCopier.copy leaves nodeValue as it was and returns null.
		if (StreamCopier.copy(finput, foutput)) {
		    final String message = "The selected file was copied to the project folder: " + output.getAbsolutePath();
		    FileChooser.UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.PROGRAM);
		    final URI selectedFileURI1 = new File(output.getAbsolutePath()).getCanonicalFile().toURI();
		    final File basePathFile1 = new File(toDir);
		    final URI basePathURI1 = basePathFile1.getCanonicalFile().toURI();

		    this.setRelativePathAsNodeValue(basePathURI1, selectedFileURI1);
		    return output.getAbsolutePath();
		}
	    }
	} catch (final FileNotFoundException fileNotFoundException) {
	    final String message = "The selected file doesn't exist: " + input.getAbsolutePath();
	    FileChooser.UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
	    FileChooser.LOGGER.log(Level.SEVERE, message, fileNotFoundException);
	} catch (final IOException ioExcept) {
	    final String message = "Error while copying the selected file to the project folder: " + ioExcept.getMessage();
	    FileChooser.UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
	    FileChooser.LOGGER.log(Level.SEVERE, message, ioExcept);
	}
	return null;
    }

    /**
     * Clears the component's data.
     * 
     */
    protected void clear() {
	// Does nothing before a text field is attached.
	if (this.swingComponent != null) {
	    this.nodeValue = "";
	    this.setValue("");
	}
    }

    /**
     * Opens the file.
     * 
     */
    protected void open() {
	File file;
	final Desktop desktop;

	try {
	    // Emptiness is checked on the shown text, but the file opened is the path resolved from
	    // nodeValue.
	    final String fileName = ((JTextField) this.swingComponent).getText();

	    if ("".equals(fileName)) {
		final String message = "Please select a file.";
		JOptionPane.showMessageDialog(this.wizardFrame, message, FileChooser.ERROR_STRING, JOptionPane.ERROR_MESSAGE);
		return;
	    }

	    file = new File(this.getSelectedAbsolutePath());

	    if (!file.exists()) {
		final String message = "The selected file/directory doesn't exist.";
		JOptionPane.showMessageDialog(this.wizardFrame, message, FileChooser.ERROR_STRING, JOptionPane.ERROR_MESSAGE);
		return;
	    }

	    desktop = Desktop.getDesktop();

	    desktop.open(file);
	} catch (final IOException e1) {
	    FileChooser.LOGGER.log(Level.WARNING, "Exception opening the selected file/folder:", e1);
	    JOptionPane.showMessageDialog(this.wizardFrame, "Exception opening the selected file or folder", FileChooser.ERROR_STRING,
		    JOptionPane.ERROR_MESSAGE);
	}
    }

    @Override
    public void setSwingComponent(final JComponent comp) {
	this.swingComponent = comp;

	// Restores the remembered path when the field is attached. A stored comma-separated list uses
	// only its first entry, so "a,b" gives "a".
	if (this.rememberLastPath) {
	    String s = this.getPreferenceValue();
	    if (s.contains(",")) {
		s = s.split(",")[0];
	    }
	    this.loadData(s);
	    this.validateData();
	}
    }

    @Override
    public void setValue(final Object val) {

	((JTextField) this.swingComponent).setText(val.toString());
	((JTextField) this.swingComponent).setToolTipText(val.toString());

	// Every shown value, including "", is persisted, and nodeValue follows the text. In relative
	// mode nodeValue may therefore end up holding the resolved absolute path.
	if (this.rememberLastPath) {
	    this.setPreferenceValue(val);
	    this.nodeValue = val.toString();
	}

    }

    protected String getPreferenceValue() {
	// The key falls back to the label. With neither, nothing is read and "" is returned.
	final String key = (this.preferenceKey != null) ? this.preferenceKey : this.label;
	if (key == null) {
	    return "";
	}
	return this.pref.get(key, "");
    }

    protected void setPreferenceValue(final Object val) {
	// Same key rule as getPreferenceValue; with no key nothing is stored.
	final String key = (this.preferenceKey != null) ? this.preferenceKey : this.label;
	if (key == null) {
	    return;
	}
	this.pref.put(key, val.toString());
    }

    @Override
    public void addDocumentListener(final DocumentListener listener) {
	if (this.swingComponent != null) {
	    ((JTextField) this.swingComponent).getDocument().addDocumentListener(listener);

	    // Setting the same text again fires document events, so a listener just added sees the
	    // value restored from preferences.
	    if (this.rememberLastPath) {
		final String text = ((JTextField) this.swingComponent).getText();
		((JTextField) this.swingComponent).setText(text);
	    }

	}
    }

    @Override
    public void removeDocumentListener(final DocumentListener listener) {
	if (this.swingComponent != null) {
	    ((JTextField) this.swingComponent).getDocument().removeDocumentListener(listener);
	}
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
	// Every edit, including programmatic setText, revalidates.
	this.validateData();
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
	this.validateData();
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
	this.validateData();
    }

    public boolean isRememberLastPath() {
	return this.rememberLastPath;
    }

    public void setRememberLastPath(final boolean rememberLastPath) {
	this.rememberLastPath = rememberLastPath;
    }

    public boolean isShowFileNotFoundError() {
	return this.showFileNotFoundError;
    }

    public void setShowFileNotFoundError(final boolean showFileNotFoundError) {
	this.showFileNotFoundError = showFileNotFoundError;
    }

    public String getCommandKey() {
	return this.commandKey;
    }

    public void setCommandKey(final String commandKey) {
	this.commandKey = commandKey;
    }

    @Override
    public void setEnabled(final boolean value) {
	super.setEnabled(value);
	if (this.browseButton != null) {
	    this.browseButton.setEnabled(value);
	}
	if (this.clearButton != null) {
	    this.clearButton.setEnabled(value);
	}
    }

    public String getBrowseTooltipText() {
	return this.browseTooltipText;
    }

    public void setBrowseTooltipText(final String browseTooltipText) {
	this.browseTooltipText = browseTooltipText;
    }

    public void setBrowseButton(final JButton button) {
	this.browseButton = button;
    }

    public void setClearButton(final JButton button) {
	this.clearButton = button;
    }

    public void setOpenButton(final JButton button) {
	this.openButton = button;
    }

    public int getBrowseMnemonic() {
	return this.browseMnemonic;
    }

    public void setBrowseMnemonic(final int browseKeyEvent) {
	this.browseMnemonic = browseKeyEvent;
    }

    public boolean isShowOpenButton() {
	return this.showOpenButton;
    }

    public void setShowOpenButton(final boolean showOpenFolderButton) {
	this.showOpenButton = showOpenFolderButton;
    }

    /**
     * Sets the visible state.
     * 
     * @param visible
     */
    @Override
    public void setVisible(final boolean visible) {

	super.setVisible(visible);
	if (this.browseButton != null) {
	    // A button shows only when the component is visible and its own flag is set.
	    final boolean browseButtonVisible = visible && this.showBrowseButton;
	    this.browseButton.setVisible(browseButtonVisible);
	}
	if (this.clearButton != null) {
	    final boolean clearButtonVisible = visible && this.showClearButton;
	    this.clearButton.setVisible(clearButtonVisible);
	}
	if (this.openButton != null) {
	    final boolean openButtonVisible = visible && this.showOpenButton;
	    this.openButton.setVisible(openButtonVisible);
	}
    }

    public String getAppendFileSuffix() {
	return this.appendFileSuffix;
    }

    public void setAppendFileSuffix(final String appendSuffix) {
	this.appendFileSuffix = appendSuffix;
    }

    public String getPreferenceKey() {
	return this.preferenceKey;
    }

    public void setPreferenceKey(final String key) {
	this.preferenceKey = key;
    }

    /**
     * Sets the file filter from a comma-separated list of extensions.
     * 
     * @param fileExt
     */
    public void setFileNameExtensionFilter(final String fileExt) {
	if (StringUtils.isEmpty(fileExt)) {
	    return;
	}

	// split keeps spaces, so "xml, txt" yields " txt". An empty entry in the middle, such as in
	// "xml,,txt", makes FileNameExtensionFilter throw IllegalArgumentException. The raw list
	// doubles as the filter description.
	final String[] extensions = fileExt.split(",");
	this.fileNameExtensionFilter = new FileNameExtensionFilter("" + fileExt, extensions);
    }

}
