package research.ch.cern.unicos.wizard.descriptors;

import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.generation.IGenerationModel;

/**
 * Base descriptor of the panels of a generation wizard. By default the panel launches no plug-in
 * and the navigation buttons lead nowhere.
 */
public class GenerationPanelDescriptor extends WizardPanelDescriptor implements IGenerationPanelDescriptor {

  /**
   * Constructor.
   * 
   * @param identifier the identifier of the panel
   * @param panel the panel component
   */
  public GenerationPanelDescriptor(Object identifier, WizardPanel panel) {
    super(identifier, panel);
  }

  /**
   * @return the model of the wizard
   */
  public IGenerationModel getModel() {
    // The cast assumes the running wizard's model is an IGenerationModel; any other model throws
    // ClassCastException.
    return (IGenerationModel) getWizard().getModel();
  }

  @Override
  public String getPluginId() {
    // An empty string, not null, marks a panel that launches no plug-in.
    return "";
  }

  @Override
  public Object getNavigationButton1PanelIdentifier() {
    // All four buttons return null here, so they lead nowhere unless a subclass overrides them.
    return null;
  }

  @Override
  public Object getNavigationButton2PanelIdentifier() {
    return null;
  }

  @Override
  public Object getNavigationButton3PanelIdentifier() {
    return null;
  }

  @Override
  public Object getNavigationButton4PanelIdentifier() {
    return null;
  }
}
