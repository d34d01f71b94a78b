/*
 * Builds the repository path of a documentation file for the running wizard and reports it through
 * getFilePath, in place of a path set by the caller. The path is made from the registry's
 * repository location, the group id, the wizard id and version, a classifier and an extension. The
 * last three are fields with defaults. setFilePath is overridden so the path cannot be changed; it
 * only logs messages to the user report.
 */
package research.ch.cern.unicos.wizard.components;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.UabRegistryManager;
import research.ch.cern.unicos.wizard.AWizard;

/**
 *This component adds a button to open a documentation file of the application, located in the
 * repository.
 */

public class DocumentationFileButton extends OpenFileButton
{
  protected String groupId;
  /**
   * The classifier and extension make up the end of the file name, so by default the file name
   * ends in "-javadoc-pdf.pdf".
   */
  protected String classifier = "javadoc-pdf";
  protected String extension = "pdf";
  private static final Logger LOGGER = Logger.getLogger(DocumentationFileButton.class.getName());
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");
  
  public DocumentationFileButton()
  {
    super();
    
    setIconClassPath("/research/ch/cern/unicos/wizard/icons/helpBook.png");
    setBorderPainted(false);
  }

  
  /***************************************************************************************************************
   *                                               METHODS
   ***************************************************************************************************************/
  
  /**
   * @return the path of the documentation file in the repository
   */
  @Override
  public String getFilePath()
  {
    String wizardId = AWizard.getWizardManager().getId();
    String wizardVersion = AWizard.getWizardManager().getVersionId();
    String filePath = "";
    try
    {
      // groupId must be set before this runs, since replace is called on it. With groupId "a.b",
      // wizard id "x.y" and version "1.0", the result is
      // <repository>/a/b/x/y/1.0/x.y-1.0-javadoc-pdf.pdf. The file name keeps the dots of the
      // wizard id.
      filePath = UabRegistryManager.getInstance().getRepositoryLocation() + File.separator + groupId.replace(".", File.separator) + File.separator
          + wizardId.replace(".", File.separator) + File.separator + wizardVersion + File.separator
          + wizardId + "-" + wizardVersion + "-" + classifier + "." + extension;
    }
    catch (UabRegistryManager.CouldNotGetRegistryManagerException e)
    {
      // If the registry cannot be reached, the method returns the empty string it started with.
      LOGGER.log(Level.WARNING, "Exception getting the file path: ", e);
    }
   
    return filePath;
  }
  
  @Override
  public void setFilePath(String path)
  {
    // The given path is ignored. The user report gets a warning naming this class, then a
    // config-level hint naming the superclass to use instead.
    String message = "The setFilePath(String) method of the wizard component '" + getClass().getCanonicalName() + "'"
        + " cannot be used.";
    UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.DATA );
    
    message = "Please use the wizard component '" + getClass().getSuperclass().getCanonicalName() + "' instead.";
    UABLOGGER.log(Level.CONFIG, message, UserReportGenerator.type.DATA );
  }
  
  public String getGroupId()
  {
    return groupId;
  }

  
  public void setGroupId(String groupId)
  {
    this.groupId = groupId;
  }

  
  public String getClassifier() 
  {
    return classifier;
  }

  
  public void setClassifier(String classifier)
  {
    this.classifier = classifier;
  }

  
  public String getExtension()
  {
    return extension;
  }

  
  public void setExtension(String extension)
  {
    this.extension = extension;
  }

}
