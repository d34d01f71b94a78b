package research.ch.cern.unicos.wizard.components;

import java.util.Map;

/**
 * Bean to handle the relation between the panels and their ID.
 */
public class PanelMap {

  /**
   * Relationship between the Panels and their ID's. Each ID is linked to a panel descriptor.
   */
  private Map<String, PanelDescriptor> panels;

  /**
   * Links the given map with the relationship between the panels and their panel descriptor.
   * 
   * @param aMap
   *          - the map to use.
   */
  public void setPanelMap(final Map<String, PanelDescriptor> aMap) {
    this.panels = aMap;
  }

  /**
   * Gets the panel map for this panel.
   * 
   * @return the panel map.
   */
  public Map<String, PanelDescriptor> getPanelMap() {
    return panels;
  }

  /**
   * Gets the panel descriptor for the given panel ID.
   * 
   * @param panelId
   *          - the ID to look for.
   * @return the panel descriptor for the given ID.
   */
  public PanelDescriptor getPanelDescriptor(final String panelId) {
    // Throws NullPointerException if no map was set; an unknown ID returns null.
    return panels.get(panelId);
  }
}
