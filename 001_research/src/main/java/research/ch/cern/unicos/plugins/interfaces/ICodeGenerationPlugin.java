package research.ch.cern.unicos.plugins.interfaces;

import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IGenerationPercentageListener;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * The Interface ICodeGenerationPlugin.
 */
public interface ICodeGenerationPlugin {

  /** This will set the current device type for code generation. */
  void setCurrentDeviceType(IDeviceType currentDeviceType);

  /**
   * Returns the exit status of this plugin.
   *
   * @return the exit status
   */
  AGenerationPlugin.ExitStatus getExitStatus();

  /**
   * This method checks if a interrupt has been raised, and will throw an exception to break the generation. The
   * exception will be catched by the plugin execution, and the generation will be interrupted.
   *
   * 1) Check if a interrupt was risen from the IDE 2) If yes, throw the exception.
   *
   * @throws GenerationException the generation exception
   */
  void checkGenerationInterrupted() throws GenerationException;

  /**
   * This method will interrupt the generation and allow the plugin/module to finish its current execution step, to
   * gracefully and cleanly finish its execution.
   */
  void interruptGeneration();

  /**
   * Gets the generation percentage.
   *
   * @return the generation percentage
   */
  double getGenerationPercentage();

  /**
   * Sets the generation percentage.
   *
   * @param generationPercentage the new generation percentage
   */
  void setGenerationPercentage(double generationPercentage);

  /**
   * Adds the generation percentage listener. This listener will be notified when the percentage is changed.
   *
   * @param generationPercentageListener the generation percentage listener
   */
  void addGenerationPercentageListener(IGenerationPercentageListener generationPercentageListener);

  /**
   * Removes the generation percentage listener.
   *
   * @param generationPercentageListener the generation percentage listener
   */
  void removeGenerationPercentageListener(IGenerationPercentageListener generationPercentageListener);

  /**
   * Returns true when the plugin itself is a logic plugin.
   *
   * @return true, if is logic plugin.
   */
  boolean isLogicPlugin();

  /**
   * Gets the UNICOS project.
   *
   * @return the UNICOS project
   *
   * @throws GenerationException the generation exception
   */
  IInstancesFacade getUnicosProject() throws GenerationException;

  /**
   * Gets the XML configuration map and returns its instance.
   *
   * @return the XML configuration
   *
   * @throws GenerationException the generation exception
   */
  XMLConfigMapper getXMLConfig() throws GenerationException;

  /**
   * Gets the UNICOS device type.
   *
   * @param deviceTypeName the device type name
   * @return the UNICOS device type
   * @throws GenerationException the generation exception
   */
  IDeviceType getUnicosDeviceType(String deviceTypeName) throws GenerationException;

  /**
   * Writes the code passed in input to the file system.
   *
   * @param outputLocation - path of the output file to write the contents to
   * @param code - code to be written to the file
   */
  void writeFile(String outputLocation, String code);

  /**
   * Writes the xml code passed in input to the file system.
   * This one also adds the xml declaration element
   *
   * @param outputLocation - path of the output file to write the contents to
   * @param code - code to be written to the file
   */
  void writeXmlFile(String outputLocation, String code);

}
