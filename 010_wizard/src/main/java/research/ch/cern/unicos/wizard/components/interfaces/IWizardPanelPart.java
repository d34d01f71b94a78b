package research.ch.cern.unicos.wizard.components.interfaces;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

/**
 * A part of a wizard panel: a single component or a group of components.
 */
public interface IWizardPanelPart {

  void setEnabled(boolean enabled);

  /**
   * Called before a generation starts.
   */
  void disableBeforeGeneration();

  /**
   * Called after a generation has finished.
   */
  void enableAfterGeneration();

  /**
   * Empties the content of the part.
   */
  void clean();

  /**
   * Only enabled and visible parts count when group and panel validity is first computed in the
   * generation wizard.
   */
  boolean isDataValid();

  void addActionListener(ActionListener listener);

  void addItemListener(ItemListener listener);

  void addDocumentListener(DocumentListener listener);
}
