package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

import research.ch.cern.unicos.plugins.interfaces.ICodeGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.utilities.IGenerationPercentageListener;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Link to a progress bar on the GUI to the process that it needs to reflect.
 */
public class ProgressBar extends Component implements IGenerationPercentageListener {

  /**
   * The plug-in to use.
   */
  private String pluginId;

  /**
   * The application type.
   */
  private String applicationType = "";

  /**
   * The plug-in associated with this component.
   */
  private ICodeGenerationPlugin plugin;

  /**
   * Map with the relationship between the plug-in id and application type and their respective instances in memory.
   */
  private static ConcurrentMap<String, ProgressBar> progressBarMap = new ConcurrentHashMap<String, ProgressBar>();
  
  /**
   * Default width for the component.
   */
  private static final int DEFAULT_WIDTH = 450;
  
  /**
   * Default height for the component.
   */
  private static final int DEFAULT_HEIGHT = 20;

  /**
   * Default weight for the component in the x-axis. 
   */
  private static final double DEFAULT_WEIGHT_X = 0.5;
  
  /**
   * Default weight for the component in the y-axis. 
   */
  private static final double DEFAULT_WEIGHT_Y = 0.5;

  /**
   * Default insets for the progress bar.
   */
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(1, 1, 1, 1);
  
  /**
   * Creates a new Progress Bar by setting its height, width, and default insets.
   */
  public ProgressBar() {
    pluginId = "";
    applicationType = "";
    
    width = DEFAULT_WIDTH;
    height = DEFAULT_HEIGHT;
    weightx = DEFAULT_WEIGHT_X;
    weighty = DEFAULT_WEIGHT_Y;
    swingComponentInsets = DEFAULT_COMPONENT_INSETS;
  }

  /**
   * Accepts a visitor to continue with the rendering logic.
   * 
   * @param visitor
   *          - the visitor to take in charge the rendering process.
   * @throws ComponentRenderException
   *           if the component couldn't be rendered successfully.
   */
  @Override
  public void accept(final IRendererVisitor visitor) throws ComponentRenderException {
    visitor.render(this);
  }

  /**
   * Sets the plug in used.
   * 
   * @param pluginIdArg
   *          - the pluginId to set.
   */
  public void setPluginId(final String pluginIdArg) {
    this.pluginId = pluginIdArg;
  }

  /**
   * Gets the plug in being used.
   * 
   * @return the pluginId
   */
  public String getPluginId() {
    return pluginId;
  }

  /**
   * Sets the application type of the plug-in.
   * 
   * @param applicationTypeArg
   *          - the application type to set for this plug-in.
   */
  public void setApplicationType(final String applicationTypeArg) {
    this.applicationType = applicationTypeArg;
  }

  /**
   * Gets the application type of the plug-in.
   * 
   * @return the application type for this plugin.
   */
  public String getApplicationType() {
    return applicationType;
  }

  /**
   * Gets the progress bar for the given identifier if it exists or null.
   * 
   * @param identifier
   *          - the plug-in identifier.
   * @return the progress bar for the given plug-in identifier or null.
   */
  public static ProgressBar getProgressBar(final String identifier) {
    // Lookups are lower-cased in the English locale so that matching does not depend on the
    // default locale.
    if (progressBarMap.containsKey(identifier.toLowerCase(Locale.ENGLISH))) {
      return progressBarMap.get(identifier.toLowerCase(Locale.ENGLISH));
    }
    else {
      return null;
    }
  }

  /**
   * Sets the swing component to be linked with this component.
   * 
   * @param bar
   *          the swing component to be linked with this component.
   */
  @Override
  public void setSwingComponent(final JComponent bar) {
    this.swingComponent = bar;

    // The key is the plug-in id plus the application type, both lower-cased. The pair must be set
    // before this call or the bar is stored under the wrong key. A later bar with the same key
    // replaces the earlier one.
    progressBarMap.put(this.pluginId.toLowerCase(Locale.ENGLISH) + this.applicationType.toLowerCase(Locale.ENGLISH), this);
  }

  /**
   * Sets the plug-in to be linked with this progress bar. Then it adds this classes progress bar in the linked plug-in.
   * 
   * @param plugin
   *          the plug-in to be associated with this class.
   */
  public void setPlugin(final IPlugin plugin) {
    // The cast fails with ClassCastException unless the plug-in is a code generation plug-in.
    this.plugin = (ICodeGenerationPlugin) plugin;
    this.plugin.addGenerationPercentageListener(this);
  }

  /**
   * Initializes the value of the progress bar.
   */
  public void init() {
    ((JProgressBar) this.swingComponent).setStringPainted(true);
    ((JProgressBar) this.swingComponent).setValue(0);
  }

  /**
   * Resets the progress bar component.
   */
  @Override
  public void loadData() {
    ((JProgressBar) this.swingComponent).setStringPainted(false);
    ((JProgressBar) this.swingComponent).setValue(0);
  }

  /**
   * Updates the value of the progress bar by using the given percentage.
   * 
   * @param percentage
   *          - the percentage to show.
   */
  public void valueChanged(final double percentage) {
    ((JProgressBar) this.swingComponent).setValue((int) percentage);
  }
}
