package research.ch.cern.unicos.cpc.plugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import research.ch.cern.unicos.cpc.interfaces.ISCADAPlugin;
import research.ch.cern.unicos.cpc.utilities.schneider.SchneiderPLCMemoryMapper;
import research.ch.cern.unicos.cpc.utilities.siemens.SiemensPLCMemoryMapper;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.CouldNotGetPLCAddressException;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;

/**
 * <p>
 * Abstract Class for the families SCADA Generators.
 * 
 */
public abstract class AScadaGenerator extends AGenerationPlugin implements ISCADAPlugin {

    /**
     * All the object instances in a vector
     */
    protected List<String> theVectorBufferInstances = new ArrayList<String>();

    /**
     * PLC address mapper that maps each program symbol to its corresponding PLC address. This PLC address mapper depends on the
     * current PLC platform.
     */
    private IPLCMemoryMapper thePlcMemoryMapper;

    /**
     * Logging for the current class.
     */
    private static final Logger LOGGER = Logger.getLogger(AScadaGenerator.class.getName());

    protected abstract void reconnectConfiguration() throws GenerationException;

    /**
     * <p>
     * This method creates an IPLCMemoryMapper object to be able to provide a correspondence between UNICOS objects and
     * PLC string based addresses. The mapper created depends on the current PLC Manufacturer.
     */
    protected void createPLCMemoryMapper() throws Exception {
        String thePlcManufacturer = super.getPlcManufacturer();

        // The manufacturer name is matched ignoring case. Only Schneider and Siemens get a mapper;
        // for any other manufacturer the mapper is left unchanged.
        if ("Schneider".equalsIgnoreCase(thePlcManufacturer)) {
            thePlcMemoryMapper = new SchneiderPLCMemoryMapper(super.getUnicosProject());
        } else if ("Siemens".equalsIgnoreCase(thePlcManufacturer)) {
            // Only the Siemens mapper also receives the plugin ID.
            thePlcMemoryMapper = new SiemensPLCMemoryMapper(super.getUnicosProject(), getId());
        }
    }

    /**
     * <p>
     * This method returns a generic PLC Memory Mapper. It depends on the current PLC Manufacturer.
     * 
     * @return IPLCMemoryMapper PLC Memory Mapper of the current PLC Manufacturer.
     */
    @Override
    public IPLCMemoryMapper getPLCMemoryMapper() {
        return thePlcMemoryMapper;
    }

    /**
     * @see ISCADAPlugin#computeAddress(String)
     */
    @Override
    public String computeAddress(String deviceAlias) {
        // On an address error the empty string is returned, after the error is written to both the
        // UAB log and the class logger.
        String theAddress = "";

        try {
            theAddress = getPLCMemoryMapper().computeAddress(deviceAlias);
        } catch (CouldNotGetPLCAddressException e) {
            String message = "Error in the addresses calculation: " + e.getMessage();
            writeErrorInUABLog(message);
            writeConfigInUABLog("Please check the configuration of the variables address mapping algorithm.");
            LOGGER.log(Level.SEVERE, message, e);
        }

        return theAddress;
    }

    /**
     * <p>
     * This method returns the address of a resource. Only available for Siemens PLCs.
     * 
     * @return the resource address, or null if the current PLC Manufacturer is not Siemens.
     */
    @Override
    public String getResourceAddress(String resource) {
    	// The cast assumes that createPLCMemoryMapper built a Siemens mapper for this
    	// manufacturer; otherwise null is returned.
    	if("SIEMENS".equalsIgnoreCase(getPlcManufacturer())) {
    		return ((SiemensPLCMemoryMapper)getPLCMemoryMapper()).getResourceAddress(resource);
    	}
    	return null;
    }

    /**
     * @see research.ch.cern.unicos.cpc.interfaces.ISCADAPlugin#writeInstanceInfo(java.lang.String)
     */
    @Override
    public void writeInstanceInfo(String theInstanceData) {
        // A comment is inserted into the buffer before every instance line.
        insertComment(theVectorBufferInstances);
        theVectorBufferInstances.add(theInstanceData);
    }

    /**
     * <p>
     * This method reports the generation results.
     * 
     * @param theOutputDirectory The output directory name
     * @throws GenerationException Exception.
     */
    protected void writeGenerationResults(String theOutputDirectory) throws GenerationException {
        String logpath = AbsolutePathBuilder.getAbsolutePath("Log");

        writeInfoInUABLog("------------------------------------------------------------------------");
        writeInfoInUABLog("Generation performed by " + System.getProperty("user.name") + " is completed. ");
        writeInfoInUABLog("The log file has been generated in: " + logpath);
        writeInfoInUABLog("The output files have been generated in: " + theOutputDirectory);

        // get the valid type
        Map<String, Object> theTypeMap = super.getXMLConfig().getTechnicalParametersMap(
                getId() + ":UNICOSTypesToProcess");

        // write the type definition
        for (Map.Entry<String, Object> entry : theTypeMap.entrySet()) {
            // Only types whose configured value parses as "true", ignoring case, are reported. A
            // null value would throw here.
            if (Boolean.parseBoolean(entry.getValue().toString())) {
                IDeviceType theDevice = super.getUnicosProject().getDeviceType(entry.getKey());
                int num = 0;
                // Enabled types that are unknown to the project are skipped without a log line.
                if (theDevice != null) {
                    num = theDevice.getAllDeviceTypeInstances().size();

                    writeInfoInUABLog("\t" + theDevice.getDeviceTypeName() + " objects: " + num);
                }
            }
        }
    }

}
