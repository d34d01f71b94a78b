/*
 * Builds or updates a Simatic Step-7 project by running the s7cli tool through S7Client, then
 * optionally zips the result. generate() first decides which client actions run and fills the
 * %...% environment values, then creates the output folders, runs the client and archives the
 * project. stepExecutionCompleted reacts to the named steps that events report: each listing step
 * feeds an S7ProjectFolderParser, and that parser's first result drives deleting an old project,
 * unpacking a base project or baseline zip, switching later actions off and checking the program
 * name. The fields createProject, s7ProjectFolder and baselineVersion are set during setup and
 * read by these step callbacks, so setClientParameters must run before the client does.
 */
package research.ch.cern.unicos.plugins.s7pg;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang.StringUtils;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.collection.DependencyCollectionException;
import org.eclipse.aether.resolution.ArtifactResolutionException;
import org.eclipse.aether.resolution.ArtifactResult;
import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.resolution.DependencyResult;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.plcclient.AProjectGeneratorPlugin;
import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.cpc.plcclient.event.IStepExecutionCompletedEvent;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClient;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClientConfig;
import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.ICodeGenerationPluginConfig;
import research.ch.cern.unicos.plugins.s7pg.client.S7Client;
import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7ProjectFolderParser;
import research.ch.cern.unicos.plugins.s7pg.model.S7ProjectGeneratorConfig;
import research.ch.cern.unicos.plugins.s7pg.utilities.ProgramNameMatcher;
import research.ch.cern.unicos.resources.IRepoSys;
import research.ch.cern.unicos.resources.IResourcesPackageConfig;
import research.ch.cern.unicos.resources.RepoSys;
import research.ch.cern.unicos.resources.XMLResourcesPackageConfigFactory;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesPackageConfigException;
import research.ch.cern.unicos.resources.exceptions.RepoSysException;
import research.ch.cern.unicos.resourcespackage.Baseline;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.Archiver;
import research.ch.cern.unicos.utilities.StreamCopier;
import research.ch.cern.unicos.utilities.UabRegistryManager;

/**
 * This plugin generates a Simatic S7 Project.
 * 
 *
 */
@Service
public final class S7ProjectGenerator extends AProjectGeneratorPlugin {

    /**
     * The plugin identifier unique in UAB.
     */
    public static final String PLUGIN_ID = "S7ProjectGenerator";

    /**
     * Classpath Spring XML that defines the s7ProjectGenerator bean; it is loaded with the core
     * bean factory as parent context.
     */
    private static final String APP_CONTEXT = "spring/s7-project-generator.xml";


    /**
     * True when the project action is "Create" in any letter case; it is set during setup and read
     * by the step callbacks to decide on deleting and filling the project.
     */
    boolean createProject;

    @Inject
    private S7ProjectGeneratorConfig config;
    @Inject
    private S7ClientConfig s7config;
    @Inject
    private S7Client s7client;
    /**
     * Parser for the S7 project listing; it gets the project name and the absolute output folder.
     */
    @Inject
    private S7ProjectFolderParser projectFolderParser;
    /**
     * Second parser of the same type, used for the baseline library, with its own name and an
     * empty base folder.
     */
    @Inject
    private S7ProjectFolderParser baselineFolderParser;

    @Inject
    private XMLResourcesPackageConfigFactory resPackageConfigFactory;

    @Inject
    private ProgramNameMatcher programNameMatcher;

    private static final String BASELINE_NAME = "ucpc-plc-siemens";
    /**
     * Filled by getBaselineVersion during setup and reused when the baseline zip is resolved after
     * a later step; it stays empty if no baseline named BASELINE_NAME is found.
     */
    private String baselineVersion = "";

    /**
     * If the application path is longer than this and user sources are imported, a warning is
     * logged when grafcet files are present.
     */
    private static final int APPLICATION_PATH_MAX_LEN = 60;

    /**
     * Matches names ending in .gr7 in any case; the commons-io SVN-aware wrapper leaves out SVN
     * folders.
     */
    private static final IOFileFilter GRAFCET_FILE_FILTER = FileFilterUtils.makeSVNAware(
            new SuffixFileFilter(".gr7", IOCase.INSENSITIVE));
    
    
    /**
     * Starts as the output folder joined with the project name; it is replaced by the folder
     * reported by the listing step, and it is the folder that archiveProject zips.
     */
    private String s7ProjectFolder;

    /**
     * Singleton taken from the Spring context on the first getPluginManager call.
     */
    private static S7ProjectGenerator plugin;

    private static final Logger LOGGER = Logger.getLogger(S7ProjectGenerator.class.getName());

    private static final UABLogger UABLOGGER = UABLogger.getLogger();



    /**
     * Private constructor: instances come from the Spring bean definition.
     */
    private S7ProjectGenerator() {
    }

    /**
     * @return the instance of the plugin
     */
    public static S7ProjectGenerator getPluginManager() {
        // The first call loads the Spring context; later calls return the cached bean.
        if (plugin == null) {
            loadSpringApplicationContext();
        }
        return plugin;
    }

    private static void loadSpringApplicationContext() {
        ApplicationContext parentContext = CoreManager.getCoreBeansFactory();

        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] {
                APP_CONTEXT
        }, parentContext);

        plugin = (S7ProjectGenerator) context.getBean("s7ProjectGenerator");
        // The context is closed once the bean is taken, and the instance is kept in the static
        // field.
        context.close();
    }

    @Override
    protected void generate() throws GenerationException {
        // Order matters: client parameters set the fields and actions the callbacks use, and
        // folders must exist before the client runs.
        super.initializePlugin();

        setClientParameters();

        createOutputFolders();

        super.calculateGenerationPercentageStep();

        try {
            // The exit value only changes the logged status; archiving runs whatever it is.
            int exitValue = s7client.run(config.getS7ProjectName());

            archiveProject();
            // Archiving happens before the interruption check, so an interrupted run still leaves
            // a zip when archiving is on.
            checkGenerationInterrupted();

            logClientExitStatus(exitValue);

        } catch (PlcClientExecutionException e) {
            String message = "Exception executing the s7cli tool: " + e.getMessage();
            LOGGER.log(Level.SEVERE, message, e);
            // Only the message goes into the GenerationException; the cause is kept in the
            // java.util.logging record.
            throw new GenerationException(message);
        }
    }

    private void archiveProject() {

        if (!config.isArchiveProject()) {
            return;
        }

        File projectFolder = new File(s7ProjectFolder);
        // The zip is placed beside the project folder: a project folder out/Proj gives
        // out/Proj.zip.
        String zipFilePath = projectFolder.getParent() + File.separator + projectFolder.getName()
                + ".zip";

        String message = "Archiving project to: " + new File(zipFilePath).getAbsolutePath();
        UABLOGGER.log(Level.INFO, message);

        try {
            // Archive failures are logged but not rethrown, so generation still ends normally.
            Archiver.archiveDirectory(s7ProjectFolder, zipFilePath);
        } catch (IOException e) {
            message = "Exception archiving the Step-7 project: " + e.getMessage();
            UABLOGGER.log(Level.SEVERE, message);
            LOGGER.log(Level.SEVERE, message, e);
        }
    }

    private void logClientExitStatus(int exitStatus) {
        // A zero or positive exit value counts as success; only negative values are logged as
        // errors.
        if (exitStatus >= 0) {
            UABLOGGER.log(Level.FINE, "The s7cli application finished successfully.");
        } else {
            UABLOGGER.log(Level.SEVERE, "The s7cli application finished with errors.");
        }
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    private void setClientParameters() throws GenerationException {

        // "create" or "CREATE" also match; any other value, including null, leaves it false.
        createProject = "Create".equalsIgnoreCase(config.getProjectAction());

        s7ProjectFolder = config.getOutputFolder() + File.separator + config.getS7ProjectName();

        // Must follow the createProject assignment, because these actions depend on it.
        setCreateProjectActions();
        setListProjectsActions();
        // Can throw GenerationException while reading the baseline version, which stops generation
        // before the client runs.
        setImportBaselineActions();

        setClientAction("compileSources", config.isCompile());
        setClientAction("listPrograms", false);
        setClientAction("exportAllSources", config.isExportSources());
        setClientAction("exportSymbols", config.isExportSymbols());

        // Each import action also gets the path it reads from and the message for the case where
        // that path is missing.
        setClientAction("importSymbols", config.isImportSymbols(),
                config.getSymbolsFilePath(),
                "The symbols file does not exist. The file will not be imported");

        setClientAction("importInstanceSources", config.isImportInstances(),
                config.getInstanceOutputFolder(),
                "The instances directory does not exist. The sources will not be imported");

        setClientAction("importLogicSources", config.isImportLogic(),
                config.getLogicOutputFolder(),
                "The logic directory does not exist. The sources will not be imported");

        setImportUserSources();

        // Most values are wrapped in double quotes so a path with spaces stays a single argument;
        // the compilation files and the project name are passed unquoted.
        s7config.setEnvironmentValue("%uab_project_path%",
                "\"" + config.getProjectPath() + "\"");
        s7config.setEnvironmentValue("%uab_project_instance_dir%",
                "\"" + config.getInstanceOutputFolder() + "\"");
        s7config.setEnvironmentValue("%uab_project_logic_dir%",
                "\"" + config.getLogicOutputFolder() + "\"");
        s7config.setEnvironmentValue("%uab_project_user_sources_dir%",
                "\"" + config.getUserSourcesFolder() + "\"");
        s7config.setEnvironmentValue("%uab_project_symbols%",
                "\"" + config.getSymbolsFilePath() + "\"");
        s7config.setEnvironmentValue("%uab_project_compilation_files%",
                config.getCompilationFiles());
        // Later replaced by the quoted absolute project folder in setProjectFolder once the
        // listing step reports it.
        s7config.setEnvironmentValue("%siemens_project_name%", config.getS7ProjectName());
        s7config.setEnvironmentValue("%siemens_project_program_name%",
                "\"" + config.getS7ProgramName() + "\"");

        s7config.setEnvironmentValue("%siemens_project_path%",
                "\"" + config.getOutputFolder() + "\"");

        s7config.setEnvironmentValue("%siemens_export_folder%",
                "\"" + config.getExportApplicationPath() + "\"");
        s7config.setEnvironmentValue("%siemens_export_symbols_file%",
                "\"" + config.getExportSymbolsPath() + "\"");

        // After setup, progress is set to 10 percent.
        this.setGenerationPercentage(10.0);
    }

    private void setImportUserSources() {
        setClientAction("importUserSources", config.isImportUserSources(),
                config.getUserSourcesFolder(),
                "The user sources directory does not exist. The sources will not be imported");

        // Needs both user-source import and a path over 60 characters; with a null directory
        // filter, listFiles looks only at the top level of the user sources folder. A 61-character
        // path with one .gr7 file logs an error and two notes, but generation continues.
        if (config.isImportUserSources() && getApplicationPath().length() > APPLICATION_PATH_MAX_LEN) {
            Collection<File> grafcetFiles = FileUtils.listFiles(
                    new File(config.getUserSourcesFolder()), GRAFCET_FILE_FILTER, null);

            if (!grafcetFiles.isEmpty()) {
                writeErrorInUABLog(
                        "The UAB application path is longer than 60 characters, the grafcets will not be imported correctly.");
                writeConfigInUABLog("Please user a shorter path for the UAB application.");
                writeConfigInUABLog("This issue will be fixed in a future release of SIEMENS Step-7.");
            }
        }
    }

    private void setCreateProjectActions() {
        setClientAction("createProject", createProject);

        // The listing before creation is enabled only for create-with-override, so that its
        // callback can delete the existing project.
        if (createProject && config.isOverride()) {
            setClientAction("listProjectsBeforeCreation", true);
        }
    }

    private void setImportBaselineActions() throws GenerationException {
        setClientAction("createLib", config.isImportBaseline());
        // This name with spaces is both the step name and the key that handleImportBaselineActions
        // compares against.
        setClientAction("List projects after baseline creation",
                config.isImportBaseline());
        setClientAction("importLibSources", config.isImportBaseline());
        setClientAction("importLibBlocks", config.isImportBaseline());

        if (config.isImportBaseline()) {
            // The library name is made of the baseline name and version, with "-" and "." replaced by "_".
            String baselineName = BASELINE_NAME.replace('-', '_') + "_"
                    + getBaselineVersion().replace('.', '_').replace('-', '_');

            // With version 1.2.3-SNAPSHOT the library name becomes
            // ucpc_plc_siemens_1_2_3_SNAPSHOT, and the parser looks for that name.
            baselineFolderParser.setProjectName(baselineName);
            baselineFolderParser.setBaseFolder("");

            s7config.setEnvironmentValue("%siemens_baseline_name%", baselineName);
            // The first value is the unquoted output folder; after the baseline listing it is
            // replaced by the quoted folder of the library.
            s7config.setEnvironmentValue("%siemens_baseline_dir_file%",
                    config.getOutputFolder());

            // The baseline parser is attached to both listing steps, so either listing can report
            // the library folder. listProjectsAfterCreation therefore feeds two parsers.
            getPlcClientConfig().addActionOutputParser("listProjectsAfterCreation",
                    baselineFolderParser);

            getPlcClientConfig().addActionOutputParser(
                    "List projects after baseline creation", baselineFolderParser);
        }
    }

    private void setListProjectsActions() {
        // Always enabled, because its callback sets the real project folder and checks the program
        // name.
        setClientAction("listProjectsAfterCreation", true);
        projectFolderParser.setProjectName(config.getS7ProjectName());
        projectFolderParser.setBaseFolder(new File(config.getOutputFolder()).getAbsolutePath());

        getPlcClientConfig().addActionOutputParser(
                "listProjectsBeforeCreation", projectFolderParser);
        getPlcClientConfig().addActionOutputParser(
                "listProjectsAfterCreation", projectFolderParser);
    }

    private void createOutputFolders() {
        createFolder(config.getOutputFolder());

        // The export folder is created only when sources or symbols are exported.
        if (config.isExportSources() || config.isExportSymbols()) {
            createFolder(config.getExportApplicationPath());
        }
    }

    private void createFolder(String path) {
        File folder = new File(path);
        // A failed mkdirs is only warned about; later steps that need the folder report their own
        // errors.
        if (!folder.exists() && !folder.mkdirs()) {
            String message = "The folder could not be created: " + folder.getAbsolutePath();
            UABLOGGER.log(Level.WARNING, message);
        }
    }

    private String getBaselineVersion() throws GenerationException {
        IResourcesPackageConfig packageConfig = null;
        try {
            packageConfig = resPackageConfigFactory.getResourcesPackageConfig(getApplicationPath());
        } catch (CouldNotGetResourcesPackageConfigException e) {
            String message = "Exception getting the resources package config: " + e.getMessage();
            LOGGER.log(Level.SEVERE, message, e);
            throw new GenerationException(message);
        }

        // The first baseline with an exact name match wins; if none matches, the previous value is
        // returned unchanged.
        for (Baseline baseline : packageConfig.getBaselines()) {
            if (BASELINE_NAME.equals(baseline.getName())) {
                baselineVersion = baseline.getVersion();
                break;
            }
        }

        return baselineVersion;
    }

    /**
     * Resolves one artifact through a RepoSys on the registry's repository location and returns
     * the file of the first result matching group, artifact and version. Classifier and extension
     * are not compared.
     */
    private File getBaselineFile(String groupId, String artifactId, String classifier,
            String extension, String version) {
        try {
            String repositoryLocation = UabRegistryManager.getInstance().getRepositoryLocation();
            IRepoSys repoSys = new RepoSys(repositoryLocation);
            repoSys.addDependency(groupId, artifactId, classifier, extension, version);
            repoSys.resolveLocalDependencies();

            DependencyResult dependencyResult = repoSys.getDependencyResult();

            for (ArtifactResult result : dependencyResult.getArtifactResults()) {
                Artifact artifact = result.getArtifact();
                if (groupId.equals(artifact.getGroupId())
                        && artifactId.equals(artifact.getArtifactId())
                        && version.equals(artifact.getVersion())) {

                    return artifact.getFile();
                }
            }

        } catch (UabRegistryManager.CouldNotGetRegistryManagerException
                | RepoSysException e) {

            String message = "Exception extracting the baseline: " + groupId + ":" + artifactId
                    + ":" + version + " : " + e.getMessage();
            UABLOGGER.log(Level.SEVERE, message);
            LOGGER.log(Level.SEVERE, message, e);

        } catch (DependencyCollectionException | ArtifactResolutionException
                | DependencyResolutionException e) {

            String message = "Exception resolving the dependencies of the artifact: " + groupId
                    + ":" + artifactId + ":" + version + " : " + e.getMessage();
            UABLOGGER.log(Level.SEVERE, message);
            LOGGER.log(Level.SEVERE, message, e);
        }

        // Reached both when no result matches and after any logged error, so callers must handle
        // null.
        return null;
    }


    @Override
    public void stepExecutionCompleted(IStepExecutionCompletedEvent e)
            throws PlcClientExecutionException {

        String stepName = e.getStepName();

        // Project-folder handling runs only for the two project listing steps.
        if ("listProjectsBeforeCreation".equals(stepName)
                || "listProjectsAfterCreation".equals(stepName)) {

            handleProjectNameActions(stepName);
        }

        // Baseline callbacks run only when baseline import is enabled.
        if (config.isImportBaseline()) {
            handleImportBaselineActions(stepName);
        }

        // The superclass runs last, after the actions and environment values have been changed for
        // this step.
        super.stepExecutionCompleted(e);
    }

    private void handleProjectNameActions(String stepName)
            throws PlcClientExecutionException {

        // Deletion happens only for the listing before creation and only under
        // create-with-override, using the first folder the parser found.
        if ("listProjectsBeforeCreation".equals(stepName) && createProject
                && config.isOverride()) {

            // Delete the Step7 project
            deleteProjectFolder(getProjectFolderFromParser(projectFolderParser));

        } else if ("listProjectsAfterCreation".equals(stepName)) {
            // This updates s7ProjectFolder before the existence check and copy below use it.
            setProjectFolder();

            // If the project is created and its folder exists, copy the user base project into it
            if (createProject && new File(s7ProjectFolder).exists()) {
                // The user base project must be a .zip; otherwise copyS7Sources logs an error and
                // copies nothing.
                copyS7Sources(config.getUserBaseProjectPath(), s7ProjectFolder);
            }

            // A missing program raises PlcClientExecutionException, which propagates out of
            // stepExecutionCompleted.
            boolean programNameExists = programNameMatcher.matchesProgram(config.getS7ProjectName(),
                    config.getOutputFolder(), s7ProjectFolder, config.getS7ProgramName());

            if (!programNameExists) {
                throw new PlcClientExecutionException("The program name '"
                        + config.getS7ProgramName() + "' does not exist in the S7 project.");
            }
        }
    }

    private void handleImportBaselineActions(String stepName) {
        if ("listProjectsAfterCreation".equals(stepName)) {
            // If the library already shows up in the first listing, creating it and listing again
            // are both switched off.
            String baselineFolder = getProjectFolderFromParser(baselineFolderParser);

            if (!StringUtils.isEmpty(baselineFolder)
                    && !StringUtils.isBlank(baselineFolder)) {

                // If the library already exists, there is no need to create it again ...
                setClientAction("createLib", false);
                setClientAction("List projects after baseline creation", false);
            }

        } else if ("List projects after baseline creation".equals(stepName)) {
            String baselineFolder = getProjectFolderFromParser(baselineFolderParser);

            if (!StringUtils.isEmpty(baselineFolder)
                    && !StringUtils.isBlank(baselineFolder)) {
                // The baseline zip is resolved with an empty classifier and the version read
                // during setup.
                File baselineFile = getBaselineFile("cern.unicos.cpc", BASELINE_NAME,
                        "", "zip", baselineVersion);
                if(baselineFile == null) {
                    String message = "The baseline file could not be found";
                    UABLOGGER.log(Level.SEVERE, message);
                    return;
                }

                // Import the resources to the baseline project
                copyS7Sources(baselineFile.getAbsolutePath(), baselineFolder);
                // Replaces the output folder set during setup with the quoted absolute library
                // folder.
                s7config.setEnvironmentValue("%siemens_baseline_dir_file%",
                        "\"" + new File(baselineFolder).getAbsolutePath() + "\"");
            } else {              
                String message = "The baseline folder cannot be empty!";
                UABLOGGER.log(Level.SEVERE, message);
            }
        }
    }

    /**
     * A missing folder is skipped silently; deletion errors are logged only.
     */
    private void deleteProjectFolder(String path) {
        File folder = new File(path);

        if (!folder.exists()) {
            return;
        }

        try {
            String message = "Deleting project folder: " + folder.getAbsolutePath();
            UABLOGGER.log(Level.WARNING, message);

            FileUtils.deleteDirectory(folder);

        } catch (IOException e) {
            String message = "Exception deleting the project folder: " + e.getMessage();
            UABLOGGER.log(Level.SEVERE, message);
            LOGGER.log(Level.SEVERE, message, e);
        }
    }


    private void setProjectFolder() {
        String folder = getProjectFolderFromParser(projectFolderParser);
        // An empty parser result keeps the default folder and the earlier project name value.
        if (!StringUtils.isEmpty(folder)) {
            s7ProjectFolder = folder;
            s7config.setEnvironmentValue("%siemens_project_name%",
                    "\"" + new File(s7ProjectFolder).getAbsolutePath() + "\"");
        }
    }

    private String getProjectFolderFromParser(IPlcOutputParser parser) {
        // Only the first reported folder is used; with no results, an empty string is returned.
        String[] projectFolder = parser.getResult();

        if (projectFolder.length > 0) {
            return projectFolder[0];
        }

        return "";
    }

    private void copyS7Sources(String project, String toDir) {

        // The extension check is case-sensitive, so base.ZIP is rejected and logged.
        if (!project.endsWith(".zip")) {
            String message = "Error in copyS7Sources: The project to copy must have the .zip extension: "
                    + project;
            UABLOGGER.log(Level.SEVERE, message);
            return;
        }

        // Errors opening or reading the archive end the copy and are logged; per-entry copy errors
        // are caught in copyEntry, so the other entries continue.
        try (ZipFile zipFile = new ZipFile(project)) {

            Enumeration<?> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                copyEntry(toDir, zipFile, entry);
            }

        } catch (IOException e) {
            String message = "Exception copying sources from the user base project: "
                    + e.getMessage();
            LOGGER.log(Level.WARNING, message, e);
            UABLOGGER.log(Level.SEVERE, message);
        }
    }

    private void copyEntry(String outputFolder, ZipFile zipFile, ZipEntry entry) {

        String entryName = entry.getName();

        // The .s7p, .S7S and LogIDs files are not copied.
        if (entryName.endsWith(".s7p") || entryName.endsWith(".S7S")
                || entryName.endsWith("LogIDs")) {
            return;
        }

        // The name of the S7 project is removed from the path
        int pos = entryName.indexOf('/');
        // Everything up to the first '/' is dropped: Proj/ABC/file.txt becomes toDir/ABC/file.txt.
        // A name with no '/' has pos -1 and is kept whole. Suffix skipping above is
        // case-sensitive.
        String outputFilePath = outputFolder + File.separator + entryName.substring(pos + 1);

        File outputFile = new File(outputFilePath);

        // Canonical paths are compared, so entries with .. segments that resolve outside the
        // target are skipped before any folder is created.
        if (!isInsideFolder(outputFolder, outputFile)) {
            String message = "The project resource is outside the project directory and is not copied: "
                    + entryName;
            UABLOGGER.log(Level.WARNING, message);
            return;
        }

        if (entry.isDirectory()) {
            // Directory entries only create the folder; nothing is copied.
            createFolder(outputFilePath);
            return;
        }

        // The target's parent directory is created here, so the copy does not rely on directory
        // entries coming before their files in the archive.
        createFolder(outputFile.getParent());
        try (InputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
                OutputStream out = new FileOutputStream(outputFile)) {

            // A false result from StreamCopier is logged as a warning and the next entry
            // continues.
            if (!StreamCopier.copy(in, out)) {
                String message = "Could not copy file to project directory: "
                        + outputFile.getAbsolutePath();
                UABLOGGER.log(Level.WARNING, message);
            }

        } catch (IOException e) {
            String message = "Exception copying the project resource to: "
                    + outputFile.getAbsolutePath();
            LOGGER.log(Level.WARNING, message, e);
            UABLOGGER.log(Level.WARNING, message);
        }
    }

    private static boolean isInsideFolder(String folder, File file) {
        try {
            // Path.startsWith compares whole name parts, so /out/proj2 is not inside /out/proj; a
            // failure to resolve counts as outside.
            return file.getCanonicalFile().toPath()
                    .startsWith(new File(folder).getCanonicalFile().toPath());
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected IPlcClient getPlcClient() {
        // These three getters give the superclass the injected client, client config and plugin
        // config.
        return s7client;
    }

    @Override
    protected IPlcClientConfig getPlcClientConfig() {
        return s7config;
    }

    @Override
    protected ICodeGenerationPluginConfig getPluginConfig() {
        return config;
    }
}
