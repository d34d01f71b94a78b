package research.ch.cern.unicos.plugins.interfaces;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.springframework.core.io.ClassPathResource;

import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Base Action which identifies the Actions which start a Generation.
 *
 * @category Action
 */
public abstract class AGenerateAction extends AbstractAction {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 4142263362326933787L;

  /** The Constant UABLOGGER. */
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /** The Constant LOGGER. */
  private static final Logger LOGGER = Logger.getLogger(AGenerateAction.class.getName());

  /**
   * The path is resolved from the class path root, so the icon must be packaged with the classes.
   */
  private static final String GENERATE_ICON_PATH = "/research/ch/cern/unicos/gui/icons/generate.png";

  /** The default icon of the generate actions, null if it could not be loaded. */
  static Icon generateIcon = null;

  static {
    // This runs once, when the class is loaded. A missing icon is only logged, so the class still
    // loads and generateIcon stays null.
    try {
      generateIcon = new ImageIcon((new ClassPathResource(GENERATE_ICON_PATH)).getURL());
    } catch (IOException e) {
      String errorMessage = "The class path resource doesn't exist: " + GENERATE_ICON_PATH;
      // The warning goes to the user report and also to the JDK log, and only the JDK log keeps
      // the stack trace.
      UABLOGGER.log(Level.WARNING, errorMessage);
      LOGGER.log(Level.WARNING, errorMessage, e);
    }
  }

  /**
   * Instantiates a new generate action.
   *
   * @param name the name
   * @param tooltipText the tooltip text
   */
  public AGenerateAction(String name, String tooltipText) {
    // generateIcon may be null here, and then the action is built with no icon.
    super(name, generateIcon);
    this.putValue(AbstractAction.SHORT_DESCRIPTION, tooltipText);
  }

  /**
   * Instantiates a new generate action.
   *
   * @param name the name
   * @param icon the icon
   * @param tooltipText the tooltip text
   */
  public AGenerateAction(String name, Icon icon, String tooltipText) {
    super(name, icon);
    this.putValue(AbstractAction.SHORT_DESCRIPTION, tooltipText);
  }


}
