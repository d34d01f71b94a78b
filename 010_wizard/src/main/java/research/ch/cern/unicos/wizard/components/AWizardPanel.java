package research.ch.cern.unicos.wizard.components;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart;

/**
 * The implementation of the panel to be used in the Wizard as a super class to any panel that is loaded in the Wizard.
 * 
 */
public abstract class AWizardPanel
    extends JPanel
    implements PropertyChangeListener
{

  private static final long serialVersionUID = 3762990119381864282L;

  /**
   * This starts as false, so a new panel counts as invalid until checkComponentsValue() sets it.
   */
  protected boolean dataValid;

  protected PropertyChangeSupport propertyChangeSupport;

  /**
   * We will use this list in order to keep the references to all the Components that are available on the panel
   */
  protected List<IWizardPanelPart> items = new ArrayList<>();

  protected AWizardPanel()
  {
    // The panel keeps its own change support. The overrides below check it for null because
    // JPanel's constructor can call them before this line runs.
    propertyChangeSupport = new PropertyChangeSupport(this);
  }

  /**
   * Updates the validity of this panel depending on the values of its components.
   */
  protected abstract void checkComponentsValue();

  @Override
  public void propertyChange(final PropertyChangeEvent evt)
  {
    // Check the property and take actions according it
    final String propertyName = evt.getPropertyName();
    if (propertyName != null && "dataValid".equals(propertyName))
    {
      final Object propertyValue = evt.getNewValue();
      final boolean value = ((Boolean) propertyValue).booleanValue();
      // Events that agree with the current state are ignored, which also stops endless loops
      // between panels that listen to each other.
      if (this.dataValid == value)
      {
        // Immediate return
        return;
      }
      // If the panel is valid and a component becomes invalid, the panel is marked invalid at
      // once. A component becoming valid only triggers a full recheck, because other components
      // may still be invalid.
      if (this.dataValid)
      {
        // A component became invalid, so the panel is no longer valid
        setDataValid(false);
      }
      else
      {
        this.checkComponentsValue();
      }
    }
  }

  /**
   * Sets the DATA_VALID property.
   * 
   * @param value the value of the DATA_VALID property. If the value of this property is different from the current one in this panel, a
   *          {@link PropertyChangeEvent} will be generated
   */
  public void setDataValid(final boolean value)
  {
    if (this.dataValid != value)
    {
      this.dataValid = value;
      // An event is fired only on a real change, so listeners never get an old value equal to the
      // new one.
      firePropertyChange("dataValid", !value, value);
    }
  }

  /**
   * Returns the value of the DATA_VALID property.
   * 
   * @return <code>true</code> is the data in the panel is valid, <code>false</code> otherwise
   */
  public boolean isDataValid()
  {
    return dataValid;
  }

  /**
   * Adds a propertyChangeListener
   * 
   * @param propertyName the name of the property to be monitored
   * @param p the property change listener to attach to this panel
   */
  @Override
  public void addPropertyChangeListener(final String propertyName,
                                        final PropertyChangeListener p)
  {
    // Returning early while the support is null means listeners added during JPanel construction
    // are silently dropped.
    if (propertyChangeSupport != null)
    {
      propertyChangeSupport.addPropertyChangeListener(propertyName, p);
    }
  }

  /**
   * Removes a propertyChangeListener.
   * 
   * @param propertyName the name of the property to be monitored
   * @param p the property change listener to remove from this panel
   */
  @Override
  public void removePropertyChangeListener(final String propertyName,
                                           final PropertyChangeListener p)
  {
    if (propertyChangeSupport != null)
    {
      propertyChangeSupport.removePropertyChangeListener(propertyName, p);
    }
  }

  /**
   * Fires a property change.
   * 
   * @param propertyName the name of the property that has changed
   * @param oldValue the old value of the property
   * @param newValue the new value of the property
   */
  @Override
  public void firePropertyChange(final String propertyName,
                                 final boolean oldValue,
                                 final boolean newValue)
  {
    if (propertyChangeSupport != null)
    {
      propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
  }

  /**
   * Add an ActionListener.
   * 
   * @param l the ActionListener to add
   */
  public void addActionListener(final ActionListener l)
  {
    // The listener is handed to each panel part that is registered now. Parts added later do not
    // receive it.
    for (int i = 0; i < this.items.size(); i++)
    {
      this.items.get(i).addActionListener(l);
    }
  }

  /**
   * Add a DocumentListener.
   * 
   * @param l the DocumentListener to add
   */
  public void addDocumentListener(final DocumentListener l)
  {
    for (int i = 0; i < this.items.size(); i++)
    {
      this.items.get(i).addDocumentListener(l);
    }
  }

  /**
   * Add an ItemListener.
   * 
   * @param l the ItemListener to add
   */
  public void addItemListener(final ItemListener l)
  {
    for (int i = 0; i < this.items.size(); i++)
    {
      this.items.get(i).addItemListener(l);
    }
  }

  /**
   * Empties the content of the input fields.
   */
  public void clean()
  {
    for (int i = 0; i < this.items.size(); i++)
    {
      this.items.get(i).clean();
    }
  }

  /**
   * Enables or disables the field components. The access to the components is synchronized on this class.
   * 
   * @param enabled <code>true</code> to enable the components, <code>false</code> to disable them
   */
  public void setComponentsEnabled(final boolean enabled)
  {
    // The lock is on the class, so enable and disable calls from all panels run one at a time. The
    // add and clean methods do not take this lock.
    synchronized (AWizardPanel.class)
    {
      for (int i = 0; i < this.items.size(); i++)
      {
        this.items.get(i).setEnabled(enabled);
      }
    }
  }

  /**
   * Notifies each of the components that a device generation will start.
   */
  public void disableBeforeGeneration()
  {
    synchronized (AWizardPanel.class)
    {
      for (int i = 0; i < this.items.size(); i++)
      {
        this.items.get(i).disableBeforeGeneration();
      }
    }
  }

  /**
   * Notifies each of the components that a device generation ended.
   */
  public void enableAfterGeneration()
  {
    synchronized (AWizardPanel.class)
    {
      for (int i = 0; i < this.items.size(); i++)
      {
        this.items.get(i).enableAfterGeneration();
      }
    }
  }

}
