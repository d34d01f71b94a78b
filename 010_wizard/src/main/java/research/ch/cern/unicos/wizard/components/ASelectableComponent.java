package research.ch.cern.unicos.wizard.components;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the base for the selectable component abstractions of across platform user interfaces.
 *
 */
public abstract class ASelectableComponent
    extends Component
    implements PropertyChangeListener
{

  protected String actionCommand;

  protected String commandKey;

  /**
   * Value for MNEMONIC property.
   */
  protected int mnemonic = -1;

  /**
   * List of linked components. Changes of their DATA_VALID property trigger an update of this component.
   */
  protected List<Component> linkedComponents;

  protected ASelectableComponent()
  {
    linkedComponents = new ArrayList<>();
  }

  public int getMnemonic()
  {
    return mnemonic;
  }

  public void setMnemonic(final int mnemonic)
  {
    this.mnemonic = mnemonic;
  }

  public void setActionCommand(final String command)
  {
    actionCommand = command;
  }

  public String getActionCommand()
  {
    return actionCommand;
  }

  public String getCommandKey()
  {
    return commandKey;
  }

  public void setCommandKey(final String commandKey)
  {
    this.commandKey = commandKey;
  }

  /**
   * The given list becomes the component's own list, without a copy. Listeners are added only for
   * the components present now, components added to the list later are not watched, and listeners
   * on the previous list are not removed.
   */
  public void setLinkedComponents(final List<Component> l)
  {
    linkedComponents = l;
    for (final Component c : linkedComponents)
    {
      c.addPropertyChangeListener("dataValid", this);
    }
  }

  public List<Component> getLinkedComponents()
  {
    return linkedComponents;
  }

  @Override
  public void propertyChange(final PropertyChangeEvent evt)
  {
    // Check the property and take actions according it
    final String propertyName = evt.getPropertyName();
    // Only dataValid changes from linked components are acted on. The payload is unboxed without a
    // check, so a null value throws.
    if (propertyName != null && "dataValid".equals(propertyName))
    {
      Object propertyValue = evt.getNewValue();
      boolean value = ((Boolean) propertyValue).booleanValue();
      // A null dataValid never counts as equal, so the first event always leads to a check of the
      // linked components.
      if (this.dataValid != null && this.dataValid.booleanValue() == value)
      {
        // Immediate return
        return;
      }
      // An invalid signal is passed on at once without any rechecking. Only a change to valid goes
      // through the full check of the linked components.
      if (this.dataValid != null && this.dataValid)
      {
        // A linked component became invalid, so this one is no longer valid
        setDataValid(false);
      }
      else
      {
        this.checkLinkedComponentsValue();
      }
    }
  }

  /**
   * Updates the value of this component depending on the values of the linked components.
   */
  protected abstract void checkLinkedComponentsValue();

}
