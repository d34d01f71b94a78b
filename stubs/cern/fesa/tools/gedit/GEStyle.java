/*
 * Stand-in for the CERN FESA tools library (cern.fesa.tools), which no registry serves; written
 * from its callers in this project only.
 */
package cern.fesa.tools.gedit;

/**
 * Look of the general editor.
 */
public enum GEStyle {
  GE_DEFAULT
}
