package research.ch.cern.unicos.wizard.components;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.springframework.core.io.ClassPathResource;

import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * This class is the base for the button abstractions of across platform user interfaces.
 *
 */
public abstract class AButton
    extends Component
    implements MouseListener
{

  /**
   * Icon of this button.
   */
  protected Icon icon;

  /**
   * Set the Border painted property.
   */
  protected boolean borderPainted = true;

  /**
   * Sets the default size and grid weights for every button. Subclasses can override these after
   * calling super().
   */
  private static final int DEFAULT_WIDTH = 100;

  private static final int DEFAULT_HEIGHT = 23;

  private static final double DEFAULT_WEIGHT_X = 0.1;

  private static final double DEFAULT_WEIGHT_Y = 1.0;

  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(0, 0, 0, 0);

  private static final Logger LOGGER = Logger.getLogger(AButton.class.getName());

  protected AButton()
  {
    width = DEFAULT_WIDTH;
    height = DEFAULT_HEIGHT;
    weightx = DEFAULT_WEIGHT_X;
    weighty = DEFAULT_WEIGHT_Y;
    // This Insets instance is one static object shared by all buttons, so changing its fields
    // would change the padding of every button.
    super.swingComponentInsets = DEFAULT_COMPONENT_INSETS;
  }

  @Override
  public void accept(final IRendererVisitor visitor)
      throws ComponentRenderException
  {
    visitor.render(this);
  }

  /**
   * Sets the icon of this button.
   * 
   * @param shortPath the classpath location of the icon
   */
  public void setIconClassPath(final String shortPath)
  {
    try
    {
      // If the resource cannot be resolved, the earlier icon is kept and only a warning is logged.
      icon = new ImageIcon(new ClassPathResource(shortPath).getURL());
    }
    catch (final IOException e)
    {
      LOGGER.log(Level.WARNING, "IO Exception setting the icon classpath: ", e);
    }
  }

  /**
   * Sets the icon of this button.
   * 
   * @param image the icon of this button
   */
  public void setIcon(final Icon image)
  {
    icon = image;
  }

  /**
   * Gets the Icon of this button.
   * 
   * @return the icon of this button
   */
  public Icon getIcon()
  {
    return icon;
  }

  /**
   * Defines if the button has the border painted.
   * 
   * @param isBorderPainted true if the button has a border
   */
  public void setBorderPainted(final boolean isBorderPainted)
  {
    borderPainted = isBorderPainted;
  }

  /**
   * Returns if the button has the border painted.
   * 
   * @return true if the button has a border
   */
  public boolean isBorderPainted()
  {
    return borderPainted;
  }

  @Override
  public void mouseClicked(final MouseEvent e)
  {
    // do nothing
  }

  @Override
  public void mousePressed(final MouseEvent e)
  {
    // do nothing

  }

  @Override
  public void mouseReleased(final MouseEvent e)
  {
    // do nothing

  }

  @Override
  public void mouseEntered(final MouseEvent e)
  {
    // Mouse events can arrive before the Swing component exists or after it is gone, so they are
    // ignored then.
    if (swingComponent == null)
    {
      return;
    }
    // The hand cursor is set on the parent container, not on the button. mouseExited puts it back.
    swingComponent.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  @Override
  public void mouseExited(final MouseEvent e)
  {
    if (swingComponent == null)
    {
      return;
    }
    swingComponent.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

}
