package research.ch.cern.unicos.plugins.s7cg;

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

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.interfaces.IS7SymbolTemplate;
import research.ch.cern.unicos.cpc.plugins.AInstanceGenerator;
import research.ch.cern.unicos.cpc.utilities.siemens.GroupAssigner;
import research.ch.cern.unicos.cpc.utilities.siemens.S7Functions;
import research.ch.cern.unicos.cpc.utilities.siemens.SiemensPLCMemoryMapper;
import research.ch.cern.unicos.cpc.utilities.siemens.formatters.SclCodeFormatter;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.plugins.s7cg.model.S7CodeGeneratorConfig;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.userreport.GenerationLogWriter;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Siemens instance code generator plugin. It writes the SCL sources of the global files and of the device type
 * instances, and the symbols file, into the output folder. Templates fill the SCL buffer through writeSiemensLogic and
 * the symbols buffer through writeSymbols.
 */
@Service
public final class S7CodeGenerator extends AInstanceGenerator implements IS7SymbolTemplate
{

	public static final String PLUGIN_ID = "S7CodeGenerator";
	private static final String APP_CONTEXT = "spring/s7-code-generator.xml";

	/**
	 * The default name of the charset used for writing the output files
	 */
	private static final String DEFAULT_CHARSET_NAME = "windows-1252";

	private static final Logger LOGGER = Logger.getLogger(S7CodeGenerator.class.getName());

	private static S7CodeGenerator plugin;

	@Inject
	private S7CodeGeneratorConfig config;

	@Inject
	private SclCodeFormatter sclFormatter;

	private XMLConfigMapper theXMLConfigMapper;
	private IInstancesFacade theUnicosProject;
	private SiemensPLCMemoryMapper thePLCMemoryMapper;
	private GroupAssigner groupAssigner;

	/**
	 * The String buffer for the SCL code
	 */
	private final List<String> theVectorBufferSiemensLogic = new ArrayList<String>();
	/**
	 * The String buffer for the Symbols
	 */
	private final List<String> theVectorBufferSymbols = new ArrayList<String>();

	private S7CodeGenerator()
	{
		// This class should not be instantiated using the constructor, it has been prepared for Spring IoC
		ioCommissioningParameter = "ProcessIOCommissioning:IOCommissioning";
		globalRulesFolderParameter = "Templates:GlobalRuleFolder";
	}

	/**
	 * Returns an instance of {@code S7CodeGenerator} initialised using the Spring framework.
	 *
	 * @return The {@code S7CodeGenerator} instance
	 */
	public static IPlugin getPluginManager()
	{
		if (plugin == null)
		{
			final ApplicationContext parentContext = CoreManager.getCoreBeansFactory();
			final ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
					new String[] { APP_CONTEXT }, parentContext);
			plugin = (S7CodeGenerator) context.getBean("s7CodeGenerator");
			context.close();
		}
		return plugin;
	}

	@Override
	protected void reconnectConfiguration() throws GenerationException
	{
		theXMLConfigMapper = getXMLConfig();
		theUnicosProject = getUnicosProject();

		config.loadPluginParameters(this);

		File output = new File(config.getOutputFolder());
		if (!output.exists() && !output.mkdirs())
		{
			writeWarningInUABLog("The output folder could not be created: " + output.getAbsolutePath());
		}

		S7Functions.initialize();

		try
		{
			thePLCMemoryMapper = new SiemensPLCMemoryMapper(theUnicosProject, getId());
		}
		catch (Exception e)
		{
			LOGGER.log(Level.SEVERE, "Exception in the initialization of the SiemensPLCMemoryMapper", e);
			throw new GenerationException(
					"Exception in the initialization of the SiemensPLCMemoryMapper: " + e.getMessage());
		}
		groupAssigner = new GroupAssigner(theUnicosProject);
	}

	@Override
	protected void generate() throws GenerationException
	{
		super.initialize(true);
		clearBuffers();
		reconnectConfiguration();

		Map<String, Object> theTypeMap = config.getTypesToProcess();
		GenerationLogWriter.write(resourcesVersion, theTypeMap, thePLCMemoryMapper);
		setGenerationPercentage(45);

		// Global files, e.g. the communication data blocks
		for (Map.Entry<String, Object> entry : config.getGlobalTypeMap().entrySet())
		{
			checkGenerationInterrupted();
			String typeName = entry.getKey();
			if (!Boolean.parseBoolean(entry.getValue().toString()))
			{
				writeInUABLog(Level.INFO, "The global file \"" + typeName
						+ "\" is not used for this generation (user decision).", UserReportGenerator.type.DATA);
				continue;
			}
			writeInfoInUABLog("Processing the Jython script of the " + typeName + " global file");
			GenerationProcessor.getInstance().processUnicosTemplate(config.getGlobalTemplatesFolder()
					+ config.getTemplatesPrefix() + typeName + "_Template.py", typeName, theXMLConfigMapper);
			writeSclFile(typeName);
		}

		// Instances of the device types
		if (areDeviceTypesSelected(theTypeMap))
		{
			GenerationProcessor.getInstance().processDeviceTypeInstanceTemplates(theTypeMap,
					config.getTemplatesPrefix(), config.getTypeTemplatesFolder(), theUnicosProject, this);
			writeSclFile("Instances");
		}
		else
		{
			writeWarningInUABLog("The instances file will not be generated (no device types selected)");
		}
		setGenerationPercentage(80);

		if (config.isProcessRecipeBuffers())
		{
			generateRecipeBuffers();
			writeSclFile("RecipeBuffers");
		}
		if (config.isProcessSymbols())
		{
			// the symbols of the functions that the logic generator writes
			GenerationProcessor.getInstance().processUnicosTemplate(config.getGlobalTemplatesFolder()
					+ config.getTemplatesPrefix() + "Symbols_Template.py", "Symbols", theXMLConfigMapper);
			StringBuilder symbols = new StringBuilder();
			processBuffer(theVectorBufferSymbols, symbols);
			WriteOutputFile.WriteFile(getOutputFile("Symbols"), symbols.toString(), DEFAULT_CHARSET_NAME);
		}
		generateIOCommissioningFile();
		setGenerationPercentage(90);

		clearBuffers();
		executePostProcessTemplate();
		setGenerationPercentage(95);

		if (!errorsFound())
		{
			thePLCMemoryMapper.writeMappingStatus(Level.INFO);
			writeGenerationResultsHeader();
			writeInfoInUABLog("The output has been generated in: " + new File(getTargetLocation()).getAbsolutePath());
			writeGenerationResultsInstanceNumber();
		}
	}

	/**
	 * Writes the formatted SCL buffer into the output file OutputParameters:OutputFileName_&lt;fileType&gt; and empties
	 * the buffer.
	 */
	private void writeSclFile(String fileType)
	{
		StringBuilder outputString = new StringBuilder();
		processBuffer(theVectorBufferSiemensLogic, outputString);
		WriteOutputFile.WriteFile(getOutputFile(fileType), sclFormatter.format(outputString), DEFAULT_CHARSET_NAME);
		theVectorBufferSiemensLogic.clear();
	}

	private String getOutputFile(String fileType)
	{
		return config.getOutputFolder() + getPluginParameter("OutputParameters:OutputFileName_" + fileType);
	}

	private void clearBuffers()
	{
		theVectorBufferSiemensLogic.clear();
		theVectorBufferSymbols.clear();
		theVectorBufferIOCommissioning.clear();
	}

	@Override
	public String getId()
	{
		return PLUGIN_ID;
	}

	@Override
	public String getTargetLocation()
	{
		return config.getOutputFolder();
	}

	@Override
	public IPLCMemoryMapper getPLCMemoryMapper()
	{
		return thePLCMemoryMapper;
	}

	@Override
	public void writeSiemensLogic(final String theText)
	{
		insertComment(theVectorBufferSiemensLogic);
		theVectorBufferSiemensLogic.add(theText);
	}

	@Override
	public void writeSymbols(final String theText)
	{
		theVectorBufferSymbols.add(theText);
	}

	public void writeCommissioningInfo(final String theText)
	{
		theVectorBufferIOCommissioning.add(theText);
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

	@Deprecated
	@Override
	public String getApplicationInfo(final String parameterName)
	{
		return theXMLConfigMapper.getApplicationParameter(parameterName);
	}

	@Override
	public String getTargetDeviceInformationParam(final String parameterName, final String typeName)
	{
		return S7Functions.getTargetDeviceInformationParam(parameterName, typeName);
	}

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
