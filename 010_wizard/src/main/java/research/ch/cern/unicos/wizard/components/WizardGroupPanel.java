package research.ch.cern.unicos.wizard.components;

import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart;

/**
 * Class that serves as a container for the wizard interface Components, that belong to a certain group.
 *
 * Since the parent class implements the Composite pattern, it can handle both groups of items as well as single items.
 * Always a loop is done, to manage each item individually, and perform the same actions in each turn, in order to
 * have generic functionality in this cases.
 *
 */
public class WizardGroupPanel extends AWizardPanel implements IWizardPanelPart {

  private static final long serialVersionUID = -9029715324511658431L;
  // the default font
  private static final Font DEFAULT_FONT = new Font("Tahoma", Font.PLAIN, 11);

  // logger
  private static final Logger LOGGER = Logger.getLogger(WizardGroupPanel.class.getName());

  /**
   *
   * Constructor that sets a titled border with the parameters of the class.
   *
   * @param aTitle a string with the title of the border
   * @param aHelpToolText a string that will be the help tool text in the panel
   */
  public WizardGroupPanel(String aTitle, String aHelpToolText) {
    super();

    // A null or empty title gives an empty border, so the help text is then not shown.
    if ((aTitle != null) && (aTitle.length() > 0)) {
      WizardTitledBorder border;
      border = new WizardTitledBorder(aTitle, aHelpToolText, this);
      border.setTitleFont(DEFAULT_FONT);

      setBorder(border);
    } else {
      setBorder(BorderFactory.createEmptyBorder());
    }
  }

  /**
   * Convenience method that looks into the Components of the list, depending on the Component implementation, and
   * returns the Components with a comand key equal to the one defined by the parameter "key".
   *
   * The procedure to search these components is as follows: (a) get the method "getCommandKey()" from the class of the
   * item. (b) invoke that mehod into the item in order to get the info command key. (c) form a List with the items that
   * have as command key the "key" given from the outside.
   *
   * @param key: String comparable against all the possible String that Components may hold.
   *
   * @return List<Component> List of Components that match the required key.
   */
  public List<Component> findComponentsByCommandKey(String key) {
    List<Component> components = new ArrayList<>();
    for (IWizardPanelPart component : this.items) {
      try {
        // Items are checked by reflection because getCommandKey is not declared on
        // IWizardPanelPart. Items without the method are skipped and logged at FINE.
        Method method = component.getClass().getMethod("getCommandKey");
        // method.invoke(Object) is to be used with instance methods. Static methods have to be called with the
        // Method.invoke(null) forms.
        Object commandKey = method.invoke(component);
        // A null command key throws NullPointerException here, and that exception is not caught.
        if (commandKey.equals(key)) {
          // Only a Component can have a matching key; any other item type would cause a
          // ClassCastException.
          components.add((Component) component);
        }
      } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
          | InvocationTargetException e) {
        // components may not have this method
        LOGGER.log(Level.FINE, "Exception in findComponentsByCommandKey: ", e);
      }

    }
    return components;
  }

  public List<IWizardPanelPart> getComponentList() {
    return this.items;
  }

  /**
   * Convenience method to add a new child component to the list
   *
   * @param component: Corresponding Component to add to list of items.
   */
  public void addComponent(Component component) {
    this.items.add(component);
  }

  /**
   * Loads the data into the Components that are inside the panel.
   *
   * A TypesToProcessTable is cleaned before being reloaded.
   */
  public void loadData() {
    for (int i = 0; i < items.size(); i++) {
      // Every item is cast to Component, so nested panels in items would throw ClassCastException
      // here.
      Component component = (Component) items.get(i); // Get the Component
      if (component instanceof TypesToProcessTable) {
        // Call the clean method in it to clean the selected elements
        component.clean();
      }
      component.loadData(); // And load it with data
    }
  }

  /**
   * {@inheritDoc}
   *
   * This particular implementation is for cleaning the Components that are inside the panel.
   *
   * Only RadioButtons are cleaned.
   *
   * @see research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart#clean()
   */
  @Override
  public void clean() {
    for (IWizardPanelPart item : items) {
      if (item instanceof RadioButton) {
        item.clean();
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void checkComponentsValue() {
    for (int i = 0; i < items.size(); i++) {
      Component component = (Component) items.get(i);
      // Disabled or hidden components never make the panel invalid.
      if (component.isEnabled() && component.isVisible()) {
        if (!component.isDataValid()) {
          setDataValid(false);
          return;
        }
      }
    }
    setDataValid(true);
  }

  /**
   * Validates the data of the Components that are inside the panel.
   */
  public void validateData() {
    for (int i = 0; i < items.size(); i++) {
      Component component = (Component) items.get(i);
      if (component instanceof RadioButton) {
        // a RadioButton without a selection in its group invalidates the panel
        ButtonGroup buttonGroup = ((RadioButton) component).getButtonGroup();
        // An unselected radio group marks the panel invalid. The button is then skipped, so its
        // own validation does not run.
        if (buttonGroup == null || buttonGroup.getSelection() == null) {
          // the component cannot be skipped by the Wizard validations
          setDataValid(false);
          continue;
        }
      }
      component.validateData();
    }
  }
}
