package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * Project metadata of a specification file. Project name, application name, description and owner
 * can be set; the FAQ link, the ObjectDescriptions link and the specs version are read-only
 * through this interface. Spec changes are created with newSpecChange and recorded with
 * addSpecChange.
 */
public interface ISpecDocumentation {

  /*
   * Retrieves the project name
   * 
   * @return [String name] the name of the project
   */
  public String getProjectName();

  /*
   * Sets the project name
   * 
   * @param [String name] the name of the project
   */
  public void setProjectName(final String name);

  /*
   * Retrieves the application name
   * 
   * @return [String name] the name of the application
   */
  public String getApplicationName();

  /*
   * Sets the application name
   * 
   * @param [String name] the name of the application
   */
  public void setApplicationName(final String name);

  /*
   * Retrieves the project description
   * 
   * @return [String description]the description of the project
   */
  public String getProjectDescription();

  /*
   * Sets the project description
   * 
   * @param [String description] the description of the project
   */
  public void setProjectDescription(final String description);

  /*
   * Retrives the project owner
   * 
   * @return [String owner] the name of the project owner
   */
  public String getProjectOwner();

  /*
   * Sets the project owner
   * 
   * @param [String owner] the name of the project owner
   */
  public void setProjectOwner(final String owner);

  /*
   * Retrives the FAQ link
   * 
   * @return [String faqLink] the faqLink
   */
  public String getFaqLink();

  /*
   * Retrives the ObjectDescriptions link
   * 
   * @return [String objectDesriptionsLink] the objectDescriptionsLink
   */
  public String getObjectDescriptionsLink();

  /*
   * Retrieves the list of changes in the spec file
   * 
   * @return [List<ISpecChange> list] The list of changes in the spec file.
   */
  public List<ISpecChange> getSpecChanges();

  /*
   * Gets a new SpecChange object.
   * 
   * @return [] A SpecChange object.
   */
  public ISpecChange newSpecChange();

  /*
   * Adds a change to the specification documentation.
   * 
   * @param [ISPecChange change] the change to add
   */
  public void addSpecChange(final ISpecChange change);

  /*
   * Retrieves the specs version
   * 
   * @return [String specsVersion] the version of the spec file
   */
  public String getSpecsVersion();

}
