/*
 * Registers the CPC generation wizard as a plug-in. The constructor builds a CpcModel from the
 * plug-in set and a CpcWizardController, then builds a 650 by 730 CpcGui over both. The getters
 * hand these three objects to the AGenerationWizard base. Panels are built through
 * createWizardPanels with a CpcRenderer, navigation starts at the introduction panel, and
 * getPluginManager keeps one lazily created instance.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import research.ch.cern.unicos.plugins.cpcwizard.utilities.CpcRenderer;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.wizard.IWizard;
import research.ch.cern.unicos.wizard.IWizardGUI;
import research.ch.cern.unicos.wizard.WizardException;
import research.ch.cern.unicos.wizard.components.PanelDescriptor;
import research.ch.cern.unicos.wizard.generation.AGenerationWizard;
import research.ch.cern.unicos.wizard.generation.GenerationGUI;
import research.ch.cern.unicos.wizard.generation.IGenerationController;
import research.ch.cern.unicos.wizard.generation.IGenerationModel;
import research.ch.cern.unicos.wizard.utilities.Renderer;

/**
 * The Class Wizard.
 */
public class Wizard extends AGenerationWizard implements IWizard {

  /** The Plugin Id. */
  public static final String PLUGIN_ID = "cpc-wizard";
  
  /** The Group Id. */
  public static final String GROUP_ID = "cern.uab.components.cpc";

  /** GUI. */
  private GenerationGUI wizardGUI;
  
  /** Model. */
  private IGenerationModel model;

  /** Controller. */
  private IGenerationController controller;

  /**
   * Each construction failure goes to both loggers: the UAB logger records it for the user report,
   * and the java.util.logging logger keeps the stack trace.
   */
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");
  private static final Logger LOGGER = Logger.getLogger(Wizard.class.getName());

  /**
   * Instantiates a new wizard.
   */
  public Wizard() {

    // If an IOException escapes any of these constructors, the fields not yet assigned stay null,
    // the error is logged, and the getters below then return null for them.
    try {
      this.model = new CpcModel(super.getPluginsSet());
      this.controller = new CpcWizardController();
      this.wizardGUI = new CpcGui(this.model, this.controller, 650, 730);
      
      // Set after the model exists because the title is stored on the model; the suffix is
      // whatever getVersionId returns.
      this.model.setWindowTitle("UCPC # Wizard v" + this.getVersionId());
    }
    catch (IOException e) {
      String message = "Exception initializing the " + this.getId() + " plug-in: " + e.getMessage();
      UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
      LOGGER.log(Level.SEVERE, message, e);
    }
  }

  /**
   * Gets the single instance of Wizard.
   * 
   * @return single instance of Wizard
   */
  public static IPlugin getPluginManager() {
    // The instance is created on the first call only, and later calls return the same object.
    if (Wizard.wizardInstance == null) {
      Wizard.wizardInstance = new Wizard();
    }
    return Wizard.wizardInstance;
  }

  @Override
  public final String getId() {
    return Wizard.PLUGIN_ID;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IWizardGUI getWizardGUI() {
    return this.wizardGUI;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IGenerationModel getWizardModel() {
    return this.model;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected IGenerationController getWizardController() {
    return this.controller;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getInitialPanelIdentifier() {
    // AppConfigDescriptor returns this same identifier as its back target.
    return "INTRODUCTION_PANEL";
  }

  @Override
  protected void createWizardPanels(String description, IWizardGUI wizardGUI, Renderer render, Map<String, PanelDescriptor> panelMap) throws WizardException {
     // The arguments are not used; the base method receives this wizard's own description, GUI and
     // panel map, plus a CpcRenderer built from the plug-in id and version.
     super.createWizardPanels(this.getDescription(), this.getWizardGUI(), new CpcRenderer(this.getId(), this.getVersionId()), this.getPanelMap());
  }
}
