package research.ch.cern.unicos.wizard.components;

import java.util.List;

/**
 * Bean for the panels of the Wizard.
 */
public class PanelDescriptor {

  /**
   * A description for the header.
   */
  private String headerDesc;
  
  /**
   * The type of Panel to be created or loaded.
   */
  private Object panelType;

  /**
   * List of groups in this panel in the wizard.
   */
  private List<Group> groups;

  /**
   * Constructor.
   * Creates a new panel descriptor.
   */
  public PanelDescriptor() {
  }

  /**
   * Constructor.
   * Creates a panel descriptor with the given panel type.
   * @param panelType - the panel type of this descriptor.
   */
  public PanelDescriptor(final Object panelType) {
      // The panel type is typed as Object and stored as given.
      this.panelType = panelType;
  }
  
  /**
   * Sets the description for this panel's header.
   * 
   * @param text
   *          - the text to display as header.
   */
  public void setHeaderDesc(final String text) {
    this.headerDesc = text;
  }

  /**
   * Gets the description for the header of this panel.
   * 
   * @return the description of the header.
   */
  public String getHeaderDesc() {
    return headerDesc;
  }
  
  /**
   * Gets the panel type for this panel.
   * 
   * @return the type of the panel.
   */
  public Object getPanelType() {
    return panelType;
  }

  /**
   * Sets a list of groups for this panel.
   * 
   * @param list
   *          - the list of groups.
   */
  public void setGroups(final List<Group> list) {
    this.groups = list;
  }

  /**
   * Gets the list of groups in this panel.
   * 
   * @return the list of groups in this panel.
   */
  public List<Group> getGroups() {
    return groups;
  }
}
