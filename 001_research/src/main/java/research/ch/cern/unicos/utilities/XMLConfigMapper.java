package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.Pointer;
import org.apache.commons.jxpath.ri.model.NodePointer;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.parametershandling.BooleanParameter;
import research.ch.cern.unicos.parametershandling.ConfigInfo;
import research.ch.cern.unicos.parametershandling.ConfigurationRoot;
import research.ch.cern.unicos.parametershandling.Date;
import research.ch.cern.unicos.parametershandling.DateTimeParameter;
import research.ch.cern.unicos.parametershandling.PLCDeclarations;
import research.ch.cern.unicos.parametershandling.ParameterList;
import research.ch.cern.unicos.parametershandling.SchneiderPLC;
import research.ch.cern.unicos.parametershandling.SiemensPLC;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator.type;

public class XMLConfigMapper
{
	private static Map<String, XMLConfigMapper> instancesByFile = null;

	private volatile ConfigurationRoot xmlRoot = null;
	private volatile Resource configResource   = null;
	private JXPathContext theXPathContext = null;

	// The package name containing all the generated classes for jaxb
	private static final String PARAMS_HANDLING_CONTEXT = "research.ch.cern.unicos.parametershandling";

	private JAXBContext jc;
	private volatile Unmarshaller u = null;
	private volatile Marshaller m   = null;

	private static final UABLogger   UABLOGGER = UABLogger.getLogger("UABLogger");
	private static final Logger LOGGER = Logger.getLogger(XMLConfigMapper.class.getName());
	
	private static final String GET_VALUE_METHOD_NAME = "getValue";
	
	/** Constant for the node path to the application parameters. */
	private static final String APPLICATION_DATA_XPATH = "/parameters/applicationData/";
	/** Constant for the node path to the technical parameters. */
	private static final String TECHNICAL_DATA_XPATH = "/parameters/parameterList[name='TechnicalData']/";

	/**
	 * Reads and parses the resource, then registers the instance under its URI string. Failures
	 * are logged, not thrown.
	 */
	private XMLConfigMapper(final Resource resource)
	{
		URL url = null;
		InputStream inputStream = null;
		
		try
		{
			jc = JAXBContext.newInstance( PARAMS_HANDLING_CONTEXT );

			if ( instancesByFile == null )
			{
				// Shared by all instances and filled only by this constructor. TreeMap keeps the
				// entries sorted by URI string.
				instancesByFile = Collections.synchronizedMap(new TreeMap<String, XMLConfigMapper>());
			}

			if ( u == null )
			{
				u = jc.createUnmarshaller();
			}
			if ( m == null )
			{
				m = jc.createMarshaller();
			}

			url = resource.getURL();
			inputStream = url.openStream();
			final ConfigurationRoot myConfig = (ConfigurationRoot) u.unmarshal( inputStream );

			xmlRoot = myConfig;
			configResource = resource;
			// Registered only after the file has been parsed; when reading fails, nothing is
			// stored for this URI.
			instancesByFile.put( resource.getURI().toString(), this );
			// The XPath context wraps xmlRoot, so it has to be created after xmlRoot is set.
			// Changes made through it alter the same tree that saveXML writes.
			theXPathContext = JXPathContext.newContext( xmlRoot );

			// Lenient mode makes getValue return null for a path that matches nothing instead of
			// throwing. Every "result == null" check below relies on this.
			theXPathContext.setLenient( true );
		}
		catch (final JAXBException | IOException e)
		{
			UABLOGGER.log(Level.SEVERE, "The XML configuration file " + resource + " could not be read properly :" + e.getMessage(), type.DATA);
			LOGGER.log(Level.SEVERE, "Exception reading the XML configuration file ", e);
		}
		finally
		{
			closeInputStream( inputStream );
		}
	}

	/**
	 * This method provide an static way to get the instance of an XMLConfigMapper assigned to a xmlFile. If the instance
	 * doesn't exist yet for such file then a new one is creater with the file. To get a fresh instance of the
	 * XMLConfigMapper use the method {@link #getFreshXMLConfig(Resource)}
	 * 
	 * @param xmlConfig the xmlFile
	 * @return the unique instance of XMLConfigMapper <b>retrieved from the internal storage</b>.
	 * @throws IOException Some error occurred when reading the file from the resource.
	 */
	public static synchronized XMLConfigMapper getXMLConfig(final Resource xmlConfig) throws IOException
	{
		if ( xmlConfig == null )
		{
			return null;
		}

		// The constructor registers itself, so the new object is reached through the map rather
		// than kept here. Resources with the same URI string share one instance.
		if ( (instancesByFile == null) || (!instancesByFile.containsKey( xmlConfig.getURI().toString() )) )
		{
			new XMLConfigMapper( xmlConfig );
		}

		return instancesByFile.get( xmlConfig.getURI().toString() );
	}

	/**
	 * This method provide an static way to get a fresh instance of an XMLConfigMapper assigned to a xmlFile.
	 * No matter if the instance already exists for such file then a new one is creater with the file.
	 * To get a possibly existing instance of the XMLConfigMapper use the method {@link #getXMLConfig(Resource)}
	 * 
	 * @param xmlConfig the xmlFile
	 * @return a new unique instance of XMLConfigMapper.
	 * @throws IOException Some error occurred when reading the file from the resource.
	 */
	public static synchronized XMLConfigMapper getFreshXMLConfig(final Resource xmlConfig) throws IOException
	{
		if ( xmlConfig == null )
		{
			return null;
		}

		if ((instancesByFile != null) && (instancesByFile.containsKey( xmlConfig.getURI().toString() )))
		{
			// The old entry is dropped before rereading, so if the reread fails no instance stays
			// registered for this URI. Callers still holding the old instance keep working on the
			// old tree.
			instancesByFile.remove( xmlConfig.getURI().toString() );
			new XMLConfigMapper( xmlConfig );
		}
		else
		{
			new XMLConfigMapper( xmlConfig );
		}

		return instancesByFile.get( xmlConfig.getURI().toString() );
	}

	private void closeInputStream(final InputStream is)
	{
		if ( is != null )
		{
			try
			{
				is.close();
			}
			catch (final IOException e)
			{
				LOGGER.log(Level.FINE, "Exception closing the input stream in XMLConfigMapper ", e);
			}
		}
	}

	/**
	 * This method return the ConfigInfo in the root of the xml file.
	 * 
	 * @return the ConfigInfo in the root of the xml file.
	 */
	public ConfigInfo getConfigInfo()
	{
		return xmlRoot.getConfigInfo();
	}

	/**
	 * This method allow to write the xml file back with all the information on it. It also synchronize the writing to
	 * avoid several threads writing the same file at the same time.
	 */
	public synchronized void saveXML()
	{
		try
		{
			// getFile needs a file-backed resource; any other resource fails with IOException,
			// which is only logged. Formatted output is reapplied on every save.
			final FileOutputStream fo = new FileOutputStream( configResource.getFile() );
			m.setProperty( "jaxb.formatted.output", true );
			m.marshal( xmlRoot, fo );
			fo.close();
		}
		catch (IOException | JAXBException e)
		{
			UABLOGGER.log(Level.SEVERE, "Error saving file" + configResource + " :" + e.getMessage(), type.DATA);
			LOGGER.log(Level.SEVERE, "Exception in XMLConfigMapper.saveXML() ", e);
		}
	}

	/**
	 * This method allow to set a BooleanParameter value
	 * 
	 * @param param the descendant of ParameterFather.
	 * @param value the value to set the BooleanParameter with
	 */
	public void setBooleanParameter(final String param, final boolean value)
	{
		if (isEmptyString(param))
		{
			return;
		}
		
		// Unlike getFullPath, the segments here are element names, not name matches. For example,
		// "a:b" gives "//a/b", found at any depth.
		final String[] splitParam = param.split( ":" );
		final StringBuilder pathBuilder = new StringBuilder();
		
		pathBuilder.append( "/" ); // Add the general path
		for (final String segment : splitParam)
		{
			pathBuilder.append( "/" ).append(segment);
		}

		// The primitive value is boxed, so the Boolean overload of setNodeValue is chosen.
		setNodeValue(pathBuilder.toString(), value);
	}

	/**
	 * This method is supposed to be used only to get the technical data or any plugin config from the pre-established
	 * xPath. All the parts of the path should be separated by ':' following the MS notation (e.g ::widgetGroup:
	 * caption:Engineering Value). It enforces the usage of colon and not slashes.
	 * 
	 * @param path The path to search
	 * @return the value of the xml parameter requested.
	 */
	public String getTechnicalParameter(final String path)
	{
		if (isEmptyString(path))
		{
			return null;
		}
		// The prefix "/" lets the first segment match anywhere in the document, not only under
		// TechnicalData.
		final String fullPath = getFullPath("/", path);

		final Object result = theXPathContext.getValue( fullPath );
		
		if ( result == null )
		{
			logParameterNotFound(path);
			return null;
		}

		return getValueOrDefaultValue(result);
	}

	/**
	 * This method logs all the information when a parameter cannot be found.
	 * @param param the requested parameter.
	 */
	private void logParameterNotFound(final String param) {
		UABLOGGER.log(Level.SEVERE, "Unable to find the technical parameter \"" + param + "\" in the UNICOS Application Configuration file.", type.PROGRAM);
		UABLOGGER.log(Level.CONFIG, "Please check the parameters in the UNICOS Application Configuration.", type.PROGRAM);
	}
	
	private String getFullPath(final String prefix, final String path) {
		final String[] splitPath = path.split( ":" );
		final StringBuilder theFullPath = new StringBuilder();
		
		theFullPath.append(prefix); // Add the general path
		for (final String segment : splitPath)
		{
			appendXPathNameParameter(theFullPath, segment);
		}
		return theFullPath.toString();
	}

	/**
	 * The segment is placed between single quotes as is, so segments must not contain a single
	 * quote.
	 */
	private void appendXPathNameParameter(final StringBuilder sb, final String param) {
		sb.append("/*[name='").append( param ).append( "']");
	}

	/**
	 * This method uses the object using the reflection to call the method getValue to retrieve the actual information
	 * or call getDefaultValue if the getValue returns nothing.
	 * 
	 * @param result the object from which to retrieve the information.
	 * @return the value stored in the object.
	 */
	private String getValueOrDefaultValue(final Object result)
	{
		try
		{
			final Object value = Reflection.methodInvoker(result, GET_VALUE_METHOD_NAME);
			// An empty string counts as unset, so the default value is used; a null default gives
			// null.
			if ( (value != null) && !"".equals( value.toString() ) )
			{
				return (value.toString());
			}
			
			final Object defaultValue = Reflection.methodInvoker(result, "getDefaultValue");
			if ( defaultValue == null )
			{
				return (null);
			}
			return (defaultValue.toString());
		}
		catch (final Reflection.ReflectionCallException e)
		{
			final String msg = new StringBuilder()
					.append("Error: The class.").append(result.getClass().getName())
					.append(" doesn't have a method called ").append(GET_VALUE_METHOD_NAME)
					.append("() or ").append("getDefaultValue()")
					.toString();
			UABLOGGER.log(Level.SEVERE, msg, type.PROGRAM);
			UABLOGGER.log(Level.CONFIG, "Please check the methods of the generated class " + result.getClass().getName() + ".", type.PROGRAM);
			LOGGER.log(Level.SEVERE, msg, e);
		}
		return null;
	}

	/**
	 * This method uses an xPath to return the requested object. It is supposed to be used only to get the configInfo raw
	 * data from the xml root.
	 * 
	 * @param param The param to be retrieved
	 * @return the value of the xml parameter requested.
	 */
	public String getConfigInfoParameter(final String param)
	{
		if (isEmptyString(param))
		{
			return null;
		}

		String strResult = null;
		// Unlike the other getters, param is used as a raw XPath fragment, not split on ':', and
		// the value attribute of the matching configInfo child is read.
		final Object result = theXPathContext.getValue( "/configInfo/" + param + "/attribute::value" );
		if ( result != null )
		{
			strResult = result.toString();
		}
		else
		{
			logParameterNotFound(param);
		}
		return strResult;
	}

	/**
	 * This method is supposed to be used only to get the application data from the pre-established xPath. All the parts
	 * of the path should be separated by ':' following the MS notation (e.g ::widgetGroup: caption:Engineering
	 * Value).
	 * 
	 * @param path The path to search
	 * @return the value of the xml parameter requested.
	 */
	public String getApplicationParameter(final String path)
	{
		if (isEmptyString(path))
		{
			return null;
		}

		final String fullPath = getFullPath(APPLICATION_DATA_XPATH, path);

		final Object result = theXPathContext.getValue( fullPath );

		if ( result == null )
		{
			UABLOGGER.log(Level.SEVERE, "Unable to find the application parameter \"" + path + "\" in the UNICOS Application Configuration file.", type.PROGRAM);
			UABLOGGER.log(Level.CONFIG, "Please check the parameters in the UNICOS Application Configuration.", type.PROGRAM);
			return null;
		}

		return getValueOrDefaultValue(result);
	}

	/**
	 * This method allows to dynamically get the PLCs declared It can change according to the namespaces of the .xml file
	 * 
	 * @return The created java list[Schneider or Siemens] of declared PLC
	 */
	public List<?> getPLCDeclarations()
	{
		PLCDeclarations plcDeclarations;
		Method[] methods;
		try
		{
			plcDeclarations = xmlRoot.getParameters().getApplicationData().getPLCDeclarations();
			methods = PLCDeclarations.class.getMethods();
		}
		catch (final NullPointerException e)
		{
			UABLOGGER.log(Level.SEVERE, "Unable to get the list of PLCs declarations in the UNICOS Application Configuration file.", type.PROGRAM);
			UABLOGGER.log(Level.CONFIG, "Please check the PLC declarations in the UNICOS Application Configuration.", type.PROGRAM);
			LOGGER.log(Level.SEVERE, "Null pointer exception getting the PLC declarations list.", e);
			return new ArrayList<>();
		}

		// Class.getMethods returns methods in no particular order, so when several PLC lists are
		// non-empty, which one is returned is not fixed. Empty lists and failing getters are
		// skipped, and no match gives a new empty list.
		for (final Method method : methods)
		{
			final String methodName = method.getName();

			// PLC methods end and begin with specific strings
			if ( isPlcDeclarationMethod(method) )
			{
				try
				{
					final List<?> declaredPlcs = (List<?>) method.invoke( plcDeclarations );
					if ( declaredPlcs.isEmpty() )
					{
						continue;
					}
					return declaredPlcs;

				}
				catch (InvocationTargetException | IllegalAccessException | NullPointerException e)
				{
					LOGGER.log(Level.FINE, "Exception invoking the method '" + methodName + "' in an object of type " + PLCDeclarations.class.getName(), e);
				}
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Returns <code>true</code> if the input <code>method</code>...
	 * <ul>
	 *   <li>... starts with <i>"get"</i> and ends with <i>"PLC"</i> (case-sensitive).</li>
	 *   <li>... returns a List.</li> 
	 *   <li>... has no parameters declared.</li> 
	 * </ul>
	 * 
	 * @param method the method to check.
	 * @return <code>true</code> if the input <code>method</code> is a PLC declaration, false otherwise.
	 */
	private boolean isPlcDeclarationMethod(final Method method) {
		final String methodName = method.getName();
		return methodName.startsWith("get") && methodName.endsWith("PLC") && method.getReturnType().equals(List.class)
				&& method.getParameterTypes().length == 0;
	}
	
	/**
	 * This method allows to dynamically get the schneider PLCs declared. The JAXB framework generates the classes
	 * including their namespace which can change in other projects.
	 * 
	 * @return the created schneider java list from the declared PLC in the XML.
	 */
	public List<SchneiderPLC> getSchneiderPLCDeclarations()
	{
		List<SchneiderPLC> thePLCList = new ArrayList<>();
		try
		{
			// If the chain fails before this assignment, the fresh empty list is returned.
			// Otherwise the list obtained here is returned whether it is empty or not.
			thePLCList = xmlRoot.getParameters().getApplicationData().getPLCDeclarations().getSchneiderPLC();

			if ( !thePLCList.isEmpty() )
			{
				return thePLCList;
			}
		}
		catch (final NullPointerException e)
		{
			UABLOGGER.log(Level.SEVERE, "Unable to get the list of Schneider PLCs declarations in the UNICOS Application Configuration file.", type.PROGRAM);
			UABLOGGER.log(Level.CONFIG, "Please check the PLC declarations in the UNICOS Application Configuration.", type.PROGRAM);
			LOGGER.log(Level.SEVERE, "Exception getting the list of Schneider PLCs ", e);
		}
		return thePLCList;
	}

	/**
	 * This method allows to dynamically get the siemens PLCs declared. The JAXB framework generates the classes
	 * including their namespace which can change in other projects.
	 * 
	 * @return the created siemens java list from the declared PLC in the XML.
	 */
	public List<SiemensPLC> getSiemensPLCDeclarations()
	{
		List<SiemensPLC> thePLCList = new ArrayList<>();
		try
		{
			thePLCList = xmlRoot.getParameters().getApplicationData().getPLCDeclarations().getSiemensPLC();

			if ( !thePLCList.isEmpty() )
			{
				return thePLCList;
			}
		}
		catch (final NullPointerException e)
		{
			UABLOGGER.log(Level.SEVERE, "Unable to get the list of Siemens PLCs declarations in the UNICOS Application Configuration file.", type.PROGRAM);
			UABLOGGER.log(Level.CONFIG, "Please check the PLC declarations in the UNICOS Application Configuration.", type.PROGRAM);
			LOGGER.log(Level.SEVERE, "Exception getting the list of Siemens PLCs ", e);
		}
		return thePLCList;
	}

	/**
	 * This method supposed to be the only way to retrieve a PLC from the PLCDeclaration list(es). It should be used in
	 * conjunction with the method in the plugins <code>  getPLCDeclarations()</code> In order to explore the JaxB it is
	 * neccessary to get to the parameter by using </number>. If the PLC parameter is not found the method will log an
	 * error.
	 * 
	 * @param param the param to get from the PLC type class captions:TIA.Project ...
	 * @return the value of the parameter
	 */
	public String getPLCParameter(final String param)
	{
		return(getPLCParameter( param, true ));
	}

	/**
	 * This method supposed to be the only way to retrieve a PLC from the PLCDeclaration list(es). It should be used in
	 * conjunction with the method in the plugins <code>  getPLCDeclarations()</code> In order to explore the JaxB it is
	 * neccessary to get to the parameter by using </number>. If the PLC parameter is not found the method will log an
	 * error.
	 * 
	 * @param param the param to get from the PLC type class captions:TIA.Project ...
	 * @param showErrorMessage flag to indicate if an error message should be displayed or not if the parameter is not found
	 * @return the value of the parameter
	 */
	public String getPLCParameter(final String param, final boolean showErrorMessage)
	{
		if (isEmptyString(param))
		{
			return null;
		}
		final String[] splitParam = param.split( ":" );
		StringBuilder theRootPath = new StringBuilder();

		// generic path to get a given PLC parameter
		theRootPath.append( "/parameters/applicationData/PLCDeclarations/" );

		for (final String segment : splitParam)
		{
			appendXPathNameParameter(theRootPath, segment);
		}

		Object result = theXPathContext.getValue( theRootPath.toString() );

		if ( result == null )
		{
			theRootPath = new StringBuilder();
			// in case that it doesn't exist then check the second level of parameters
			// in other words the parameter is searched without the last name
			theRootPath.append( "//PLCDeclarations/" );

			for (int i = 0; i < splitParam.length - 1; i++)
			{
				appendXPathNameParameter(theRootPath, splitParam[i]);
			}
			theRootPath.append("/").append(splitParam[splitParam.length - 1]);
			result = theXPathContext.getValue( theRootPath.toString() );
		}

		if ( result == null )
		{
			if ( showErrorMessage )
			{
			    logParameterNotFound(param);
			}
			return null;
		}

		return getValueOrDefaultValue(result);
	}

	/**
	 * This method is supposed to be used only to get a technical parameter list or similar. The parameterized class has
	 * to be of type ParameterList. The mapper retrieves this type of parameter and returns a map of name -> value for
	 * each parameter contained in the ParameterList. Additionally t is expected to be used to get the plugin params.
	 */
	private Map<String, Object> getParametersMap(final String theRoot, final String path)
	{
		if (isEmptyString(path))
		{
			return null;
		}
		// LinkedHashMap keeps item order. A repeated name overwrites the value but keeps its first
		// position. Values are stored as strings.
		final Map<String, Object> theMap = new LinkedHashMap<>();

		final String fullPath = getFullPath(theRoot, path);

		final Object result = theXPathContext.getValue( fullPath );
		// Returns null, not an empty map, when the node is missing or not a ParameterList. A
		// ParameterList with no items gives an empty map.
		if ( (result != null) && (result instanceof ParameterList) )
		{
			final ParameterList pl = (ParameterList) result;
			final List<Object> theList = pl.getItems();
			for (final Object obj : theList)
			{
				try
				{
					final String name = obj.getClass().getMethod( "getName" ).invoke( obj ).toString();

					final Object value = obj.getClass().getMethod( GET_VALUE_METHOD_NAME ).invoke( obj );
					// Only a String "" counts as empty here. When the default is used and is null,
					// toString throws, the catch logs it at FINE, and the item is left out of the
					// map. Items whose getName or getValue call fails are also left out.
					if ( (value != null) && !"".equals( value ) )
					{
						theMap.put( name, value.toString() );
					}
					else
					{
						final Object defaultValue = obj.getClass().getMethod( "getDefaultValue" ).invoke(obj);
						theMap.put( name, defaultValue.toString() );
					}
				}
				catch (final Exception e)
				{
					LOGGER.log(Level.FINE, "Exception in getParametersMap with arguments: " + theRoot + " , " + path, e);
				}
			}
			return (theMap);
		}
		return null;
	}

	private boolean isEmptyString(final String str)
	{
		return(str == null || "".equals( str ));
	}

	/**
	 * This method is supposed to be used only to get the application parameter list (e.g PLC TIA{buil projects ...}
	 * from the pre-established xPath. The parameterized class has to be of type ParameterList. The mapper retrieves this
	 * type of parameter and returns a map of name -> value for each parameter contained in the ParameterList. All the
	 * parts of the path should be separated by ':' following the MS notation (e.g ::widgetGroup: caption:Engineering
	 * Value).
	 * 
	 * @return a map with the names of the application parameters as keys and the parameters as value
	 */
	public Map<String, Object> getApplicationParametersMap(final String path)
	{
		return(getParametersMap( APPLICATION_DATA_XPATH, path ));
	}

	/**
	 * This method is supposed to be used only to get the technical parameter list (e.g PLC TIA{buil projects ...}) from
	 * the pre-established xPath The parameterized class has to be of type ParameterList. The mapper retrieves this type
	 * of parameter and returns a map of name -> value for each parameter contained in the ParameterList. All the parts
	 * of the path should be separated by ':' following the MS notation (e.g ::widgetGroup: caption:Engineering Value).
	 * 
	 * @return a map with the names of the technical parameters as keys and the parameters as value
	 */
	public Map<String, Object> getTechnicalParametersMap(final String path)
	{
		return(getParametersMap( TECHNICAL_DATA_XPATH, path ));
	}

	/**
	 * This method is supposed to be used only to get a technical parameter list or similar. The parameterized class has
	 * to be of type ParameterList. The mapper retrieves this type of parameter and returns a list of String containing
	 * the "name" of the parameter. The type itself is bypassed as the only result it.s needed is the list of Strings.
	 * Additionally t is expected to be used to get the plugin params.
	 */
	public List<String> getTechnicalParameterStringList(final String xpath)
	{
		return getParameterList(TECHNICAL_DATA_XPATH, xpath);
	}
	
	/**
	 * This method is supposed to be used only to get an application parameter list or similar. The parameterized class has
	 * to be of type ParameterList. The mapper retrieves this type of parameter and returns a list of String containing
	 * the "name" of the parameter. The type itself is bypassed as the only result it.s needed is the list of Strings.
	 * Additionally t is expected to be used to get the plugin params.
	 */
	public List<String> getApplicationParameterStringList(final String xpath)
	{
		return getParameterList(APPLICATION_DATA_XPATH , xpath);
	}
	
	/**
	 * This method retrieves the names of a list of parameters.
	 * The parameterized class has to be of type ParameterList. The mapper retrieves this type
	 * of parameter and returns a list of String containing the "name" attribute value of each ParameterList item.
	 * 
	 * @param theRootPath The full path where to search, either for application parameters or technical parameters.
	 * @param path The path to search
	 */
	@SuppressWarnings("unchecked")
	public List<String> getParameterList(final String theRootPath, final String path)
	{
		// Never returns null: an empty path, a missing node or a node that is not a ParameterList
		// all give an empty list.
		List<String> returnList = new ArrayList<>();
		if (isEmptyString(path))
		{
			return returnList;
		}

		final String fullPath = getFullPath(theRootPath, path);

		final Object result = theXPathContext.getValue( fullPath );
		if ( (result != null) && (result instanceof ParameterList) )
		{
			final ParameterList pl = (ParameterList) result;
			final List<Object> theObjectList = pl.getItems();
			for (final Object obj : theObjectList)
			{
				try
				{
					final String name = obj.getClass().getMethod( "getName" ).invoke( obj ).toString();
					returnList.add(name);
				}
				catch (final Exception e)
				{
					final String msg = "Error: The class." + obj.getClass().getName() + "doesn't have a method called " + GET_VALUE_METHOD_NAME + "() or getDefaultValue()";
					UABLOGGER.log(Level.SEVERE, msg, type.PROGRAM);
					UABLOGGER.log(Level.CONFIG, "Please check the methods of the generated class " + obj.getClass().getName() + ".", type.PROGRAM);
					LOGGER.log(Level.SEVERE, msg, e);
				}
			}
			return (returnList);
		}

		return returnList;
	}

	/**
	 * This method is supposed to be used only to get the application parameter list (e.g PLC TIA{buil projects ...}
	 * from the pre-established xPath. The parameterized class has to be of type ParameterList. All the
	 * parts of the path should be separated by ':' following the MS notation (e.g ::widgetGroup: caption:Engineering
	 * Value).
	 * 
	 * @return the first ParameterList found under the application data, or null if there is none
	 */
	public ParameterList getApplicationParameterList(final String listName)
	{
		// Only the first match is used. listName must not be null, and a first match that is not a
		// ParameterList raises ClassCastException.
		final String fullPath = getFullPath(APPLICATION_DATA_XPATH, listName);
		final Iterator<Pointer> itr = iteratePointers(fullPath);
		if (itr.hasNext()) {
			final Pointer ptr = itr.next();
			return (ParameterList) ptr.getNode();
		} else {
			return null;
		}
	}

	/**
	 * This method is supposed to be used only to get the technical parameter list (e.g PLC TIA{buil projects ...}) from
	 * the pre-established xPath The parameterized class has to be of type ParameterList. All the parts
	 * of the path should be separated by ':' following the MS notation (e.g ::widgetGroup: caption:Engineering Value).
	 * 
	 * @return the first ParameterList found under the technical data, or null if there is none
	 */
	public ParameterList getTechnicalParameterList(final String listName)
	{
		// Same rules as getApplicationParameterList, below TechnicalData.
		final String fullPath = getFullPath(TECHNICAL_DATA_XPATH, listName);
		final Iterator<Pointer> itr = iteratePointers(fullPath);
		if (itr.hasNext()) {
			final Pointer ptr = itr.next();
			return (ParameterList) ptr.getNode();
		} else {
			return null;
		}
	}
	
	/**
	 * This method allow to retrieve the configuration resource associated to the file of this XMLConfigMapper.
	 * 
	 * @return the resource associated to the xml file.
	 */
	public Resource getConfigResource() {
		return(configResource);
	}

	/**
	 * This method retrieves the element found at the given xPath. This is expected to be use with
	 * the functional parameters defined by the unicos framework or the generic methods in the model provided for that
	 * effect (get/set the value of the generic parameters in the unicosApplication )
	 * 
	 * @param xpath the path following the semantic of the MS path notation
	 * @return the node found, or null if there is none
	 */
	public Object getNode(final String xpath) {
		return theXPathContext.selectSingleNode(xpath);
	}
	
	/**
	 * This method iterates over the pointers using an xPath.
	 * 
	 * @param xpath the path following the semantic of the MS path notation
	 * @return An iterator over the pointers retrieved using this xPath.
	 */
	public Iterator<Pointer> iteratePointers(final String xpath){
		return theXPathContext.iteratePointers(xpath);
	}

	/**
	 * This method retrieves the object with "getValue" method using an xPath and return the string value
	 * 
	 * @param xpath the path following the semantic of the MS path notation
	 * @return the value of the node
	 */
	public String getNodeValue(final String xpath)
	{
		String value = null;
		Object node = theXPathContext.selectSingleNode(xpath);

		if (node == null)
		{
			UABLOGGER.log(Level.SEVERE, "Unable to find the node with xpath: '" + xpath + "'", type.DATA);
			return (null);
		}

		try
		{
			// Boolean parameters are read directly, other nodes through their getValue method
			if (node instanceof BooleanParameter) {
				// A null getValue result makes toString throw, which ends in the generic catch and
				// returns null.
				value = ((BooleanParameter) node).getValue().toString();
			} else {
				value = node.getClass().getMethod( GET_VALUE_METHOD_NAME ).invoke( node ).toString();
			}
		}
		catch (final NoSuchMethodException e)
		{
			LOGGER.log(Level.FINE, "The object of type '" + node.getClass().getName() + "' does not have a getValue() method.", e);
			// Nodes without getValue fall back to the XPath value of the same path, converted with
			// toString.
			node = theXPathContext.getValue(xpath);
			return (node.toString());
		}
		catch (final Exception e)
		{
			LOGGER.log(Level.FINE, "Exception getting the value of the node with XPath: " + xpath + ". ", e);
		}
		return value;
	}

	/**
	 * This method retrieves the object with "getDescription" method using an xPath and return the string value
	 * 
	 * @param xpath the path following the semantic of the MS path notation
	 * @return the value of the node
	 */
	public String getNodeDescription(final String xpath)
	{
		String value = "";
		final Object node = theXPathContext.selectSingleNode(xpath);

		if (node == null)
		{
			UABLOGGER.log(Level.SEVERE, "Unable to find the node with xpath: '" + xpath + "'", type.DATA);
			return (null);
		}

		try
		{
			// A getDescription result that is not a String ends in the generic catch and "" is
			// returned. A missing node gives null instead.
			value = (String) node.getClass().getMethod( "getDescription" ).invoke( node );
		}
		catch (final NoSuchMethodException e)
		{
			LOGGER.log(Level.FINE, "The object of type '" + node.getClass().getName() + "' does not have a getDescription() method.", e);
			return value;
		}
		catch (final Exception e)
		{
			LOGGER.log(Level.FINE, "Exception getting the description of the node with XPath: " + xpath + ". ", e);
		}
		return value;
	}

	/**
	 * This method sets the value for a node using it's xPath
	 * 
	 * @param xpath the path following the semantic of the MS path notation
	 * @param value the value to set, passed to the String constructor of the setValue parameter type
	 */
	@SuppressWarnings("rawtypes")
	public void setNodeValue(final String xpath, final String value)
	{
		final Object obj = theXPathContext.selectSingleNode(xpath);

		if (obj == null)
		{
			UABLOGGER.log(Level.SEVERE, "Unable to find the node with xpath: '" + xpath + "'", type.DATA);
			return;
		}

		// This is the case of the Date type
		if (obj instanceof Date)
		{
			// Date is handled apart because its value is an XMLGregorianCalendar, an abstract type
			// with no String constructor, so the reflective path below cannot build it.
			setNodeValue((Date) obj, value);
			return;
		}

		try
		{
			boolean methodFound = false;
			final Method[] methods = obj.getClass().getMethods();
			// getMethods returns methods in no defined order, so with several setValue overloads
			// the one used is not fixed. Only the first setValue found is tried, and it must take
			// at least one parameter.
			for (final Method method : methods)
			{
				if ( !"setValue".equals( method.getName() ) )
				{
					continue;
				}

				final Class<?>[] parameters = method.getParameterTypes();
				// Builds the argument through a public String constructor of the first parameter
				// type; for example, an Integer parameter turns "42" into 42. A primitive
				// parameter type cannot be loaded by name, so such a setter ends in the catch
				// below.
				final Class<?> parameter = Class.forName( parameters[0].getName() );
				final Constructor<?> constructor = parameter.getConstructor( String.class );
				final Object valueParameter = constructor.newInstance( value );
				method.invoke( obj, valueParameter );
				methodFound = true;
				break;
			}

			if ( !methodFound )
			{
				UABLOGGER.log(Level.SEVERE, "Unable to find the 'setValue' method for the node with xpath: '" + xpath + "'", type.DATA);
			}
		}
		catch (final Exception e)
		{
			final String msg = "Unable to set the value of the node with xpath: '" + xpath + "'";
			UABLOGGER.log(Level.SEVERE, msg, type.DATA);
			LOGGER.log(Level.SEVERE, msg, e);
		}
	}

	/**
	 * This is special case when a Date type has to be set
	 * 
	 * @param d Date type parameter
	 * @param value value to set
	 */
	private void setNodeValue(final Date d, final String value)
	{
		DatatypeFactory dfactory;
		XMLGregorianCalendar date;
		try
		{
			dfactory = DatatypeFactory.newInstance();
			// The value must be in XML Schema lexical form. An unparsable value throws
			// IllegalArgumentException, which this catch does not handle, so it reaches the
			// caller.
			date = dfactory.newXMLGregorianCalendar( value );
			d.setValue( date );
		}
		catch (final DatatypeConfigurationException e)
		{
			LOGGER.log(Level.FINE, "Exception creating a new instance of the DatatypeFactory. ", e);
		}
	}

	/**
	 * This method sets the value of a BooleanParameter node using the xPath
	 * 
	 * @param xpath path to the node
	 * @param value value to set
	 */
	public void setNodeValue(final String xpath, final Boolean value)
	{
		// A missing node or one that is not a BooleanParameter only produces a FINE log entry; the
		// caller gets no signal.
		final Object obj = theXPathContext.selectSingleNode(xpath);
		try
		{
			((BooleanParameter) obj).setValue( value );
		}
		catch (final Exception e)
		{
			LOGGER.log(Level.FINE, "Exception setting the value for the node with XPath: " + xpath + ". ", e);
		}
	}

	/**
	 * This method sets the value of a DateTime node using an xPath
	 * 
	 * @param xpath route to where the node is located
	 * @param value to set
	 */
	public void setNodeValue(final String xpath, final XMLGregorianCalendar value)
	{
		// A missing node or one that is not a DateTimeParameter only produces a FINE log entry;
		// the caller gets no signal.
		final Object obj = theXPathContext.selectSingleNode(xpath);
		try
		{
			((DateTimeParameter) obj).setValue( value );
		}
		catch (final Exception e)
		{
			LOGGER.log(Level.FINE, "Exception setting the value for the node with XPath: " + xpath + ". ", e);
		}
	}

	/**
	 * This method allow to know if a parameter or a list of parameters is defined in the original XML file. The
	 * plugin parameters are defined as lists so only the list is checked.
	 * 
	 * @param pluginId the identifier of the parameter or list of parameters to be looked for.
	 * @return if the param is defined in the XML or not.
	 */
	public boolean doesPluginConfigExist(final String pluginId)
	{
		final List<String> pluginConfig = getTechnicalParameterStringList( pluginId );
		// An existing list with no named items counts as absent.
		if ( (pluginConfig == null) || pluginConfig.isEmpty() )
		{
			return (false);
		}

		return (true);
	}

	/**
	 * This method allow to know if a parameter is defined in the original XML file. The
	 * parameters are defined as lists so only the list is checked.
	 * 
	 * @param path the identifier of the parameter or list of parameters to be looked for.
	 * @return if the param is defined in the XML or not.
	 */
	public boolean doesTechnicalParameterExist(final String path)
	{
		if (isEmptyString(path))
		{
			return false;
		}
		// Searches the whole document like getTechnicalParameter, not only below TechnicalData.
		final String fullPath = getFullPath("/", path);

		final Object result = theXPathContext.getValue( fullPath );
		return result != null; 
	}
	
	/**
	 * This method allow to know if an application parameter is defined in the original XML file. The
	 * parameters are defined as lists so only the list is checked.
	 * 
	 * @param path the identifier of the parameter or list of parameters to be looked for.
	 * @return if the param is defined in the XML or not.
	 */
	public boolean doesApplicationParameterExist(final String path)
	{
		if (isEmptyString(path))
		{
			return false;
		}
		final String fullPath = getFullPath(APPLICATION_DATA_XPATH, path);

		final Object result = theXPathContext.getValue( fullPath );
		return result != null;
	}
	
	/**
	 * This method allow to add a whole parameterList (e.g. a plugin configuration) to the XML file and stores the XML
	 * file with the change
	 * 
	 * @param pluginId The identifier parameterList to add
	 * @param configPath The path where is located the xml complete with all the paramaterLists
	 * @return whether the config has been saved or not.
	 */
	public synchronized boolean addPluginConfig(final String pluginId, final String configPath) throws CouldNotAddPluginConfigException
	{
		// Returns false without opening the file when the config is already present. The opened
		// stream is handed to the overload.
		if ( doesPluginConfigExist( pluginId ) )
		{
			return false;
		}

		InputStream stream;

		try
		{
			stream = new File( configPath ).toURI().toURL().openStream();
		}
		catch (final IOException e)
		{
			final String msg = "Exception opening the plugin config file from: " + configPath;
			LOGGER.log(Level.SEVERE, msg, e);
			throw new CouldNotAddPluginConfigException(msg);
		}

		return addPluginConfig(pluginId, stream);
	}

	/**
	 * This method allow to add a whole parameterList (e.g. a plugin configuration) to the XML file and stores the XML
	 * file with the change
	 * 
	 * @param pluginId The identifier of the parameterList to add
	 * @param stream The input stream with the xml data containing the configuration
	 * @return whether the config has been saved or not.
	 */
	public synchronized boolean addPluginConfig(final String pluginId, final InputStream stream) throws CouldNotAddPluginConfigException
	{
		if ( doesPluginConfigExist( pluginId ) )
		{
			return false;
		}

		// Parses the stream, appends its top parameterList to the PluginsList items of
		// TechnicalData and saves. A missing PluginsList or any other failure is rethrown as
		// CouldNotAddPluginConfigException. saveXML logs its own errors, so true means the tree
		// was changed, not that the file was written.
		try
		{
			// Use the xml util class
			final ConfigurationRoot pluginConfig = (ConfigurationRoot) XMLtoJavaMapper.getXMLRootElementFromStream(stream, PARAMS_HANDLING_CONTEXT);

			// get the general plugin list that is expected to be ONE
			// TODO check that this list is really ONE
			final ParameterList pluginsList = (ParameterList) getNode("/parameters/parameterList[name='TechnicalData']/*[name='PluginsList']");

			// add the particular plugin config
			pluginsList.getItems().add( pluginConfig.getParameters().getParameterList() );

			// write the XML
			saveXML();
		}
		catch (final Exception e)
		{
			final String msg = "Exception opening the plugin config: " + e.getMessage();
			LOGGER.log(Level.SEVERE, msg, e);
			throw new CouldNotAddPluginConfigException(msg);
		}
		return true;
	}

	/**
	 * Adds a PLC declaration to the in-memory tree only; nothing is saved here. The getter is
	 * derived from the simple class name, so a class SiemensPLC gives getSiemensPLC. A
	 * PLCDeclarations element created here stays in place even when adding then fails.
	 */
	public synchronized boolean addPlcDeclaration(final Class<?> plcClass, final InputStream stream)
	{
		// Map the input stream to a class
		final Object plcDeclaration = XMLtoJavaMapper.getXMLElementFromStream(stream, PARAMS_HANDLING_CONTEXT, plcClass);

		// get the PLCDeclarations element and create it if doesn't exist
		PLCDeclarations plcDeclarations = xmlRoot.getParameters().getApplicationData().getPLCDeclarations();
		if ( plcDeclarations == null )
		{
			plcDeclarations = new PLCDeclarations();
			xmlRoot.getParameters().getApplicationData().setPLCDeclarations( plcDeclarations );
		}

		// get the list of the corresponding declaration
		String methodName = "";
		try
		{
			final String plcClassName = plcClass.getSimpleName();
			methodName = "get" + plcClassName;
			final Method method = plcDeclarations.getClass().getMethod( methodName );
			@SuppressWarnings("unchecked")
			final List<Object> plcDeclarationsList = (List<Object>) method.invoke( plcDeclarations );

			// Add the list to the declarations
			plcDeclarationsList.add(plcDeclaration);
		}
		catch (final NoSuchMethodException e)
		{
			UABLOGGER.log(Level.SEVERE, "The PLC declaration couldn't be added to the UnicosApplication.xml: The method " + methodName + "() is not defined in the XMLConfigMapper", type.DATA);
			LOGGER.log(Level.SEVERE, "NoSuchMethodException in addPlcDeclaration(..) ", e);
			return false;
		}
		catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
		{
			UABLOGGER.log(Level.SEVERE, "The PLC declaration couldn't be added to the UnicosApplication.xml: " + e.getMessage(), type.DATA);
			LOGGER.log(Level.SEVERE, "Exception in addPlcDeclaration(..) ", e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * This method clears all pointers associated with nodes that are returned by
	 * xpath.
	 * 
	 * @param xpath the path following the semantic of the MS path notation.
	 */
	public void removeNodes(final String xpath) {
		if (xpath == null) {
			return;
		}

		// Uses the same monitor as saveXML and addPluginConfig, so removal does not interleave
		// with a save. Pointers other than NodePointer are left untouched.
		synchronized (this) {
			final Iterator<Pointer> itr = this.iteratePointers(xpath);
			final List<Pointer> pointers = new ArrayList<>();
			while (itr.hasNext()) {
				pointers.add(itr.next());
			}
			// Removed from last to first so that the indices of the remaining matches stay valid.
			for (int i = pointers.size() - 1; i >= 0; i--) {
				final Pointer ptr = pointers.get(i);

				if (ptr instanceof NodePointer) {
					((NodePointer) ptr).remove();
				}
			}
		}
	}

	/**
	 * An inner, non-static class, so instances can only be created with an enclosing mapper.
	 */
	public class CouldNotAddPluginConfigException extends Exception
	{
		static final long serialVersionUID = 8588401294790720386L;

		public CouldNotAddPluginConfigException(final String message) {
			super(message);
		}
	}
}
