package research.ch.cern.unicos.plugins.s7lg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.interfaces.IS7SymbolTemplate;
import research.ch.cern.unicos.cpc.plugins.ALogicGenerator;
import research.ch.cern.unicos.cpc.utilities.siemens.GroupAssigner;
import research.ch.cern.unicos.cpc.utilities.siemens.S7Functions;
import research.ch.cern.unicos.cpc.utilities.siemens.formatters.SclCodeFormatter;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.plugins.interfaces.ILogicPlugin;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.plugins.s7lg.model.S7LogicGeneratorConfig;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.templateshandling.TemplatesProcessor;
import research.ch.cern.unicos.userreport.GenerationLogWriter;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.dependencytree.DependencyTreeException;
import research.ch.cern.unicos.utilities.dependencytree.Device;
import research.ch.cern.unicos.utilities.dependencytree.Section;

/**
 * Spring service that turns the dependency tree into SCL output files. Global files are generated
 * first, then one file per generated PCO or dependent section. Templates fill the logic buffer
 * through writeSiemensLogic, and each file writer drains that buffer before the next template
 * runs.
 */
@Service
/**
 * Siemens logic generator plugin
 */
public final class S7LogicGenerator extends ALogicGenerator implements IPlugin, ILogicPlugin, IS7SymbolTemplate
{

	public static final String PLUGIN_ID = "S7LogicGenerator";
	private static final String APP_CONTEXT = "spring/s7-logic-generator.xml";

	/**
	 * The XML configuration
	 */
	private XMLConfigMapper theXMLConfigMapper;
	/**
	 * The UNICOS project
	 */
	private IInstancesFacade theUnicosProject;

	/**
	 * The String buffer for the Logic
	 */
	private final List<String> theVectorBufferSiemensLogic = new ArrayList<String>();
	/**
	 * The String buffer for the Symbols
	 */
	private final List<String> theVectorBufferSymbols = new ArrayList<String>();

	/**
	 * The list of PCO dependencies
	 */
	private List<Device> deviceVector;
	/**
	 * The group assigner
	 */
	private GroupAssigner groupAssigner;

	/**
	 * Plugin configuration
	 */
	@Inject
	private S7LogicGeneratorConfig config;

	/**
	 * The instance controller
	 */
	private static S7LogicGenerator plugin;

	@Inject
	private SclCodeFormatter sclFormatter;

	/**
	 * The default name of the charset used for writing the final SCL file
	 */
	private static final String DEFAULT_CHARSET_NAME = "windows-1252";

	/**
	 * Class logger
	 */
	private static final Logger LOGGER = Logger.getLogger(S7LogicGenerator.class.getName());

	/**
	 * Private so the only instance comes from the Spring context built in
	 * loadSpringApplicationContext.
	 */
	private S7LogicGenerator()
	{
		// This class should not be instantiated using the constructor, it has been prepared for Spring IoC
	}

	/**
	 * Returns an instance of {@code S7LogicGenerator} initialised using the Spring framework.
	 *
	 * @return The {@code S7LogicGenerator} instance
	 */
	public static IPlugin getPluginManager()
	{
		// Lazy and unsynchronised: two threads calling this at the same time while plugin is still
		// null could each build a context.
		if (plugin == null)
		{
			loadSpringApplicationContext();
		}

		return plugin;
	}

	/**
	 * The core beans factory is the parent context, so beans declared there can be injected into
	 * this plugin's beans.
	 */
	private static void loadSpringApplicationContext()
	{
		final ApplicationContext parentContext = CoreManager.getCoreBeansFactory();
		final ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] { APP_CONTEXT },
			parentContext);

		// Closing the context right after the lookup is acceptable only because the plugin is held
		// statically and no further beans are requested from this context.
		plugin = (S7LogicGenerator) context.getBean("s7LogicGenerator");
		// We are not going to get more beans out of this context, we can close it.
		context.close();
	}

	/**
	 * Must run before any generation step, since it caches the XML config and project and loads
	 * the template folders used by generate().
	 */
	@Override
	protected void reconnectConfiguration() throws GenerationException
	{
		theXMLConfigMapper = super.getXMLConfig();
		theUnicosProject = super.getUnicosProject();

		config.loadPluginParameters(this);

		// An empty global type map stops the generation here, before any output folder or
		// dependency tree is created.
		if (config.getGlobalTypeMap().isEmpty())
		{
			throw new GenerationException("There are no code generation Global rules provided!");
		}

		// Create the output folder
		File output = new File(config.getOutputFolder());
		if (!output.exists())
		{
			// A failed mkdirs is only logged as a warning; later writes into this folder may then
			// fail.
			if (!output.mkdirs())
			{
				writeWarningInUABLog(
						"The output folder could not be created: " + output.getAbsolutePath());
			}
		}

		// Initialize the S7 functions
		S7Functions.initialize();

		// Build the dependency tree if not done yet
		if (theDependencyTree == null)
		{
			// The tree is built once and reused for later generations by the same instance, as
			// long as theDependencyTree stays set.
			theDependencyTree = buildDependencyTree();
		}

		// Create a list of different PCOs
		try
		{
			deviceVector = theDependencyTree.getPCODependencies();
		}
		catch (DependencyTreeException e)
		{
			LOGGER.log(Level.SEVERE, "Exception getting the PCO dependencies from the DependencyTree", e);
			// Only the message is carried over; the full stack trace goes to the class logger on
			// the line above.
			throw new GenerationException(e.getMessage());
		}
	}

	@Override
	protected void generate() throws GenerationException
	{
		// Must come before reconnectConfiguration, which reads the XML config and project through
		// the superclass getters.
		super.initialize(true);
		reconnectConfiguration();

		// Built after reconnectConfiguration so it sees the project that was just reloaded;
		// getGroup and getTsamp depend on it.
		groupAssigner = new GroupAssigner(theUnicosProject);

		// Discards logic text left over from an earlier run so it cannot leak into the first
		// global file.
		clearBuffers();

		// Write the log information
		GenerationLogWriter.write(resourcesVersion, deviceVector);

		// Add the Template folders to the system path (for the includes in the templates)
		TemplatesProcessor.getInstance().addSystemPath(new File(config.getCommonTemplatesFolder()));
		// These folders are added on every generate() call; whether repeated paths are
		// de-duplicated depends on TemplatesProcessor.
		TemplatesProcessor.getInstance().addSystemPath(new File(config.getPcoTemplatesFolder()));
		TemplatesProcessor.getInstance().addSystemPath(new File(config.getDependentLogicTemplatesFolder()));
		TemplatesProcessor.getInstance().addSystemPath(new File(config.getPcoStandardTemplatesFolder()));
		TemplatesProcessor.getInstance().addSystemPath(new File(config.getDependentLogicStandardTemplatesFolder()));

		// ****************************************
		// GLOBAL GENERATION
		// ****************************************

		Map<String, Object> theGlobalTypeMap = config.getGlobalTypeMap();

		// An empty value, or a value starting with "all " in any case, means all sections. For
		// example "All sections" gives true and "Selected sections" gives false.
		String globalFilesScope = super.getPluginParameter("GeneralData:GlobalFilesGenerationScope");
		boolean generateForAllSections =
				StringUtils.isEmpty(globalFilesScope) || globalFilesScope.toLowerCase().startsWith("all ");

		// Each entry's value is read through toString() and parsed as a boolean, so only a
		// case-insensitive "true" enables that type. A null value would throw here.
		for (Map.Entry<String, Object> entry : theGlobalTypeMap.entrySet())
		{
			// Get the type name
			String typeName = entry.getKey();

			// Get the status boolean of the type
			boolean processType = Boolean.parseBoolean(entry.getValue().toString());

			// check if generation interrupted
			checkGenerationInterrupted();

			// Only enabled types produce a file; skipped types are just reported in the user log.
			if (!processType)
			{
				writeInUABLog(Level.INFO, "The UNICOS type \"" + typeName
						+ "\" is not used for this generation (user decision).",
						UserReportGenerator.type.DATA);
				continue;
			}

			// For example, a prefix of "S7Logic_" and a type of "FC" give
			// <globalFolder>S7Logic_FC_Template.py.
			String theLogicGlobalTemplateFullPath =
					config.getGlobalTemplatesFolder() + config.getTemplatesPrefix() + typeName
							+ "_Template.py";

			writeInfoInUABLog("Processing the Jython script of the " + typeName + " global file");
			GenerationProcessor.getInstance().processUnicosTemplate(theLogicGlobalTemplateFullPath, typeName,
					new Object[] { deviceVector, theXMLConfigMapper, generateForAllSections });

			// process the buffer
			StringBuilder outputStringGlobal = new StringBuilder();
			// The buffer holds exactly what this one template wrote, because the buffer is cleared
			// after every global file.
			processBuffer(theVectorBufferSiemensLogic, outputStringGlobal);

			// write the output file
			String theFileNameGlobal =
					theXMLConfigMapper.getTechnicalParameter(getId() + ":OutputParameters:OutputFileName_" + typeName);
			String theFullFileNameGlobal = config.getOutputFolder() + theFileNameGlobal;
			WriteOutputFile.WriteFile(theFullFileNameGlobal, sclFormatter.format(outputStringGlobal),
					DEFAULT_CHARSET_NAME);

			// Clean the buffers
			clearBuffers();
		}

		// Percentage - global files generation is done
		setGenerationPercentage(45);

		// If there are no sections selected, there is no need to go through the different PCOs
		if (!theDependencyTree.areSectionsSelected())
		{
			// Global files are still produced in this case; only the per-PCO and dependent logic
			// files are skipped.
			writeWarningInUABLog("The logic file will not be generated (no sections selected)");
		}
		else
		{
			// ****************************************
			// MASTER / DEPENDENT GENERATION
			// ****************************************

			processDependencyTree();
		}

		// Clean the buffers
		clearBuffers();

		// Execute code after global and Master/Remote generation
		executePostProcessTemplate();

		// Display in the user interaction the final files
		writeGenerationResults(0, config.getOutputFolder());
	}

	/**
	 * The superclass runs the section template, and this method then writes everything it buffered
	 * to a file.
	 */
	@Override
	protected void processPcoSection(Device pco, Section section) throws GenerationInterruptedException
	{
		// Call the method from the super class
		super.processPcoSection(pco, section);

		// Get the flushed text and delete the buffer
		StringBuilder outputString = new StringBuilder();
		// The false flag is handed to processBuffer; its effect is defined there, not here.
		processBuffer(theVectorBufferSiemensLogic, outputString, false);

		// Get the Filename
		String theFileName = theXMLConfigMapper
				.getTechnicalParameter(getId() + ":OutputParameters:OutputFileName_" + section.getSectionType());

		// Create the output file name with the PCO device name prepended
		String pcoName = pco.getDeviceName();
		// The PCO name is prepended directly, with no separator. For example, PCO "P1" and file
		// name "_PL.SCL" give "P1_PL.SCL".
		String theOutputFileName = pcoName + theFileName;

		// Get the full path of the file
		String theFullFileName = config.getOutputFolder() + theOutputFileName;

		// Write the buffer to the file
		WriteOutputFile.WriteFile(theFullFileName, sclFormatter.format(outputString), DEFAULT_CHARSET_NAME);

		// Clean the buffers
		clearBuffers();
	}

	@Override
	protected void processDependentSection(Device masterPco, Device dependentDevice, Section dependentSection) throws GenerationInterruptedException
	{
		// Sections that are not flagged for generation write no file at all.
		if (!dependentSection.getGenerateSection())
		{
			return;
		}

		// Process the Template for the given device using unicosProcessor
		// If there is no user template, use the default one
		String userLogicFile = dependentSection.getUserLogicFilePath();
		// With no user logic file the default template runs; otherwise the user file is passed to
		// the same template path.
		if (userLogicFile == null || "".equals(userLogicFile))
		{
			GenerationProcessor.getInstance().processUnicosTemplate(dependentSection.getFilePath(),
					dependentSection.getSectionType(), new Object[] { masterPco, dependentDevice });
		}
		else
		{
			GenerationProcessor.getInstance().processUnicosTemplate(dependentSection.getFilePath(),
					dependentSection.getSectionType(), new File(userLogicFile),
					new Object[] { masterPco, dependentDevice });
		}

		// Get the flushed text and delete the buffer
		StringBuilder outputString = new StringBuilder();
		processBuffer(theVectorBufferSiemensLogic, outputString, false);

		// The dependent file name comes from the device name only, so two sections of the same
		// dependent device would write to the same path, and the later one would replace the
		// earlier.
		String theOutputFileName = dependentDevice.getDeviceName() + "_DL.SCL";
		String theFullFileName = config.getOutputFolder() + theOutputFileName;

		// Write the buffer to the file
		WriteOutputFile.WriteFile(theFullFileName, sclFormatter.format(outputString),
				DEFAULT_CHARSET_NAME);

		// Clean the buffers
		clearBuffers();
	}

	@Override
	public String getId()
	{
		return PLUGIN_ID;
	}

	/**
	 * Symbols are appended to their own buffer, which clearBuffers never empties, so they build up
	 * across every file of a generation.
	 */
	@Override
	public void writeSymbols(final String theText)
	{
		insertComment(theVectorBufferSymbols);
		theVectorBufferSymbols.add(theText);
	}

	@Override
	public String s7db_id(final String name, final String deviceTypes) throws Exception
	{
		return S7Functions.s7db_id(theUnicosProject, name, deviceTypes);
	}

	@Override
	public String s7db_id(final String name, final String deviceTypes, final boolean isDBSimpleRequested)
			throws Exception
	{
		return S7Functions.s7db_id(theUnicosProject, name, deviceTypes, isDBSimpleRequested);
	}

	@Override
	public String s7db_id(final String name) throws Exception
	{
		return S7Functions.s7db_id(theUnicosProject, name);
	}

	@Override
	public String s7db_id(final String name, final boolean isDBSimpleRequested) throws Exception
	{
		return S7Functions.s7db_id(theUnicosProject, name, isDBSimpleRequested);
	}

	@Override
	public String s7db_id(final IDeviceInstance instance, final boolean isDBSimpleRequested) throws Exception
	{
		return S7Functions.s7db_id(instance, isDBSimpleRequested);
	}

	/**
	 * The DB identifier returned by s7db_id is joined directly to the name.
	 */
	@Override
	public String s7db_ref(final String name, final String deviceTypes) throws Exception
	{
		return s7db_id(name, deviceTypes) + name;
	}

	@Deprecated
	@Override
	public String getParam(final String parameterName)
	{
		return theXMLConfigMapper.getTechnicalParameter(parameterName);
	}

	@Override
	public String getTargetDeviceInformationParam(final String parameterName, final String typeName)
	{
		return S7Functions.getTargetDeviceInformationParam(parameterName, typeName);
	}

	@Override
	public void writeSiemensLogic(final String theText)
	{
		insertComment(theVectorBufferSiemensLogic);
		theVectorBufferSiemensLogic.add(theText);
	}

	/**
	 * Clear the content of the buffers
	 */
	private void clearBuffers()
	{
		// Only the logic buffer is cleared here, which keeps each output file limited to the text
		// written since the last write.
		theVectorBufferSiemensLogic.clear();
		// The symbol buffer is not cleared, so it is kept through all the files
	}

	@Deprecated
	@Override
	public String getApplicationInfo(final String parameterName)
	{
		return theXMLConfigMapper.getApplicationParameter(parameterName);
	}

	/**
	 * Works only after generate() has created groupAssigner; calling it earlier throws a
	 * NullPointerException.
	 */
	@Override
	public int getGroup(final String name) throws Exception
	{
		return groupAssigner.getGroup(name);
	}

	@Override
	public float getTsamp(final int group)
	{
		return groupAssigner.getTsamp(group);
	}
}
