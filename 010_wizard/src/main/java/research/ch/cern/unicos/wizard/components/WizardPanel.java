package research.ch.cern.unicos.wizard.components;

import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart;

/**
 * Class that serves as a container for the wizard interface Components, that belong to a certain group.
 *
 * Since the parent class implements the Composite pattern, it can handle both groups of items as well as single items.
 * Always a loop is done, to manage each item individually, and perform the same actions in each turn, in order to
 * have generic functionality in this cases.
 *
 * Basically it is a set of WizardGroupPanels.
 *
 */
public class WizardPanel extends AWizardPanel {
  private static final long serialVersionUID = -1246424242274826146L;

  /**
   * the type describe the panel
   */
  private final Object panelType;

  /**
   * Constructor that sets the panel type.
   *
   */
  public WizardPanel(Object panelType) {
    this.panelType = panelType;
  }

  public WizardPanel() {
    this.panelType = null;
  }

  /**
   * Adds the group panel to the items and to this container.
   */
  public void add(WizardGroupPanel c, Object constraints) {
    items.add(c);
    super.add(c, constraints);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addFocusListener(FocusListener l) {
    for (int i = 0; i < items.size(); i++) {
      WizardGroupPanel component = (WizardGroupPanel) items.get(i);
      component.addFocusListener(l);
    }
  }

  /**
   * @return the panelType
   */
  public Object getPanelType() {
    return panelType;
  }

  /**
   * Dispatch this method over the whole GroupPanel list.
   */
  public void loadData() {
    // Loads are serialised across all WizardPanel instances, because the validation-display flag
    // they toggle is shared by every Component.
    synchronized (WizardPanel.class) {
      loadData(true);
    }
  }

  /**
   * Method to be launched manually from other components.
   *
   * @param disableValidation : flag to hide the validation results while the data is loaded.
   */
  public void loadData(boolean disableValidation) {
    synchronized (WizardPanel.class) {
      if (disableValidation) {
        Component.setShowValidationResult(false);
      }
      for (int i = 0; i < items.size(); i++) {
        ((WizardGroupPanel) items.get(i)).loadData();
      }
      // Display is switched back on even if disableValidation was false. It is not restored if a
      // load throws an exception.
      Component.setShowValidationResult(true);
    }
  }

  /**
   * {@inheritDoc}
   *
   * This particular implementation cleans all the items inside the panel, with the validation results hidden.
   *
   * @see research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart#clean()
   */
  @Override
  public void clean() {
    Component.setShowValidationResult(false);
    for (int i = 0; i < items.size(); i++) {
      items.get(i).clean();
    }
    Component.setShowValidationResult(true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void checkComponentsValue() {
    boolean dataValidNewValue = true;
    for (int i = 0; i < items.size(); i++) {
      if (!items.get(i).isDataValid()) {
        dataValidNewValue = false;
        break;
      }
    }
    setDataValid(dataValidNewValue);
  }

  /**
   * convenience method to set the value on a certain component based on its command key.
   *
   * Attention in the case of Checkboxes: the string "false" or "true" is converted into its corresponding boolean, in
   * order to be passed to the checkbox.
   *
   * @param key: String with the CommandKey's content.
   * @param value: String with the value associated to CommandKey and to be set in the Component with the same CommandKey.
   *
   * @throws WrongComponentValueException exception
   */
  public void setComponentValue(String key, String value) throws WrongComponentValueException {
    List<Component> components = this.findComponentsByCommandKey(key);
    if (!components.isEmpty()) {
      this.setComponentValue(components, value);
    }
  }

  /**
   * Setter of the each of the components of the panel
   *
   * @param components {@link List} of {@link Component}
   * @param value value to set
   * @throws WrongComponentValueException exception
   */
  private void setComponentValue(List<Component> components, String value) throws WrongComponentValueException {
    for (Component component : components) {
      if (component instanceof RadioButton) {
        RadioButton button = (RadioButton) component;
        // Radio buttons match their action command case-insensitively, and the first match is
        // selected. If no button in the list matches, nothing is selected.
        if (value.equalsIgnoreCase(button.getActionCommand())) {
          component.setValue(true);
          return;
        }
      } else if (component instanceof research.ch.cern.unicos.wizard.components.CheckBox) {
        // Anything other than "true", in any letter case, unchecks the box. Looping continues, so
        // every matching checkbox is updated.
        boolean selected = Boolean.valueOf(value);
        research.ch.cern.unicos.wizard.components.CheckBox checkBox = (CheckBox) component;
        ((JCheckBox) checkBox.getSwingComponent()).setSelected(selected);
      } else {
        // Any other component takes the raw string, and only the first matching component is set.
        component.setValue(value);
        return;
      }
    }
  }

  /**
   * Convenience method that looks into the group panels of the list and returns the Components with a comand key
   * equal to the one defined by the parameter "key".
   *
   * @param key: String comparable against all the possible String that Components may hold.
   *
   * @return List<Component> List of Components that match the required key.
   */
  public List<Component> findComponentsByCommandKey(String key) {
    List<Component> components = new ArrayList<>();
    for (IWizardPanelPart panel : this.items) {
      // Every item is assumed to be a WizardGroupPanel, as add only accepts those.
      components.addAll(((WizardGroupPanel) panel).findComponentsByCommandKey(key));
    }
    return components;
  }
}
