package research.ch.cern.unicos.plugins.ucg;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.interfaces.IInstanceGenerationPlugin;
import research.ch.cern.unicos.cpc.plugins.AInstanceGenerator;
import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderPLCMemoryMapper;
import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderProgramUtils;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.plugins.ucg.model.UnityCodeGeneratorConfig;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;
import research.ch.cern.unicos.userreport.GenerationLogWriter;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * This is Unity Code Generator. It generates the PLC program for Schneider
 * main platform. Among others it generates:
 * <ul>
 * <li>First part of instances</li>
 * <li>Second part of instances</li>
 * <li>Communication file.</li>
 * </ul>
 * This is the main skeleton of the class, some functional calls are delegated
 * to the parent class (AInstanceGenerator).
 */
@Service
public class UnityCodeGenerator extends AInstanceGenerator implements IInstanceGenerationPlugin {

    /**
     * Unity code generator plugin identifier.
     */
    public static final String PLUGIN_ID = "UnityCodeGenerator";

    /**
     * Package for the Spring Application Context.
     */
    private static final String APP_CONTEXT = "spring/unity-code-generator.xml";

    /**
     * Configuration
     */
    @Autowired
    private UnityCodeGeneratorConfig config;

    /**
     * It stores the file name where it is generating the current data
     */
    private String currentTargetFile;

    /**
     * Delegate object to manage the PLC memory mapping
     */
    private IPLCMemoryMapper thePLCMemoryMapper;

    /**
     * Program handler
     */
    @Autowired
    private SchneiderProgramUtils programUtils;

    /**
     * Program buffers
     */
    @Autowired
    private PluginBuffers buffers;

    /**
     * Object mapping the XML configuration.
     */
    private XMLConfigMapper theXMLConfigMapper;

    /**
     * Global facade for accessing the Unicos entities data.
     */
    private IInstancesFacade theUnicosProject;

    /**
     * Generation processor instance.
     */
    private final GenerationProcessor theGenerationProcessor = GenerationProcessor.getInstance();

    /** Plugin instance */
    private static UnityCodeGenerator plugin;

    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(UnityCodeGenerator.class.getName());

    /**
     * Returns the plugin instance, loading the Spring Application Context on
     * first use.
     * 
     * @return the plugin manager.
     */
    public static IPlugin getPluginManager() {
        // The Spring context is built once. Later calls return the bean stored in plugin.
        if (plugin == null) {
            loadSpringAppContext();
        }

        return plugin;
    }

    /**
     * Loads the Spring Application Context.
     */
    private static void loadSpringAppContext() {
        ApplicationContext parentContext = CoreManager.getCoreBeansFactory();
        // The core bean factory is the parent context, so beans defined there can be autowired
        // into this plugin.
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] { APP_CONTEXT },
                parentContext);
        // The bean must be a UnityCodeGenerator, or this cast fails.
        plugin = (UnityCodeGenerator) context.getBean("unityCodeGenerator");
    }

    /**
     * Loads the plugin configuration and checks that the template folders are
     * specified, creating the output directory if needed.
     */
    @Override
    protected void reconnectConfiguration() throws GenerationException {
        theXMLConfigMapper = super.getXMLConfig();
        theUnicosProject = super.getUnicosProject();

        // Load the configuration world
        config.loadPluginParameters(this);

        // Verify Templates rules folders
        if (StringUtils.isEmpty(config.getTemplatesFolder()) || StringUtils.isEmpty(config.getTypeTemplatesFolder())
                || StringUtils.isEmpty(config.getGlobalTemplatesFolder())) {
            throw new GenerationException("The template folders for the code generation are not specified!",
                    "Please verify that the following plug-in parameters are not empty: '" + getId()
                            + ":Templates:TemplatesFolder', '" + getId() + ":Templates:TypeRulesFolder'" + getId()
                            + ":Templates:GlobalRulesFolder'");
        }

        // Check output directory
        File outputDir = new File(config.getOutputFolder());
        // If the directory cannot be created, only a warning is logged and generation continues.
        if (!outputDir.exists()) {
            if (!outputDir.mkdirs()) {
                writeWarningInUABLog("The output directory could not be created: " + outputDir.getAbsolutePath());
            }
        }
    }

    /**
     * Code generation process of this plugin
     */
    @Override
    protected void generate() throws GenerationException {
        super.initialize(true);
        // The plugin is a single shared instance and keeps its buffers between runs. Clearing them
        // first stops text from an earlier run from reaching this run's files.
        clearBuffers();
        reconnectConfiguration();

        // Type parameters
        Map<String, Object> theTypeMap = getPluginParameterMap("UNICOSTypesToProcess");

        try {
            // Initialize the memory mapper
            thePLCMemoryMapper = new SchneiderPLCMemoryMapper(theUnicosProject);
            // The mapper must exist before the log writer receives it. Any failure here becomes a
            // GenerationException and stops generation before any file is written.
            GenerationLogWriter.write(resourcesConfig.getResourcesVersion(), theTypeMap, thePLCMemoryMapper);
        } catch (Exception e) {
            String message = "Exception in the initialization of the SchneiderPLCMemoryMapper: " + e.getMessage();
            LOGGER.log(Level.SEVERE, message, e);
            throw new GenerationException(message);
        }

        // Progress milestones: 45 after initialisation, with the instances files adding up to 35
        // more before 80.
        this.setGenerationPercentage(45.00);

        try {
            // Order matters here. The communication file is written first because the instances
            // split reads it. The mapped variables file is built after the instances because
            // writeVariable fills its buffer while the instance templates run.
            generateCommunicationFile();

            generateInstancesFiles(theTypeMap);

            generateMappedVariablesFile();

            this.setGenerationPercentage(80.00);

            this.setGenerationPercentage(85.00);

            // Generate IO Commissioning configuration file
            generateIOCommissioningFile();

            // Erase the working buffers.
            this.setGenerationPercentage(90.00);
            // The buffers are released before the post-process template runs. That template no
            // longer sees the buffered text.
            clearBuffers();

            // Execute the post processor template
            executePostProcessTemplate();
            this.setGenerationPercentage(95.00);

        } catch (SecurityException | IllegalArgumentException | NullPointerException e) {
            String msg = "An unexpected error occured:" + e.getMessage();
            LOGGER.log(Level.SEVERE, msg, e);
            writeErrorInUABLog(msg);
        } catch (InterruptedException e) {
            // The exception is console logged in the common abstract plugin.
            clearInterruptGeneration();
            // An interrupted run returns without writing the mapping status or the generation
            // results.
            return;
        } catch (GenerationException e) {
            // Generation must stop
            throw e;
        } catch (Exception e) {
            // Any other exception is reported with its stack trace and does not stop the method.
            writeErrorWithStackTrace(
                    "An error occured in the dialog with Jython scripts. See message below and take corrective actions.",
                    e);
        }

        // The cast holds because the mapper is always created as a SchneiderPLCMemoryMapper above.
        if (!super.errorsFound()) {
            // Print mapping status in the generation log
            ((SchneiderPLCMemoryMapper) thePLCMemoryMapper).writeMappingStatus(Level.INFO);

            // Write generation results
            writeGenerationResults();
        }
    }

    private void writeGenerationResults() throws GenerationException {
        super.writeGenerationResultsHeader();

        if (config.isGenerateCommFile()) {
            writeInfoInUABLog("Communication file generated in: "
                    + new File(config.getOutputCommFilePath()).getAbsolutePath() + ".");
        }

        // Both instance file paths are always reported, whether or not they were written.
        writeInfoInUABLog("Instances files generated in: ");
        writeInfoInUABLog(new File(config.getOutputFilePath1()).getAbsolutePath() + ".");
        writeInfoInUABLog(new File(config.getOutputFilePath2()).getAbsolutePath() + ".");

        if (config.isGeneratedMappedVariables()) {
            writeInfoInUABLog("Mapped variables file generated in: "
                    + new File(config.getOutputMappedVariablesFilePath()).getAbsolutePath() + ".");
        }

        if (config.isGenerateIoCommissioning()) {
            writeInfoInUABLog("IO Commissioning file generated in: "
                    + new File(config.getCommissioningFilePath()).getAbsolutePath() + ".");
        }

        super.writeGenerationResultsInstanceNumber();
    }

    /**
     * Method that generates the mapped variables file. It is not generated
     * if there were no device types were selected.
     * 
     * @throws InterruptedException
     */
    private void generateMappedVariablesFile() throws InterruptedException {
        // Decide whether mapped variables file has to be generated
        if (!config.isGeneratedMappedVariables()) {
            return;
        }

        // Check if there are elements in the list
        if (!areDeviceTypesSelected) {
            writeWarningInUABLog("The mapped variables file will not be generated (no device types selected)");
            return;
        }

        StringBuilder outputString = new StringBuilder();

        // The variables header and footer buffers are shared with the instances files. This file
        // is wrapped in the same header and footer text.
        processBuffer(buffers.getBufferMappedVariablesFileHeader(), outputString);
        processBuffer(buffers.getBufferVariablesHeader(), outputString);
        processBuffer(buffers.getBufferMappedVariables(), outputString);
        processBuffer(buffers.getBufferVariablesFooter(), outputString);
        processBuffer(buffers.getBufferMappedVariablesFileFooter(), outputString);

        WriteOutputFile.WriteXmlFile(config.getOutputMappedVariablesFilePath(), outputString.toString());
    }

    /**
     * Method that generates both parts of the instance files. It is not
     * generated if there were no device types were selected.
     * 
     * @param theTypeMap the type, version map
     * @throws GenerationException
     * @throws InterruptedException
     */
    private void generateInstancesFiles(Map<String, Object> theTypeMap) throws InterruptedException,
            GenerationException {
        // Check if there are elements in the list
        if (!areDeviceTypesSelected(theTypeMap)) {
            // With no device types selected, neither instances file is written and theTypeMap is
            // left unchanged.
            writeWarningInUABLog("The instances file will not be generated (no device types selected)");
            return;
        }

        // Get VFC list from parameters
        Map<String, Object> theTypeMapFile1 = getPluginParameterMap("UNICOSTypesForFile1");

        // Get type versions
        for (String deviceName : theTypeMapFile1.keySet()) {
            // Every type listed in UNICOSTypesForFile1 must also be a key of theTypeMap. Its value
            // there, the type version, replaces the one read for file 1, so both files use the
            // same versions.
            String generate = theTypeMap.get(deviceName).toString();
            theTypeMapFile1.put(deviceName, generate);
        }

        // Get Device Types count
        int totalDevices = theTypeMap.keySet().size();
        int file1Devices = theTypeMapFile1.keySet().size();
        // Work out each file's share of the 35% instance-generation budget from its type count.
        // Multiplying by 1.0 forces floating-point division; otherwise, for example, 4 of 10 types
        // would give 0 instead of 0.4. With those numbers file 1 gets 14.0 and file 2 gets 21.0,
        // which takes the progress from 45 to 80.
        double file1GenerationPercentage = 35 * (file1Devices / (totalDevices * 1.0));
        double file2GenerationPercentage = 35 - file1GenerationPercentage;

        // Generate File 1
        generateInstancesFile(theTypeMapFile1, config.getOutputFilePath1(), file1GenerationPercentage);
        // Drop the file-1 types from theTypeMap so that file 2 gets only the remaining types. This
        // is the map generate passed in, so generate sees it without those types afterwards.
        for (String deviceName : theTypeMapFile1.keySet()) {
            theTypeMap.remove(deviceName);
        }

        // Remove file 1 contents. Keeps variables
        buffers.clearFirstInstacesFileBuffers();

        // Generate File 2
        generateInstancesFile(theTypeMap, config.getOutputFilePath2(), file2GenerationPercentage);
    }

    /**
     * Method that generates the instances file. It is not generated if there
     * were no device types were selected.
     * 
     * @param theTypeMap the type, version map
     * @param outputFile the file name.
     * @param generationPercentage the percentage of the generation process.
     * @throws GenerationException
     * @throws InterruptedException
     */
    private void generateInstancesFile(Map<String, Object> theTypeMap, String outputFile, double generationPercentage)
            throws InterruptedException, GenerationException {

        // Check if there are elements in the list
        if (!areDeviceTypesSelected(theTypeMap)) {
            // A map with no selected types, for example file 2 when every type went to file 1,
            // writes nothing.
            return;
        }

        // Set before the templates run, so getTargetLocation reports the file now being generated.
        currentTargetFile = outputFile;
        // Back up the existing file before it is overwritten below.
        createBackupFile(outputFile);
        // The processor scales its progress to this file's share of the budget.
        theGenerationProcessor.setTotalGenerationPercentage(generationPercentage);

        // Process device data templates
        theGenerationProcessor.processDeviceTypeInstanceTemplates(theTypeMap, config.getTemplatesPrefix(),
                config.getTypeTemplatesFolder(), theUnicosProject, this);

        // Call template:
        TemplatesProcessor.getInstance().processUnicosTemplate(config.getVersionTemplatePath(), "VersionNumbers",
                new Object[] { theUnicosProject, theXMLConfigMapper });

        // fill in target buffer for the new file
        StringBuilder outputString = new StringBuilder();

        processBuffer(buffers.getBufferBegin(), outputString);
        processBuffer(buffers.getBufferLogicConfHeader(), outputString);
        processBuffer(buffers.getBufferResources(), outputString);
        processBuffer(buffers.getBufferTaskDescHeader(), outputString);
        processBuffer(buffers.getBufferTaskDesc(), outputString);
        processBuffer(buffers.getBufferTaskDescFooter(), outputString);
        processBuffer(buffers.getBufferLogicConfFooter(), outputString);
        processBuffer(buffers.getBufferInstancesAndConv(), outputString);
        processBuffer(buffers.getBufferVariablesHeader(), outputString);
        processBuffer(buffers.getBufferVariables(), outputString);
        processBuffer(buffers.getBufferVariablesFooter(), outputString);
        // After this last buffer is appended, the joined text is normalised: whitespace after each
        // <STSource> is removed, and any whitespace before </STSource> becomes one CRLF. For
        // example, "<STSource>\n  a;\n  </STSource>" becomes "<STSource>a;\r\n</STSource>".
        processBuffer(buffers.getBufferEnd(), outputString);

        // Fix st code source
        String fileContent = outputString.toString()
                .replaceAll("<STSource>[\\r\\n\\s]*", "<STSource>")
                .replaceAll("[\\r\\n\\s]+</STSource>", "\r\n</STSource>");

        // Write to disk
        WriteOutputFile.WriteXmlFile(outputFile, fileContent);

        // Reorder the program
        if (config.isGenerateMultipleFiles()) {
            // The communication file and the first instances file are passed to the split. They
            // must already be on disk, so generateCommunicationFile runs before
            // generateInstancesFiles, and file 1 is written before file 2.
            File[] filesWithVariables = new File[] { new File(config.getOutputCommFilePath()),
                    new File(config.getOutputFilePath1()), new File(config.getLogicFilePath()) };
            programUtils.splitPrograms(getApplicationName(), fileContent, config.getOutputFolder() + "Programs_"
                    + super.getApplicationName() + File.separator, filesWithVariables);
        }
    }

    /**
     * Method that calls the python tools to generate the communication file. If
     * the property is not true then the communication file is not generated.
     * 
     * @throws GenerationInterruptedException
     */
    private void generateCommunicationFile() throws GenerationInterruptedException {
        // Check property
        if (!config.isGenerateCommFile()) {
            return;
        }

        // Template
        String templatePath = config.getGlobalTemplatesFolder() + config.getTemplatesPrefix()
                + "Communication_Template.py";

        // call communication template
        theGenerationProcessor.processUnicosTemplate(templatePath, "Communication",
                new Object[] { theXMLConfigMapper });

        // Generate recipe buffers
        try {
            // A recipe failure is reported, but the communication file is still assembled and
            // written.
            generateRecipeBuffers();
        } catch (GenerationException e) {
            this.writeErrorWithStackTrace("Exception processing the recipe buffers", e);
        }

        // fill in communication file target buffer
        StringBuilder commFileString = new StringBuilder();

        processBuffer(buffers.getBufferCommFileHeader(), commFileString);
        processBuffer(buffers.getBufferCommFileProgram(), commFileString);
        processBuffer(buffers.getBufferCommFileVariablesHeader(), commFileString);
        processBuffer(buffers.getBufferCommFileVariables(), commFileString);
        processBuffer(buffers.getBufferCommFileVariablesFooter(), commFileString);
        processBuffer(buffers.getBufferCommFileFooter(), commFileString);

        // Fix st code source
        String fileContent = commFileString.toString()
                .replaceAll("<STSource>[\\r\\n\\s]*", "<STSource>")
                .replaceAll("[\\r\\n\\s]+</STSource>", "\r\n</STSource>");

        // write to disk
        WriteOutputFile.WriteXmlFile(config.getOutputCommFilePath(), commFileString.toString());

        // Reorder the program
        if (config.isGenerateMultipleFiles()) {
            programUtils.splitPrograms(getApplicationName(), fileContent, config.getOutputFolder() + "Programs_"
                    + super.getApplicationName() + File.separator);
        }
    }

    /**
     * Erases the content of the buffers.
     */
    private void clearBuffers() {
        buffers.clearBuffers();
        theVectorBufferIOCommissioning.clear();
    }

    /**
     * Returns the plugin id.
     */
    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    @Override
    public String getTargetLocation() {
        // This is null until the first instances file starts.
        return currentTargetFile;
    }

    @Override
    public void writeVariable(String theText) {
        // Each variable goes into both the instances variables buffer and the mapped variables
        // buffer. The mapped variables file therefore repeats the instance variables.
        insertComment(buffers.getBufferVariables());
        buffers.getBufferVariables().add(theText);
        buffers.getBufferMappedVariables().add(theText);
    }

    @Override
    public void writeVariableHeader(String theText) {
        // Only the first header of a run is kept. Later calls are ignored until the dumped flag is
        // reset.
        if (!buffers.isVariablesHeaderDumped()) {
            buffers.getBufferVariablesHeader().add(theText);
            insertComment(buffers.getBufferVariablesHeader());
            buffers.setVariablesHeaderDumped(true);
        }
    }

    @Override
    public void writeVariableFooter(String theText) {
        if (!buffers.isVariablesFooterDumped()) {
            buffers.getBufferVariablesFooter().add(theText);
            insertComment(buffers.getBufferVariablesFooter());
            buffers.setVariablesFooterDumped(true);
        }
    }

    @Override
    public void writeMappedVariableHeader(String theText) {
        if (!buffers.isMappedVariablesHeaderDumped()) {
            buffers.getBufferMappedVariablesFileHeader().add(theText);
            insertComment(buffers.getBufferMappedVariablesFileHeader());
            buffers.setMappedVariablesHeaderDumped(true);
        }
    }

    @Override
    public void writeMappedVariableFooter(String theText) {
        if (!buffers.isMappedVariablesFooterDumped()) {
            buffers.getBufferMappedVariablesFileFooter().add(theText);
            insertComment(buffers.getBufferMappedVariablesFileFooter());
            buffers.setMappedVariablesFooterDumped(true);
        }
    }

    @Override
    public void writeLogicConfHeader(String theText) {
        insertComment(buffers.getBufferLogicConfHeader());
        buffers.getBufferLogicConfHeader().add(theText);
    }

    @Override
    public void writeLogicConfFooter(String theText) {
        insertComment(buffers.getBufferLogicConfFooter());
        buffers.getBufferLogicConfFooter().add(theText);
    }

    @Override
    public void writeResourceInfo(String theText) {
        insertComment(buffers.getBufferResources());
        buffers.getBufferResources().add(theText);
    }

    @Override
    public void writeTaskDescHeader(String theText) {
        insertComment(buffers.getBufferTaskDescHeader());
        buffers.getBufferTaskDescHeader().add(theText);
    }

    @Override
    public void writeTaskDescFooter(String theText) {
        insertComment(buffers.getBufferTaskDescFooter());
        buffers.getBufferTaskDescFooter().add(theText);
    }

    @Override
    public void writeTaskDescInfo(String theText) {
        insertComment(buffers.getBufferTaskDesc());
        buffers.getBufferTaskDesc().add(theText);
    }

    @Override
    public void writeHeader(String theText) {

        // Header must be with the master type
        if (!buffers.isHeaderDumped() || theCurrentDeviceType.getDeviceTypeName().equalsIgnoreCase(config.getMasterType())) {
            buffers.getBufferBegin().clear();
            buffers.getBufferBegin().add(theText);
            insertComment(buffers.getBufferBegin());
            buffers.setHeaderDumped(true);
        }
    }

    @Override
    public void writeFooter(String theText) {
        // Same rule as writeHeader: a master-type footer replaces any earlier footer. Here the
        // comment goes in before the text.
        if (!buffers.isFooterDumped() || theCurrentDeviceType.getDeviceTypeName().equalsIgnoreCase(config.getMasterType())) {
            buffers.getBufferEnd().clear();
            insertComment(buffers.getBufferEnd());
            buffers.getBufferEnd().add(theText);
            buffers.setFooterDumped(true);
        }
    }

    @Override
    public void writeInstanceInfo(String theText) {
        insertComment(buffers.getBufferInstancesAndConv());
        buffers.getBufferInstancesAndConv().add(theText);
    }

    @Override
    public void writeCommissioningInfo(String theText) {
        insertComment(buffers.getBufferInstancesAndConv());
        // Commissioning text is stored in theVectorBufferIOCommissioning, not in a PluginBuffers
        // buffer.
        theVectorBufferIOCommissioning.add(theText);
    }

    @Override
    public void writeCommFileHeader(String theText) {
        if (!buffers.isCommFileHeaderDumped()) {
            buffers.getBufferCommFileHeader().add(theText);
            insertComment(buffers.getBufferCommFileHeader());
            buffers.setCommFileHeaderDumped(true);
        }
    }

    @Override
    public void writeCommFileFooter(String theText) {
        if (!buffers.isCommFileFooterDumped()) {
            buffers.getBufferCommFileFooter().add(theText);
            insertComment(buffers.getBufferCommFileFooter());
            buffers.setCommFileFooterDumped(true);
        }
    }

    @Override
    public void writeCommFileProgram(String theText) {
        insertComment(buffers.getBufferCommFileProgram());
        buffers.getBufferCommFileProgram().add(theText);
    }

    @Override
    public void writeCommFileVariablesHeader(String theText) {
        insertComment(buffers.getBufferCommFileVariables());
        buffers.getBufferCommFileVariablesHeader().add(theText);
    }

    @Override
    public void writeCommFileVariablesFooter(String theText) {
        insertComment(buffers.getBufferCommFileVariables());
        buffers.getBufferCommFileVariablesFooter().add(theText);
    }

    @Override
    public void writeCommFileVariables(String theText) {
        insertComment(buffers.getBufferCommFileVariables());
        buffers.getBufferCommFileVariables().add(theText);

    }

    @Override
    public void writeStHeader(String header) {
        programUtils.writeStHeader(header);
    }

    @Override
    public void writeFbdHeader(String header) {
        programUtils.writeFbdHeader(header);
    }

    @Override
    public void writeSfcHeader(String header) {
        programUtils.writeSfcHeader(header);
    }

    @Override
    public void writeStFooter(String footer) {
        programUtils.writeStFooter(footer);
    }

    @Override
    public void writeFbdFooter(String footer) {
        programUtils.writeFbdFooter(footer);
    }

    @Override
    public void writeSfcFooter(String footer) {
        programUtils.writeSfcFooter(footer);
    }

    @Override
    public IPLCMemoryMapper getPLCMemoryMapper() {
        // This is null until generate creates the mapper.
        return thePLCMemoryMapper;
    }
}
