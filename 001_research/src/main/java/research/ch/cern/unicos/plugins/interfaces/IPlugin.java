package research.ch.cern.unicos.plugins.interfaces;

/**
 * This interface identifies the plug-in module and gives generic services to the application framework to execute the
 * plug-in process.
 *
 * @category Interface
 */
public interface IPlugin {

  /**
   * Returns the plug-in plug-in's ID. This value will be used to identify the plugin in the application framework.
   *
   * @return A string that contains the plugin plug-in's identifier.
   */
  String getId();

  /**
   * Returns the description of the plug-in plug-in. This value will be used to describe the plugin in the graphical
   * framework.
   *
   * @return A string that contains the plugin plug-in's description.
   */
  String getDescription();

  /**
   * Starts the plug-in. This method will cause the code generation using the plugin implementation.
   */
  void start();

  /**
   * Returns the plug-in plug-in's version. This value will be used to identify the plugin in the application framework.
   *
   * @return A string that contains the plugin version identifier.
   */
  String getVersionId();

}
