/*
 * A button component that opens the instances specification file in the desktop's default
 * application. The renderer visitor builds the button. Clicks reach actionPerformed, and only the
 * "Edit Specs." action command leads to editSpecsFile.
 */
package research.ch.cern.unicos.wizard.components;

import java.awt.Desktop;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * <b>EditSpecsButton</b> class adds a button to edit the current specs file.
 * 
 *
 */
public class EditSpecsButton extends Component
{
  /** The default component default weight x: 0.1. */
  private static final double DEFAULT_WEIGHT_X = 0.1;
  
  /** The default component default weight y: 1. */
  private static final double DEFAULT_WEIGHT_Y = 1;
  
  /** The default component insets: top-left-bottom-right. */
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(0, 0, 0, 0);
  
  private static final Logger LOGGER = Logger.getLogger(EditSpecsButton.class.getName());
  
  public EditSpecsButton()
  {
    // These values replace the defaults set by Component: a small horizontal weight, full vertical
    // weight, and zero insets around the button.
    this.weightx  = EditSpecsButton.DEFAULT_WEIGHT_X;
    this.weighty  = EditSpecsButton.DEFAULT_WEIGHT_Y;
    this.swingComponentInsets = EditSpecsButton.DEFAULT_COMPONENT_INSETS;
  }

  @Override
  public void accept(IRendererVisitor visitor) throws ComponentRenderException
  {
    visitor.render(this);
  }
  
  /**
   * Action listener for the edit button.
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Events with any other action command are ignored.
    if("Edit Specs.".equals(e.getActionCommand()))
    {
      editSpecsFile();  
    } 
  }
  
  /**
   * This method is static, so other code can open the specs file without a button instance.
   */
  public static void editSpecsFile()
  {
    try
    {
     
      // The file name is read from the application parameter
      // "GeneralData:InstancesConfigurationFileName".
      String specsFile = AbsolutePathBuilder.getApplicationPathParameter("GeneralData:InstancesConfigurationFileName");
      
      File file = new File(specsFile);
      Desktop desktop = Desktop.getDesktop();
      // The canonical file resolves a relative or non-normalised name before it is handed to the
      // desktop.
      desktop.open(file.getCanonicalFile());
    }
    catch (IOException ioe)
    {
      // Only an IOException is handled here. It is reported to the user report and the logger, and
      // an error dialog is shown over the wizard frame.
      String message = "Error while opening the specs file";
      UABLogger.getLogger("UABLogger").log(Level.WARNING, message, UserReportGenerator.type.DATA );
      LOGGER.log(Level.WARNING, message, ioe);
      JOptionPane.showMessageDialog(wizardFrame, "Exception opening the specs file", "Error", JOptionPane.ERROR_MESSAGE);
    }
  }
}
