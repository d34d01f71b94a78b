package research.ch.cern.unicos.wizard.components;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.wizard.AWizard;

/**
 * Button to load a file to the GUI components of the wizard.
 */
public class OpenFileButton extends AButton {

  /**
   * The path of the file to load on this button.
   */
  protected String filePath;

  /**
   * Logger for this class.
   */
  private static final Logger LOGGER = Logger.getLogger(OpenFileButton.class.getName());

  /**
   * Opens the selected file using the default application/program associated with that extension in the computer.
   * 
   */
  @Override
  public void actionPerformed(final ActionEvent e) {
    String path = getFilePath();

    if (path == null) {
      return;
    }

    File file = new File(path);
    
    // Relative paths are resolved through AbsolutePathBuilder instead of the working directory.
    if (!file.isAbsolute()) {
      file = new File(AbsolutePathBuilder.getAbsolutePath(path));
    }

    try {
      Desktop.getDesktop().open(file);
    }
    catch (FileNotFoundException | IllegalArgumentException notFoundException) {
      String message = "The selected file doesn't exist:\n" + file.getAbsolutePath();
      JOptionPane.showMessageDialog(AWizard.getWizardManager().getWizardGUI().getFrame(), message, "Error", JOptionPane.ERROR_MESSAGE);
      LOGGER.log(Level.SEVERE, message, notFoundException);
    }
    catch (IOException ioException){
      String message = "The selected file can't be opened:\n" + file.getAbsolutePath();
      JOptionPane.showMessageDialog(AWizard.getWizardManager().getWizardGUI().getFrame(), message, "Error", JOptionPane.ERROR_MESSAGE);
      LOGGER.log(Level.SEVERE, message, ioException);
    }
  }

  /**
   * Sets the path of the file.
   * 
   * @param file
   *          - the path of the file.
   */
  public void setFilePath(final String file) {
    this.filePath = file;
  }

  /**
   * The path of the file attached to this button.
   * 
   * @return the path of the file.
   */
  public String getFilePath() {
    return filePath;
  }
}
