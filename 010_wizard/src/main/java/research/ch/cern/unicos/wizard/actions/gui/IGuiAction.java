package research.ch.cern.unicos.wizard.actions.gui;

import java.beans.PropertyChangeEvent;

/**
 * Interface for GUI actions. The execute method should add the code to perform the appropriate GUI action.
 * 
 */
public interface IGuiAction
{
  /**
   * Receives the controller's property change. Implementations read the payload from
   * evt.getNewValue() and cast it to the type they expect, so a payload of the wrong type throws
   * ClassCastException.
   */
  public void execute(final PropertyChangeEvent evt);
}
