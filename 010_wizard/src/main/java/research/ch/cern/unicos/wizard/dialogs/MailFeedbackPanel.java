package research.ch.cern.unicos.wizard.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Panel asking for the sender, the recipient and the text of the feedback mail sent with the
 * zipped project to the support.
 */
public class MailFeedbackPanel extends JPanel {

  private static final long serialVersionUID = 3128446581375920751L;

  /**
   * The default recipient of the feedback.
   */
  private static final String SUPPORT_ADDRESS = "app.support@mail.example";

  /**
   * The column count fixes the preferred width of the fields.
   */
  private final JTextField fromField = new JTextField(30);

  private final JTextField toField = new JTextField(SUPPORT_ADDRESS, 30);

  /**
   * 10 rows by 30 columns; the scroll pane size set below decides the displayed size.
   */
  private final JTextArea bodyArea = new JTextArea(10, 30);

  public MailFeedbackPanel() {
    setLayout(new GridBagLayout());
    // Word wrapping keeps long lines inside the area instead of scrolling sideways.
    bodyArea.setLineWrap(true);
    bodyArea.setWrapStyleWord(true);
    JScrollPane bodyScrollPane = new JScrollPane(bodyArea);
    bodyScrollPane.setPreferredSize(new Dimension(350, 180));

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(4, 4, 4, 4);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    // One constraints object is reused for every row; addRow resets gridx, gridy and weightx each
    // time, so only these settings carry over.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    addRow("From (your e-mail):", fromField, 0, constraints);
    addRow("To:", toField, 1, constraints);
    addRow("Description:", bodyScrollPane, 2, constraints);
  }

  private void addRow(String label, Component field, int row, GridBagConstraints constraints) {
    constraints.gridy = row;
    constraints.gridx = 0;
    // Labels take no extra width; the field column gets all the horizontal space.
    constraints.weightx = 0;
    add(new JLabel(label), constraints);
    constraints.gridx = 1;
    constraints.weightx = 1;
    add(field, constraints);
  }

  /**
   * @return the sender address
   */
  public String getFrom() {
    // Trimmed so stray spaces around an address are dropped; the body is returned as typed.
    return fromField.getText().trim();
  }

  /**
   * @return the recipient address
   */
  public String getTo() {
    return toField.getText().trim();
  }

  /**
   * @return the text of the mail
   */
  public String getBody() {
    return bodyArea.getText();
  }
}
