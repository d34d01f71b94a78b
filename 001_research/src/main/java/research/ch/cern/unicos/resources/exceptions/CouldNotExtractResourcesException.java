/*
 * Checked exception that carries only a message string, so callers must catch or declare it.
 */
package research.ch.cern.unicos.resources.exceptions;

public class CouldNotExtractResourcesException extends Exception {

	private static final long serialVersionUID = -3267122066525191951L;

	public CouldNotExtractResourcesException(String message) {
		super(message);
	}
}
