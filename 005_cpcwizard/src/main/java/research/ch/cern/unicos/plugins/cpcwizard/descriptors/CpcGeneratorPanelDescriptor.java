/*
 * Base descriptor for the wizard's generator panels, subclassed here for the Codesys code, Codesys
 * logic and expert user generators. Next always leads to GENERATE. Back and navigation buttons 1,
 * 2 and 5 pick a panel by the application type read from the CpcModel, while buttons 3, 4 and 6 go
 * to fixed panels. aboutToDisplayPanel shows, wires and enables the six navigation buttons.
 * Subclasses call it first and then disable the button leading to their own panel, as
 * CodesysCodeGeneratorDescriptor does for button 1.
 */
package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import research.ch.cern.unicos.cpc.model.CpcApplicationType;
import research.ch.cern.unicos.plugins.cpcwizard.CpcActionMap;
import research.ch.cern.unicos.plugins.cpcwizard.CpcModel;
import research.ch.cern.unicos.plugins.cpcwizard.ICpcModel;
import research.ch.cern.unicos.plugins.cpcwizard.ICpcPanelDescriptor;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

/**
 * The Class CpcGeneratorPanelDescriptor.
 */
public class CpcGeneratorPanelDescriptor extends GenerationPanelDescriptor implements PropertyChangeListener, ICpcPanelDescriptor {

  /**
   * Instantiates a new cpc generator panel descriptor.
   * 
   * @param identifier the identifier
   * @param panelComponent the panel component
   */
  public CpcGeneratorPanelDescriptor(Object identifier, WizardPanel panelComponent) {
    super(identifier, panelComponent);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ICpcModel getModel() {
    // Requires the wizard's model to be an ICpcModel; the methods below further cast it to
    // CpcModel to read the application type.
    return (ICpcModel) super.getWizard().getModel();
  }
  
  // GENERATE button
  @Override
  public Object getNextPanelIdentifier() {
    return GENERATE;
  }
  
  // Back button
  @Override
  public Object getBackPanelIdentifier() {
    // Get the wizard type from the model
    CpcApplicationType applicationType = ((CpcModel) this.getModel()).getApplicationType();

    // These switches need a non-null application type, because switching on a null enum throws
    // NullPointerException; AppConfigDescriptor checks for null first instead.
    switch (applicationType) {
      case SCHNEIDER:
        return "SCHNEIDER_GENERATOR_SELECTION_PANEL";
      case SIEMENS:
        return "SIEMENS_GENERATOR_SELECTION_PANEL";
      case CODESYS:
        // CODESYS goes back to the panel whose identifier CodesysGeneratorSelectionDescriptor
        // declares.
        return "SOMACHINE_GENERATOR_SELECTION_PANEL";
      default:
        return null;
    }
  }

  // Navigation button 1
  @Override
  public Object getNavigationButton1PanelIdentifier() {
    CpcApplicationType applicationType = ((CpcModel) this.getModel()).getApplicationType();

    // Button 1 pairs with instanceGeneratorAction and button 2 with logicGeneratorAction in
    // aboutToDisplayPanel, and both target the generator panel of the same platform.
    switch (applicationType) {
      case SCHNEIDER:
        return "SCHNEIDER_CODE_GENERATOR_PANEL";
      case SIEMENS:
        return "SIEMENS_CODE_GENERATOR_PANEL";
      case CODESYS:
        return "CODESYS_CODE_GENERATOR_PANEL";
      default:
        return null;
    }
  }

  // Navigation button 2
  @Override
  public Object getNavigationButton2PanelIdentifier() {
    CpcApplicationType applicationType = ((CpcModel) this.getModel()).getApplicationType();

    switch (applicationType) {
      case SCHNEIDER:
        return "SCHNEIDER_LOGIC_GENERATOR_PANEL";
      case SIEMENS:
        return "SIEMENS_LOGIC_GENERATOR_PANEL";
      case CODESYS:
        return "CODESYS_LOGIC_GENERATOR_PANEL";
      default:
        return null;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getNavigationButton3PanelIdentifier() {
    return "WinCCOA_GENERATOR_PANEL";
  }

  @Override
  public Object getNavigationButton4PanelIdentifier() {
    return "TOUCH_PANEL_GENERATOR_PANEL";
  }
  

  // Navigation button 5
  @Override
  public Object getNavigationButton5PanelIdentifier() {
    CpcApplicationType applicationType = ((CpcModel) this.getModel()).getApplicationType();

    // Only SCHNEIDER and SIEMENS have a project generator panel; for CODESYS this returns null,
    // and setButton5Properties hides and disables the button.
    switch (applicationType) {
      case SCHNEIDER:
        return "UNITY_PROJECT_GENERATOR_PANEL";
      case SIEMENS:
        return "SIEMENS_PROJECT_GENERATOR_PANEL";
      default:
        return null;
    }
  }
  
  // Navigation button 6
  @Override
  public Object getNavigationButton6PanelIdentifier() {
    return "EXPERT_USER_GENERATOR_PANEL";
  }  
  
  /**
   * Sets the properties of navigation button 5 (project generator).
   */
  private void setButton5Properties() {

    // Get the wizard type from the model
    CpcApplicationType applicationType = ((CpcModel) this.getModel()).getApplicationType();

    // Get the actions map
    CpcActionMap actionMap = CpcActionMap.getInstance();

    // Visibility, action and enabled state change together; the default branch sets no action and
    // only hides and disables the button.
    switch (applicationType) {
      case SCHNEIDER:
        this.getModel().setNavigationButton5Visible(true);
        this.getModel().setNavigationButton5Action(actionMap.get("unityProjectGeneratorAction"));
        this.getModel().setNavigationButton5Enabled(true);
        break;

      case SIEMENS:
        this.getModel().setNavigationButton5Visible(true);
        this.getModel().setNavigationButton5Action(actionMap.get("step7ProjectGeneratorAction"));
        this.getModel().setNavigationButton5Enabled(true);
        break;

      default:
        this.getModel().setNavigationButton5Visible(false);
        this.getModel().setNavigationButton5Enabled(false);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void aboutToDisplayPanel() {

    // get the validation
    boolean value = this.getPanelComponent().isDataValid();
    // Next reflects the panel's validity at display time, and later changes arrive through
    // propertyChange.
    this.getWizard().setNextFinishButtonEnabled(value);

    // Get the actions map
    CpcActionMap actionMap = CpcActionMap.getInstance();

    // Set the label properties
    this.getModel().setNavigationButton1Visible(true);
    // Buttons 1 to 4 and 6 are set up the same way for every application type, and each action is
    // looked up by key in the CpcActionMap singleton.
    this.getModel().setNavigationButton2Visible(true);
    this.getModel().setNavigationButton3Visible(true);
    this.getModel().setNavigationButton4Visible(true);
    this.getModel().setNavigationButton6Visible(true);

    // Set the actions for each button
    this.getModel().setNavigationButton1Action(actionMap.get("instanceGeneratorAction"));
    this.getModel().setNavigationButton2Action(actionMap.get("logicGeneratorAction"));
    this.getModel().setNavigationButton3Action(actionMap.get("winccoaGeneratorAction"));
    this.getModel().setNavigationButton4Action(actionMap.get("touchPanelGeneratorAction"));
    this.getModel().setNavigationButton6Action(actionMap.get("expertGeneratorAction"));

    // Set the button enabled
    this.getModel().setNavigationButton1Enabled(true);
    // All five are enabled here, so a subclass that wants its own button disabled must do so after
    // calling this method.
    this.getModel().setNavigationButton2Enabled(true);
    this.getModel().setNavigationButton3Enabled(true);
    this.getModel().setNavigationButton4Enabled(true);
    this.getModel().setNavigationButton6Enabled(true);

    // Set the properties of navigation button 5
    this.setButton5Properties();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Each subclass registers this listener on its own panel, and this check keeps a hidden
    // panel's validity changes from toggling Next for the panel being shown.
    if (!this.getWizard().getModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier().equals(this.getPanelDescriptorIdentifier())) {
      return;
    }

    String propertyName = evt.getPropertyName();
    Object propertyValue = evt.getNewValue();

    if ((propertyName != null) && (propertyName.equals("dataValid"))) {

      // The new value must be a non-null Boolean, or unboxing throws.
      boolean value = ((Boolean) propertyValue).booleanValue();
      this.getWizard().setNextFinishButtonEnabled(value);
    }
  }
}
