package research.ch.cern.unicos.cpc.plcclient.model;

/**
 * What the project generator does with the PLC project: create it from the user base project or open the existing one.
 */
public enum ProjectAction {
    /**
     * CREATE builds the project from the user base project. OPEN uses the existing one.
     */
    CREATE, OPEN
}
