/*
 * Holds the wizard's state for listeners: panel descriptors registered by identifier, the current
 * panel, the window title, and per-button text, icon, enabled and action values kept in maps keyed
 * by the property-name constants. Each setter stores the new value and then reports the old and
 * new values through a PropertyChangeSupport whose source is this model, so listeners learn of
 * changes only through those property names. Panel queries copy the registered descriptors under
 * the map's lock and filter that copy by generation plug-in id and by panel type.
 */
package research.ch.cern.unicos.wizard;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import research.ch.cern.unicos.wizard.descriptors.IGenerationPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;

/**
 * Base model of the wizard: keeps the registered panels, the current panel and the state of the
 * back, next/finish and cancel buttons. Every change is notified to the listeners (the GUI) with
 * the property names below.
 */
public abstract class AWizardModel implements IWizardModel {

  /**
   * Property names, as expected by the GUI. The cancel button of the model is the exit button of
   * the GUI.
   */
  public static final String CURRENT_PANEL_DESCRIPTOR_PROPERTY = "currentPanelDescriptorProperty";

  /**
   * Listeners tell events apart by these string values, not by the constant names; the cancel
   * properties carry "exit" strings and the next/finish ones "next" strings, so changing a value
   * breaks any listener that matches the old text.
   */
  public static final String BACK_BUTTON_TEXT_PROPERTY = "backButtonTextProperty";
  public static final String BACK_BUTTON_ENABLED_PROPERTY = "backButtonEnabledProperty";
  public static final String BACK_BUTTON_ICON_PROPERTY = "backButtonIconProperty";
  public static final String BACK_BUTTON_ACTION_PROPERTY = "backButtonActionProperty";

  public static final String NEXT_FINISH_BUTTON_TEXT_PROPERTY = "nextButtonTextProperty";
  public static final String NEXT_FINISH_BUTTON_ENABLED_PROPERTY = "nextButtonEnabledProperty";
  public static final String NEXT_FINISH_BUTTON_ICON_PROPERTY = "nextButtonIconProperty";
  public static final String NEXT_FINISH_BUTTON_ACTION_PROPERTY = "nextButtonActionProperty";

  public static final String CANCEL_BUTTON_TEXT_PROPERTY = "exitButtonTextProperty";
  public static final String CANCEL_BUTTON_ENABLED_PROPERTY = "exitButtonEnabledProperty";
  public static final String CANCEL_BUTTON_ICON_PROPERTY = "exitButtonIconProperty";
  public static final String CANCEL_BUTTON_ACTION_PROPERTY = "exitButtonActionProperty";

  public static final String WINDOW_TITLE_PROPERTY = "windowTitleTextProperty";

  /**
   * The registered panels, in registration order.
   */
  protected Map<Object, IPanelDescriptor> panelHashmap = Collections.synchronizedMap(new LinkedHashMap<Object, IPanelDescriptor>());

  /**
   * Button states, keyed by property name.
   */
  protected Map<String, Object> buttonTextHashmap = Collections.synchronizedMap(new HashMap<String, Object>());
  /**
   * The synchronized wrappers make each single get or put atomic; code iterating over one of these
   * maps must hold the map's own lock, as getPanelDescriptors does.
   */
  protected Map<String, Object> buttonIconHashmap = Collections.synchronizedMap(new HashMap<String, Object>());
  protected Map<String, Object> buttonEnabledHashmap = Collections.synchronizedMap(new HashMap<String, Object>());
  protected Map<String, Object> buttonVisibleHashmap = Collections.synchronizedMap(new HashMap<String, Object>());
  protected Map<String, Object> buttonActionHashmap = Collections.synchronizedMap(new HashMap<String, Object>());

  /**
   * Null until setCurrentPanel first succeeds.
   */
  private IPanelDescriptor currentPanel;

  /**
   * Null until setWindowTitle is called.
   */
  private String windowTitle;

  private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Notifies the listeners; nothing is fired when both values are equal and not null.
   */
  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  @Override
  public IPanelDescriptor getCurrentPanelDescriptor() {
    return currentPanel;
  }

  @Override
  public IPanelDescriptor getPanelDescriptor(Object id) {
    // Null for an identifier that was never registered.
    return panelHashmap.get(id);
  }

  @Override
  public void registerPanel(Object id, IPanelDescriptor descriptor) {
    // Registering an identifier again replaces its descriptor but keeps its first position in the
    // iteration order, since a LinkedHashMap ignores re-insertion of an existing key; no change
    // event is fired.
    panelHashmap.put(id, descriptor);
  }

  /**
   * Makes the registered panel with the given identifier the current one.
   * 
   * @return false if there is no panel with that identifier
   */
  @Override
  public boolean setCurrentPanel(Object id) {
    IPanelDescriptor nextPanel = panelHashmap.get(id);
    // An unknown identifier leaves the current panel unchanged and fires nothing.
    if (nextPanel == null) {
      return false;
    }
    IPanelDescriptor oldPanel = currentPanel;
    currentPanel = nextPanel;
    // Fired after the field is updated, so listeners reading getCurrentPanelDescriptor see the new
    // panel; switching to the panel that is already current fires no event because old and new are
    // equal.
    firePropertyChange(CURRENT_PANEL_DESCRIPTOR_PROPERTY, oldPanel, nextPanel);
    return true;
  }

  /**
   * @return the panels launching a plug-in
   */
  @Override
  public List<IPanelDescriptor> getGeneratorPanelDescriptors() {
    List<IPanelDescriptor> descriptors = new ArrayList<>();
    for (IPanelDescriptor descriptor : getPanelDescriptors()) {
      // A descriptor counts as a generator panel only if it implements IGenerationPanelDescriptor
      // and has a non-null, non-empty plug-in id; for example, one with an empty id is left out.
      if (descriptor instanceof IGenerationPanelDescriptor) {
        String pluginId = ((IGenerationPanelDescriptor) descriptor).getPluginId();
        if (pluginId != null && !pluginId.isEmpty()) {
          descriptors.add(descriptor);
        }
      }
    }
    return descriptors;
  }

  /**
   * @return the panels launching a plug-in that are of the given type or common to all types
   */
  @Override
  public List<IPanelDescriptor> getGeneratorPanelDescriptorsByType(Object type) {
    // Filters the generator panels, so the result is never larger than the generator list.
    return filterByType(getGeneratorPanelDescriptors(), type);
  }

  /**
   * @return the panels of the given type or common to all types (null type)
   */
  @Override
  public List<IPanelDescriptor> getPanelDescriptorsByType(Object type) {
    return filterByType(getPanelDescriptors(), type);
  }

  private List<IPanelDescriptor> getPanelDescriptors() {
    // Copying iterates the values, which a synchronized map requires to happen under its lock;
    // callers then work on the copy without holding it.
    synchronized (panelHashmap) {
      return new ArrayList<>(panelHashmap.values());
    }
  }

  private static List<IPanelDescriptor> filterByType(List<IPanelDescriptor> descriptors, Object type) {
    List<IPanelDescriptor> result = new ArrayList<>();
    for (IPanelDescriptor descriptor : descriptors) {
      Object panelType = descriptor.getPanelType();
      // A panel with a null type matches every requested type; asking for a null type returns only
      // the null-typed panels, since equals(null) is false. For example, panels typed A, B and
      // null queried with type A yield the A panel and the null-typed one.
      if (panelType == null || panelType.equals(type)) {
        result.add(descriptor);
      }
    }
    return result;
  }

  private void setButtonProperty(Map<String, Object> map, String property, Object newValue) {
    // put returns the previous value, which is null the first time, so the first set of a non-null
    // value always fires; setting an equal non-null value again fires nothing.
    Object oldValue = map.put(property, newValue);
    firePropertyChange(property, oldValue, newValue);
  }

  // Back button

  @Override
  public Object getBackButtonAction() {
    return buttonActionHashmap.get(BACK_BUTTON_ACTION_PROPERTY);
  }

  @Override
  public void setBackButtonAction(Object action) {
    // A null action is ignored: the stored action stays and no event fires. The enabled setters
    // below follow the same rule, while the icon and text setters store and report null.
    if (action != null) {
      setButtonProperty(buttonActionHashmap, BACK_BUTTON_ACTION_PROPERTY, action);
    }
  }

  @Override
  public Boolean getBackButtonEnabled() {
    // Null until the enabled state is first set.
    return (Boolean) buttonEnabledHashmap.get(BACK_BUTTON_ENABLED_PROPERTY);
  }

  @Override
  public void setBackButtonEnabled(Boolean newValue) {
    if (newValue != null) {
      setButtonProperty(buttonEnabledHashmap, BACK_BUTTON_ENABLED_PROPERTY, newValue);
    }
  }

  @Override
  public Icon getBackButtonIcon() {
    return (Icon) buttonIconHashmap.get(BACK_BUTTON_ICON_PROPERTY);
  }

  @Override
  public void setBackButtonIcon(Icon icon) {
    // Null is accepted and clears the icon; a change from a non-null icon to null is reported.
    setButtonProperty(buttonIconHashmap, BACK_BUTTON_ICON_PROPERTY, icon);
  }

  @Override
  public String getBackButtonText() {
    return (String) buttonTextHashmap.get(BACK_BUTTON_TEXT_PROPERTY);
  }

  @Override
  public void setBackButtonText(String text) {
    setButtonProperty(buttonTextHashmap, BACK_BUTTON_TEXT_PROPERTY, text);
  }

  // Cancel (exit) button

  @Override
  public Object getCancelButtonAction() {
    return buttonActionHashmap.get(CANCEL_BUTTON_ACTION_PROPERTY);
  }

  @Override
  public void setCancelButtonAction(Object action) {
    if (action != null) {
      setButtonProperty(buttonActionHashmap, CANCEL_BUTTON_ACTION_PROPERTY, action);
    }
  }

  @Override
  public Boolean getCancelButtonEnabled() {
    return (Boolean) buttonEnabledHashmap.get(CANCEL_BUTTON_ENABLED_PROPERTY);
  }

  @Override
  public void setCancelButtonEnabled(Boolean newValue) {
    if (newValue != null) {
      setButtonProperty(buttonEnabledHashmap, CANCEL_BUTTON_ENABLED_PROPERTY, newValue);
    }
  }

  @Override
  public Icon getCancelButtonIcon() {
    return (Icon) buttonIconHashmap.get(CANCEL_BUTTON_ICON_PROPERTY);
  }

  @Override
  public void setCancelButtonIcon(Icon icon) {
    setButtonProperty(buttonIconHashmap, CANCEL_BUTTON_ICON_PROPERTY, icon);
  }

  @Override
  public String getCancelButtonText() {
    return (String) buttonTextHashmap.get(CANCEL_BUTTON_TEXT_PROPERTY);
  }

  @Override
  public void setCancelButtonText(String text) {
    setButtonProperty(buttonTextHashmap, CANCEL_BUTTON_TEXT_PROPERTY, text);
  }

  // Next/Finish button

  @Override
  public Object getNextFinishButtonAction() {
    return buttonActionHashmap.get(NEXT_FINISH_BUTTON_ACTION_PROPERTY);
  }

  @Override
  public void setNextFinishButtonAction(Object action) {
    if (action != null) {
      setButtonProperty(buttonActionHashmap, NEXT_FINISH_BUTTON_ACTION_PROPERTY, action);
    }
  }

  @Override
  public Boolean getNextFinishButtonEnabled() {
    return (Boolean) buttonEnabledHashmap.get(NEXT_FINISH_BUTTON_ENABLED_PROPERTY);
  }

  @Override
  public void setNextFinishButtonEnabled(Boolean newValue) {
    if (newValue != null) {
      setButtonProperty(buttonEnabledHashmap, NEXT_FINISH_BUTTON_ENABLED_PROPERTY, newValue);
    }
  }

  @Override
  public Icon getNextFinishButtonIcon() {
    return (Icon) buttonIconHashmap.get(NEXT_FINISH_BUTTON_ICON_PROPERTY);
  }

  @Override
  public void setNextFinishButtonIcon(Icon icon) {
    setButtonProperty(buttonIconHashmap, NEXT_FINISH_BUTTON_ICON_PROPERTY, icon);
  }

  @Override
  public String getNextFinishButtonText() {
    return (String) buttonTextHashmap.get(NEXT_FINISH_BUTTON_TEXT_PROPERTY);
  }

  @Override
  public void setNextFinishButtonText(String text) {
    setButtonProperty(buttonTextHashmap, NEXT_FINISH_BUTTON_TEXT_PROPERTY, text);
  }

  // Window title

  @Override
  public String getWindowTitle() {
    return windowTitle;
  }

  @Override
  public void setWindowTitle(String title) {
    String oldTitle = windowTitle;
    windowTitle = title;
    // Reported like the button properties: no event when the old and new titles are equal and
    // non-null.
    firePropertyChange(WINDOW_TITLE_PROPERTY, oldTitle, title);
  }
}
