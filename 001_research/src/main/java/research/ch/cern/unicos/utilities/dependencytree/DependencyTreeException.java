package research.ch.cern.unicos.utilities.dependencytree;

/**
 * Exception for Generation of the Template Dependencies Tree in the DependencyTree
 */
public class DependencyTreeException extends Exception {

  private static final long serialVersionUID = 4155172574087378626L;

  /**
   * Constructor with the message associated to the Exception
   *
   * @param message the message to display
   */
  public DependencyTreeException(String message) {
    // Only the message is carried. Callers log the original cause before wrapping.
    super(message);
  }
}
