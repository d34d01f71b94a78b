package research.ch.cern.unicos.wizard.generation;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.Resource;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.pluginsmanagement.ClassFinder;
import research.ch.cern.unicos.pluginsmanagement.PluginConfigAttacher;
import research.ch.cern.unicos.pluginsmanagement.PluginConfigAttacherException;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.AWizard;
import research.ch.cern.unicos.wizard.IWizardGUI;
import research.ch.cern.unicos.wizard.WizardException;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.PanelDescriptor;
import research.ch.cern.unicos.wizard.components.PanelMap;
import research.ch.cern.unicos.wizard.components.WizardGroupPanel;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;
import research.ch.cern.unicos.wizard.descriptors.WizardPanelDescriptor;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.Renderer;

/**
 * Base class of the wizards launching generation plug-ins.
 * <p>
 * The panels are described in the Spring beans file <code>&lt;plugin id&gt;/config/panels.xml</code>
 * (bean "panelMap", a {@link PanelMap} keyed by panel identifier). Each panel is handled by the
 * descriptor class of the package <code>&lt;wizard package&gt;.descriptors</code> whose
 * <code>IDENTIFIER</code> constant is the panel identifier.
 * </p>
 */
public abstract class AGenerationWizard extends AWizard {

  /**
   * Location of the panels description, relative to the plug-in identifier.
   */
  private static final String PANELS_LOCATION = "/config/panels.xml";

  /**
   * Template of new applications, loaded from the class path.
   */
  private static final String APPLICATION_TEMPLATE = "classpath:UnicosApplication.xml";

  /**
   * The schema that the values entered in the panels are validated against before they are set in
   * the application configuration.
   */
  private static final String CONFIGURATION_SCHEMA = "classpath:unicos/TechnicalConfiguration.xsd";

  private static final Logger LOGGER = Logger.getLogger(AGenerationWizard.class.getName());

  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /**
   * The application template with the configuration of the generation plug-ins attached.
   */
  private Resource unicosApplicationResource;

  private Map<String, PanelDescriptor> panelMap;

  /**
   * @return the identifiers of the generation plug-ins found in the class path
   */
  protected Set<String> getPluginsSet() {
    // Subclasses may override this to offer another set of plug-ins.
    return PluginConfigAttacher.getGenerationPluginIds();
  }

  /**
   * Gets the template of the new applications: UnicosApplication.xml with the configuration of
   * every generation plug-in attached. It is a temporary copy, the same one on every call.
   * 
   * @return the template, null if it cannot be built
   */
  public synchronized Resource getUnicosApplicationResource() {
    // Built once and cached. A missing template or a failed attach leaves the field null, so the
    // next call tries again.
    if (unicosApplicationResource == null) {
      Resource template = PathMatchingResourceLoader.loadResource(APPLICATION_TEMPLATE);
      if (template == null) {
        return null;
      }
      try {
        unicosApplicationResource = PluginConfigAttacher.attachPluginConfig(template).getConfigResource();
      } catch (PluginConfigAttacherException e) {
        // The failure is only logged; the method then returns null.
        LOGGER.log(Level.SEVERE, "Exception building the application template: ", e);
      }
    }
    return unicosApplicationResource;
  }

  /**
   * @return true if the resources of an opened application must be compatible with the wizard
   */
  public boolean checkResourcesCompatibility() {
    // By default compatibility is required; subclasses may return false.
    return true;
  }

  /**
   * Narrowed return type so generation code gets an IGenerationModel without casting.
   */
  @Override
  public abstract IGenerationModel getWizardModel();

  /**
   * @return the controller of the wizard
   */
  protected abstract IGenerationController getWizardController();

  /**
   * Loads the description of the panels (once).
   * 
   * @return the panel descriptions keyed by panel identifier
   */
  protected synchronized Map<String, PanelDescriptor> getPanelMap() {
    if (panelMap == null) {
      // Loaded from the class path at the plug-in identifier followed by the panels location; only
      // the map is kept.
      ApplicationContext context = new ClassPathXmlApplicationContext(getId() + PANELS_LOCATION);
      panelMap = ((PanelMap) context.getBean("panelMap")).getPanelMap();
    }
    return panelMap;
  }

  /**
   * Renders the panels and registers them, with their descriptors, in the GUI.
   * 
   * @param description the header text of the panels
   * @param wizardGUI the wizard GUI
   * @param renderer the renderer of the panels
   * @param panels the panel descriptions keyed by panel identifier
   * @throws WizardException if a panel cannot be rendered or has no descriptor class
   */
  protected void createWizardPanels(String description, IWizardGUI wizardGUI, Renderer renderer, Map<String, PanelDescriptor> panels)
      throws WizardException {
    // Looked up once for all panels.
    Map<String, Class<?>> descriptorClasses = findDescriptorClasses();
    for (Map.Entry<String, PanelDescriptor> entry : panels.entrySet()) {
      String id = entry.getKey();
      Class<?> descriptorClass = descriptorClasses.get(id);
      // Every described panel needs a descriptor class. The first one missing aborts creation, and
      // panels already registered stay in the GUI.
      if (descriptorClass == null) {
        throw new WizardException("There is no descriptor class for the panel " + id);
      }

      WizardPanel panel;
      try {
        panel = renderer.render(entry.getValue());
      } catch (ComponentRenderException e) {
        // Only the message is kept; the original exception is not attached as the cause.
        throw new WizardException("Exception rendering the panel " + id + ": " + e.getMessage());
      }
      // Done before the descriptor is created, so the descriptor starts from the computed
      // validity.
      initDataValid(panel);

      WizardPanelDescriptor descriptor;
      try {
        // The class needs a public constructor taking only a WizardPanel. If it is not a
        // WizardPanelDescriptor, the cast throws ClassCastException, which the catch does not
        // handle.
        descriptor = (WizardPanelDescriptor) descriptorClass.getConstructor(WizardPanel.class).newInstance(panel);
      } catch (ReflectiveOperationException e) {
        LOGGER.log(Level.SEVERE, "Exception creating the descriptor of the panel " + id, e);
        throw new WizardException("The descriptor of the panel " + id + " cannot be created: " + e);
      }
      // Every panel gets the wizard description as header text; only the header description
      // differs per panel.
      descriptor.setHeaderText(description);
      descriptor.setHeaderDesc(entry.getValue().getHeaderDesc());
      // Registered under the key of the panel map, not under the descriptor's own identifier.
      wizardGUI.registerWizardPanel(id, descriptor);
    }
  }

  /**
   * Maps the panel identifiers to the descriptor classes of the wizard.
   */
  private Map<String, Class<?>> findDescriptorClasses() {
    Map<String, Class<?>> classes = new HashMap<>();
    // Uses the package of the concrete wizard class, so descriptors must sit in its descriptors
    // subpackage.
    String descriptorsPackage = getClass().getPackage().getName() + ".descriptors";
    for (Class<?> clazz : new ClassFinder().findSubclasses(descriptorsPackage, IPanelDescriptor.class)) {
      try {
        // IDENTIFIER must be a public static String field. If two classes share an identifier, the
        // one found later replaces the earlier.
        classes.put((String) clazz.getField("IDENTIFIER").get(null), clazz);
      } catch (ReflectiveOperationException e) {
        // Classes without the field are skipped and logged only at FINE level.
        LOGGER.log(Level.FINE, "No panel identifier in " + clazz.getName(), e);
      }
    }
    return classes;
  }

  /**
   * Sets the initial validity of the groups and of the panel from their components (the panel is
   * linked to its groups only after they are rendered).
   */
  private static void initDataValid(WizardPanel panel) {
    // Starts valid, so a panel with no group panels is valid.
    boolean panelValid = true;
    // Only group panels placed directly in the panel are checked; other children are ignored.
    for (java.awt.Component child : panel.getComponents()) {
      if (child instanceof WizardGroupPanel) {
        WizardGroupPanel group = (WizardGroupPanel) child;
        boolean groupValid = true;
        for (IWizardPanelPart part : group.getComponentList()) {
          // Every part of a group must be a Component, or the cast throws ClassCastException.
          Component component = (Component) part;
          // Disabled or hidden components never make a group invalid: a group with a hidden
          // invalid field and a valid field is valid.
          if (component.isEnabled() && component.isVisible() && !component.isDataValid()) {
            groupValid = false;
          }
        }
        group.setDataValid(groupValid);
        panelValid = panelValid && groupValid;
      }
    }
    panel.setDataValid(panelValid);
  }

  /**
   * Builds the panels and shows the initial one.
   */
  @Override
  public void start() {
    try {
      // The config mapper and schema are static on Component and are set before any panel is
      // rendered.
      Component.setConfigMapper(XMLConfigMapper.getXMLConfig(getUnicosApplicationResource()));
      Component.setSchema(PathMatchingResourceLoader.loadResource(CONFIGURATION_SCHEMA));
      // The flag is on only while rendering; the finally block turns it off even when rendering
      // fails.
      Component.setRenderingPanels(true);
      try {
        createWizardPanels(getDescription(), getWizardGUI(), new Renderer(getId(), getVersionId()), getPanelMap());
      } finally {
        Component.setRenderingPanels(false);
      }
      // The initial panel is made current whether or not the dialog is shown below.
      getWizardGUI().setCurrentPanel(getInitialPanelIdentifier());

      // Without a GUI the panels are built but the dialog is never shown.
      if (CoreManager.getGUIManagement().isGUIRequired()) {
        getWizardGUI().showDialog();
      }
    } catch (IOException | WizardException e) {
      // Errors are reported and logged, not rethrown, so start returns normally after a failure.
      String message = "Exception starting the " + getId() + " plug-in: " + e.getMessage();
      UABLOGGER.showSevereErrorWithStackTrace(e, message);
      LOGGER.log(Level.SEVERE, message, e);
    }
  }
}
