/*
 * Checked error carrying only a message, raised when the plug-in manager cannot set up its
 * plug-in.
 */
package research.ch.cern.unicos.pluginsmanagement;

import research.ch.cern.unicos.interfaces.ManagerInitializationException;

public class PluginInstantiationException extends ManagerInitializationException {

    private static final long serialVersionUID = -7145674707553054724L;

    public PluginInstantiationException(String message) {
        super(message);
    }
}
