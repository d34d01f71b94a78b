package research.ch.cern.unicos.templateshandling;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.APlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.plugins.interfaces.ICodeGenerationPlugin;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.dependencytree.Device;

@Service
/**
 * Service used to generate code based on the UNICOS configuration. <br>
 * 
 */
public class GenerationProcessor {
	/** Current class instance **/
	private static GenerationProcessor myself = null;

	/** UNICOS quality code classes used during the code generation */
	private IInstancesFacade theUnicosProject;

	/**
	 * The default percentage of the generation that is covered for the UNICOS type generation step.
	 */
	private static final int DEFAULT_TOTAL_GENERATION_PERCENTAGE = 35;

	/** The value of the percentage when the generation is completed */
	private static final double GENERATION_PERCENTAGE_COMPLETED = 100;

	/**
	 * The percentage of the generation that is covered for the UNICOS type generation step.
	 */
	private double totalGenerationPercentage = DEFAULT_TOTAL_GENERATION_PERCENTAGE;

	/**
	 * UNICOS logger.
	 */
	@Autowired
	private UABLogger uabLogger;


	/**
	 * Constructor.
	 */
	private GenerationProcessor() {

		// Records this instance so getInstance returns it, including when the container creates
		// the bean.
		myself = this;
	}

	public double getTotalGenerationPercentage() {
		return totalGenerationPercentage;
	}

	public void setTotalGenerationPercentage(double totalGenerationPercentage) {
		// Values outside 0..100 are ignored silently and the previous share is kept.
		if ((totalGenerationPercentage < 0) || (totalGenerationPercentage > GENERATION_PERCENTAGE_COMPLETED)) {
			return;
		}
		this.totalGenerationPercentage = totalGenerationPercentage;
	}

	/**
	 * Gets the UNICOS code class of a UNICOS device type.
	 * 
	 * @param typeName
	 *            the device type name to get.
	 * @return the code class of the device type.
	 */
	private IDeviceType getUnicosDeviceType(String typeName) {

		IDeviceType theDeviceType = null;
		// A null type name and an unset facade both log this message and return null; callers
		// treat null as a skipped type.
		if (theUnicosProject != null && typeName != null) {
			theDeviceType = theUnicosProject.getDeviceType(typeName);
		} else {
			uabLogger.log(Level.SEVERE, "The UnicosProject is not yet initialized.", UserReportGenerator.type.PROGRAM);
		}
		return theDeviceType;
	}

	/**
	 * Process the UNICOS types jython code.
	 * 
	 * @param theTypeMap
	 *            the result of the plugin validation (the devices selected by the validate() method).
	 * @param templatePrefix
	 *            the prefix of the device type template to load.
	 * @param templatesFolder
	 *            the path of the folder where to search the templates.
	 * @param theUnicosProject
	 *            the entry point of the code classes.
	 * @param thePlugin
	 *            the plugin that allows the generation.
	 * @param extraParams
	 *            any extra parameters needed by the generation plugin.
	 * @throws GenerationException
	 *             if any error occurs in the generation plugin.
	 */
	public void processDeviceTypeInstanceTemplates(Map<String, Object> theTypeMap,
												   String templatePrefix,
												   String templatesFolder,
												   IInstancesFacade theUnicosProject,
												   APlugin thePlugin,
												   Object... extraParams)
			throws GenerationException {
		uabLogger.log(Level.INFO, "Starting the GenerationProcessor.", UserReportGenerator.type.PROGRAM);
		
		// Must be stored before the loop, because getUnicosDeviceType reads this field.
		this.theUnicosProject = theUnicosProject;
		String theCurrentRuleFullPath = null;
		// Preparing the progress bar step ahead.
		String deviceTypeName = new String();
		Set<String> theKeyset = theTypeMap.keySet();
		// Counting how many files I'm going to process.
		String[] theTypesAvailable = theKeyset.toArray(new String[theKeyset.size()]);
		// The progress bar step is the total generation percentage divided for the number of types
		// (count + 1).
		double percentageStep = totalGenerationPercentage / (theTypesAvailable.length + 1.0);
		// Checking if the generation has any UNICOS type selected (it could have none, and
		// continue to the PCO level).
		boolean areDeviceTypesSelected = ((AGenerationPlugin) thePlugin).areDeviceTypesSelected(theTypeMap);
		// With no types selected, the whole share is added at once, so later steps start from the
		// same progress value.
		if (!areDeviceTypesSelected) {
			uabLogger.log(Level.INFO,
											  "There are no UNICOS types  selected for generation (user decision). Skipping device type processing.",
											  UserReportGenerator.type.DATA);
			// Press on the accelerator of the progress bar.
			double currentPercentage = ((ICodeGenerationPlugin) thePlugin).getGenerationPercentage();
			((ICodeGenerationPlugin) thePlugin).setGenerationPercentage(currentPercentage
					+ totalGenerationPercentage);
		} else {
			// Progress moves before the skip checks, so skipped or missing types still consume
			// their step. For example, a share of 35 with 4 types gives 35 / 5 = 7 per type. That
			// adds 28, and one step of 7 is never added.
			for (String aTheTypesAvailable : theTypesAvailable) {
				((AGenerationPlugin) thePlugin).checkGenerationInterrupted();
				double currentPercentage = ((ICodeGenerationPlugin) thePlugin).getGenerationPercentage();
				((ICodeGenerationPlugin) thePlugin).setGenerationPercentage(currentPercentage
						+ percentageStep);
				
				deviceTypeName = aTheTypesAvailable;
				IDeviceType deviceType = getUnicosDeviceType(deviceTypeName);
				if (!skipDeviceTypeGeneration(theTypeMap, deviceType)) {
					// The path is folder + separator + prefix + type name + "_Template.py". For
					// example, prefix "P_" and type "T" give "P_T_Template.py".
					theCurrentRuleFullPath = new File(templatesFolder + File.separator
							+ templatePrefix
							+ deviceTypeName
							+ "_Template.py").getAbsolutePath();
					File templateFile = new File(theCurrentRuleFullPath);
					// check that the rule file exists
					if (!templateFile.exists()) {
						// A missing template is only logged. No exception is thrown, and the loop
						// goes on with the next type.
						uabLogger.log(Level.SEVERE,
								"A problem occurred trying to bind the code generation rule for UNICOS type "
								+ deviceTypeName
								+ ", skipping...",
								UserReportGenerator.type.DATA);
						uabLogger.log(Level.INFO,
								  "Make sure the code generation rule code for " + aTheTypesAvailable
								  + " exists: " + templateFile.getAbsolutePath(),
								  UserReportGenerator.type.DATA);
					} else {
						uabLogger.log(Level.INFO,
								"Processing the jython script of the " + deviceTypeName + " device type", 
								UserReportGenerator.type.PROGRAM);
						((ICodeGenerationPlugin) thePlugin).setCurrentDeviceType(deviceType);
						// The plugin's current device type is set before processing. The parameter
						// list starts with the device type.
						List<Object> params = getInstanceTemplateParams(deviceType, extraParams);
						// The boolean result is ignored, so a failed template does not stop the
						// loop.
						TemplatesProcessor.getInstance().processUnicosTemplate(templateFile,
																		aTheTypesAvailable,
																		params.toArray());
					}
				}
			}
		}
	}

	/**
	 * Indicates if the generation step for the given deviceType should be skipped (for example,
	 * because is not selected by the user).
	 * 
	 * @param theTypeMap
	 *            the type map of the selection of the user
	 * @param deviceType
	 *            the actual device type to evaluate
	 * @return true if the generation is skipped.
	 */
	private boolean skipDeviceTypeGeneration(Map<String, Object> theTypeMap, IDeviceType deviceType) {
		if (deviceType == null) {
			return true;
		}

		// The lookup uses the name reported by the device type, so that name must be a key in
		// theTypeMap. A missing key makes toString throw NullPointerException. Only a value whose
		// text is "false", in any case, deselects the type. Any other value counts as selected.
		String deviceTypeName = deviceType.getDeviceTypeName();
		// Checking if the device type should be generated.
		// Case 1, not selected by user.
		if ("false".equalsIgnoreCase(theTypeMap.get(deviceTypeName).toString())) {
			uabLogger.log(Level.INFO,
									  "The UNICOS type \"" + deviceTypeName
									  + "\" is not used for this generation (user decision).",
									  UserReportGenerator.type.DATA);
			return true;
		}

		// Case 2, if type not instantiated, no need to process it.
		List<IDeviceInstance> deviceInstances = deviceType.getAllDeviceTypeInstances();
		// A type with a null or empty instance list is skipped with a warning rather than an
		// error.
		if (deviceInstances == null || deviceInstances.isEmpty()) {
			uabLogger.log(Level.WARNING,
					"The UNICOS type \"" + deviceTypeName
							+ "\" doesn't have instances and it will not be generated.",
					UserReportGenerator.type.DATA);
			return true;
		}

		return false;
	}

	/**
	 * Gets the list of parameters used in the instance templates.
	 * 
	 * @param deviceType
	 *            the actual device type
	 * @param extraParams
	 *            any extra parameters needed for the generation
	 * @return the list parameters needed for the instance templates generation
	 */
	private List<Object> getInstanceTemplateParams(IDeviceType deviceType, Object... extraParams) {

		// The device type is always the first element. A null extraParams array yields a list
		// containing only the device type.
		List<Object> params = new ArrayList<>();
		params.add(deviceType);
		if (extraParams != null) {
			Collections.addAll(params, extraParams);
		}
		return params;
	}

	public boolean processUnicosTemplate(String filePath, String className, Object... params)
			throws GenerationInterruptedException {
		return TemplatesProcessor.getInstance().processUnicosTemplate(filePath, className, params);
	}

	public boolean processUnicosTemplate(File template, String className, Object... params)
			throws GenerationInterruptedException {
		return TemplatesProcessor.getInstance().processUnicosTemplate(template, className, params);
	}

	public boolean processUnicosTemplate(String filePath,
										 String className,
										 File userLogicFile,
										 Object... params)
			throws GenerationInterruptedException {
		return TemplatesProcessor.getInstance().processUnicosTemplate(filePath,
				className,
				userLogicFile,
				params);
	}

	public boolean processUnicosTemplate(File template,
			String className,
			File userLogicFile,
			Object... params)
			throws GenerationInterruptedException {
		// This overload passes the absolute path, not the File, to the path-based overload.
		return TemplatesProcessor.getInstance().processUnicosTemplate(template.getAbsolutePath(),
				className,
				userLogicFile,
				params);
	}

	/**
	 * Process the PCODeclarationScript.
	 * 
	 * @param deviceVector
	 *            the devices passed to the script
	 * @param theScriptFilePath
	 *            the path of the script
	 * @param fmIdFirstIndex
	 *            the first index passed to the script
	 * @throws GenerationException
	 *             if processing the script fails
	 */
	public void processPCODeclarationScript(List<Device> deviceVector, String theScriptFilePath, int fmIdFirstIndex)
			throws GenerationException {
		try {
			// The script receives the devices and the first index as a String.
			TemplatesProcessor.getInstance().processUnicosTemplate(theScriptFilePath,
					"PCODeclarationScript",
					deviceVector, String.valueOf(fmIdFirstIndex));

		} catch (Exception e) {
			// Every exception, including interruption, is logged and rethrown as
			// GenerationException. The original exception is not passed on.
			uabLogger.showSevereErrorWithStackTrace(e,
					"Exception processing the PCODeclarationScript: "
							+ new File(theScriptFilePath).getAbsolutePath());
			throw new GenerationException("The generation can't continue.",
					"Please check the template code in: "
							+ new File(theScriptFilePath).getAbsolutePath());
		}
	}

	/**
	 * Singleton
	 * 
	 * @return the current instance
	 */
	public static GenerationProcessor getInstance() {
		// Creates an instance only when none has been recorded yet.
		if (null == myself) {
			myself = new GenerationProcessor();
		}
		return myself;
	}
}
