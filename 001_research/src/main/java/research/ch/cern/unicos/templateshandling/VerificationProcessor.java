package research.ch.cern.unicos.templateshandling;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.plugins.interfaces.ICodeGenerationPlugin;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * A singleton class that will manage the processing of the semantic and syntactic check rules.
 */
@Service
public class VerificationProcessor
{
	static private VerificationProcessor myself= null;
	
	private XMLInstancesFacade theUnicosProject;
	
	private String theApplicationGeneralCheckRules;
	private String theDeviceTypeCommonCheckRules;
	private Map<String, Object> theTypeSpecificCheckRulesMap;
	private Map<String, Object> theDeviceTypeDefinitionsMap;
	
	private XMLConfigMapper theXMLConfigMapper;
	
	/**
	 * Check rules parameters in the application configuration file.
	 * The paths of the check rules files should be located and correctly configured in the .GEN xml file.
	 * 
	 */
	private static final String APPLICATION_GENERAL_RULES_PARAM = "SemanticCheckRules:ApplicationGeneral";
	private static final String DEVICE_TYPES_COMMON_RULES_PARAM = "SemanticCheckRules:DeviceTypesCommon";
	private static final String TYPE_SPECIFIC_RULES_PARAM = "SemanticCheckRules:TypeSpecific";
	private static final String USER_SPECIFIC_RULES_FOLDER_PARAM = "SemanticCheckRules:UserSpecificRulesFolder";
	
	/**
	 * Global data of the project. 
	 */
	private static final String INSTANCES_FILE_PARAM = "GeneralData:InstancesConfigurationFileName";
	
	/**
	 * Percentage of increment for the progress bar at specific milestones.
	 * 
	 */
	private static final int INITIAL_PERCENTAGE_INCREMENT = 5;
	private static final int GENERAL_RULES_PERCENTAGE_INCREMENT = 10;
	private static final int INSTANCE_VALIDATION_PERCENTAGE_INCREMENT = 25;
	
	@Autowired
	private UABLogger uabLogger;
	
private static final Logger LOGGER = Logger.getLogger(VerificationProcessor.class.getName());
 
	private VerificationProcessor()
	{
		myself = this; 
	}
	
	/**
	 * Creates an instance only if none has been constructed yet. It is synchronized so that
	 * concurrent first calls do not build two instances.
	 */
	public static synchronized VerificationProcessor getInstance()
	{
		if (null == myself)
		{
			myself = new VerificationProcessor();
		}
		return myself;
	}
	
	/**
	 * Obtains the instance of the device type with the given name from the UNICOS project file.
	 * Returns null if it is not possible to get the instance.
	 * 
	 * @param typeName the name of the device type which instance needs to be obtained.
	 * @return the instance of the device type, or the null value.
	 */
	private IDeviceType getUnicosDeviceType(String typeName)
	{
		IDeviceType theDeviceType = null;
		
		// A null type name reaches this same branch and logs the "not initialized" message, and
		// the method returns null. Callers treat null as "skip this type".
		if((theUnicosProject != null) && (typeName != null))
		{
			theDeviceType = theUnicosProject.getDeviceType(typeName);
		}
		else
		{
			uabLogger.log(Level.SEVERE, 
							"The UnicosProject is not yet initialized.", 
							UserReportGenerator.type.PROGRAM);
		}
		
		return theDeviceType;
	}

	/**
	 * Perform the syntactic and semantic checks, i.e. execute the semantic rules.
	 * 
	 * @param theConfigMapper contains the parameters from the .GEN file.
	 * @param thePlugin : the plugin to use to process the rules.
	 * @throws GenerationException 
	 */
	public Boolean processSemanticCheckRules(XMLConfigMapper theConfigMapper, AGenerationPlugin thePlugin) throws GenerationException
	{
		if(null == theConfigMapper || null == thePlugin) {
			uabLogger.log(Level.SEVERE, "The XMLConfigMapper or the PluginId received in the processSemanticCheckRules can't be null.", UserReportGenerator.type.DATA);
			uabLogger.log(Level.CONFIG, "Make sure that the XMLConfigMapper and PluginId parameters are correct in the call to VerificationProcessor::processSemanticCheckRules method.", UserReportGenerator.type.DATA);
			return false;
		}
		Boolean isDataValid = true;
		ICodeGenerationPlugin plugin = (ICodeGenerationPlugin) thePlugin;
		double generationPercentage = thePlugin.getGenerationPercentage();
		// Progress is set as fixed offsets from the percentage read on entry, not added step by
		// step. For example, starting at 40 gives 45, then 50, then 65. Any per-type increments
		// made during instance validation are replaced by the value set after it.
		plugin.setGenerationPercentage(generationPercentage + INITIAL_PERCENTAGE_INCREMENT);
		
		/**
		 * Execute the general rules (checks that are independent of the application). 
		 */
		isDataValid = isDataValid && processApplicationGeneralCheckRules(theConfigMapper);
		plugin.setGenerationPercentage(generationPercentage + GENERAL_RULES_PERCENTAGE_INCREMENT);
		
		/**
		 * Execute the validation rules for all device types (the application-specific rules).
		 */
		isDataValid = isDataValid && validateDeviceTypeInstances(theConfigMapper, thePlugin);
		// Sets the absolute value base + 25. With a base of 40 and three types that each added
		// 3.75 (ending at 61.25), this sets 65.
		plugin.setGenerationPercentage(generationPercentage + INSTANCE_VALIDATION_PERCENTAGE_INCREMENT);
		
		/**
		 * The user specific semantic rules are processed.
		 */
		isDataValid = isDataValid && processUserSpecificCheckRules(theConfigMapper);
		
		return isDataValid;
	}
	
	/**
	 * Sets the path to the application general check rules as they are specified in the .GEN file.
	 * Returns true is the rules path is sane, false otherwise.
	 * Possible reasons for false are: the rules file does not exist, the rules file is not accessible, empty or none rules file path.
	 * 
	 */
	private Boolean setApplicationGeneralCheckRules() {
		
		theApplicationGeneralCheckRules = AbsolutePathBuilder.getApplicationPathParameter(APPLICATION_GENERAL_RULES_PARAM);
		
		return validateRulesPath(theApplicationGeneralCheckRules, "Application General");
	}
	
	/**
	 * Sets the path to the common check rules for all device types as they are specified in the .GEN file.
	 * Returns true is the rules path is sane, false otherwise.
	 * Possible reasons for false are: the rules file does not exist, the rules file is not accessible, empty or none rules file path.
	 * 
	 */
	private Boolean setDeviceTypeCommonCheckRules() {
		
		theDeviceTypeCommonCheckRules = AbsolutePathBuilder.getApplicationPathParameter(DEVICE_TYPES_COMMON_RULES_PARAM);
		
		return validateRulesPath(theDeviceTypeCommonCheckRules, "Device Types Common");
	}

	/**
	 * Sets a the paths to check rules specific to a device type as they are specified in the .GEN file.
	 * Returns true is the rules path is sane, false otherwise.
	 * Possible reasons for false are: the rules file does not exist, the rules file is not accessible, empty or none rules file path.
	 * 
	 */
	 private Boolean setTypeSpecificCheckRules() {

		Boolean rulesPathValid = true;
		theTypeSpecificCheckRulesMap = theXMLConfigMapper.getApplicationParametersMap(TYPE_SPECIFIC_RULES_PARAM);
		
		for (Map.Entry<String, Object> thePair : theTypeSpecificCheckRulesMap.entrySet())
		{
			String theTypeName = thePair.getKey();
			// The empty or "none" test sees the value as written; the path is made absolute only
			// when it is validated.
			String theFilePath = thePair.getValue().toString();
			
			/**
			 * If the value is not specified; empty or none, the device type has no check rules.
			 */
			if((theFilePath == null) || ("".equals(theFilePath)) || ("none".equalsIgnoreCase(theFilePath)))
			{
				uabLogger.log(Level.FINE, "No custom check rules are specified for the device type: " + theTypeName, UserReportGenerator.type.DATA);
			}
			else
			{
				// A non-short-circuit & is used so that every type's path is still checked and
				// logged after one of them fails.
				rulesPathValid = rulesPathValid & validateRulesPath(AbsolutePathBuilder.getAbsolutePath(theFilePath), theTypeName + " Type Specific");
			}
		}
		
		return rulesPathValid;
	}
	 
	 /**
	  * Sets the mapping of type definitions from the .GEN file.
	  * Returns true is the mapping is sane, false otherwise.
	  * Possible reasons for false are: the definition file does not exist, the definition file is not accessible, empty or none definitions file path.
	  * 
	  */
	 private Boolean setDeviceTypeDefinitionMap() {

		 theDeviceTypeDefinitionsMap = theXMLConfigMapper.getApplicationParametersMap("DeviceTypeDefinitions"); 
		 
		 return validateTypeDefinitionPaths(theDeviceTypeDefinitionsMap);
	 }
	
	/**
	 * Sets the UNICOS project instances file as specified in the .GEN file.
	 * The validation includes checking that the value is not empty or that the file exist.
	 * Returns true is the instances file is correct, false otherwise.
	 * @throws CouldNotOpenSpecsException error opening the specification file. 
	 * 
	 */
	 private Boolean setUnicosProjectInstances() throws CouldNotOpenSpecsException
	 {
		//The Unicos project data are mandatory for this plugin this plugin cannot perform any validation if they are not available. 
		 String theInstancesConfigurationFilePath = AbsolutePathBuilder.getApplicationPathParameter(INSTANCES_FILE_PARAM);
		 //returns an error if the file is not available.
		 if((theInstancesConfigurationFilePath == null) || ("".equals(theInstancesConfigurationFilePath)) || ("none".equalsIgnoreCase(theInstancesConfigurationFilePath)))
		 {
			 uabLogger.log(Level.SEVERE, "Input data: Instances Configuration file is not specified but is mandatory", UserReportGenerator.type.DATA);
			 return false;
		 }
		 
		 // The path is only tested for existence; a directory also passes this test.
		 File theInstancesConfigurationFile = new File(theInstancesConfigurationFilePath);
		 if(!theInstancesConfigurationFile.exists())
		 {
			 uabLogger.log(Level.SEVERE, "Instances configuration file is not found: " + theInstancesConfigurationFilePath, UserReportGenerator.type.DATA);
			 return false;
		 }
		 
		 // The field is replaced only on success. On any false return above, the previously loaded
		 // project stays in place.
		 theUnicosProject = new XMLInstancesFacade(theInstancesConfigurationFile.getAbsolutePath());
		 		 
		 return true;
	 }

	/**
	 * A generic method to validate the provided a path to a rules file.
	 * Possible reasons for false are: the rules file does not exist, the rules file is not accessible, empty or none rules file path.
	 * 
	 * @param theRulesPath path to the rules file.
	 * @return true if the rules file should be accessible, false otherwise.
	 */
	private Boolean validateRulesPath(String theRulesPath, String theRulesName)
	{
		/**
		 * If the general or the common rules path is not set, that is an error.
		 * The rules paths should be specified for all device types. 
		 */
		if((theRulesPath == null) || ("".equals(theRulesPath)) || ("none".equalsIgnoreCase(theRulesPath)))
		{
			uabLogger.log(Level.SEVERE, "Input data: " + theRulesName + " check rules are not specified but mandatory", UserReportGenerator.type.DATA);
			return false;
		}
		
		/**
		 * Determine the type of the rules file path: it can be a URL or a file.
		 * 1- If the path points to an online resource the program will try to validate the url
		 * checks will be performed to test if the url is accessible.
		 * 2- If the path is a local file, than it obviously needs to exist in local file system.
		 */
		try
		{
			// A plain file path with no URL scheme throws MalformedURLException. That sends it to
			// the local file check in the catch block, so the exception is the branch selector.
			URL theRulesUrl = new URL(theRulesPath);
			
			if(!isUrlAccessible(theRulesUrl))
			{
				uabLogger.log(Level.SEVERE, "Input data: " + theRulesName + " check rules are not accessible: " + theRulesPath, UserReportGenerator.type.DATA);
				return false;
			}
		}
		catch(MalformedURLException e)
		{
			File theRulesFile = new File(theRulesPath);
			if(!theRulesFile.exists())
			{
				uabLogger.log(Level.SEVERE, "Input data: " + theRulesName + " check rules file is not found: " + theRulesPath, UserReportGenerator.type.DATA);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Validates the mapping to type definitions from the .GEN file.
	 * Returns true is the mapping is sane, false otherwise.
	 * Possible reasons for false are: the definition file does not exist, the definition file is not accessible, empty or none definitions file path.
	 * 
	 */
	private Boolean validateTypeDefinitionPaths(Map<String, Object> theTypeDefinitionsMap) {
		
		Boolean arePathsValid = true;
		
		 for (Map.Entry<String, Object> thePair : theTypeDefinitionsMap.entrySet())
		 {
			 String theDeviceType = thePair.getKey();
			 // Relative paths are resolved only in the local file branch; URL values are used
			 // exactly as written.
			 String theFilePath = thePair.getValue().toString();
			 
			 if((theFilePath == null) || ("".equals(theFilePath)) || ("none".equalsIgnoreCase(theFilePath)))
			 {
				 uabLogger.log(Level.SEVERE, "Device Type Definition is not specified for the type: " + theDeviceType, UserReportGenerator.type.DATA);
				 // The flag is cleared but the loop continues, so every missing definition is
				 // reported in one pass.
				 arePathsValid = false;
			 }
			 else
			 {
				 /**
				  * Determine the type of the rules file path: it can be a URL or a file.
				  * 1- If the path points to an online resource the program will try to validate the definition file
				  * checks will be performed to test if the url is accessible.
				  * 2- If the path is a local file, than it obviously needs to exist in local file system.
				  */
				 try
				 {
					 URL theTypeDefinitionUrl = new URL(theFilePath);
					 
					 //check if the URL is accessible
					 if(!isUrlAccessible(theTypeDefinitionUrl))
					 {
						 uabLogger.log(Level.SEVERE, "Device Type Definition for the type " + "\"" + theDeviceType + "\"" + " is not accessible.", UserReportGenerator.type.ACCESS);
						 arePathsValid = false;
					 }
				 }
				 catch(MalformedURLException e)
				 {
					 //if the specified file path is relative
					 File theDefinitionFile = new File(theFilePath);
					 // Only relative paths are rebuilt, so the logged location below is the
					 // resolved absolute path.
					 if(!theDefinitionFile.isAbsolute())
					 {
						 theFilePath = AbsolutePathBuilder.getAbsolutePath(theFilePath);
						 theDefinitionFile = new File(theFilePath);
					 }
						 
					 // check if the resource is available as local file
					 if(!theDefinitionFile.exists())
					 {
						 uabLogger.log(Level.SEVERE, "Device Type Definition file does not exist. The device type name: "+theDeviceType+", file location: "+theFilePath, UserReportGenerator.type.ACCESS);
						 arePathsValid = false;
					 }
				 }
			 }
		 }
		
		 return arePathsValid;
	}
		
	/**
	 * Checks if the provided URL is accessible by a simple http connection.
	 * 
	 * @param theUrl the URL which accessibility is checked.
	 * @return true if the URL is accessible.
	 */
	private Boolean isUrlAccessible(URL theUrl)
	{
		HttpURLConnection theHttpConnection;
		Boolean urlIsAccessible = false;
		
		if(theUrl == null)
		{
			uabLogger.log(Level.SEVERE, "Check URL access: URL is not specified", UserReportGenerator.type.ACCESS);
			return false;
		}
		
		try 
		{
			URLConnection theConnection = theUrl.openConnection();
			// Only HTTP(S) connections can be checked. Any other scheme, for example file: or
			// ftp:, counts as not accessible even if the resource exists.
			if (theConnection instanceof HttpURLConnection) 
			{
				theHttpConnection = (HttpURLConnection) theConnection;
			}
			else 
			{
				uabLogger.log(Level.SEVERE, "Url Access: Failed to check URL access as the protocol is different from Http", 
								UserReportGenerator.type.ACCESS);
				return false;
			}
			
			theHttpConnection.connect();
	        int theResponseCode = theHttpConnection.getResponseCode();
	        // Only exactly 200 counts as accessible; redirects and other 2xx codes are reported as
	        // failures.
	        if(theResponseCode == HttpURLConnection.HTTP_OK)
	        {
				urlIsAccessible = true;
	        }
	        else
	        {
	        	uabLogger.log(Level.SEVERE, 
	        					"URL access: URL is not accessible: \"" + theUrl.toString() + "\"; response code is " + theResponseCode, 
	        					UserReportGenerator.type.ACCESS);
	        	uabLogger.log(Level.INFO, 
	        					"Please check the internet connection to access online resources", 
	        					UserReportGenerator.type.ACCESS);
	        	urlIsAccessible = false;
	        }
	        theHttpConnection.disconnect();
		} 
		catch (IOException ioe) 
		{
			String errorMessage = "Url access: IO exception erased while checking access to Url: " + ioe.getMessage();
			uabLogger.log(Level.SEVERE, errorMessage, UserReportGenerator.type.ACCESS);
			LOGGER.log(Level.SEVERE, errorMessage, ioe);
			urlIsAccessible = false;
		}
		
		return urlIsAccessible;
	}

	/**
	 * Handles user specific rules feature: executes the .py rules found in the user specific rules folder.
	 * @param theConfigMapper contains the parameters from the .GEN file.
	 * @throws GenerationInterruptedException 
	 */
	public boolean processUserSpecificCheckRules(XMLConfigMapper theConfigMapper) throws GenerationInterruptedException
	{
		boolean areRulesValid = true;
		if(null == theConfigMapper)
		{
			uabLogger.log(Level.SEVERE, "The XMLConfigMapper received in the processApplicationGeneralCheckRules can't be null.", UserReportGenerator.type.DATA);
			uabLogger.log(Level.CONFIG, "Make sure that the XMLConfigMapper parameter is correct in the call to VerificationProcessor::processApplicationGeneralCheckRules method.", UserReportGenerator.type.DATA);
			return false;
		}
		// The mapper is stored for the rest of the processor, but the rules folder itself is read
		// through AbsolutePathBuilder.
		theXMLConfigMapper = theConfigMapper;
		uabLogger.log(Level.INFO, "Execution of user specific rules");
		String rulesFolder = AbsolutePathBuilder.getApplicationPathParameter(USER_SPECIFIC_RULES_FOLDER_PARAM);

		File rulesDir = new File(rulesFolder);
		// A missing folder makes the result false, so processSemanticCheckRules reports the data
		// as invalid.
		if(!rulesDir.exists() || !rulesDir.isDirectory())
		{
			uabLogger.log(Level.WARNING, "The user semantic rules can't be executed: The user specific rules folder doesn't exist ("+rulesDir.getAbsolutePath()+").", UserReportGenerator.type.DATA);
			uabLogger.log(Level.CONFIG, "Make sure the specified folder exists in the file system", UserReportGenerator.type.DATA);
			return false;
		}
		
		FilenameFilter filter = new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String name)
			{
				String extension = "";
				int pos;
				// The extension keeps its leading dot, and only the last dot counts. "a.rules.PY"
				// matches, while "py" or "a.py.bak" do not.
				if((pos=name.lastIndexOf("."))>=0)
				{
					extension=name.substring(pos);
				}
				return ".py".equalsIgnoreCase(extension);
			}
		};
		File[] files = rulesDir.listFiles(filter);
		// All files are run even after one fails. The order is whatever listFiles returns.
		for (File file : files)
		{
			boolean result=TemplatesProcessor.getInstance().processUnicosTemplate(file.getAbsolutePath(), "UserSpecific", theUnicosProject);
			if(!result)
			{
				areRulesValid = false;
			}
		}
		
		return areRulesValid;
	}
	
	/**
	 * Executes the semantic check rules for the whole application.
	 * @param theConfigMapper contains the parameters from the .GEN file.
	 * @throws GenerationInterruptedException 
	 * 
	 */
	public Boolean processApplicationGeneralCheckRules(XMLConfigMapper theConfigMapper) throws GenerationInterruptedException
	{
		if(null == theConfigMapper) {
			uabLogger.log(Level.SEVERE, "The XMLConfigMapper received in the processApplicationGeneralCheckRules can't be null.", UserReportGenerator.type.DATA);
			uabLogger.log(Level.CONFIG, "Make sure that the XMLConfigMapper parameter is correct in the call to VerificationProcessor::processApplicationGeneralCheckRules method.", UserReportGenerator.type.DATA);
			return false;
		}
		theXMLConfigMapper = theConfigMapper;

		/**
		 * Try to set the path to the general application check rules.
		 * If the value is not set, i.e. the method returns false, exit the method.
		 */
		if(!setApplicationGeneralCheckRules()) {
			return false;
		}
		
		uabLogger.log(Level.INFO, " Starting the ValidationProcessor: process application general check rules.", UserReportGenerator.type.PROGRAM);
		return TemplatesProcessor.getInstance().processUnicosTemplate(theApplicationGeneralCheckRules, "ApplicationGeneral", theConfigMapper);
		
	}

	/**
	 * Executes the check rules for each selected device type.
	 * The TemplatesProcessor does the work of trying to execute for each selected type.
	 * 
	 * @param theTypeMap map of types to be processed.
	 * @param theRuleMap map of corresponding rules files.
	 * @param theUnicosProject unicos project specification.
	 * @throws GenerationInterruptedException 
	 * 
	 */
	public void processDeviceTypeInstanceTemplates(Map<String, String> theTypeMap, Map<String, String> theRuleMap, XMLInstancesFacade theUnicosProject) throws GenerationInterruptedException
	{
		uabLogger.log(Level.INFO, " Starting the ValidationProcessor: process device type check rules.", UserReportGenerator.type.PROGRAM);		
		// Replaces the project that getUnicosDeviceType reads. Later validation calls use this
		// facade until setUnicosProjectInstances loads another one.
		this.theUnicosProject = theUnicosProject;
		String theCurrentRuleFullPath = null;
		Object theDeviceType = null;
	
		Set<String> theKeyset = theTypeMap.keySet();
		// The keys are copied to an array first, so the iteration does not depend on the live key
		// set.
		String[] theTypesAvailable = theKeyset.toArray(new String[theKeyset.size()]);

		for(String typeName:theTypesAvailable) {
			if(processDeviceTypeTemplate(typeName, theTypeMap.get(typeName), theRuleMap.get(typeName))) {
				theCurrentRuleFullPath = theRuleMap.get(typeName);
				theDeviceType = getUnicosDeviceType(typeName);
				if(theDeviceType != null) {
					// The result of the rule run is not collected, so this method reports no
					// failure to its caller.
					TemplatesProcessor.getInstance().processUnicosTemplate(theCurrentRuleFullPath, typeName, theDeviceType);
				}
			}
		}
	}
	
	private boolean processDeviceTypeTemplate(String typeName, String processType, String templatePath) {

		// Only the literal "false" (in any case) disables a type. Null or any other value leaves
		// it enabled.
		if("false".equalsIgnoreCase(processType)) {
			uabLogger.log(Level.INFO, "The UNICOS type \"" + typeName + "\" is not used for this generation (user decision).", UserReportGenerator.type.DATA);
			return false;
		}
			
		if(templatePath == null) {
			uabLogger.log(Level.SEVERE, "The UNICOS type \"" + typeName + "\" is selected for generation but there is no corresponding rule, skipped.", UserReportGenerator.type.DATA);
			uabLogger.log(Level.INFO, "Make sure you have configured a code generation rule for the UNICOS type " + "\"" + typeName + "\"", UserReportGenerator.type.DATA);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Executes the check rules for the selected device type instances, via invoking their specific rules.
	 * If the parameter map is not specified, rules for all types with type-specific rules are invoked.
	 * @param theConfigMapper contains the parameters from the .GEN file.
	 * @param thePlugin a generation plugin instance
	 * @return true if the instances of the processed device types are correct for generation
	 * @throws GenerationException 
	 * 
	 */
	public boolean validateDeviceTypeInstances(XMLConfigMapper theConfigMapper, AGenerationPlugin thePlugin) throws GenerationException
	{
		if((null == theConfigMapper) || (null == thePlugin)) {
			uabLogger.log(Level.SEVERE, "The XMLConfigMapper or the PluginId received in the validateDeviceTypeInstances can't be null.", UserReportGenerator.type.DATA);
			uabLogger.log(Level.CONFIG, "Make sure that the XMLConfigMapper and PluginId parameters are correct in the call to VerificationProcessor::validateDeviceTypeInstances method.", UserReportGenerator.type.DATA);
			return false;
		}
		theXMLConfigMapper = theConfigMapper;
		
		// The type-specific map, the common rules path, the definitions map and the project must
		// all be loaded before any type is processed. The loop below reads all of them.
		if(!setRulesLocation()) {
			return false;
		}
		
		/**
		 * Get UNICOS types to process.
		 * Technical parameters are specific to each plugin, hence get it using the plugin ID.
		 */
		Map<String, Object> theTypeMap = theXMLConfigMapper.getTechnicalParametersMap(thePlugin.getId() + ":UNICOSTypesToProcess");
		boolean isReadyForGeneration = true;
		ICodeGenerationPlugin plugin = (ICodeGenerationPlugin) thePlugin;
		
		// If the plugin lists no types, every type that has a type-specific rules entry is
		// processed instead.
		Set<String> theKeyset = (theTypeMap!=null)?theTypeMap.keySet():theTypeSpecificCheckRulesMap.keySet();

		String[] theTypesAvailable = theKeyset.toArray(new String[theKeyset.size()]);
		//Assuming that the percentage generated by the whole generation process if about 15 for validation, deduce the increment for each type.
		double incrementPercentage = 15.0/(theTypesAvailable.length+1);
		
		for(String theTypeToProcess:theTypesAvailable) {
			/**
			 * Before processing a device type check for generation interruption.
			 */
			plugin.checkGenerationInterrupted();
			double currentPercentage = plugin.getGenerationPercentage();
			plugin.setGenerationPercentage(currentPercentage + incrementPercentage);
			
			if(executeSemanticRules(thePlugin, theTypeMap, theTypeToProcess)) {
				
				Object theTypeDefinitionValue = theDeviceTypeDefinitionsMap.get(theTypeToProcess);
				if(theTypeDefinitionValue == null) {
					uabLogger.log(Level.SEVERE, "Device Type Definition is not specified for the type: " + theTypeToProcess, UserReportGenerator.type.DATA);
					isReadyForGeneration = false;
					continue;
				}
				String theTypeDefinition = theTypeDefinitionValue.toString();
				//execute common rules
				uabLogger.log(Level.INFO, "Execution of standard check rules for - "+theTypeToProcess, UserReportGenerator.type.DATA);
				boolean areCommonRulesValid = TemplatesProcessor.getInstance().processUnicosTemplate(
						theDeviceTypeCommonCheckRules, "AllDeviceTypes", theTypeToProcess, theTypeDefinition);
				if(!areCommonRulesValid) {
					uabLogger.log(Level.WARNING, 
								"The Instances of the Device Type: " + theTypeToProcess + " are not correct for generation.", 
								UserReportGenerator.type.DATA);
					uabLogger.log(Level.INFO, 
								"Please fix the issues reported during the validation process and start the generation again.", 
								UserReportGenerator.type.DATA);
				}
				// Failed common rules do not stop the type-specific rules, so both sets of
				// problems are reported in one run.
				isReadyForGeneration &= areCommonRulesValid;
				// execution of user custom rules if they are specified in GEN file
				isReadyForGeneration &= executeTypeSpecificRules(theTypeToProcess, theTypeDefinition);
			}
		}
		
		return isReadyForGeneration;
	}
	
	/**
	 * Initializes the type-specific rules parameters set in the .GEN file.
	 * @returns the result of the obtaining and validation of the rules locations.
	 * @throws GenerationException 
	 */
	private boolean setRulesLocation() throws GenerationException {
		
		// Each setter is called even after an earlier one fails (non-short-circuit &), so all
		// configuration problems are logged together.
		try {
			/**
			 * The map of type-specific rules paths is set based on the parameters in the .GEN file.
			 */
			Boolean isDataValid = setTypeSpecificCheckRules();

			/**
			 * Try to set the path to the device type semantic check rules.
			 */
			isDataValid = isDataValid & setDeviceTypeCommonCheckRules();
				
			/**
			 * Device type definition rules.
			 */
			isDataValid = isDataValid & setDeviceTypeDefinitionMap();

			/**
			 * The UNICOS project has to be initialized for all device types, some of the validations process
			 * the instances for more than one device type.
			 */
			isDataValid = isDataValid & setUnicosProjectInstances();

		
			if(!isDataValid) {
				return false;
			}
		} catch (CouldNotOpenSpecsException e) {
			LOGGER.log(Level.SEVERE, "Exception opening the specs file.", e);
			// Only the message is passed on; the cause is logged here instead.
			throw new GenerationException(e.getMessage());
		}
		return true;
	}

	/**
	 * Performs an initial sanity check for the existence of:
	 * - the device type to process
	 * - user decision of not running the semantic rules for this type (except if they are forcefully executed)
	 * 
	 * @param thePlugin the plugin that triggers the semantic rules 
	 * @param theTypeMap map of types to be processed, as extracted from the generation config file
	 * @param typeName type to process
	 * @return true if the semantic rules should be executed for the type
	 */
	private boolean executeSemanticRules(AGenerationPlugin thePlugin, Map<String, Object> theTypeMap, String typeName) {
		// get the unicos type from the project
		IDeviceType theDeviceType = getUnicosDeviceType(typeName);
		if(theDeviceType == null) {
			return false;
		}
		
		/**
		 *  Some of the syntactical checks are mandatory and need to be performed for all device types, 
		 *  namely to avoid issues during generation or when compiling the generated code.
		 */
		boolean areSemanticRulesForced = thePlugin.areSemanticRulesForced();
		// When rules are forced, the plugin's type selection is ignored and every type found in
		// the project is validated.
		if(!areSemanticRulesForced) {
			/**
			 * Process only those types that are specified in the current plugin configuration.
			 * If the parameter map is null then no type is skipped here.
			 */
			if((theTypeMap != null) && ("false".equalsIgnoreCase(theTypeMap.get(typeName).toString()))) {
				uabLogger.log(Level.INFO, "The UNICOS type \"" + typeName + "\" is skipped (user decision).", UserReportGenerator.type.DATA);
				return false;
			}	
		}
		
		return true;
	}
	
	/**
	 * Executes the type-specific rules for a type.
	 * 
	 * @throws GenerationInterruptedException 
	 */
	private boolean executeTypeSpecificRules(String typeName, String theTypeDefinition) throws GenerationInterruptedException {
		// A type with no entry, and a type whose entry is empty or "none", both count as success
		// and only log at FINE level.
		if(!theTypeSpecificCheckRulesMap.containsKey(typeName)) {
			showNoCustomRulesDefinedMessage(typeName);
			return true;
		}
		
		String theSpecificCheckRule = theTypeSpecificCheckRulesMap.get(typeName).toString();
		if((theSpecificCheckRule != null) && (!"".equals(theSpecificCheckRule)) && (!"none".equalsIgnoreCase(theSpecificCheckRule))) {
			//execute device type-specific rules
			uabLogger.log(Level.INFO, "Execution of type-specific check rules for - " + typeName, UserReportGenerator.type.DATA);
			boolean isReadyForGeneration = TemplatesProcessor.getInstance().processUnicosTemplate
					(AbsolutePathBuilder.getAbsolutePath(theSpecificCheckRule), typeName, typeName, theTypeDefinition);
			if(!isReadyForGeneration) {
				uabLogger.log(Level.WARNING, "The Instances of the Device Type: " + typeName + " are not correct for generation.", 
								UserReportGenerator.type.DATA);
				uabLogger.log(Level.INFO, 
								"Please fix the issues reported during the validation process and start the generation again.", 
								UserReportGenerator.type.DATA);
				return false;
			}
		} else {
			showNoCustomRulesDefinedMessage(typeName);
		}
		
		return true;
	}
	
	/**
	 * Logs a message to indicate that no type-specific check rules are defined for the given type.
	 * 
	 * @param typeName 
	 */
	private void showNoCustomRulesDefinedMessage(String typeName) {
		uabLogger.log(Level.FINE, "No custom check rules are specified for the type: " + typeName + ". Their execution is skipped.", 
						UserReportGenerator.type.DATA);
	}

}
