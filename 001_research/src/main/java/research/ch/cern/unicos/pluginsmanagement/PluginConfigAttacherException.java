package research.ch.cern.unicos.pluginsmanagement;

/**
 * 
 * Wrapper for any possibly thrown exception as a result of the attachment of the plugin configuration
 * 
 *
 */
public class PluginConfigAttacherException extends Exception {

    /**
     * Carries only a message; any cause is reduced to its text by the thrower.
     */
    private static final long serialVersionUID = -3689695473352729490L;

    public PluginConfigAttacherException(String message) {
        super(message);
    }
}
