package research.ch.cern.unicos.wizard.descriptors;

import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.IWizardGUI;
import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * Base descriptor of a wizard panel. By default the panel has no next and back panels and does
 * nothing when it is shown or hidden.
 */
public class WizardPanelDescriptor implements IPanelDescriptor {

  /**
   * Type of the identifier returned as next panel by the panels whose Next button launches a
   * generation.
   */
  public static final class GenerateIdentifier {

    /**
     * Private, so GENERATE is the only instance and callers can compare by reference.
     */
    private GenerateIdentifier() {
    }

    @Override
    public String toString() {
      // Readable form for logs; the instance itself, not this text, means "generate".
      return "GENERATE";
    }
  }

  /**
   * Next panel identifier meaning "generate".
   */
  public static final GenerateIdentifier GENERATE = new GenerateIdentifier();

  private final Object identifier;

  private final WizardPanel panel;

  /**
   * Both header fields stay null until set; the generation wizard sets them right after creating
   * the descriptor.
   */
  private String headerText;

  private String headerDesc;

  /**
   * Constructor.
   * 
   * @param id the identifier of the panel
   * @param panel the panel component
   */
  public WizardPanelDescriptor(Object id, WizardPanel panel) {
    this.identifier = id;
    this.panel = panel;
  }

  @Override
  public Object getPanelDescriptorIdentifier() {
    return identifier;
  }

  @Override
  public WizardPanel getPanelComponent() {
    return panel;
  }

  @Override
  public Object getPanelType() {
    // Delegates to the panel, so the descriptor must be built with a non-null panel.
    return panel.getPanelType();
  }

  /**
   * @return the wizard GUI showing this panel (the GUI of the running wizard; descriptors listen to
   *         their panel from their constructor on)
   */
  public IWizardGUI getWizard() {
    // Looked up on every call rather than stored, so it returns the GUI of the wizard running at
    // that moment.
    return AWizard.getWizardManager().getWizardGUI();
  }

  @Override
  public Object getNextPanelIdentifier() {
    return null;
  }

  @Override
  public Object getBackPanelIdentifier() {
    return null;
  }

  @Override
  public String getHeaderText() {
    return headerText;
  }

  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  @Override
  public String getHeaderDesc() {
    return headerDesc;
  }

  public void setHeaderDesc(String headerDesc) {
    this.headerDesc = headerDesc;
  }

  @Override
  public void aboutToDisplayPanel() {
  }

  @Override
  public void displayingPanel() {
  }

  @Override
  public void aboutToHidePanel() {
  }
}
