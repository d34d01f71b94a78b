package research.ch.cern.unicos.plugins.interfaces;

import cern.fesa.tools.gedit.GEStyle;
import cern.fesa.tools.gedit.GeneralXMLEditor;
import cern.fesa.tools.gedit.IGeneralEditor;
import cern.fesa.tools.gedit.IUserCallback;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.gui.IGUIManagement;
import research.ch.cern.unicos.parametershandling.ITechnicalParameters;
import research.ch.cern.unicos.parametershandling.SiemensPLC;
import research.ch.cern.unicos.pluginsmanagement.PluginsManager;
import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;
import research.ch.cern.unicos.templateshandling.VerificationProcessor;
import research.ch.cern.unicos.userreport.IUserReport;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IGenerationPercentageListener;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.IOutputFileBuffers;
import research.ch.cern.unicos.utilities.OutputFileBuffers;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;
import research.ch.cern.unicos.utilities.constants.FileOutputFormat;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * Abstract representation of a plug-in to be used by SPI. The developer only needs to extend this abstract class.
 * <p>
 * The abstract <code>generate</code> method must be implemented by the developer.
 */
public abstract class AGenerationPlugin extends APlugin implements ICodeGenerationPlugin, IPlugin, IGenerationPluginTemplate, IOutputFileBuffers
{
    /**
     * Set by the default generate action and read by runNoGUI and interruptGeneration to join the
     * running generation.
     */
    protected Thread mGenerationThread;


    /**
     * Indicates if the generation has to be interrupted.
     */
    private static boolean interruptGeneration = false;

    /**
     * Percentage of the generation progress (without taking into account the logic part).
     */
    private double generationPercentage = 0;

    /**
     * Max percentage of the generation progress value.
     */
    private static final double MAX_GENERATION_PERCENTAGE = 100;

    /**
     * The exit status of the plug-in.
     */
    protected ExitStatus exitStatus = ExitStatus.FAILURE;

    /**
     * Wrapper of the configuration XML file UnicosApplication.xml.
     */
    protected XMLConfigMapper config = null;

    /**
     * The instances facade of the Excel-XML specs file.
     */
    private XMLInstancesFacade theUnicosProject = null;

    /**
     * The type of the device being processed by the plugin.
     */
    protected IDeviceType theCurrentDeviceType = null;

    /**
     * List of generation percentage listeners.
     */
    private List<IGenerationPercentageListener> generationListeners = Collections.synchronizedList(new ArrayList<IGenerationPercentageListener>());

    /**
     * Flag to indicate if semantic rules have to be evaluated.
     */
    protected Boolean semanticRulesFlag = true;

    /**
     * Configuration of the resources package.
     */
    protected ResourcesPackageConfig resourcesConfig;

    /**
     * The version of the resources that the application is using. It can be null if there are no resources.
     */
    protected String resourcesVersion;

    /**
     * True by default, set to false for logic plug-ins.
     */
    protected boolean areDeviceTypesSelected = true;

    /**
     * True if the plug-in is a logic plug-in. False otherwise.
     */
    private boolean isLogicPlugin;

    /**
     * The singleton instance of the editor.
     */
    private IGeneralEditor generalEditor = null;

    /**
     * The new line.
     */
    protected static final String CRLF = System.getProperty("line.separator");

    /**
     * Comments to be used with the next data writing.
     */
    private List<String> thisIsTheCurrentComment = new ArrayList<>();

    /**
     * default date format. See {@link SimpleDateFormat}
     */
    private static final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

    /**
     * Defines the format for the dates in the generation log.
     */
    protected SimpleDateFormat dateFormat;


    /**
     * Way of storing the information to be written
     */
    protected IOutputFileBuffers fileBuffers = null;

    /**
     * File extensions for files that have to generated inside the output folder and that are not handled by the XML
     * config.
     */
    private Set<String> knownFileExtensions = new HashSet<>(Arrays.asList(new String[]{".py", ".xml", ".txt"}));

    /**
     * The parameter name of the specifications file.
     */
    private static final String SPEC_PARAM_PATH = "GeneralData:InstancesConfigurationFileName";

    /**
     * The parameter name within the {@link #getId() plugin ID} for the templates folder.
     */
    private static final String TEMPLATES_FOLDER_PARAM_PATH = ":Templates:TemplatesFolder";

    /**
     * The parameter name within the {@link #getId() plugin ID} for the user templates folder.
     */
    private static final String USER_TEMPLATES_FOLDER_PARAM_PATH = ":Templates:UserTemplatesFolder";

    private static final Logger LOGGER = Logger.getLogger(AGenerationPlugin.class.getName());





    /**
     * Injected by field. These five collaborators also have public setters and are copied by
     * copyAutowiredProperties.
     */
    @Autowired
    private ITechnicalParameters technicalParameters;

    @Autowired
    private UABLogger uabLogger;

    @Autowired
    private IUserReport userReport;


    @Autowired
    private PluginsManager pluginsManager;

    @Autowired
    private IGUIManagement guiManagement;

    /**
     * Constructor for code-generation plugins.
     */
    protected AGenerationPlugin()
    {
        init(false);
    }

    public void copyAutowiredProperties(AGenerationPlugin source)
    {
        this.technicalParameters = source.technicalParameters;
        this.uabLogger = source.uabLogger;
        this.userReport = source.userReport;
        this.pluginsManager = source.pluginsManager;
        this.guiManagement = source.guiManagement;
    }

    /**
     * Constructor implementation for logic plugins
     *
     * @param isLogicPlugin: This flag will be used to determine if the plugin is a logic plugin or it is a
     *        code-generation one.
     */
    protected AGenerationPlugin(boolean isLogicPlugin)
    {
        init(isLogicPlugin);
    }

    /**
     * Code generation of the plugin.
     *
     * @throws Exception if any problem occurs
     */
    protected abstract void generate() throws Exception;


    /**
     * The interruption flag is static, so constructing any plugin clears a pending cancel request
     * for every plugin in the JVM.
     */
    private void init(boolean isLogicPlugin)
    {
        mySelf = this;
        this.isLogicPlugin = isLogicPlugin;
        fileBuffers = new OutputFileBuffers(this);
        this.dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        if (isLogicPlugin)
        {
            areDeviceTypesSelected = false;
        }
        // the generation shall not be interrupted
        // when the start of the generation is called
        interruptGeneration = false;


        // With Spring field injection the @Autowired fields are set after construction. Unless a
        // setter ran earlier, technicalParameters is null here and semanticRulesFlag keeps its
        // default true. areSemanticRulesForced refreshes the flag later.
        final ITechnicalParameters techParams = this.technicalParameters;
        if (techParams != null)
        {
            this.semanticRulesFlag = this.technicalParameters.semanticRulesFlag();
        }
    }

    @Override
    public void start()
    {
        // guiManagement must be injected before start is called.
        if (this.guiManagement.isGUIRequired())
        {
            initializeGeneralEditor();
            runGUI();
        }
        else
        {
            runNoGUI();
        }
    }

    /**
     * Creates the generalEditor instance and sets its initial information.
     */
    protected void initializeGeneralEditor()
    {
        generalEditor = new GeneralXMLEditor(GEStyle.GE_DEFAULT);
        generalEditor.setTitle(getId() + " / v." + getVersionId());
        // The technicalConfigurationLocation system property overrides the default schema. A
        // "classpath:" prefix is resolved on the classpath; anything else is read as a filesystem
        // path.
        final String technicalConfigLocation = System.getProperty("technicalConfigurationLocation", "classpath:unicos/TechnicalConfiguration.xsd");
        Resource technicalConfigResource;
        if (technicalConfigLocation.startsWith("classpath:"))
        {
            technicalConfigResource = PathMatchingResourceLoader.loadResource(technicalConfigLocation);
        }
        else
        {
            technicalConfigResource = new FileSystemResource(technicalConfigLocation);
        }
        generalEditor.setSchema(technicalConfigResource);

        final String[] ignoredAttributeNames = {"xmlns"};
        generalEditor.setIgnoredAttributeNames(ignoredAttributeNames);

        if (PluginsManager.getConfigFileName() != null)
        {
            generalEditor.setCurrentConfig(PluginsManager.getConfigFileName());
        }

        generalEditor.setFileLoadedUserAction(getFileLoadedUserAction());
    }

    /**
     * Provides user action to be executed when the application configuration is loaded. <b>The plug-in has to apply
     * this configuration into its parameters.</b>
     *
     * @return User action containing the code that shall be executed when new application configuration is loaded.
     */
    protected IUserCallback getFileLoadedUserAction()
    {
        return new IUserCallback()
        {
            @Override
            public void doAction()
            {
                uabLogger.log(Level.INFO, "User file loaded action", UserReportGenerator.type.PROGRAM);
                // Loading a file in the editor pushes that configuration into technicalParameters,
                // which initialize reads on the next run.
                technicalParameters.applyConfig(generalEditor.getCurrentConfig());
            }
        };
    }

    /**
     * Returns the general editor, creating it if it is not set yet.
     *
     * @return the general editor object
     */
    protected IGeneralEditor getGeneralEditor()
    {
        if (generalEditor == null)
        {
            initializeGeneralEditor();
        }

        return generalEditor;
    }

    /**
     * Adds the given action to the editor's toolbar.
     *
     * @param action: The action to be added.
     */
    protected void addToolbarAction(final AGenerateAction action)
    {
        final IGeneralEditor editor = getGeneralEditor();
        addToolbarAction(editor, action, false);
    }

    private void addToolbarAction(final IGeneralEditor editor, final AGenerateAction action, final boolean initToolbar)
    {
        final JToolBar jt = editor.getToolbar(initToolbar);
        jt.add(action);
        editor.setToolbar(jt);
    }

    /**
     * Adds the given action to the editor's menu bar.
     *
     * @param action: The action to be added.
     * @param menuName: The name of the menu inside the MenuBar.
     */
    protected void addMenuAction(final AGenerateAction action, final String menuName)
    {
        final IGeneralEditor editor = getGeneralEditor();
        addMenuAction(editor, action, menuName, false);
    }

    private void addMenuAction(final IGeneralEditor editor, final AGenerateAction action, final String menuName, final boolean initMenu)
    {
        final JMenuBar menuBar = editor.getMenuBar(initMenu);
        JMenu menu = null;

        for (int i = 0; i < menuBar.getComponentCount(); i++)
        {
            try
            {
                // getMenu returns null for a component that is not a JMenu, and a menu may have no
                // name. Either case raises the NullPointerException swallowed below. If several
                // menus share the name, the last one wins.
                if (menuBar.getMenu(i).getName().equals(menuName))
                {
                    menu = menuBar.getMenu(i);
                }
            }
            catch (final NullPointerException e)
            {
                LOGGER.log(Level.FINE, "NullPointerException in AGenerationPlugin.addMenuAction(..)", e);
            }
        }

        if (menu == null)
        {
            menu = new JMenu(menuName);
            menu.setName(menuName);
        }

        menu.add(action);
        menu.setEnabled(true);
        // Adding a menu that is already in the bar moves it to the end, because a Swing container
        // removes a component from its previous parent before adding it.
        menuBar.add(menu);

        editor.setMenuBar(menuBar);
    }

    /**
     * Sets the Toolbar of the editor. Adds the following actions:
     * <ul>
     * <li>Generate action</li>
     * <li>Validate action</li>
     * </ul>
     * By default, the generate action is run once the "Generate" button is clicked. As well, the validate action is run
     * once the "Validate" button is clicked.
     */
    protected void setEditorToolbar()
    {
        final IGeneralEditor editor = getGeneralEditor();
        AGenerateAction action = getGenerateAction();
        addToolbarAction(editor, action, true);

        action = getValidateAction();
        addToolbarAction(editor, action, false);
    }

    /**
     * Sets the Menubar of the editor. Adds the following actions:
     * <ul>
     * <li>Generate action</li>
     * <li>Validate action</li>
     * </ul>
     * By default, the generate action is run once the "Generate" button is clicked. As well, the validate action is run
     * once the "Validate" button is clicked.
     */
    protected void setEditorMenubar()
    {
        final IGeneralEditor editor = getGeneralEditor();
        AGenerateAction action = getGenerateAction();
        addMenuAction(editor, action, "Generate", true);

        action = getValidateAction();
        addMenuAction(editor, action, "Validate", false);
    }


    /**
     * Runs the main editor window.
     */
    protected void runGUI()
    {
        final IGeneralEditor editor = getGeneralEditor();
        setEditorToolbar();
        setEditorMenubar();

        editor.init();
        editor.run();
    }

    /**
     * Runs the generation and waits for it to finish.
     *
     */
    protected void runNoGUI()
    {

        final AGenerateAction action = getGenerateAction();
        // The action starts the generation thread and stores it before returning, so the join
        // below waits for the whole generation. A subclass action that starts no thread leaves
        // mGenerationThread unchanged.
        action.actionPerformed(null);

        try
        {
            if (mGenerationThread != null)
            {
                mGenerationThread.join();
            }
        }
        catch (final InterruptedException e)
        {
            // The flag is cleared so that a later run does not start cancelled.
            interruptGeneration = false;
            LOGGER.log(Level.FINE, "InterruptedException in AGenerationPlugin.runNoGUI()", e);
        }
    }

    /**
     * Returns the generation action. By default, an action that calls the generate method is set once the "Generate"
     * button is clicked.
     *
     * @return The default action to be performed when plug-in is generating.
     */
    protected AGenerateAction getGenerateAction()
    {
        return new AGenerateAction("Generate", "Plug-in generation.") {
            /**
             * The ID generated for the class
             */
            private static final long serialVersionUID = 5297111106566343170L;

            /*
             * (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                writeInfoInUABLog("GenerateAction");
                // The thread is named after the plugin id. Only the latest thread is kept for
                // runNoGUI and interruptGeneration.
                mGenerationThread = new Thread(new GenerationTask(), getId());
                mGenerationThread.start();
            }
        };
    }

    /**
     * Returns the validation action. By default, a class that calls the validate method is set once the "Validate"
     * button is clicked.
     *
     * @return The default action to be performed when plug-in is validating.
     */
    protected AGenerateAction getValidateAction()
    {

        ImageIcon icon = null;
        try
        {
            // A missing icon resource throws IOException, and the action is then created without
            // an icon.
            icon = new ImageIcon(new ClassPathResource("/research/ch/cern/unicos/gui/icons/validate.png").getURL());
        }
        catch (final IOException e)
        {
            LOGGER.log(Level.WARNING, "IOException getting the plug-in validate icon.", e);
        }
        return new AGenerateAction("Validate instances", icon, "Validate the specifications file (Excel/Xml)") {

            /**
             * The ID generated for the class
             */
            private static final long serialVersionUID = -3376416445226025184L;

            /*
             * (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            @Override
            public void actionPerformed(final ActionEvent e)
            {

                // The validation thread is not stored, so interruptGeneration cannot join it. It
                // stops only through the shared flag checked in initialize.
                final Thread mValidationThread = new Thread(new ValidationTask(), getId());
                mValidationThread.start();

            }
        };
    }

    /**
     * Validation of the plugin.
     *
     * @throws GenerationException if any problem occurs
     */
    protected void validateInstances() throws GenerationException
    {
        // Initialization
        initialize(true);

        final VerificationProcessor verificationProcessor = VerificationProcessor.getInstance();
        // The result is only logged; a negative result does not throw.
        final Boolean readyForGeneration = verificationProcessor.validateDeviceTypeInstances(this.config, this);

        if (readyForGeneration)
        {
            this.uabLogger.log(Level.INFO, "Ready for generation", UserReportGenerator.type.DATA);
        }
        else
        {
            this.uabLogger.log(Level.SEVERE, "Not ready for generation. Check reported problems first.", UserReportGenerator.type.DATA);
        }

    }

    /**
     * Initializes the plug-in.
     *
     * @param checkCompatibility flag to indicate if is necessary to execute the resources compatibility
     * @throws GenerationException if any problem occurs while initializing the plugin
     */
    protected void initialize(final boolean checkCompatibility) throws GenerationException
    {
        try
        {
            mySelf = this;
            // Progress and pending comments from a previous run are reset first, because the same
            // plugin instance can run several times.
            generationPercentage = 0;
            thisIsTheCurrentComment.clear();

            // Executed for every generation
            final Resource configResource = this.technicalParameters.getConfigFileName();
            // A null resource means no configuration is loaded, so initialization stops before any
            // log, template or specs setup. getFile() below throws IOException for a resource that
            // is not a file on disk; it is rethrown as a GenerationException.
            if (configResource == null)
            {
                throw new GenerationException("The generation can't start: the UnicosApplication.xml file is not loaded");
            }
            this.config = XMLConfigMapper.getFreshXMLConfig(configResource);

            // The log file is set up before templates and specs, so messages from those steps go
            // to the configured log.
            initializeLogFile();

            initializeTemplatesProcessor(configResource.getFile().getParentFile().getAbsolutePath());

            // Load the Excel-XML project instances file
            loadSpecs();

            if (checkCompatibility)
            {
                if (!checkResourcesCompatibility())
                {
                    throw new GenerationException("The generation can't continue.");
                }
            }

            // The interruption flag is checked both before and after the semantic rules, so a
            // cancel request made during them stops the run.
            checkGenerationInterrupted();
            processSemanticCheckRules();
            checkGenerationInterrupted();

        }
        catch (final IOException e)
        {
            LOGGER.log(Level.SEVERE, "Exception initializing the plug-in generation.", e);
            throw new GenerationException(e.getMessage());
        }
    }

    /**
     * Opens the specifications file set in the UnicosApplication.xml when the generation is initialized.
     *
     * @throws GenerationException if is not possible to open the specifications file
     */
    protected void loadSpecs() throws GenerationException
    {
        try
        {
            // Load the Excel-XML project instances file
            final String specsPath = AbsolutePathBuilder.getApplicationPathParameter(SPEC_PARAM_PATH);
            // A missing or empty specifications path stops initialization with a
            // GenerationException.
            if (specsPath == null || "".equals(specsPath))
            {
                throw new GenerationException("There is no Excel-XML list of UNICOS devices instances provided.");
            }
            this.theUnicosProject = new XMLInstancesFacade(specsPath);
            if (this.theUnicosProject == null)
            {
                throw new GenerationException("The java instance of the specifications file couldn't be created");
            }
        }
        catch (final CouldNotOpenSpecsException e)
        {
            LOGGER.log(Level.SEVERE, "Exception opening the specs file.", e);
            throw new GenerationException(e.getMessage());
        }
    }

    /**
     * Initializes the templates processor by adding the shared templates folder as system path and the user templates
     * folder.
     *
     * @param applicationPath Application absolute path.
     */
    protected void initializeTemplatesProcessor(final String applicationPath)
    {
        final TemplatesProcessor templatesProcessor = TemplatesProcessor.getInstance();
        // Folders from a previous run are cleared first, because getInstance can hand back an
        // instance that was already configured.
        templatesProcessor.clearPath();
        templatesProcessor.setApplicationPath(applicationPath);

        if (this.config.doesApplicationParameterExist("GeneralData:SharedTemplatesFolder"))
        {
            final String sharedFolderPath = AbsolutePathBuilder.getApplicationPathParameter("GeneralData:SharedTemplatesFolder");
            final File baseFolder = new File(sharedFolderPath);
            if (baseFolder.exists() && baseFolder.isDirectory())
            {
                templatesProcessor.addSystemPath(baseFolder);
            }
        }

        if (this.config.doesTechnicalParameterExist(getId() + USER_TEMPLATES_FOLDER_PARAM_PATH) && this.config.doesTechnicalParameterExist(getId() + TEMPLATES_FOLDER_PARAM_PATH))
        {
            // The user templates folder is the configured name resolved under the absolute
            // templates folder. For example, templates folder /t and user folder u give /t/u. Both
            // parameters must exist. A missing folder, or a path that is not a directory, is
            // skipped without a message.
            final String userTemplatesFolderPath = AbsolutePathBuilder.getTechnicalPathParameter(getId() + TEMPLATES_FOLDER_PARAM_PATH) + File.separator
                    + this.config.getTechnicalParameter(getId() + USER_TEMPLATES_FOLDER_PARAM_PATH);
            final File baseFolder = new File(userTemplatesFolderPath);

            if (baseFolder.exists() && baseFolder.isDirectory())
            {
                templatesProcessor.addUserTemplatesFolder(baseFolder);
            }
        }
    }

    /**
     * Gets the folders inside a given one.
     *
     * @param folder: The folder to get its subfolders from
     * @return the list of folders inside the folder
     */
    protected List<File> getFolders(final File folder)
    {
        final List<File> fileList = new ArrayList<>();
        // listFiles returns null when folder is not a readable directory, which makes this loop
        // throw NullPointerException. The result is depth-first, each folder listed before its
        // subfolders, and folder itself is not included.
        for (final File f : folder.listFiles())
        {
            if (f.isDirectory())
            {
                fileList.add(f);
                fileList.addAll(getFolders(f));
            }
        }
        return fileList;
    }

    /**
     * Processes the semantic check rules.
     *
     * @throws GenerationException if not ready for generation
     */
    protected void processSemanticCheckRules() throws GenerationException
    {
        // Verify if semantic rules must be executed
        if (!executeSemanticRules())
        {
            // Semantic rules won't be executed.
            return;
        }

        // Verify if ready for generation: Process semantic check rules
        final VerificationProcessor verificationProcessor = VerificationProcessor.getInstance();

        verificationProcessor.processSemanticCheckRules(this.config, this);
        // Counts every SEVERE message since the counters were last reset, not only those from the
        // semantic rules.
        if (errorsFound())
        {
            throw new GenerationException("Not ready for generation. Check reported problems first.");
        }

        writeInUABLog(Level.INFO, "Ready for generation", UserReportGenerator.type.DATA);
    }

    private void initializeLogFile()
    {
        // Check if the log parameters are specified in the UnicosApplication.xml file
        if (!this.config.doesApplicationParameterExist("Logging:LogFolder") || !this.config.doesApplicationParameterExist("Logging:LogFileRequired")
                || !this.config.doesApplicationParameterExist("Logging:LogFileName"))
        {
            return;
        }
        // Initialize the plugin log file updating the instance of UserReport
        final boolean logFileRequired = Boolean.parseBoolean(this.config.getApplicationParameter("Logging:LogFileRequired"));
        if (!logFileRequired)
        {
            return;
        }
        final String logFolderPath = AbsolutePathBuilder.getApplicationPathParameter("Logging:LogFolder") + File.separator;
        final String logFileName = this.config.getApplicationParameter("Logging:LogFileName");
        this.userReport.setLogFile(logFolderPath + logFileName);

        // Initialize generation result log file
        this.userReport.setGenerationResultLogFile(logFolderPath, getId());

        // set default date format for the generation procedure
        if (this.config.doesApplicationParameterExist("Logging:DateFormat"))
        {
            final String format = this.config.getApplicationParameter("Logging:DateFormat");
            this.userReport.setDateFormat(format);
            // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException. The same
            // pattern also changes what getDate returns.
            this.dateFormat = new SimpleDateFormat(format);
        }
    }

    /**
     * Adds the listener to the generation state.
     *
     * @param listener value to published.
     */
    @Override
    public void addGenerationPercentageListener(final IGenerationPercentageListener listener)
    {
        // Null listeners are ignored, so the notify loop never meets one.
        if (listener != null)
        {
            this.generationListeners.add(listener);
        }
    }

    /**
     * Removes the listener to the generation state.
     *
     * @param listener value to removed.
     */
    @Override
    public void removeGenerationPercentageListener(final IGenerationPercentageListener listener)
    {
        this.generationListeners.remove(listener);
    }

    /**
     * Notifies the generation progress to the listeners.
     */
    private void notifyGenerationPercentageListeners()
    {
        // Iterating a Collections.synchronizedList requires holding its lock. Listeners run while
        // the lock is held, so valueChanged must not wait on another thread that adds or removes
        // listeners. Removing a listener from inside valueChanged on this thread fails the
        // iteration with ConcurrentModificationException.
        synchronized (this.generationListeners)
        {
            for (final IGenerationPercentageListener listener : this.generationListeners)
            {
                listener.valueChanged(this.generationPercentage);
            }
        }
    }

    /**
     * Checks that at least one device type is selected to be processed.
     *
     * @param typesMap map with the selected device types
     * @return true if there is a pair of key and value that is selected
     *
     */
    public boolean areDeviceTypesSelected(final Map<String, Object> typesMap)
    {
        // As a side effect, the result is kept in the field that logExitStatus reads to decide
        // whether to write generation info. An empty map gives false, and a null value throws
        // NullPointerException.
        this.areDeviceTypesSelected = true;
        // Verify there is at least one type selected and ready to be generated
        for (final Object obj : typesMap.values())
        {
            if (Boolean.parseBoolean(obj.toString()))
            {
                return true;
            }
        }

        this.areDeviceTypesSelected = false;
        return false;
    }

    /**
     * Returns a date formatted as specified in the configuration file.
     *
     * @return date formatted
     */
    public String getDate()
    {
        final Date resultdate = new Date(System.currentTimeMillis());
        return this.dateFormat.format(resultdate);
    }

    /**
     * Sets the device type of the generation in progress.
     *
     * @param theDeviceType reference to the device being generated
     */
    @Override
    public void setCurrentDeviceType(final IDeviceType theDeviceType)
    {
        this.theCurrentDeviceType = theDeviceType;
    }

    /**
     * Returns the exit status of the plug-in compliant with the ExitStatus enumeration.
     *
     * @return exit status of the plugin.
     */
    @Override
    public ExitStatus getExitStatus()
    {
        return this.exitStatus;
    }

    /**
     * Verifies the compatibility of the resources files with the current plug-in. If the resources package version is
     * not compatible with the plug-in version, the plug-in can't generate.
     *
     * @return true if the resources package is compatible with the current plug-in
     */
    protected boolean checkResourcesCompatibility()
    {
        try
        {
            // Get the application folder path and the version of the resources package
            final String projectFolder = PluginsManager.getConfigFileName().getFile().getParent();
            // The folder comes from PluginsManager's static config file name rather than from
            // technicalParameters. Any exception, including one from a null config name, ends in
            // false, which makes initialize abort.
            this.resourcesConfig = ResourcesPackageConfig.getInstance(projectFolder);
            this.resourcesVersion = this.resourcesConfig.getResourcesVersion();

            // then check the compatibility
            final IPlugin pluginManager = (IPlugin) mySelf;
            final boolean areCompatible = ResourcesManager.checkCompatibility(pluginManager.getVersionId(), this.resourcesVersion);

            if (!areCompatible)
            {

                // Write the error in the log file
                final String severeMessage = "The resources package used in the application isn't compatible with \nthe current version of the plug-in. ";
                final String configMessage = "To fix the problem you can \nuse the " + pluginManager.getId() + " plug-in v"
                        + ResourcesManager.getCompatibleVersion(this.resourcesVersion) + ".x";
                // Line breaks are kept for the dialog but stripped for the log.
                writeErrorInUABLog(severeMessage.replaceAll("\n", ""));
                writeConfigInUABLog(configMessage.replace("\n", ""));

                if (this.guiManagement.isGUIRequired())
                {
                    // Show a compatibility error pop up
                    JOptionPane.showMessageDialog(this.generalEditor.getInstanse(), severeMessage + configMessage, "Compatibility error", JOptionPane.ERROR_MESSAGE);
                }
                return areCompatible;
            }

            return areCompatible;

        }
        catch (final IOException e)
        {
            final String errorMessage = "Exception getting the configuration file: ";
            this.uabLogger.log(Level.SEVERE, errorMessage + e.getMessage(), UserReportGenerator.type.DATA);
            LOGGER.log(Level.SEVERE, errorMessage, e);
        }
        catch (final Exception e)
        {
            final String errorMessage = "Exception getting the resources manager instance: ";
            this.uabLogger.log(Level.SEVERE, errorMessage + e.getMessage(), UserReportGenerator.type.DATA);
            LOGGER.log(Level.SEVERE, errorMessage, e);
        }

        return false;
    }

    /**
     * Check if Semantic Rules must be executed or not, depending on the setting in the UnicosApplication.xml file.
     *
     * @return flag indicating if semantic rules must be executed. True if they have to be executed.
     */
    public boolean executeSemanticRules()
    {
        // check the UnicosApplication.xml setting for semantic rules:
        final boolean executeConfigParam = Boolean.parseBoolean(this.config.getTechnicalParameter(getId() + ":GeneralData:ProcessSemanticRules"));

        // The flag is refreshed from the command line first. A -semanticRules or -noSemanticRules
        // flag then decides alone, and the ProcessSemanticRules parameter only decides whether the
        // warning below is logged. Without a flag the parameter decides.
        final boolean semanticRulesForced = areSemanticRulesForced();
        if (this.semanticRulesFlag != null)
        {
            if (semanticRulesForced && !executeConfigParam)
            {
                writeWarningInUABLog("The semantic rules execution is forced (the spec file has been modified since the last generation)");
            }
            return semanticRulesForced;
        }
        return executeConfigParam;
    }

    /**
     * Executes the post process Jython script configured in the UnicosApplication.xml file.
     *
     * @param params Parameters that will be passed to the Jython script
     * @throws GenerationException if the UnicosApplication.xml file is not loaded
     */
    protected void executePostProcessTemplate(final Object... params) throws GenerationException
    {
        final XMLConfigMapper xmlConfig = this.getXMLConfig();

        // All three parameters must be present and the flag must parse as true. Otherwise nothing
        // runs and no message is logged.
        if (!xmlConfig.doesTechnicalParameterExist(getId() + ":GeneralData:ExecutePostProcessTemplate")
                || !xmlConfig.doesTechnicalParameterExist(getId() + ":Templates:TemplatesFolder")
                || !xmlConfig.doesTechnicalParameterExist(getId() + ":Templates:PostProcessTemplate"))
        {
            return;
        }

        final boolean execute = Boolean.parseBoolean(xmlConfig.getTechnicalParameter(getId() + ":GeneralData:ExecutePostProcessTemplate"));

        if (!execute)
        {
            return;
        }

        final String templatePath = AbsolutePathBuilder.getTechnicalPathParameter(getId() + ":Templates:PostProcessTemplate");

        final File templateFile = new File(templatePath);

        // An empty path or a directory is skipped without a message.
        if ("".equals(templatePath) || templateFile.isDirectory())
        {
            return;
        }

        // remove _Template and .py strings from template name
        final String className = new File(templatePath).getName().replaceAll(".py$", "").replaceAll("_Template$", "");

        writeInfoInUABLog("Executing the Post process Jython script");
        TemplatesProcessor.getInstance().processUnicosTemplate(templatePath, className, params);
    }

    /**
     * Indicates whether the semantic rules must be executed or not
     *
     * @return true if semantic rules are forced
     */
    public boolean areSemanticRulesForced()
    {
        // refresh the value of the flag
        // which indicates if the semantic rules shall be executed
        final ITechnicalParameters techParams = this.technicalParameters;
        if (techParams != null)
        {
            this.semanticRulesFlag = this.technicalParameters.semanticRulesFlag();
        }
        // A null flag counts as not forced. For example, a null flag with no technical parameters
        // available gives false.
        return this.semanticRulesFlag != null && this.semanticRulesFlag;
    }

    /**
     * Makes a number PLC compatible, eventually removing trailing dots. For example: 30. or 30.00 will be converted to
     * 30.0 and .01 will be converted to 0.01. Values that are not numbers are returned unchanged.
     * <p>
     * The method should only be used within template generation methods.
     *
     * @param excelParameter number parameter that may be incompatible with the PLC
     * @return the PLC compatible number
     */
    @Override
    public String formatNumberPLC(final String excelParameter)
    {
        try
        {
            // Float.parseFloat trims whitespace and accepts a trailing f or d, "NaN" and
            // "Infinity". "30" becomes "30.0". Float.toString switches to exponent form at 10^7
            // and above, so "12345678" becomes "1.2345678E7". A null argument throws
            // NullPointerException, which is not caught.
            final Float value = Float.parseFloat(excelParameter);
            return value.toString();
        }
        catch (final NumberFormatException e)
        {
            return excelParameter;
        }
    }

    /**
     * Gets the PLC manufacturer.
     *
     * @return "Siemens" or "Schneider", or null if there are no PLC declarations
     */
    @Override
    public String getPlcManufacturer()
    {
        final XMLConfigMapper xmlConfig = this.technicalParameters.getXMLConfigMapper();
        String theManufacturer = null;
        final List<?> thePLCDeclarations = xmlConfig.getPLCDeclarations();

        if (!thePLCDeclarations.isEmpty())
        {
            // Only the first PLC declaration is looked at. Any declaration that is not a
            // SiemensPLC is reported as "Schneider".
            theManufacturer = (thePLCDeclarations.get(0) instanceof SiemensPLC) ? "Siemens" : "Schneider";
        }
        return theManufacturer;
    }

    /**
     * Gets the PLC type.
     *
     * @return PLC Type parameter set in the configuration XML
     * @throws GenerationException if is not possible to get the PLC type
     */
    public String getPlcType() throws GenerationException
    {
        return getPlcData("getPLCType");
    }

    /**
     * Gets the absolute path of the application using the UnicosApplication.xml configuration file.
     *
     * @return the absolute path of the folder containing the configuration file
     */
    public String getApplicationPath()
    {
        if (this.config == null)
        {
            return null;
        }

        try
        {
            // Returns null when the config is not loaded or the resource is not a file on disk.
            return this.config.getConfigResource().getFile().getParent();
        }
        catch (final IOException e)
        {
            final String message = "Exception getting the location of the UnicosApplication.xml: " + e.getMessage();
            LOGGER.log(Level.WARNING, message, e);
            writeWarningInUABLog(message);
            return null;
        }
    }

    /**
     * Gets the PLC name.
     *
     * @return PLC Name parameter
     * @throws GenerationException if it is not possible to get the PLC name
     */
    @Override
    public String getPlcName() throws GenerationException
    {
        return getPlcData("getPLCName");
    }

    /**
     * Gets a data from the PLC declarations.
     *
     * @param methodName name of the method to call on PLCDeclaration objects
     * @return PLC data parameter
     * @throws GenerationException if the UnicosApplication.xml file is not loaded
     */
    protected String getPlcData(final String methodName) throws GenerationException
    {
        String data = null;
        try
        {
            // Calls methodName() reflectively on the first declaration, then getValue() on the
            // result, and returns its string form. A missing method, a null intermediate value or
            // a reflective failure is logged at FINE and gives null. An empty declaration list
            // raises IndexOutOfBoundsException, which is not among the caught types, and an
            // unloaded configuration raises GenerationException.
            final Object plcDeclaration = getXMLConfig().getPLCDeclarations().get(0);
            Method method = plcDeclaration.getClass().getMethod(methodName);
            final Object plcTypeParam = method.invoke(plcDeclaration);
            method = plcTypeParam.getClass().getMethod("getValue");
            data = method.invoke(plcTypeParam).toString();
        }
        catch (NullPointerException | NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            LOGGER.log(Level.FINE, "Exception in AGenerationPlugin.getPlcData(..)", e);
        }
        return data;
    }

    /**
     * Gets the "Expert Name" of the instance.
     *
     * @param theName: The name of the instance
     * @return the expert name of the the deviceInstance "Expert Name", or the device instance name (method parameter) if
     *         not specified
     */
    @Override
    public String getLinkedExpertName(final String theName) throws GenerationException
    {
        final IDeviceInstance instance = getUnicosProject().findInstanceByName(theName);
        if (instance == null)
        {
            return theName;
        }

        String expertName = instance.getAttributeData("DeviceIdentification:Expert Name");
        // Surrounding whitespace is ignored, so a blank expert name falls back to theName.
        if (expertName != null)
        {
            expertName = expertName.trim();
        }

        return "".equals(expertName) ? theName : expertName;
    }

    /**
     * Interrupts the generation of this plug-in.
     *
     */
    @Override
    public synchronized void interruptGeneration()
    {
        interruptGeneration = true;
        // Blocks the caller until the generation thread ends. This must not be called from the
        // generation thread itself, because a thread joining itself waits forever. The method is
        // synchronized, so concurrent cancel requests queue behind it.
        if (mGenerationThread != null && !mGenerationThread.getState().equals(Thread.State.TERMINATED))
        {
            try
            {
                mGenerationThread.interrupt();
                mGenerationThread.join();
            }
            catch (final InterruptedException e)
            {
                LOGGER.log(Level.FINE, "InterruptedException in AGenerationPlugin.interruptGeneration()", e);
            }
        }
    }

    /**
     * Checks if the interruption flag is activated.
     *
     * @return true if the interruption flag of the generation is set
     */
    public static boolean isGenerationInterrupted()
    {
        return interruptGeneration;
    }

    /**
     * Checks if the interruption flag is activated and throws an exception if the flag is set to true.
     *
     * @throws GenerationInterruptedException which indicates the termination of the interruption
     */
    @Override
    public void checkGenerationInterrupted() throws GenerationInterruptedException
    {
        if (interruptGeneration)
        {
            // The flag is cleared before throwing so the next run does not start already
            // cancelled. Clearing also sets CANCELLED and moves the progress to 100.
            clearInterruptGeneration();
            throw new GenerationInterruptedException("The plug-in generation was cancelled by the user.");
        }
    }

    /**
     * Clears the interruption flag and marks the generation as cancelled.
     */
    protected void clearInterruptGeneration()
    {
        interruptGeneration = false;
        this.exitStatus = ExitStatus.CANCELLED;
        setGenerationPercentage(MAX_GENERATION_PERCENTAGE);
    }

    /**
     * Creates a backup of the given file if it exists and is not a directory.
     *
     * @param path: The path of the file to back up.
     */
    protected void createBackupFile(final String path)
    {
        final File file = new File(path);

        if (!file.exists() || file.isDirectory())
        {
            return;
        }

        FileUtils.createBackupFile(path);
    }

    /**
     * Gets generation percentage value.
     *
     * @return the generationPercentage
     */
    @Override
    public double getGenerationPercentage()
    {
        return this.generationPercentage;
    }

    /**
     * Sets the generation percentage value.
     *
     * @param value the generationPercentage to set
     */
    @Override
    public void setGenerationPercentage(final double value)
    {
        // The equality test uses the raw value before clamping. Repeated out-of-range calls such
        // as 150 therefore notify again even when 100 is already stored. Values below 0 are stored
        // as 0 and values above 100 as 100.
        if (this.generationPercentage == value)
        {
            return;
        }
        if (value < 0)
        {
            this.generationPercentage = 0;
        }
        else if (value > MAX_GENERATION_PERCENTAGE)
        {
            this.generationPercentage = MAX_GENERATION_PERCENTAGE;
        }
        else
        {
            this.generationPercentage = value;
        }
        notifyGenerationPercentageListeners();
    }

    /**
     * Returns true if generation is not ready.
     *
     * @return true if errors were found previously to this check.
     */
    protected boolean errorsFound()
    {
        // The count is read through a static UABLogger method, so every SEVERE message since the
        // last resetCounters is included.
        return UABLogger.getMessageCount(Level.SEVERE) > 0;
    }

    /**
     * Calculates the exit status of the plugin and updates the logs.
     */
    protected void logExitStatus()
    {
        final int severeCount = UABLogger.getMessageCount(Level.SEVERE);
        final int warningCount = UABLogger.getMessageCount(Level.WARNING);

        this.uabLogger.log(Level.INFO, "Total errors found: " + severeCount, UserReportGenerator.type.PROGRAM);
        this.uabLogger.log(Level.INFO, "Total warnings found: " + warningCount, UserReportGenerator.type.PROGRAM);

        if (severeCount > 0)
        {
            this.exitStatus = ExitStatus.FAILURE;
        }
        else
        {
            this.exitStatus = ExitStatus.SUCCESS;
            // && binds tighter than ||, so generation info is written either when this is a logic
            // plugin whose dependency tree has selected sections, or whenever
            // areDeviceTypesSelected is true. A logic plugin starts with that field false, and
            // only areDeviceTypesSelected(Map) can set it true again.
            if (this.isLogicPlugin && ((ILogicPlugin) this).getDependencyTree() != null && ((ILogicPlugin) this).getDependencyTree().areSectionsSelected() || this.areDeviceTypesSelected)
            {
                updateGenerationInfo();
            }
        }

        logExitStatus(this.exitStatus);
        this.userReport.closeFileHandlers();
        UABLogger.resetCounters();
    }

    /**
     * Logs the exit status.
     *
     * @param status plugin exit status
     */
    private void logExitStatus(final ExitStatus status)
    {

        final String message = "The exit status of the " + getId() + " plug-in is " + status.toString() + ".";

        // The level is chosen from the field, not from the status argument. The only caller passes
        // this.exitStatus, so both agree. A non-failure message is written at FINE and FINEST
        // only.
        if (ExitStatus.FAILURE.equals(this.exitStatus))
        {
            this.uabLogger.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
        }
        else
        {
            this.uabLogger.log(Level.FINE, message, UserReportGenerator.type.PROGRAM);
            this.uabLogger.log(Level.FINEST, message, UserReportGenerator.type.PROGRAM);
        }
    }

    /**
     * Updates in the UnicosApplication.xml the last generation information.
     */
    protected void updateGenerationInfo()
    {
        try
        {
            final XMLConfigMapper xmlConfig = this.technicalParameters.getXMLConfigMapper();

            // Get the instances configuration file name
            final String instancesFileName = xmlConfig.getApplicationParameter(SPEC_PARAM_PATH);

            // Get the last modified date
            final File instancesFile = new File(AbsolutePathBuilder.getApplicationPathParameter(SPEC_PARAM_PATH));
            // lastModified is 0 when the specs file is missing, which stores the epoch. The stored
            // file name is the raw configured value, while the date comes from the resolved
            // absolute path.
            final long lastModified = instancesFile.lastModified();
            final GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(lastModified);
            final DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
            final XMLGregorianCalendar instancesLastModified = datatypeFactory.newXMLGregorianCalendar(calendar);

            // Get the current date
            calendar.setTimeInMillis(System.currentTimeMillis());
            final XMLGregorianCalendar currentTime = datatypeFactory.newXMLGregorianCalendar(calendar);

            // Update parameters
            xmlConfig.setNodeValue(getPluginXpathExpression() + "/*[name='GenerationInfo']/*[name='InstancesConfigurationFileName']", instancesFileName);
            xmlConfig.setNodeValue(getPluginXpathExpression() + "/*[name='GenerationInfo']/*[name='InstancesLastModified']", instancesLastModified);
            xmlConfig.setNodeValue(getPluginXpathExpression() + "/*[name='GenerationInfo']/*[name='LastGeneration']", currentTime);

            xmlConfig.saveXML();
        }
        catch (final DatatypeConfigurationException e)
        {
            final String errorMessage = "Exception creating a new DatatypeFactory instance: ";
            writeErrorInUABLog(errorMessage + e.getMessage());
            writeInfoInUABLog("The plug-in generation info couldn't be written in the UnicosApplication.xml file");
            LOGGER.log(Level.FINE, errorMessage, e);
        }
    }

    /**
     * Returns the generation information XPath expression for this plugin.
     *
     * @return xpath expression to get the plugin generation information stored in the xml config file.
     */
    private String getPluginXpathExpression()
    {
        return "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='" + getId() + "']";
    }

    /**
     * Gets the version of the resources files that are being used. If no resources files are being used, an empty String
     * is returned.
     *
     * @return the version of the resources package
     */
    public String getResourcesVersion()
    {
        String version = "";

        try
        {
            final Resource configResource = this.technicalParameters.getConfigFileName();
            final String applicationFolder = configResource.getFile().getParent();
            // Any failure, including no loaded configuration, gives an empty string rather than
            // null.
            version = ResourcesPackageConfig.getInstance(applicationFolder).getResourcesVersion();
        }
        catch (final Exception e)
        {
            // Only logged, so that callers always get a value back
            LOGGER.log(Level.FINE, "Exception in AGenerationPlugin.getResourcesVersion()", e);
        }

        return version;
    }

    /**
     * @return the config
     * @throws GenerationException if the UnicosApplication.xml file is not loaded
     */
    @Override
    public XMLConfigMapper getXMLConfig() throws GenerationException
    {
        if (this.config == null)
        {
            throw new GenerationException("The UnicosApplication.xml file is not loaded.");
        }
        return this.config;
    }

    /**
     * Provides the Excel-XML instances facade.
     *
     * @return facade to access the device instances
     * @throws GenerationException if is not possible to access the provided Excel-XML file
     * @see IInstancesFacade
     */
    @Override
    public IInstancesFacade getUnicosProject() throws GenerationException
    {
        if (this.theUnicosProject == null)
        {
            throw new GenerationException("There is no Excel-XML list of UNICOS devices instances provided.");
        }
        return this.theUnicosProject;
    }

    /**
     * Returns a reference to the device type instance with the given name.
     *
     * @param typeName name of the device type to get
     * @return device type instance with the given name
     * @throws GenerationException if is not possible to access the specifications
     */
    @Override
    public IDeviceType getUnicosDeviceType(final String typeName) throws GenerationException
    {
        // A null or empty type name returns null without the warning logged below.
        if (typeName == null || "".equals(typeName))
        {
            return null;
        }
        // Get Unicos Project Instance
        final IInstancesFacade specs = getUnicosProject();

        // Get Device Type
        // TODO: should this method be using Pattern and the matches() method, instead of the
        // equals() method for all fields?
        final IDeviceType deviceType = specs.getDeviceType(typeName);

        if (null == deviceType)
        {
            writeInUABLog(Level.WARNING, "There is no Device Type named:" + typeName + " in the provided Instances Excel-XML file.", UserReportGenerator.type.DATA);
        }
        return deviceType;
    }

    /**
     * Return the application name contained in the configuration file.
     *
     * @return the application name
     */
    @Override
    public String getApplicationName()
    {
        return this.config.getApplicationParameter("GeneralData:ApplicationName");
    }

    /**
     * Return the application version contained in the configuration file.
     *
     * @return the application version
     */
    public String getApplicationVersion()
    {
        return this.config.getConfigInfoParameter("version");
    }

    /**
     * Return the application unique ID contained in the configuration file.
     *
     * @return the XML id according to the configuration file.
     */
    public String getApplicationUniqueID()
    {
        return this.config.getConfigInfoParameter("uniqueID");
    }

    /**
     * Gets the Application parameter set in the UnicosApplication.xml file.
     *
     * @param path Xpath of the parameter to receive
     * @return parameter value
     */
    public String getApplicationParameter(final String path)
    {
        return this.config.getApplicationParameter(path);
    }

    /**
     * Gets the data of the parameter "path" of the configuration file of the plugin.
     *
     * @param path Path of the parameter to be retrieved
     * @return parameter data.
     */
    public String getPluginParameter(final String path)
    {
        return this.config.getTechnicalParameter(this.getId() + ":" + path);
    }

    /**
     * Gets Map of parameters located under a given path.
     *
     * @param path the parent node path for the parameters to get.
     * @return the map containing parameter names and values.
     */
    public Map<String, Object> getPluginParameterMap(final String path)
    {
        return this.config.getTechnicalParametersMap(this.getId() + ":" + path);
    }

    /**
     * Gets the config info parameter "path" of the configuration file.
     *
     * @param path Path of the parameter to be retrieved
     * @return parameter data.
     */
    public String getConfigParameter(final String path)
    {
        return this.config.getConfigInfoParameter(path);
    }

    /**
     * Builds a path from the parameter entries corresponding to the plugin. The first key is resolved as an absolute
     * path, the following keys are appended as path parts.
     *
     * @param keys sequence of nested nodes names in the XML config file (relative to the plugin node).
     * @return the built path; a trailing file separator is added unless it ends with a known file extension. It returns
     *         null if no keys are given or if one of the following path entries is not present in the xml file.
     */
    public String getPluginConfigPath(final String... keys)
    {

        if (isEmpty(keys))
        {
            return null;
        }
        String path = null;
        try
        {
            // The first key is resolved to an absolute path. Later keys are read as raw plugin
            // parameters and joined with a single separator. For example, if the first key
            // resolves to /gen and the second reads x, the result on Unix is /gen/x/.
            path = AbsolutePathBuilder.getTechnicalPathParameter(this.getId() + ":" + keys[0]);
            for (int i = 1; i < keys.length; i++)
            {
                final String part = this.getPluginParameter(keys[i]);
                // A missing later key makes the whole result null, even though the first part
                // resolved.
                if (part == null)
                {
                    // None parameter should have a data null
                    return null;
                }
                if (!endsWithFileSeparator(path))
                {
                    path += File.separator;
                }
                path += part;
            }

            // Ensure that read/write folders have the file separator at their end
            if (!hasKnownFileExtension(path) && !endsWithFileSeparator(path))
            {
                path += File.separator;
            }

        }
        catch (final Exception e)
        {
            // On any exception the error is logged, and whatever path was built so far, possibly
            // null, is returned.
            final String errorMessage = "Error trying to get the config path.";
            writeErrorInUABLog(errorMessage);
            LOGGER.log(Level.SEVERE, errorMessage, e);
        }

        return path;
    }

    /**
     * Checks if the given array is empty.
     *
     * @param obj Array to be check if is empty
     * @return true if there are no elements in the array
     */
    private boolean isEmpty(final Object[] obj)
    {
        return obj == null || obj.length == 0;
    }

    /**
     * Checks if the string has a file extension which could indicate that is a file and therefore not a directory.
     *
     * @param str string to check
     * @return true iff the string has a known file extension at the end
     */
    private boolean hasKnownFileExtension(final String str)
    {
        final int pos = str.lastIndexOf(".");
        if (pos < 0)
        {
            return false;
        }

        // The extension is taken from the last dot anywhere in the string, including in folder
        // names, and the lookup is case-sensitive. "out/a.xml" matches, but "out/A.XML" and
        // "out/v1.2/data" do not, so those two get a trailing separator.
        final String extension = str.substring(pos);
        return this.knownFileExtensions.contains(extension);
    }

    /**
     * Checks if the string ends with a trailing "/" (unix) or "\" (windows)
     *
     * @param str string to check
     * @return true iff the string ends with either "/" or "\"
     */
    private boolean endsWithFileSeparator(final String str)
    {
        return str != null && (str.endsWith("\\") || str.endsWith("/"));
    }

    /**
     * Adds the pending comment lines to the given buffer and clears them.
     *
     * @param theTargetBuffer The buffer containing the output file.
     */
    protected void insertComment(final List<String> theTargetBuffer)
    {
        if (!this.thisIsTheCurrentComment.isEmpty())
        {
            for (int i = 0; i < this.thisIsTheCurrentComment.size(); i++)
            {
                theTargetBuffer.add(this.thisIsTheCurrentComment.get(i));
            }
            this.thisIsTheCurrentComment.clear();
        }
    }

    /**
     * @param fileName Name of the file to be written or full path to that document
     * @param content String which would be the content of the file.
     */
    @Override
    public void writeFile(final String fileName, final String content)
    {
        String outputFilePath;
        if (new File(fileName).isAbsolute())
        {
            outputFilePath = fileName;
        }
        else
        {

            // A relative name resolves against the plugin's OutputParameters:OutputFolder. An
            // absolute name is written as given.
            final String outputFolder = AbsolutePathBuilder.getTechnicalPathParameter(this.getId() + ":OutputParameters:OutputFolder");
            outputFilePath = outputFolder + File.separator + fileName;
        }

        WriteOutputFile.WriteFile(outputFilePath, content);
    }

    /**
     * Writes the content as an XML file. Relative file names are resolved against the plug-in output folder.
     *
     * @param fileName Name of the file to be written or full path to that document
     * @param content String which would be the content of the file.
     */

    @Override
    public void writeXmlFile(final String fileName, final String content)
    {
        String outputFilePath;

        if (new File(fileName).isAbsolute())
        {
            outputFilePath = fileName;

        }
        else
        {
            final String outputFolder = AbsolutePathBuilder.getTechnicalPathParameter(this.getId() + ":OutputParameters:OutputFolder");
            outputFilePath = outputFolder + File.separator + fileName;
        }

        WriteOutputFile.WriteXmlFile(outputFilePath, content);
    }

    /**
     * Writes the specified text as a comment.
     *
     * @param theText The comment text.
     */
    public void writeComment(final String theText)
    {
        if (this.thisIsTheCurrentComment.isEmpty())
        {
            // Only the first pending line gets a leading line separator, so each comment block
            // starts on a new line in the output. insertComment moves the lines out and clears
            // them.
            this.thisIsTheCurrentComment.add(CRLF + theText);
        }
        else
        {
            this.thisIsTheCurrentComment.add(theText);
        }
    }

    /**
     * writes the header on the generation log file.
     *
     */
    protected void writeGenerationResultsHeader()
    {
        final String logpath = AbsolutePathBuilder.getAbsolutePath("Log");

        writeInfoInUABLog("------------------------------------------------------------------------");
        writeInfoInUABLog("                      Generation Report");
        writeInfoInUABLog("------------------------------------------------------------------------");
        writeInfoInUABLog("Generation performed by " + System.getProperty("user.name") + " is completed.");
        writeInfoInUABLog("The log file has been generated in: " + logpath);
    }

    /**
     * writes the number of instances of each device type in the generation log file.
     *
     */
    protected void writeGenerationResultsInstanceNumber()
    {
        final Map<String, Object> theTypeMap = getPluginParameterMap("UNICOSTypesToProcess");
        writeInfoInUABLog("Processed devices:");
        for (final String deviceTypeName : theTypeMap.keySet())
        {
            if (Boolean.parseBoolean(theTypeMap.get(deviceTypeName).toString()))
            {
                // Reads the specs loaded by loadSpecs directly, so this must run after initialize.
                // A type that is selected but missing from the specs is reported with 0 objects.
                final IDeviceType theDevice = this.theUnicosProject.getDeviceType(deviceTypeName);
                int num = 0;
                if (theDevice != null)
                {
                    num = theDevice.getAllDeviceTypeInstances().size();
                }
                writeInfoInUABLog("\t" + deviceTypeName + " objects: " + num);
            }
        }
    }

    /**
     * Verifies if one parameter is a String.
     *
     * @param parameter Parameter to be tested.
     * @return True if the parameter is String, else if not.
     */
    @Override
    public boolean isString(final String parameter)
    {

        try
        {

            // Casting attempt.
            Float.parseFloat(parameter);
            // The parameter is a not String.
            return false;
        }
        catch (final NumberFormatException e)
        {

            return true;
        }
    }

    /**
     * Returns true if the plugin is a "logic" plugin, false if it is code generation one
     *
     * @return true is the plugin is a logic one
     */
    @Override
    public boolean isLogicPlugin()
    {
        return this.isLogicPlugin;
    }



    public enum ExitStatus
    {

        /**
         * The numeric codes only select the text returned by toString; they are not stored.
         */
        SUCCESS(0), FAILURE(-1), CANCELLED(-2);

        private String asString;

        ExitStatus(final int code)
        {
            switch (code)
            {
                case -2:
                    this.asString = "CANCELLED";
                    break;
                case -1:
                    this.asString = "FAILURE";
                    break;
                case 0:
                    this.asString = "SUCCESS";
                    break;
                // Not reached by the three constants above; for any other code asString would stay
                // null.
                default:
                    break;
            }
        }

        @Override
        public String toString()
        {
            return this.asString;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOutputFormat(final String file, final String format)
    {
        this.fileBuffers.setOutputFormat(file, format);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOutputFormat(final String file, final String format, final String encoding)
    {
        this.fileBuffers.setOutputFormat(file, format, encoding);
    }

    @Override
    public void setOutputFormat(final String file, final FileOutputFormat format)
    {
        this.fileBuffers.setOutputFormat(file, format);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOutputFormat(final String file, final FileOutputFormat format, final String encoding)
    {
        this.fileBuffers.setOutputFormat(file, format, encoding);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInstanceInfo(final String filename, final String instanceData)
    {
        this.fileBuffers.setInstanceInfo(filename, instanceData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInstanceInfo(final String filename, final Object section, final String instanceData)
    {
        this.fileBuffers.setInstanceInfo(filename, section, instanceData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearInstanceInfo(final String filename, final Object section)
    {
        this.fileBuffers.clearInstanceInfo(filename, section);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeInstanceInfo(final String filename, final String instanceData)
    {
        this.fileBuffers.writeInstanceInfo(filename, instanceData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeInstanceInfo(final String filename, final Object section, final String instanceData)
    {
        this.fileBuffers.writeInstanceInfo(filename, section, instanceData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> createInstanceInfoSection(final String filename, final Object section)
    {
        return this.fileBuffers.createInstanceInfoSection(filename, section);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void flushBuffers()
    {
        this.fileBuffers.flushBuffers();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setExcelCustomProperty(final String file, final String key, final String value)
    {
        this.fileBuffers.setExcelCustomProperty(file, key, value);
    }

    @Override
    public int processBuffer(final List<String> theVector, final StringBuilder sbuffer)
    {
        return this.fileBuffers.processBuffer(theVector, sbuffer);
    }

    @Override
    public int processBuffer(final List<String> theVector, final StringBuilder sbuffer, final boolean appendLine)
    {
        return this.fileBuffers.processBuffer(theVector, sbuffer, appendLine);
    }

    /**
     * Task which provides the logic to perform generation
     */
    class GenerationTask implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                writeInfoInUABLog("Generation has started");
                generate();
                writeInfoInUABLog("Generation has finished");
            }
            catch (final GenerationInterruptedException e)
            {
                // An interruption is logged as an error and then cleared. The CANCELLED status it
                // sets is overwritten in the finally block.
                writeErrorInUABLog(e.getMessage());
                clearInterruptGeneration();
            }
            catch (final Exception | OutOfMemoryError e)
            {
                // OutOfMemoryError is caught as well, so the failure is logged and the thread ends
                // normally after the finally block. Other Errors propagate once the finally block
                // has run.
                e.printStackTrace();
                logException(e);
            }
            finally
            {
                // logExitStatus always assigns SUCCESS or FAILURE from the SEVERE count, so a
                // CANCELLED status set by clearInterruptGeneration is replaced here. It also
                // closes the report file handlers and resets the counters before the progress is
                // forced to 100.
                logExitStatus();
                setGenerationPercentage(MAX_GENERATION_PERCENTAGE);
                UABLogger.resetCounters();
                // The templates processor instance is discarded after every generation.
                // initializeTemplatesProcessor sets up its paths again on the next run.
                TemplatesProcessor.destroyInstance();
            }
        }

        /**
         * Logs the given exception depending on the exception type.
         *
         * @param e exception to be logged.
         */
        private void logException(final Throwable e)
        {
            LOGGER.log(Level.SEVERE, "GenerationException: ", e);
            // A GenerationException shows only its message and optional hint. Other throwables are
            // logged with a stack trace, with the detail omitted when their message is null.
            if (e instanceof GenerationException)
            {
                writeErrorInUABLog(e.getMessage());
                final String hint = ((GenerationException) e).getHint();
                if (hint != null)
                {
                    writeConfigInUABLog(hint);
                }
            }
            else
            {
                String errorMessage = "The generation has failed: ";
                if (e.getMessage() != null)
                {
                    errorMessage += e.getMessage();
                }
                writeErrorWithStackTrace(errorMessage, e);
            }
        }
    }

    /**
     * Task which provides the logic to perform validation
     */
    class ValidationTask implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                uabLogger.log(Level.INFO, "Validation has started", UserReportGenerator.type.DATA);
                validateInstances();
                uabLogger.log(Level.INFO, "Validation has finished", UserReportGenerator.type.DATA);

            }
            catch (final GenerationException e)
            {
                LOGGER.log(Level.SEVERE, "Generation exception: ", e);
                writeErrorInUABLog(e.getMessage());
                final String hint = e.getHint();
                if (hint != null)
                {
                    writeConfigInUABLog(hint);
                }
            }
            catch (final Exception e)
            {
                LOGGER.log(Level.SEVERE, "Generation exception: ", e);
                writeErrorWithStackTrace("The validation has failed: " + e.getMessage(), e);
            }
            finally
            {
                // Validation resets the message counters and moves progress to 100 but leaves
                // exitStatus unchanged.
                setGenerationPercentage(MAX_GENERATION_PERCENTAGE);
                UABLogger.resetCounters();
            }
        }

    }

    public void setGuiManagement(final IGUIManagement guiManagement)
    {
        this.guiManagement = guiManagement;
    }

    public void setPluginsManager(final PluginsManager pluginsManager)
    {
        this.pluginsManager = pluginsManager;
    }

    public void setUserReport(final IUserReport userReport)
    {
        this.userReport = userReport;
    }

    public void setUabLogger(final UABLogger uabLogger)
    {
        this.uabLogger = uabLogger;
    }

    public void setTechnicalParameters(final ITechnicalParameters technicalParameters)
    {
        this.technicalParameters = technicalParameters;
    }
}
