/*
 * Stand-in for the CERN FESA tools library (cern.fesa.tools), which no registry serves; written
 * from its callers in this project only.
 */
package cern.fesa.tools.gedit;

/**
 * Action of the editor's user, run by the editor on an event such as the loading of a file.
 */
public interface IUserCallback {

  void doAction();
}
