package research.ch.cern.unicos.wizard.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Modal dialog showing the progress of an application upgrade or of a specs file repair. Making it
 * visible blocks the calling thread until the dialog is hidden again: by the task when it succeeds,
 * or by the user with the Close button shown when the task fails.
 */
public class UpgradeDialog extends JDialog {

  private static final long serialVersionUID = -4316457217893461204L;

  /**
   * The task whose progress is shown.
   */
  public enum DialogMode {
    UPGRADE, REPAIR
  }

  /**
   * A single space, not empty text, so the label keeps its height before the first step.
   */
  private final JLabel descriptionLabel = new JLabel(" ");

  private final JProgressBar progressBar = new JProgressBar();

  private final JLabel errorLabel = new JLabel();

  private final JButton closeButton = new JButton("Close");

  /**
   * Constructor.
   * 
   * @param owner the wizard frame
   * @param steps the number of steps of the task
   */
  public UpgradeDialog(JFrame owner, int steps) {
    super(owner, true);
    // The window close button does nothing, so the dialog closes only through setVisible(false):
    // the task or the Close button.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setResizable(false);

    JPanel content = new JPanel();
    content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    descriptionLabel.setAlignmentX(LEFT_ALIGNMENT);
    progressBar.setAlignmentX(LEFT_ALIGNMENT);
    progressBar.setPreferredSize(new Dimension(350, 20));
    progressBar.setStringPainted(true);
    errorLabel.setAlignmentX(LEFT_ALIGNMENT);
    errorLabel.setForeground(Color.RED);
    content.add(descriptionLabel);
    content.add(Box.createVerticalStrut(8));
    content.add(progressBar);
    content.add(Box.createVerticalStrut(8));
    content.add(errorLabel);

    closeButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    });
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(closeButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(content, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Default title until the caller chooses the mode.
    setMode(DialogMode.UPGRADE);
    // Also resets the progress, hides the error and the Close button, and packs.
    setStepNumber(steps);
  }

  /**
   * Sets the number of steps of the task and restarts the progress.
   * 
   * @param steps the number of steps
   */
  public void setStepNumber(int steps) {
    progressBar.setMaximum(steps);
    reset();
  }

  /**
   * Advances the progress by one step.
   * 
   * @param text the description of the step starting
   */
  public void nextStep(String text) {
    // With 4 steps, the first call shows 1 of 4, i.e. 25%. Calls past the last step leave the bar
    // full, as its model keeps the value within the maximum.
    progressBar.setValue(progressBar.getValue() + 1);
    descriptionLabel.setText(text);
  }

  /**
   * @param mode the task whose progress is shown
   */
  public void setMode(DialogMode mode) {
    setTitle(mode == DialogMode.REPAIR ? "Specifications file repair" : "Application upgrade");
  }

  /**
   * Shows that the application upgrade failed; the dialog stays open until closed by the user.
   */
  public void showUpgradeError() {
    showError("The application upgrade has failed.");
  }

  /**
   * Shows that the specs file repair failed; the dialog stays open until closed by the user.
   */
  public void showSpecsRepairError() {
    showError("The specifications file repair has failed.");
  }

  private void showError(String message) {
    // HTML lets the label break the message over two lines.
    errorLabel.setText("<html>" + message + "<br>Please check the log file to see the error details.</html>");
    errorLabel.setVisible(true);
    closeButton.setVisible(true);
    // Repacked so the dialog grows to fit the error and the Close button now shown.
    pack();
  }

  private void reset() {
    progressBar.setValue(0);
    descriptionLabel.setText(" ");
    errorLabel.setVisible(false);
    closeButton.setVisible(false);
    // Repacked so the dialog shrinks again once the error and button are hidden.
    pack();
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      // Centred on the wizard frame each time it is shown.
      setLocationRelativeTo(getOwner());
    } else {
      // Hiding always resets, so a reused dialog starts from zero with no error shown.
      reset();
    }
    // Called last: when showing, this modal call blocks, so location and contents must be set
    // before it.
    super.setVisible(visible);
  }
}
