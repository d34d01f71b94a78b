/*
 * Declares the state behind a wizard: panel descriptors registered under Object ids, the current
 * panel, the window title, and an action, enabled flag, icon and text for each of the back, cancel
 * and next/finish buttons. Listeners added through addPropertyChangeListener, such as an
 * IWizardGUI, which is itself a PropertyChangeListener, can receive property change events from an
 * implementation.
 */
package research.ch.cern.unicos.wizard;

import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Icon;

import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;

public interface IWizardModel {

  public abstract void addPropertyChangeListener(PropertyChangeListener listener);

  public abstract IPanelDescriptor getCurrentPanelDescriptor();

  /**
   * Looks a descriptor up by the same Object id that was passed to registerPanel.
   */
  public abstract IPanelDescriptor getPanelDescriptor(Object id);

  public abstract List<IPanelDescriptor> getGeneratorPanelDescriptors();
  
  /**
   * Both type queries take an Object id rather than a class, so how descriptors match a type is
   * left to the implementation.
   */
  public abstract List<IPanelDescriptor> getGeneratorPanelDescriptorsByType(Object id);
  
  public abstract List<IPanelDescriptor> getPanelDescriptorsByType(Object id);
  
  public abstract void registerPanel(Object id, IPanelDescriptor descriptor);

  public abstract void removePropertyChangeListener(PropertyChangeListener listener);

  public abstract Object getBackButtonAction();

  /**
   * Enabled flags here use boxed Boolean, unlike the primitive boolean in the matching IWizardGUI
   * methods.
   */
  public abstract Boolean getBackButtonEnabled();

  public abstract Icon getBackButtonIcon();

  public abstract String getBackButtonText();

  public abstract void setBackButtonAction(Object action);

  public abstract void setBackButtonEnabled(Boolean aBoolean);

  public abstract void setBackButtonIcon(Icon icon);

  public abstract void setBackButtonText(String text);

  public abstract Object getCancelButtonAction();

  public abstract Boolean getCancelButtonEnabled();

  public abstract Icon getCancelButtonIcon();

  public abstract String getCancelButtonText();

  public abstract void setCancelButtonAction(Object action);

  public abstract void setCancelButtonEnabled(Boolean b);

  public abstract void setCancelButtonIcon(Icon icon);

  public abstract void setCancelButtonText(String text);

  public abstract Object getNextFinishButtonAction();

  public abstract Boolean getNextFinishButtonEnabled();

  public abstract Icon getNextFinishButtonIcon();

  public abstract String getNextFinishButtonText();

  public abstract void setNextFinishButtonAction(Object action);

  public abstract void setNextFinishButtonEnabled(Boolean aBoolean);

  public abstract void setNextFinishButtonIcon(Icon icon);

  public abstract void setNextFinishButtonText(String text);

  /**
   * Returns a boolean, whereas the IWizardGUI method of the same name returns nothing.
   */
  public abstract boolean setCurrentPanel(Object panel);
  
  public abstract void setWindowTitle(String title);
  
  public abstract String getWindowTitle();

}
