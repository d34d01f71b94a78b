package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.springframework.core.io.ClassPathResource;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * This class holds a panel to store a result from a plugin generation
 */
public class GenerationResult extends APluginComponent
{
  /**
   * Shared by all instances. Later registrations with the same key replace earlier ones.
   */
  private static ConcurrentMap<String, GenerationResult> generationResultMap = new ConcurrentHashMap<>();

  // Images to be displayed when showing the result
  static Icon   SUCCESS_ICON;
  static Icon   FAILURE_ICON;

  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(1, 1, 1, 10);
  
  private static final Logger LOGGER = Logger.getLogger(GenerationResult.class.getName());
  private static final UABLogger UABLOGGER   = UABLogger.getLogger();
  
  static
  {
    try
    {
      // If loading fails, the icon stays null and setResult then shows the label without an image.
      SUCCESS_ICON = new ImageIcon(new ClassPathResource("/research/ch/cern/unicos/wizard/icons/valid_small.gif").getURL());
      FAILURE_ICON = new ImageIcon(new ClassPathResource("/research/ch/cern/unicos/wizard/icons/nvalid_small.gif").getURL());
    }
    catch (MissingResourceException mre)
    {
      String message = "Unable to load the Icon resource: " + mre.getKey();
      UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.ACCESS);
      LOGGER.log(Level.WARNING, message, mre);
    }
    catch (IOException e)
    {
      String message = "IO Exception loading the icon: " + e.getMessage();
      LOGGER.log(Level.WARNING, message, e);
    }
  }  
  
  
  public GenerationResult()
  {
    swingComponentInsets = DEFAULT_COMPONENT_INSETS;
  }
  

  @Override
  public void accept(IRendererVisitor visitor) throws ComponentRenderException
  {
    visitor.render(this);
  }

  
  /**
   * Load in the static generationResultMap all the GenerationResult objects
   * @param panel
   */
  @Override
  public void setSwingComponent(JComponent panel)
  {
    this.swingComponent = panel;

    // The key is lower-cased pluginId and applicationType joined with no separator. Example: "Gen"
    // and "App" give "genapp". Lookups only succeed after the component has been set.
    generationResultMap.put(pluginId.toLowerCase(Locale.ENGLISH) + applicationType.toLowerCase(Locale.ENGLISH), this);
  }
  
  
  /**
   * Return the GenerationResult instance according to its id field
   * @param id
   * @return GenerationResult object or null if it does not exist
   */
  public static GenerationResult getGenerationResult(String id)
  {
    // Only the id is lower-cased here, so callers must pass pluginId and applicationType already
    // concatenated.
    if (generationResultMap.containsKey(id.toLowerCase(Locale.ENGLISH)))
    {
      return generationResultMap.get(id.toLowerCase(Locale.ENGLISH));
    }
    return null;
  }

  
  /**
   * Sets the generation result
   * The result may be one of the following:
   * <UL>
   * <LI>SUCCESS: Shows a green V</LI>
   *  <LI>FAILURE: Shows a red X</LI>
   * </UL>
   * @param result any AGenerationPlugin.ExitStatus value
   */
  public void setResult(AGenerationPlugin.ExitStatus result)
  {
    JLabel label = (JLabel)swingComponent;
    // Nothing happens before the component exists or when no result is given.
    if ((label == null) || (result == null))
    {
      return;
    }
    switch (result)
    {
    case SUCCESS:
      label.setIcon(SUCCESS_ICON);
      label.setToolTipText("The generation result is SUCCESS");
      break;
    case FAILURE:
      label.setIcon(FAILURE_ICON);
      label.setToolTipText("The generation result is FAILURE");
      break;
    // Other statuses keep the previous icon and tooltip but still make the label visible.
    default:
      break;
    }
    label.setVisible(true);
  }
  
  
  /**
   * Clear any previous state of the panel displaying a result.
   */
  public void clearResult()
  {
    JLabel label = (JLabel)swingComponent;
    if (label == null)
    {
      return;
    }
    // The label is hidden, but its icon and tooltip are kept for the next setResult.
    label.setVisible(false);
  }
  
  /**
   * Implements abstract method from Component by clearing any displayed result
   */
  @Override
  public void loadData()
  {
    clearResult();
  }
  
}
