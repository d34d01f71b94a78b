/*
 * Declares what a wizard window offers: its JFrame, owner, title and IWizardModel, panel
 * registration and selection, back and next/finish enablement, a dialog returning an int, and
 * exit; as a PropertyChangeListener it can listen to the model.
 */
package research.ch.cern.unicos.wizard;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;

public interface IWizardGUI extends PropertyChangeListener {

  void exit(int exitCode);

  boolean isBackButtonEnabled();

  void setBackButtonEnabled(boolean value);

  JFrame getFrame();

  IWizardModel getModel();

  boolean isNextFinishButtonEnabled();

  Component getOwner();

  int getReturnCode();

  String getTitle();

  void registerWizardPanel(Object id, IPanelDescriptor descriptor);

  void setCurrentPanel(Object panel);

  void setNextFinishButtonEnabled(boolean b);

  void setTitle(String title);

  int showDialog();

  void windowClosing(WindowEvent event);

}
