package research.ch.cern.unicos.cpc.interfaces;

import research.ch.cern.unicos.utilities.IPLCMemoryMapper;

/**
 * Template API of the SCADA generators: gives the templates the PLC addresses of the device registers and collects
 * the generated instances.
 */
public interface ISCADAPlugin {

    /**
     * @return the PLC memory mapper of the current PLC manufacturer
     */
    IPLCMemoryMapper getPLCMemoryMapper();

    /**
     * Computes the PLC address of a register.
     *
     * @param deviceAlias the register name, e.g. InstanceName_StsReg01
     * @return the formatted PLC address
     */
    String computeAddress(String deviceAlias);

    /**
     * Gets the PLC address of a resource.
     *
     * @param resource the resource name
     * @return the address of the resource
     */
    String getResourceAddress(String resource);

    /**
     * Writes the instance data into the instances buffer.
     *
     * @param theInstanceData the text to write
     */
    void writeInstanceInfo(String theInstanceData);
}
