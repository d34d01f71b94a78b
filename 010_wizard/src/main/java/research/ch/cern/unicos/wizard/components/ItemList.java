package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;

import javax.swing.JList;

import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Item List manager - Manages a item list component: loads the items, adds listeners, ...
 */
public class ItemList extends Component
{

  /**
   * Insets of the item list
   */
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(4, 5, 4, 10);

  /**
   * Create a new item list with the default insets.
   */
  public ItemList()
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
   * Select all the items.
   */
  protected void selectAll()
  {
    // An empty model gives -1, and setSelectionInterval(0, -1) is skipped for it.
    int end = ((JList<String>) this.swingComponent).getModel().getSize() - 1;
    if (end >= 0)
    {
      ((JList<String>) this.swingComponent).setSelectionInterval(0, end);
    }
  }

  @Override
  public void clean()
  {
    // Clearing before the Swing component exists does nothing.
    if (this.swingComponent != null)
    {
      ((JList<String>) this.swingComponent).setListData(new String[0]);
    }
  }

}
