package research.ch.cern.unicos.plugins.cpcwizard.components.s7;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.cpcwizard.utilities.ICpcRendererVisitor;
import research.ch.cern.unicos.plugins.s7pg.utilities.GetS7ProgramsTask;
import research.ch.cern.unicos.plugins.s7pg.utilities.IReloadS7ProgramListener;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.Select;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Combo box of S7 program names, filled by a background task that reads the configured project and
 * folder; this component is notified through IReloadS7ProgramListener.
 */
public class S7ProgramsSelect extends Select implements IReloadS7ProgramListener {

  /** Last application configuration URI. */
  private URI appConfigUri;

  /** The reload button. */
  private JButton reloadButton;
  
  private Component projectNameComponent;

  private Component projectFolderComponent;

  /**
   * Instantiates a new S7 programs select.
   */
  public S7ProgramsSelect() {
    // Starts empty, so the first reload with a blank project name falls back to the configured
    // value.
    this.optionList = new ArrayList<String>();
  }

  /**
   * Sets the reload button.
   * 
   * @param button
   *          the new reload button
   */
  public void setReloadButton(JButton button) {
    this.reloadButton = button;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void accept(IRendererVisitor visitor) throws ComponentRenderException {
    ((ICpcRendererVisitor) visitor).render(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Only a button named "Reload" starts a reload; here it is not silent, unlike the automatic
    // reload from loadData.
    if (e.getSource() instanceof JButton && "Reload".equals(((JButton) e.getSource()).getName())) {
      this.reloadPrograms(false);
    }
    else if (e.getSource() instanceof JComboBox) {
      // Combo box events are trigger by its list model contents changes
      // too, discard the event if the combo box is no editable
      JComboBox comboBox = (JComboBox) this.swingComponent;
      // Filling the list fires combo events too, and the combo is disabled while a reload runs, so
      // those events must not overwrite the stored value.
      if (!comboBox.isEnabled()) {
        return;
      }
      // The value shown can be the one got when reading the configuration
      // files or the one selected by the user
      if (comboBox.getSelectedItem() != null) {
        String selection = comboBox.getSelectedItem().toString();
        this.setNodeValue(selection);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadData() {
    // Reload the programs if the application configuration
    // file has changed
    URI applicationUri = this.getApplicationConfigUri();
    
    // Reloads only when a config mapper exists and the configuration URI differs from the last one
    // seen; the URI is stored after the reload has started, not after it ends.
    if (this.getConfigMapper() != null && (this.appConfigUri == null || !this.appConfigUri.equals(applicationUri))) {
      this.reloadPrograms(true);
      this.appConfigUri = applicationUri;
    }
  }

  /**
   * Disable child components when this is disabled and enable them when this is enabled.
   * 
   * {@inheritDoc}
   */
  @Override
  public void setEnabled(boolean value) {
    if (this.textLabel != null) {
      this.textLabel.setEnabled(value);
    }
    if (this.swingComponent != null) {
      ((JComboBox) this.swingComponent).setEnabled(value);
    }
    if (this.reloadButton != null) {
      this.reloadButton.setEnabled(value);
    }
  }

  /**
   * Sets the visibility of the component and of the reload button.
   * 
   * {@inheritDoc}
   */
  @Override
  public void setVisible(boolean value) {
    super.setVisible(value);
    if (this.reloadButton != null) {
      this.reloadButton.setVisible(value);
    }
  }

  /**
   * Gets the configuration file URI.
   * 
   * @return the application configuration URI
   */
  private URI getApplicationConfigUri() {
    try {
      // An unreadable resource gives null, which never equals a stored URI, so the next loadData
      // reloads again.
      return this.getConfigMapper().getConfigResource().getURI();
    }
    catch (IOException e) {
      return null;
    }
  }

  /**
   * Reloads the PLC programs.
   * 
   * @param silentMode
   *          whether the reload task runs in silent mode
   */
  private void reloadPrograms(boolean silentMode) {
    
    // Until both project components are set, nothing happens.
    if (projectNameComponent == null || projectFolderComponent == null) {
      return;
    }
    
    String projectName = projectNameComponent.getComponentData().toString();
    // With no project name the task is skipped, and the single option becomes the configured
    // value, so addComboBoxItems stores it as the node value.
    if (StringUtils.isEmpty(projectName) || (StringUtils.isBlank(projectName) && this.optionList.isEmpty())) {
      Object value = this.getConfigMapper().getNodeValue(xPath);
      addComboBoxItems(value.toString());
      return;
    }
    
    GetS7ProgramsTask task = new GetS7ProgramsTask();
    task.addListener(this);
    task.setSilentMode(silentMode);
    task.setProjectName(projectNameComponent.getComponentData().toString());
    task.setBaseProjectFolder(projectFolderComponent.getComponentData().toString());
    task.setProjectFolder(null);
    
    // Runs off the event thread; the combo is updated through the listener callbacks while the
    // task runs.
    Thread reloadThread = new Thread(task, "ReloadProgramsTask");
    reloadThread.start();
  }

  /**
   * @see IReloadS7ProgramListener#reloadProgramFinished()
   */
  @Override
  public void reloadProgramFinished() {
    this.setEnabled(true);
    // After the reload the configured value is selected again, as long as it is not empty.
    Object value = this.getConfigMapper().getNodeValue(xPath);

    if (!StringUtils.isEmpty(value.toString())) {
      ((JComboBox) this.swingComponent).setSelectedItem(value.toString());
    }
  }

  /**
   * @see IReloadS7ProgramListener#reloadProgramStarted()
   */
  @Override
  public void reloadProgramStarted() {
    // Disabling also makes actionPerformed ignore combo events fired while the list changes.
    this.setEnabled(false);
  }
  
  @Override
  public void setProjectNameComponent(Component component) {
    projectNameComponent = component; 
  }
  
  @Override
  public void setProjectFolderComponent(Component component) {
    projectFolderComponent = component; 
  }
  
  /**
   * @param items S7 project program file names list 
   */
  private void addComboBoxItems(String... items) {
    // Create each item in the choices combo box
    this.optionList.clear();
    
    @SuppressWarnings("unchecked")
    JComboBox<String> combo = (JComboBox<String>) this.swingComponent;
    // The list and the combo are cleared first; with null items both stay empty and the node value
    // is left unchanged.
    combo.removeAllItems();

    if (items == null) {
      return;
    }
    
    for (String item : items) {
      this.optionList.add(item);
      combo.addItem(item);
    }

    // If there is only one option, set it as the model. If there is more
    // than one the value is keep from the extracted from the config file
    if (this.optionList.size() == 1) {
      // A single option is selected automatically, e.g. ["P1"] stores "P1".
      this.setNodeValue(this.optionList.get(0));
    }
    else {
      // Clear the configured value if it is not one of the available items
      String selected = this.getConfigMapper().getNodeValue(xPath);

      // With two or more items, or none, a configured value outside the list is replaced by a
      // single space, e.g. items ["A","B"] and stored "C" give " ".
      Set<String> itemSet = new HashSet<String>(Arrays.asList(items));
      if (!itemSet.contains(selected)) {
        this.setNodeValue(" ");
      }
    }
  }

  
  /** {@inheritDoc} */
  @Override
  public void setProgramNames(String[] names) {
    addComboBoxItems(names);
  } 
  
  @Override
  public void setErrorMessage(String message) {
    // Show a pop up to the user in order to indicate the error
    if (Component.isShowValidationResult()) {
      // The message text is fixed, whatever message is passed in.
      JOptionPane.showMessageDialog(this.wizardFrame, "The project name cannot be empty", "Error", JOptionPane.ERROR_MESSAGE);
    }
  }    
}
