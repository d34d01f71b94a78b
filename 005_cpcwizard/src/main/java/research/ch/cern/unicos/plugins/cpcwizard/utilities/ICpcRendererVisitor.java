package research.ch.cern.unicos.plugins.cpcwizard.utilities;

import research.ch.cern.unicos.plugins.cpcwizard.components.s7.S7ProgramsSelect;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Interface that defines the cpc custom visit {@link Renderer} methods. The pattern's (visitor pattern) methods have the same
 * name as the ones described in the Visitor interface, so that the compiler can resolve at compilation
 * time what components is calling the method (overloading).
 * 
 *
 */
public interface ICpcRendererVisitor extends IRendererVisitor {
  /**
   * Renders the select components. A reload button is added for reloading the programs.
   * 
   * @param component
   */
  public void render(S7ProgramsSelect component);
}
