package research.ch.cern.unicos.cpc.plcclient.output;

/**
 * Parser that extracts information from the output of a PLC client action.
 */
public interface IPlcOutputParser {

    /**
     * Parses the output of the client.
     * 
     * @param output the output of the client
     */
    void parse(String output);

    /**
     * @return the values extracted by the last parse; an empty array if nothing was found
     */
    String[] getResult();

}
