package research.ch.cern.unicos.cpc.interfaces;

import research.ch.cern.unicos.utilities.IDeviceInstance;

/**
 * Template API of the Siemens S7 generators.
 */
public interface IS7SymbolTemplate {

    /**
     * Writes the text into the symbols buffer.
     *
     * @param theText the symbols text
     */
    void writeSymbols(String theText);

    /**
     * Writes the text into the SCL logic buffer.
     *
     * @param theText the SCL text
     */
    void writeSiemensLogic(String theText);

    /**
     * @return the DB reference of the instance of the given device type
     * @throws Exception if the reference cannot be computed
     */
    String s7db_id(String name, String deviceTypes) throws Exception;

    /**
     * Variant with the isDBSimpleRequested flag. Like every overload, it declares Exception, which
     * callers must handle.
     */
    String s7db_id(String name, String deviceTypes, boolean isDBSimpleRequested) throws Exception;

    /**
     * Variant with the name only, without device types.
     */
    String s7db_id(String name) throws Exception;

    /**
     * Variant with the name and the isDBSimpleRequested flag, without device types.
     */
    String s7db_id(String name, boolean isDBSimpleRequested) throws Exception;

    /**
     * Variant taking the instance itself instead of its name.
     */
    String s7db_id(IDeviceInstance instance, boolean isDBSimpleRequested) throws Exception;

    /**
     * @return the DB reference followed by the instance name
     * @throws Exception if the reference cannot be computed
     */
    String s7db_ref(String name, String deviceTypes) throws Exception;

    /**
     * @deprecated use the plug-in parameters
     */
    @Deprecated
    String getParam(String parameterName);

    /**
     * @deprecated use the application parameters
     */
    @Deprecated
    String getApplicationInfo(String parameterName);

    /**
     * @return a Siemens parameter of the TargetDeviceInformation of the device type definition
     */
    String getTargetDeviceInformationParam(String parameterName, String typeName);

    /**
     * @return the execution group of the instance
     * @throws Exception if the instance has no sampling time
     */
    int getGroup(String name) throws Exception;

    /**
     * @return the sampling time of the execution group
     */
    float getTsamp(int group);
}
