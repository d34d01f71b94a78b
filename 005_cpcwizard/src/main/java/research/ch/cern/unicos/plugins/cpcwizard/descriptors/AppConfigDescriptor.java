/*
 * Controls the application configuration panel of the wizard. It keeps the Next button in step
 * with the panel's dataValid property and routes Next to the PLC configuration panel of the chosen
 * application type. On leaving, it saves the shared XML configuration and copies the project name,
 * application name and version into the model. The model must be a CpcModel, like the one Wizard
 * creates.
 */
package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import research.ch.cern.unicos.cpc.model.CpcApplicationType;
import research.ch.cern.unicos.plugins.cpcwizard.CpcModel;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

/**
 * The Class AppConfigDescriptor.
 */
public class AppConfigDescriptor extends GenerationPanelDescriptor implements PropertyChangeListener {

  /** The Constant IDENTIFIER. */
  public static final String IDENTIFIER = "APPLICATION_CONFIG_PANEL";

  /** The config. */
  private XMLConfigMapper config;

  
  /**
   * Instantiates a new config panel descriptor.
   * 
   * @param thePanel
   *          the the panel
   */
  public AppConfigDescriptor(WizardPanel thePanel) {
    super(IDENTIFIER, thePanel);
    // Only dataValid changes are delivered here, and propertyChange ignores them unless this panel
    // is the one displayed.
    thePanel.addPropertyChangeListener("dataValid", this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getNextPanelIdentifier() {
    // For example, SIEMENS leads to SIEMENS_PLC_CONFIG_PANEL; a null type, or any type other than
    // the three listed, yields null.
    CpcApplicationType wizardType = ((CpcModel) this.getModel()).getApplicationType();

    // The process of getting the wizard type is stopped
    if (wizardType == null) {
      return null;
    }

    // The wizard type is known
    if (wizardType.equals(CpcApplicationType.SCHNEIDER)) {
      return "SCHNEIDER_PLC_CONFIG_PANEL";
    }
    else if (wizardType.equals(CpcApplicationType.SIEMENS)) {
      return "SIEMENS_PLC_CONFIG_PANEL";
    }
    else if (wizardType.equals(CpcApplicationType.CODESYS)) {
      return "CODESYS_PLC_CONFIG_PANEL";
    }
    else {
      return null;
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getBackPanelIdentifier() {
    return "INTRODUCTION_PANEL";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void aboutToDisplayPanel() {
    // The mapper is read from the static Component holder on each display rather than kept from
    // before. Next starts enabled only if the panel data is already valid.
    this.config = Component.getConfigMapper();

    this.getWizard().setBackButtonEnabled(true);
    this.getWizard().setNextFinishButtonEnabled(this.getPanelComponent().isDataValid());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void aboutToHidePanel() {
    this.config = Component.getConfigMapper();
    // The configuration is saved each time the panel is left, whatever its validity state, before
    // the values below are read for the model.
    this.config.saveXML();

    // Refresh some model data using the configMapper object
    String projectName = this.config.getConfigInfoParameter("name");
    String appName = this.config.getApplicationParameter("GeneralData:ApplicationName");
    String appVersion = this.config.getConfigInfoParameter("version");

    this.getModel().setProjectName(projectName);
    this.getModel().setApplicationName(appName);
    this.getModel().setApplicationVersion(appVersion);
  }

  /**
   * Listens to the properties changed in the application.
   * 
   * @param evt
   *          the evt
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (!this.getWizard().getModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier().equals(IDENTIFIER)) {
      return;
    }

    String propertyName = evt.getPropertyName();
    Object propertyValue = evt.getNewValue();

    if ((propertyName != null) && (propertyName.equals("dataValid"))) {

      // The new value must be a non-null Boolean, since unboxing null throws NullPointerException.
      boolean value = ((Boolean) propertyValue).booleanValue();
      this.getWizard().setNextFinishButtonEnabled(value);

    }
  }
}
