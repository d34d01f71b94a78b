/*
 * Callback surface given to instance generation templates. Each write method puts text into its
 * own section: variables, mapped variables, logic configuration, resource and task descriptions,
 * file header and footer, instance and commissioning information, the commissioning file parts,
 * and ST, FBD and SFC headers and footers. Templates can also read the target file location and
 * the PLC memory mapper.
 */
package research.ch.cern.unicos.cpc.interfaces;

import research.ch.cern.unicos.utilities.IPLCMemoryMapper;

/**
 * Template API of the instance generators: each method writes the given text into a section of the generated files.
 */
public interface IInstanceGenerationPlugin {

    void writeVariable(String theText);

    void writeVariableHeader(String theText);

    void writeVariableFooter(String theText);

    void writeMappedVariableHeader(String theText);

    void writeMappedVariableFooter(String theText);

    void writeLogicConfHeader(String theText);

    void writeLogicConfFooter(String theText);

    void writeResourceInfo(String theText);

    void writeTaskDescHeader(String theText);

    void writeTaskDescFooter(String theText);

    void writeTaskDescInfo(String theText);

    void writeHeader(String theText);

    void writeFooter(String theText);

    void writeInstanceInfo(String theText);

    void writeCommissioningInfo(String theText);

    /**
     * The commissioning file methods cover its header, footer, program and variables sections.
     */
    void writeCommFileHeader(String theText);

    void writeCommFileFooter(String theText);

    void writeCommFileProgram(String theText);

    void writeCommFileVariablesHeader(String theText);

    void writeCommFileVariablesFooter(String theText);

    void writeCommFileVariables(String theText);

    /**
     * These language methods take a header or footer text instead of theText.
     */
    void writeStHeader(String header);

    void writeFbdHeader(String header);

    void writeSfcHeader(String header);

    void writeStFooter(String footer);

    void writeFbdFooter(String footer);

    void writeSfcFooter(String footer);

    /**
     * @return the file being generated
     */
    String getTargetLocation();

    /**
     * @return the PLC memory mapper
     */
    IPLCMemoryMapper getPLCMemoryMapper();
}
