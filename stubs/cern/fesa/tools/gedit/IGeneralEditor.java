/*
 * Stand-in for the CERN FESA tools library (cern.fesa.tools), which no registry serves; written
 * from its callers in this project only.
 */
package cern.fesa.tools.gedit;

import java.awt.Component;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.springframework.core.io.Resource;

/**
 * Window that shows and edits an XML configuration file described by a schema.
 */
public interface IGeneralEditor {

  void setTitle(String title);

  void setSchema(Resource schema);

  /**
   * @param names the attributes (names or prefixes) not shown in the editor
   */
  void setIgnoredAttributeNames(String[] names);

  void setCurrentConfig(Resource config);

  Resource getCurrentConfig();

  /**
   * @param action run after a configuration file has been loaded or saved by the user
   */
  void setFileLoadedUserAction(IUserCallback action);

  /**
   * @param init true to start a new toolbar holding the editor's own actions
   */
  JToolBar getToolbar(boolean init);

  void setToolbar(JToolBar toolbar);

  /**
   * @param init true to start a new menu bar holding the editor's own menu
   */
  JMenuBar getMenuBar(boolean init);

  void setMenuBar(JMenuBar menuBar);

  /**
   * Builds the window.
   */
  void init();

  /**
   * Shows the window.
   */
  void run();

  Component getInstanse();
}
