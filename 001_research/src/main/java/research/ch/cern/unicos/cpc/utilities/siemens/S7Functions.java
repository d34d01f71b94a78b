package research.ch.cern.unicos.cpc.utilities.siemens;

import java.util.logging.Level;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.APlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.DeviceTypeFactory;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.IUNICOSMetaModel;

/**
 * This class contains a variety of functions which includes:
 * - Addressing: 
 *     o the array DB has been splitted to avoid limitations related with the maximum 
 *       block size. The help function which permits to compute the DB name depending on instance number has been used 
 *       to manage this splitting.
 * - Access to the Siemens target device information of the device type definitions.
 */
public class S7Functions {

    /**
     * Variable to indicate from UAB configuration if the application is large or not. 
     */
    private static boolean isLargeApplication = false;
    // Used in the method s7db_id (). They have to match the XML structure defined in the Device Type definition.
    private static final String xpathRepName = "/attributeFamily[attributeFamilyName='TargetDeviceInformation']/attribute[attributeName='Target' and defaultValue='Siemens']/attribute[attributeName='RepresentationName']/defaultValue";
    private static final String xpathLimitSize = "/attributeFamily[attributeFamilyName='TargetDeviceInformation']/attribute[attributeName='Target' and defaultValue='Siemens']/attribute[attributeName='LimitSize']/defaultValue";
    
    
    /**
     * This method is used to initialize the static variable isLargeApplication of this class from the 
     * "LargeApplication" PLC parameter of the UAB configuration. It is set to true if the parameter is "true"; 
     * otherwise, or if the parameter cannot be read, it is set to false.
     */
    public static void initialize() {
        try {
            AGenerationPlugin plugin = (AGenerationPlugin) AGenerationPlugin.getPluginInterface();
            String largeApplication = plugin.getXMLConfig().getPLCParameter(
                    "GeneralConfiguration:LargeApplication", 
                    false);
            
            // Only the text "true", ignoring case, enables the large mode; a missing or different
            // value leaves it false.
            isLargeApplication = "true".equalsIgnoreCase(largeApplication);
        } catch (GenerationException e) {
            isLargeApplication = false;
        }
    }
    
    /**
     * Calculates the S7 DB Reference.
     *
     * @see s7db_id(IInstancesFacade, String, String, boolean)
     */
    public static String s7db_id(IInstancesFacade theUnicosProject, String instanceName, String deviceTypeName) throws Exception {
        return s7db_id(theUnicosProject, instanceName, deviceTypeName, false);
    }

    /**
     * Calculates the S7 DB Reference.
     *
     * @see s7db_id(IInstancesFacade, String, String, boolean)
     */
    public static String s7db_id(String instanceName, String deviceTypeName) throws Exception {
        IInstancesFacade theUnicosProject = ((AGenerationPlugin) APlugin.getPluginInterface()).getUnicosProject();
        return s7db_id(theUnicosProject, instanceName, deviceTypeName, false);
    }

    /**
     * Calculates the S7 DB Reference.
     *
     * @see s7db_id(IDeviceInstance, boolean)
     */
    public static String s7db_id(IInstancesFacade theUnicosProject, String instanceName, String deviceTypeName, boolean isDBSimpleRequested) throws Exception {
        IDeviceInstance device = theUnicosProject.findInstanceByName(deviceTypeName, instanceName);
        return s7db_id(device, isDBSimpleRequested);
    }

    /**
     * Calculates the S7 DB Reference.
     *
     * @see s7db_id(IInstancesFacade, String, String, boolean)
     */
    public static String s7db_id(String instanceName, String deviceTypeName, boolean isDBSimpleRequested) throws Exception {
        IInstancesFacade theUnicosProject = ((AGenerationPlugin) APlugin.getPluginInterface()).getUnicosProject();
        return s7db_id(theUnicosProject, instanceName, deviceTypeName, isDBSimpleRequested);
    }
    
    /**
     * Calculates the S7 DB Reference.
     *
     * @see s7db_id(IInstancesFacade, String, boolean)
     */
    public static String s7db_id(IInstancesFacade theUnicosProject, String instanceName) throws Exception {
        return s7db_id(theUnicosProject, instanceName, false);
    }

    /**
     * Calculates the S7 DB Reference.
     *
     * @see s7db_id(IInstancesFacade, String, boolean)
     */
    public static String s7db_id(String instanceName) throws Exception {
        IInstancesFacade theUnicosProject = ((AGenerationPlugin) APlugin.getPluginInterface()).getUnicosProject();
        return s7db_id(theUnicosProject, instanceName);
    }

    /**
     * Calculates the S7 DB Reference.
     *
     * @see s7db_id(IDeviceInstance, boolean)
     */
    public static String s7db_id(IInstancesFacade theUnicosProject, String instanceName, boolean isDBSimpleRequested) throws Exception {
        IDeviceInstance device = theUnicosProject.findInstanceByName(instanceName);
        return s7db_id(device, isDBSimpleRequested);
    }

    /**
     * Calculates the S7 DB Reference.
     *
     * @see s7db_id(IInstancesFacade, String, boolean)
     */
    public static String s7db_id(String instanceName, boolean isDBSimpleRequested) throws Exception {
        IInstancesFacade theUnicosProject = ((AGenerationPlugin) APlugin.getPluginInterface()).getUnicosProject();
        return s7db_id(theUnicosProject, instanceName, isDBSimpleRequested);
    }
    
    /**
     * This function allows the numbering of the DBs depending on S7 application type (Large or not )
     * @param device constains the basic information of the Device (UNICOS object)
     * @param isDBSimpleRequested specify which DB is mandatory (DB or DB_S) 
     * @return String contains the data block name
     * @throws Exception
     */
    public static String s7db_id(IDeviceInstance device, boolean isDBSimpleRequested) throws Exception {
        String ret = "";
        String nameRepresentation = "";
        int limitSize = 0;
        
        // A null device gives the empty string instead of an exception.
        if (device == null) {
            return ret;
        }
        
        /**
         * theDeviceTypeDefinition contains the XML path for definition of the instances of specific device types
         */
        IUNICOSMetaModel theDeviceTypeDefinition;
        
        IDeviceTypeFactory deviceTypeFactory = DeviceTypeFactory.getInstance();
        
        try {
            theDeviceTypeDefinition = deviceTypeFactory.getDeviceType(device.getDeviceTypeName());
            nameRepresentation = theDeviceTypeDefinition.getContext().getValue(xpathRepName).toString();
            // LimitSize must parse as an integer; otherwise the catch below returns the empty
            // string.
            limitSize = Integer.parseInt(theDeviceTypeDefinition.getContext().getValue(xpathLimitSize).toString());

            String theDeviceTypeName = device.getDeviceTypeName();
            // The simple DB is used only when large mode is on, the simple DB is requested, and
            // the type is AnalogInputReal or DigitalInput; every other request uses the limit
            // split below.
            if (isLargeApplication && isDBSimpleRequested
                    && ("AnalogInputReal".equals(theDeviceTypeName)||"DigitalInput".equals(theDeviceTypeName))) {
                // Large Application: these device types do have a DB_S and a DB_All
                ret = "DB_" + nameRepresentation + "_All_S." + nameRepresentation + "_SET.";
            } else {
                // Otherwise the DB depends on whether the instance number exceeds the limit size
                if (device.getInstanceNumber() <= limitSize) {
                    ret = "DB_" + nameRepresentation + "_All." + nameRepresentation + "_SET.";
                } else {
                    ret = "DB_" + nameRepresentation + "_All2." + nameRepresentation + "_SET.";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
            return ret;
        }
        return ret;
    }

    /**
     * <p>
     * The variable isLargeApplication gives whether the application is large or not.
     * 
     * @return isLargeApplication
     */
    public static boolean isLargeApplication() throws GenerationException {
        // Reflects only the last call to initialize(); before that call it is false.
        return isLargeApplication;
    }
    
    /**
     * Gets one of the parameters defined in the TargetDeviceInformation of the DeviceTypeDefinition.xml.
     */
    public static String getTargetDeviceInformationParam(String parameterName, String deviceTypeName) {
        String value = "";
        
        // theDeviceTypeDefinition contains the XML path for definition of the instances of specific device types.
        IUNICOSMetaModel theDeviceTypeDefinition;
        
        try {
            IDeviceTypeFactory deviceTypeFactory = DeviceTypeFactory.getInstance();
            theDeviceTypeDefinition = deviceTypeFactory.getDeviceType(deviceTypeName);
            // The parameter name is pasted into the XPath unescaped, so it must not contain a
            // single quote.
            String xpath = "/attributeFamily[attributeFamilyName='TargetDeviceInformation']/attribute[attributeName='Target' and defaultValue='Siemens']/attribute[attributeName='"
            + parameterName + "']/defaultValue";
            value = theDeviceTypeDefinition.getContext().getValue(xpath).toString();
        } catch (Exception e) {
            UABLogger.getLogger("UABLogger").log(Level.SEVERE, "Exception getting the target device information '" + parameterName + "' for the device '" + deviceTypeName + "': " + e.getMessage());
        }
        return value;
    }
}
