package research.ch.cern.unicos.wizard.generation;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.wizard.AWizardGUI;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonEnabledAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonIconAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonKeyboardActionAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonTextAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonVisibleAction;
import research.ch.cern.unicos.wizard.actions.gui.SetUpgradeDialogResultAction;
import research.ch.cern.unicos.wizard.actions.gui.SetUpgradeDialogStepsAction;
import research.ch.cern.unicos.wizard.actions.gui.SetUpgradeDialogTextAction;
import research.ch.cern.unicos.wizard.actions.gui.SetUpgradeDialogVisibleAction;
import research.ch.cern.unicos.wizard.dialogs.MailFeedbackPanel;
import research.ch.cern.unicos.wizard.dialogs.UpgradeDialog;

/**
 * This class is the view of the MVC pattern.
 */
public class GenerationGUI extends AWizardGUI {

  /**
   * Navigation button 1 action command.
   */
  public static final String NAVIGATION_BUTTON_1_ACTION_COMMAND = "NavigationButton1ActionCommand";

  /**
   * Navigation button 2 action command.
   */
  public static final String NAVIGATION_BUTTON_2_ACTION_COMMAND = "NavigationButton2ActionCommand";

  /**
   * Navigation button 3 action command.
   */
  public static final String NAVIGATION_BUTTON_3_ACTION_COMMAND = "NavigationButton3ActionCommand";

  /**
   * Navigation button 4 action command.
   */
  public static final String NAVIGATION_BUTTON_4_ACTION_COMMAND = "NavigationButton4ActionCommand";

  /**
   * Used on the initialization of the <code>generateButton</code>.
   */
  public static final String GENERATE_TEXT = "Generate";

  /**
   * Used on the initialization of the <code>cancelButton</code>.
   */
  public static final String CANCEL_TEXT = " Cancel ";


  /**
   * Used on the initialization of the <code>generateButton</code>.
   */
  public static final Icon GENERATE_ICON = AWizardGUI.loadIcon("/research/ch/cern/unicos/wizard/icons/generate.png");

  /**
   * Panel that contains the navigation buttons.
   */
  protected JPanel navigationPanel;

  /**
   * First navigation button.
   */
  protected JButton navigationButton1;

  /**
   * Second navigation button.
   */
  protected JButton navigationButton2;

  /**
   * Third navigation button.
   */
  protected JButton navigationButton3;

  /**
   * Fourth navigation button.
   */
  protected JButton navigationButton4;

  /**
   * Default dimension of the navigation buttons.
   */
  private static final Dimension DEFAULT_NAVIGATION_BUTTON_DIMENSION = new Dimension(130, 23);

  /**
   * The dimension of the navigation buttons.
   */
  protected Dimension navigationButtonDimension;

  /**
   * UPWizard UpgradeDialog.
   */
  private UpgradeDialog upgradeDialog;

  /**
   * Creates a new instance of GenerationGUI to be connected with the model
   * passed as parameter.
   *
   * @param model the {@link IGenerationModel}
   * @param controller the {@link IGenerationController}
   */
  public GenerationGUI(final IGenerationModel model, final IGenerationController controller) {
    super(model, controller);
    // Every constructor shares this one static Dimension instance, so it must be replaced rather
    // than mutated in place, or every GenerationGUI would change size. Subclasses can assign a
    // different Dimension before initComponents reads it for the button sizes.
    navigationButtonDimension = GenerationGUI.DEFAULT_NAVIGATION_BUTTON_DIMENSION;
  }

  /**
   * Creates a new instance of GenerationGUI to be connected with the model
   * passed as parameter.
   *
   * @param model the {@link IGenerationModel}
   * @param controller the {@link IGenerationController}
   * @param theImageIcon Image to be shown on the frame
   */
  public GenerationGUI(final IGenerationModel model, final IGenerationController controller,
                       final ImageIcon theImageIcon) {
    super(model, controller, theImageIcon);
    navigationButtonDimension = GenerationGUI.DEFAULT_NAVIGATION_BUTTON_DIMENSION;
  }

  /**
   * Creates a new instance of GenerationGUI to be connected with the model
   * passed as parameter.
   *
   * @param model the {@link IGenerationModel}
   * @param controller the {@link IGenerationController}
   * @param width Initial Width
   * @param height Initial Height
   */
  public GenerationGUI(final IGenerationModel model, final IGenerationController controller, final int width,
                       final int height) {
    super(model, controller, width, height);
    navigationButtonDimension = GenerationGUI.DEFAULT_NAVIGATION_BUTTON_DIMENSION;
  }

  /**
   * Creates a new instance of GenerationGUI to be connected with the model
   * passed as parameter.
   *
   * @param model the {@link IGenerationModel}
   * @param controller the {@link IGenerationController}
   * @param width Initial Width
   * @param height Initial Height
   * @param theImageIcon Image to be shown on the frame
   */
  public GenerationGUI(final IGenerationModel model, final IGenerationController controller, final int width,
                       final int height, final ImageIcon theImageIcon) {
    super(model, controller, width, height, theImageIcon);
    navigationButtonDimension = GenerationGUI.DEFAULT_NAVIGATION_BUTTON_DIMENSION;
  }

  /**
   * Initialize the GUI actions with the related GUI classes.
   */
  private void initGuiActions() {
    guiActions.put("navigationButton1TextProperty", new SetButtonTextAction(navigationButton1));
    guiActions.put("navigationButton2TextProperty", new SetButtonTextAction(navigationButton2));
    guiActions.put("navigationButton3TextProperty", new SetButtonTextAction(navigationButton3));
    guiActions.put("navigationButton4TextProperty", new SetButtonTextAction(navigationButton4));

    guiActions.put("navigationButton1EnabledProperty", new SetButtonEnabledAction(navigationButton1));
    guiActions.put("navigationButton2EnabledProperty", new SetButtonEnabledAction(navigationButton2));
    guiActions.put("navigationButton3EnabledProperty", new SetButtonEnabledAction(navigationButton3));
    guiActions.put("navigationButton4EnabledProperty", new SetButtonEnabledAction(navigationButton4));

    guiActions.put("navigationButton1IconProperty", new SetButtonIconAction(navigationButton1));
    guiActions.put("navigationButton2IconProperty", new SetButtonIconAction(navigationButton2));
    guiActions.put("navigationButton3IconProperty", new SetButtonIconAction(navigationButton3));
    guiActions.put("navigationButton4IconProperty", new SetButtonIconAction(navigationButton4));

    guiActions.put("navigationButton1VisibleProperty", new SetButtonVisibleAction(navigationButton1));
    guiActions.put("navigationButton2VisibleProperty", new SetButtonVisibleAction(navigationButton2));
    guiActions.put("navigationButton3VisibleProperty", new SetButtonVisibleAction(navigationButton3));
    guiActions.put("navigationButton4VisibleProperty", new SetButtonVisibleAction(navigationButton4));

    // Each keyboard action gets the same action command its button fires on click, so the
    // controller cannot tell the two sources apart.
    guiActions.put("navigationButton1ActionProperty",
        new SetButtonKeyboardActionAction(navigationButton1, NAVIGATION_BUTTON_1_ACTION_COMMAND));
    guiActions.put("navigationButton2ActionProperty",
        new SetButtonKeyboardActionAction(navigationButton2, NAVIGATION_BUTTON_2_ACTION_COMMAND));
    guiActions.put("navigationButton3ActionProperty",
        new SetButtonKeyboardActionAction(navigationButton3, NAVIGATION_BUTTON_3_ACTION_COMMAND));
    guiActions.put("navigationButton4ActionProperty",
        new SetButtonKeyboardActionAction(navigationButton4, NAVIGATION_BUTTON_4_ACTION_COMMAND));
  }

  /**
   * Initializes the upgrade dialog.
   *
   * @param dialog {@link UpgradeDialog}
   */
  protected void setUpgradeDialog(final UpgradeDialog dialog) {
    // Upgrade and specs repair share one dialog. The steps and text actions are identical for both
    // keys. The visible and result actions differ only in the DialogMode they carry.
    upgradeDialog = dialog;
    guiActions.put("upgradeDialogStepsProperty", new SetUpgradeDialogStepsAction(upgradeDialog));
    guiActions.put("specsRepairDialogStepsProperty", new SetUpgradeDialogStepsAction(upgradeDialog));

    guiActions.put("upgradeDialogVisibleProperty",
        new SetUpgradeDialogVisibleAction(upgradeDialog, UpgradeDialog.DialogMode.UPGRADE));
    guiActions.put("specsRepairDialogVisibleProperty",
        new SetUpgradeDialogVisibleAction(upgradeDialog, UpgradeDialog.DialogMode.REPAIR));

    guiActions.put("upgradeDialogDescTextProperty", new SetUpgradeDialogTextAction(upgradeDialog));
    guiActions.put("specsRepairDialogDescTextProperty", new SetUpgradeDialogTextAction(upgradeDialog));

    guiActions.put("upgradeDialogResultProperty",
        new SetUpgradeDialogResultAction(upgradeDialog, UpgradeDialog.DialogMode.UPGRADE));
    guiActions.put("specsRepairDialogResultProperty",
        new SetUpgradeDialogResultAction(upgradeDialog, UpgradeDialog.DialogMode.REPAIR));
  }

  // ----------------------------- creation of components

  /**
   * Initializes the components that will be used by the subclass.
   * These include the wizard panel, the control buttons and the headerer labels.
   * This method also installs the event handlers for the controls
   * (e.g. back, navigationButton1, navigationButton2, etc)
   * and packs the container.
   * <p/>
   * Note that this class and its superclass do not create the wizard panels
   * themselves, that is the responsibility of the concrete subclass.
   */
  @Override
  protected void initComponents() {
    // The superclass must run first because composeMail, buttonBox, the back/next/exit buttons and
    // wizardFrame are all used below.
    super.initComponents();
    composeMail.setIcon(GenerationGUI.COMPOSE_MAIL_ICON);
    composeMail.setToolTipText("Zip and send project to EN-ICE Support");
    composeMail.addMouseListener(new ComposeMailMouseAdapter());
    // This replaces whatever buttonPanel the superclass left, so only the panel built here reaches
    // the frame.
    buttonPanel = new JPanel();
    final JSeparator separator = new JSeparator();
    navigationButton1 = new JButton();
    navigationButton2 = new JButton();
    navigationButton3 = new JButton();
    navigationButton4 = new JButton();

    navigationButton1.setPreferredSize(navigationButtonDimension);
    navigationButton2.setPreferredSize(navigationButtonDimension);
    navigationButton3.setPreferredSize(navigationButtonDimension);
    navigationButton4.setPreferredSize(navigationButtonDimension);

    navigationButton1.setActionCommand(GenerationGUI.NAVIGATION_BUTTON_1_ACTION_COMMAND);
    navigationButton2.setActionCommand(GenerationGUI.NAVIGATION_BUTTON_2_ACTION_COMMAND);
    navigationButton3.setActionCommand(GenerationGUI.NAVIGATION_BUTTON_3_ACTION_COMMAND);
    navigationButton4.setActionCommand(GenerationGUI.NAVIGATION_BUTTON_4_ACTION_COMMAND);

    // All four buttons share the controller as listener, which tells them apart only by the action
    // commands set above.
    navigationButton1.addActionListener(wizardController);
    navigationButton2.addActionListener(wizardController);
    navigationButton3.addActionListener(wizardController);
    navigationButton4.addActionListener(wizardController);

    buttonPanel.setLayout(new BorderLayout());
    buttonPanel.add(separator, BorderLayout.NORTH);
    // Insets: 5 top, 10 left, 5 bottom, 10 right.
    buttonBox.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));

    buttonBox.add(backButton);
    buttonBox.add(Box.createHorizontalStrut(10));
    buttonBox.add(nextButton);
    // The wider 30-pixel strut keeps exit apart from back and next, which sit 10 pixels apart.
    buttonBox.add(Box.createHorizontalStrut(30));
    buttonBox.add(exitButton);

    navigationPanel = new JPanel();
    navigationPanel.setLayout(new GridBagLayout());
    final GridBagConstraints constraints = new GridBagConstraints();

    // This is a 2x2 grid: buttons 1 and 2 on row 0, buttons 3 and 4 on row 1.
    constraints.gridx = 0;
    constraints.gridy = 0;
    navigationPanel.add(navigationButton1, constraints);
    constraints.gridx = 1;
    constraints.gridy = 0;
    navigationPanel.add(navigationButton2, constraints);
    constraints.gridx = 0;
    constraints.gridy = 1;
    navigationPanel.add(navigationButton3, constraints);
    constraints.gridx = 1;
    constraints.gridy = 1;
    navigationPanel.add(navigationButton4, constraints);

    // The back/next/exit box sits at the right and the navigation grid at the left.
    buttonPanel.add(buttonBox, BorderLayout.EAST);
    buttonPanel.add(navigationPanel, BorderLayout.WEST);

    // To avoid the buttons panel from shrinking
    final Dimension dim = buttonPanel.getPreferredSize();
    // The width comes from the children already added, while the height is fixed at 50. With
    // 23-pixel buttons, the two navigation rows need 46 of those pixels. The preferred size is
    // read only after all adds so that the width includes both boxes.
    buttonPanel.setPreferredSize(new Dimension((int) dim.getWidth(), 50));

    wizardFrame.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    wizardFrame.setResizable(true);

    // This runs last because the actions wrap the button instances created above. Run earlier,
    // they would hold null or stale buttons.
    initGuiActions();
  }


  @Override
  public IGenerationModel getModel() {
    // Every constructor accepts only an IGenerationModel, and that model is what this cast expects
    // wizardModel to be.
    return (IGenerationModel) wizardModel;
  }

  /**
   * Sets the number of steps of the upgrade dialog.
   *
   * @param steps number of steps to display
   */
  protected void setUpgradeDialogSteps(final int steps) {
    // setUpgradeDialog may never have been called, so each of these setters quietly does nothing
    // until a dialog is set.
    if (upgradeDialog == null) {
      return;
    }
    upgradeDialog.setStepNumber(steps);
  }

  /**
   * Sets the type of upgrade dialog that should be displayed.
   *
   * @param mode {@link UpgradeDialog.DialogMode}
   */
  protected void setUpgradeDialogMode(final UpgradeDialog.DialogMode mode) {
    if (upgradeDialog == null) {
      return;
    }
    upgradeDialog.setMode(mode);
  }

  /**
   * Sets the upgrade dialog visibility.
   *
   * @param value true/false
   */
  protected void setUpgradeDialogVisible(final Boolean value) {
    if (upgradeDialog == null) {
      return;
    }
    upgradeDialog.setVisible(value);
  }

  /**
   * Switches to a new panel.
   * <p/>
   * Does nothing if the current panel is the same as the one requested.
   * Otherwise, the current panel is swapped out and the new one put in its place.
   * The title of the wizard and of the header is updated.
   * <p/>
   * Calls to this method can be made by concrete subclasses of AbstractPanelDescriptor,
   * typically used to activate a panel transition based on internal panel logic.
   * Transitions can also be made from the back and navigationButton1 button actions.
   *
   * @param id Comparable the ID of the panel to switch to. Matches the ID used in
   *           registerPanel()
   */
  @Override
  public void setCurrentPanel(final Object id) {
    // The superclass switches panels first, so getCurrentPanelDescriptor below already returns the
    // new panel.
    super.setCurrentPanel(id);

    final StringBuilder panelTitleSb = new StringBuilder();
    panelTitleSb.append(getModel().getCurrentPanelDescriptor().getHeaderText());
    final String projectName = getModel().getProjectName();
    final String appName = getModel().getApplicationName();
    final String appVersion = getModel().getApplicationVersion();
    // An empty resources version shows a single space. Otherwise the detail reads like "Resources:
    // 1.2 " with a trailing space.
    final String resVersion = "".equals(getModel().getResourcesVersion()) ? " " :
        "Resources: " + getModel().getResourcesVersion() + " ";

    // The suffix is added only when project, application and version are all non-empty. For
    // example, "Specs", "P", "A" and "1.0" give "Specs: P - A v1.0"; otherwise only the header
    // text is shown.
    if (!(StringUtils.isEmpty(projectName) || StringUtils.isEmpty(appName) || StringUtils.isEmpty
        (appVersion))) {
      panelTitleSb.append(": ").append(projectName).append(" - ").append(appName).append(" v").append
          (appVersion);
    }
    headerLabel.setText(panelTitleSb.toString());
    headerDetail.setText(resVersion);
  }


  /**
   *
   * Listener for the compose mail button.
   * <p/>
   * Upon clicking this button, a feedback dialog is shown and, if confirmed, the project
   * is sent to support.
   *
   */
  class ComposeMailMouseAdapter extends MouseAdapter {

    /**
     * Change the cursor.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseEntered(final MouseEvent e) {
      // The hand cursor on hover marks the label as clickable; mouseExited restores the default.
      wizardFrame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Change the cursor.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseExited(final MouseEvent e) {
      wizardFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Show the mailFeedbackPanel dialog and create a zip with all the project information.
     *
     * @param e the mouse event
     */
    @Override
    public void mouseClicked(final MouseEvent e) {

      // With no application path, or a path that does not exist, the click does nothing and no
      // dialog appears.
      final String applicationPath = getModel().getApplicationPath();
      if (StringUtils.isEmpty(applicationPath) || !new File(applicationPath).exists()) {
        return;
      }

      final MailFeedbackPanel feedbackPanel = new MailFeedbackPanel();

      final int result = JOptionPane.showConfirmDialog(wizardFrame, feedbackPanel, "Feedback",
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

      // Cancel or closing the dialog sends nothing.
      if (result == JOptionPane.OK_OPTION) {
        // The wait cursor stays up until sendProjectToSupport returns, and the default cursor is
        // restored only then.
        wizardFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ((IGenerationController) wizardController).sendProjectToSupport(feedbackPanel.getFrom(), feedbackPanel.getTo(),
            feedbackPanel.getBody());
        wizardFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }
}
