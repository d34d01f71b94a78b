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

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Incompatible Specs Icon manager - Shows a warning icon when the specs file has changed.
 */
public class IncompatibleSpecsIcon extends APluginComponent
{

  /**
   * Shared by every instance; stays null if the image fails to load, and JLabel.setIcon(null) then
   * shows no icon.
   */
  private static Icon icon;

  /**
   * Keyed by lower-cased pluginId concatenated with lower-cased applicationType, with no
   * separator; filled when the Swing component is set.
   */
  private static ConcurrentMap<String, IncompatibleSpecsIcon> incompatibleSpecsIconMap = new ConcurrentHashMap<String, IncompatibleSpecsIcon>();

  /**
   * Insets of the incompatible specs icon
   */
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(1, 1, 1, 1);

  /**
   * Logger of the class.
   */
  private static final Logger LOGGER = Logger.getLogger(IncompatibleSpecsIcon.class.getName());

  /**
   * Our Logger used for reporting events and messages.
   */
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /**
   * Loads the icon once per class; a failure is logged and leaves the icon null instead of
   * aborting class initialization.
   */
  static
  {
    try
    {

      icon = new ImageIcon(new ClassPathResource("/research/ch/cern/unicos/wizard/icons/warning_small.png").getURL());

    }
    catch (MissingResourceException mre)
    {
      String message = "Unable to load the Icon resource: " + mre.getKey();
      UABLOGGER.log(Level.WARNING, message, UserReportGenerator.type.ACCESS);
      LOGGER.log(Level.WARNING, message, mre);

    }
    catch (IOException e)
    {
      LOGGER.log(Level.WARNING, "IO Exception loading the incompatible specs icon: ", e);
    }

  }

  /**
   * Creates a new incompatible specs icon with the default component insets.
   */
  public IncompatibleSpecsIcon()
  {
    this.swingComponentInsets = DEFAULT_COMPONENT_INSETS;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void accept( IRendererVisitor visitor ) throws ComponentRenderException
  {
    visitor.render(this);

  }

  /**
   * Get the incompatible specs icon that is mapped to the given component identifier.
   * 
   * @param identifier
   *          the component identifier.
   * @return the incompatibleSpecsIcon mapped to the identifier. null in case not incompatibleSpecsIcon is mapped to the
   *         identifier.
   */
  public static IncompatibleSpecsIcon getIncompatibleSpecsIcon(String identifier)
  {
    // Lookup is case-insensitive because keys are stored lower-cased with the English locale; a
    // null identifier throws NullPointerException.
    if (incompatibleSpecsIconMap.containsKey(identifier.toLowerCase(Locale.ENGLISH)))
    {
      return incompatibleSpecsIconMap.get(identifier.toLowerCase(Locale.ENGLISH));
    }
    else
    {
      return null;
    }
  }

  @Override
  public void setSwingComponent( JComponent label )
  {
    this.swingComponent = label;
    ((JLabel) this.swingComponent).setIcon(icon);
    ((JLabel) this.swingComponent).setToolTipText("The specs file has changed. Please regenerate!");
    // A later icon registered with the same pluginId and applicationType replaces the earlier one
    // in the map. Both fields must be non-null here.
    this.incompatibleSpecsIconMap.put(this.pluginId.toLowerCase(Locale.ENGLISH)
                                          + this.applicationType.toLowerCase(Locale.ENGLISH),
                                      this);
  }

  @Override
  public void setVisible( boolean value )
  {
    // Calls made before the Swing component is attached are ignored.
    if (this.swingComponent == null) return;
    
    this.swingComponent.setVisible(value);

  }

}
