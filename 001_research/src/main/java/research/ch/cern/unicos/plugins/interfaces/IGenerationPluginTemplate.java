package research.ch.cern.unicos.plugins.interfaces;

import research.ch.cern.unicos.utilities.ISpecFileTemplate;

/**
 * The Interface IGenerationPluginTemplate.
 *
 * This interface interacts with the Python scripts and provides the functionalities needed from the Java side for the
 * generation. All the methods from this interface are invoked in various places from the Python templates.
 *
 * Any change of this interface must be reflected in the Python script.
 *
 * @category Interface
 */
public interface IGenerationPluginTemplate {

  /**
   * The Method returns the name of the application.
   *
   * @return the application name.
   */
  String getApplicationName();

  /**
   * The Method formats the number from the argument to be usable into the PLC.
   *
   * @param number the number to be formatted
   * @return the formatted number.
   */
  String formatNumberPLC(String number);

  /**
   * The Method will try to Parse the argument string into a decimal number. Will return 'true' if the operation is
   * successful or 'false' otherwise.
   *
   * @param valueToTest - the string to verify
   * @return true if the argument is a Double else false
   */
  boolean isString(String valueToTest);

  /**
   * The Method gets the UNICOS project service.
   *
   * @return the UNICOS application.
   *
   * @throws GenerationException thrown in the case when the Unicos Application object reference is not valid
   */
  ISpecFileTemplate getUnicosProject() throws GenerationException;

  /**
   * Get the value of a link parameter with the "webExperts" tag attribute and return the named expert.
   *
   * @param prefix - the prefix property value of the link tag
   *
   * @return the experts linked with the device
   *
   * @throws GenerationException when reading the link parameter fails
   */
  String getLinkedExpertName(String prefix) throws GenerationException;

  /**
   * Gets the PLC manufacturer.
   *
   * @return the PLC manufacturer
   */
  String getPlcManufacturer();

  /**
   * Gets the PLC name.
   *
   * @return the PLC name
   * @throws GenerationException the generation exception
   *
   * */
  String getPlcName() throws GenerationException;

  /**
   * Python templates call this method, so any change to its signature must be made in the scripts
   * as well.
   */
  void writeFile(String outputLocation, String code);

  /**
   * Unlike writeFile, this method is expected to add the XML declaration before the content, as
   * ICodeGenerationPlugin documents.
   */
  void writeXmlFile(String outputLocation, String content);

}
