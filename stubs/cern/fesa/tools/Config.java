/*
 * Stand-in for the CERN FESA tools library (cern.fesa.tools), which no registry serves; written
 * from its callers in this project only.
 */
package cern.fesa.tools;

/**
 * Options of the FESA tools; the callers pass a default instance to the validator.
 */
public class Config {
}
