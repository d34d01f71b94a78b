package research.ch.cern.unicos.wizard.components;

/**
 * Abstract base class for plugin components.
 *
 */
public abstract class APluginComponent
    extends Component
{

  /**
   * Plugin identifier
   */
  protected String pluginId;

  /**
   * Application type identifier
   */
  protected String applicationType = "";

  /**
   * Both IDs start as empty strings, not null, so getters return "" until the setters are called.
   */
  protected APluginComponent()
  {
    pluginId = "";
    applicationType = "";
  }

  /**
   * Set the plugin ID.
   * 
   * @param s the plugin ID
   */
  public void setPluginId(final String s)
  {
    pluginId = s;
  }

  /**
   * Get the plugin ID.
   * 
   * @return the plugin ID
   */
  public String getPluginId()
  {
    return pluginId;
  }

  /**
   * Set the application type ID.
   * 
   * @param applicationType the application type ID
   */
  public void setApplicationType(final String applicationType)
  {
    this.applicationType = applicationType;
  }

  /**
   * Get the application type ID.
   * 
   * @return the application type ID
   */
  public String getApplicationType()
  {
    return applicationType;
  }

}
