/*
 * Describes a wizard label that holds no user data, so loading, data queries and validation
 * results do nothing. Its only state beyond the inherited insets is an optional icon, set directly
 * or loaded from a classpath path.
 */
package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.springframework.core.io.ClassPathResource;

import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Label manager - Manages a label component: loads the data, ...
 */
public class Label extends Component
{

  /**
   * Stays null until setIcon or a successful setIconClassPath assigns it.
   */
  protected Icon icon;

  private static final Insets DEFAULT_LABEL_INSETS = new Insets(3, 3, 3, 3);

  /**
   * Our Logger used for reporting events and messages.
   */
  private static final Logger LOGGER = Logger.getLogger(Label.class.getName());

  /**
   * Create a new label with the default insets.
   */
  public Label()
  {
    // Only the annotation insets are set here; the component insets stay as inherited.
    this.labelInsets = DEFAULT_LABEL_INSETS;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void accept( IRendererVisitor visitor ) throws ComponentRenderException
  {
    visitor.render(this);

  }

  @Override
  public void loadData()
  {}

  @Override
  public Object getComponentData()
  {
    // A label takes no input, so its data is always the empty string.
    return "";
  }

  @Override
  protected void setValidationResult( String validationResult )
  {

  }

  public void setIconClassPath( String path )
  {
    try
    {
      // If the classpath URL cannot be resolved, the IOException is only logged and the previous
      // icon is kept.
      icon = new ImageIcon(new ClassPathResource(path).getURL());
    }
    catch (IOException e)
    {
      LOGGER.log(Level.WARNING, "IO Exception setting the Label icon: ", e);
    }

  }

  public void setIcon( Icon icon )
  {
    this.icon = icon;
  }

  public Icon getIcon()
  {
    return this.icon;
  }

}
