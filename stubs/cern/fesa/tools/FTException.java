/*
 * Stand-in for the CERN FESA tools library (cern.fesa.tools), which no registry serves; written
 * from its callers in this project only.
 */
package cern.fesa.tools;

/**
 * Failure of a FESA tool, e.g. a schema that cannot be read.
 */
public class FTException extends Exception {

  private static final long serialVersionUID = 1L;

  public FTException(String message) {
    super(message);
  }

  public FTException(String message, Throwable cause) {
    super(message, cause);
  }
}
