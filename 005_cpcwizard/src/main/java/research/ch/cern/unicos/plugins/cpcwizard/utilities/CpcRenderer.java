/*
 * Extends the generic wizard renderer so S7 program selects get an editable combo box and a reload
 * button beside them. The generic render(Select) entry point checks the runtime type and forwards
 * S7 selects to their own overload. That overload first lets the base renderer build the swing
 * component, then creates the button, places it with grid constraints on the inherited panel and
 * passes it back to the component.
 */
package research.ch.cern.unicos.plugins.cpcwizard.utilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;

import org.springframework.core.io.ClassPathResource;

import research.ch.cern.unicos.plugins.cpcwizard.components.s7.S7ProgramsSelect;
import research.ch.cern.unicos.wizard.components.Select;
import research.ch.cern.unicos.wizard.utilities.Renderer;

/**
 * It renders the cpcWizard custom components.
 * 
 *
 */
public class CpcRenderer extends Renderer implements ICpcRendererVisitor {
  private static final String APPLY_CHANGES_STRING = "Apply";

  private static final Logger LOGGER = Logger.getLogger(CpcRenderer.class.getName());

  /**
   * Constructor. Sets the pluginId and version.
   * 
   * @param pluginId
   * @param version
   */
  public CpcRenderer(String pluginId, String version) {
    super(pluginId, version);
  }

  @Override
  public void render(Select component) {
    // Overloads are picked by static type at compile time, so a caller holding a plain Select
    // would otherwise skip the reload button.
    if (component instanceof S7ProgramsSelect) {
      this.render((S7ProgramsSelect) component);
    } else {
      super.render(component);
    }
  }

  /**
   * <p>
   * Renders the select components. A reload button is added for reloading the programs.
   * </p>
   * 
   * @param component
   */
  @Override
  public void render(S7ProgramsSelect component) {
    // Must run first, since the cast below relies on the swing component the base renderer
    // creates.
    super.render(component);

    JComboBox comboBox = (JComboBox) component.getSwingComponent();
    comboBox.setEditable(true);

    JButton reloadButton = new JButton();
    reloadButton.setToolTipText("Reload Programs");
    reloadButton.setName("Reload");
    // The select itself handles the button's clicks.
    reloadButton.addActionListener(component);

    try {
      reloadButton.setIcon(new ImageIcon(
          new ClassPathResource("/research/ch/cern/unicos/plugins/wizard/icons/refresh.png").getURL()));
      reloadButton.setPreferredSize(new Dimension(30, 22));
    } catch (IOException e) {
      LOGGER.log(Level.WARNING, "Exception loading the icon for the showOpenFolderButton", e);
      reloadButton.setText("Reload");
      reloadButton.setPreferredSize(new Dimension(60, 23));
    }

    GridBagConstraints reloadButtonConstraint = new GridBagConstraints();
    // Example: gridX 1 and gridWidth 2 give column 4, so one column is left between the select and
    // the button.
    reloadButtonConstraint.gridx = component.getGridX() + 1 + component.getGridWidth();
    reloadButtonConstraint.gridy = component.getGridY();

    panel.add(reloadButton, reloadButtonConstraint);

    component.setReloadButton(reloadButton);
  }
}
