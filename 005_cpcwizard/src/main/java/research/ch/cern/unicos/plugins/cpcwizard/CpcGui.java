/*
 * Extends the generation wizard window with a fifth and a sixth navigation button, bound to the
 * same controller and model machinery as the four inherited ones. A static block loads the wizard
 * icon from the classpath once per class load. initComponents first lets the parent build its
 * components, then creates the two buttons and gives all six the same size. It places the new
 * buttons in the navigation panel and finally registers GUI actions for them. Those actions are
 * keyed by the property names that CpcModel's setters fire, which links model changes on buttons 5
 * and 6 to these widgets.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.springframework.core.io.ClassPathResource;

import research.ch.cern.unicos.wizard.actions.gui.SetButtonEnabledAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonIconAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonKeyboardActionAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonTextAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonVisibleAction;
import research.ch.cern.unicos.wizard.dialogs.UpgradeDialog;
import research.ch.cern.unicos.wizard.generation.GenerationGUI;
import research.ch.cern.unicos.wizard.generation.IGenerationController;
import research.ch.cern.unicos.wizard.generation.IGenerationModel;

/**
 * The Class CpcGui.
 *
 * <p>
 * The generation GUI of the CPC wizard, adding two extra navigation buttons. This class is the
 * view part of the MVC pattern.
 * </p>
 * 
 */
public class CpcGui extends GenerationGUI {

    /** The Constant INSTANCE_GENERATOR_TEXT. */
    public static final String INSTANCE_GENERATOR_TEXT = "Instance";

    /** The Constant LOGIC_GENERATOR_TEXT. */
    public static final String LOGIC_GENERATOR_TEXT = "  Logic ";

    /** The Constant S7_PROJECT_GENERATOR_TEXT. */
    public static final String S7_PROJECT_GENERATOR_TEXT = " Step-7 ";

    /** The Constant UNITY_PROJECT_GENERATOR_TEXT. */
    public static final String UNITY_PROJECT_GENERATOR_TEXT = " Unity ";

    /** The Constant WINCCOA_GENERATOR_TEXT. */
    public static final String WINCCOA_GENERATOR_TEXT = "WinCC OA";

    /** The Constant USER_EXPERT_GENERATOR_TEXT. */
    public static final String USER_EXPERT_GENERATOR_TEXT = "Expert";

    /** The Constant TOUCH_PANEL_GENERATOR_TEXT. */
    public static final String TOUCH_PANEL_GENERATOR_TEXT = "Touch Panel";

    /** The action command for the navigationButton5. */
    public static final String NAVIGATION_BUTTON_5_ACTION_COMMAND = "NavigationButton5ActionCommand";

    /** The action command for the navigationButton6. */
    public static final String NAVIGATION_BUTTON_6_ACTION_COMMAND = "NavigationButton6ActionCommand";

    /** The navigation button 5. */
    protected JButton navigationButton5;

    /** The navigation button 6. */
    protected JButton navigationButton6;

    /**
     * Used only by the static icon loader below.
     */
    private static final Logger LOGGER = Logger.getLogger(CpcGui.class.getName());

    static {
        try {
            // If the resource is missing or unreadable, the exception is only logged as a warning,
            // WIZARD_ICON is not assigned here, and class loading continues.
            CpcGui.WIZARD_ICON = new ImageIcon(new ClassPathResource("/research/ch/cern/unicos/plugins/wizard/icons/ucpc.png").getURL());
        } catch (IOException | MissingResourceException e) {
            LOGGER.log(Level.WARNING, "Exception loading the ImageIcon: ", e);
        }
    }

    /**
     * Instantiates a new cpc gui.
     *
     * @param model
     *            the model
     * @param controller
     *            the controller
     * @param widthOfWizard
     *            the width of wizard
     * @param heightOfWizard
     *            the height of wizard
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public CpcGui(final IGenerationModel model, final IGenerationController controller, final int widthOfWizard, final int heightOfWizard)
            throws IOException {
        // Passes the wizard size through unchanged; the parent builds the window from these
        // values.
        super(model, controller, widthOfWizard, heightOfWizard);

        // Create the UpgradeDialog
        this.setUpgradeDialog(new UpgradeDialog(wizardFrame, 3));
    }

    @Override
    public CpcModel getModel() {
        // The constructor accepts any IGenerationModel, but this cast throws ClassCastException
        // unless a CpcModel was supplied.
        return (CpcModel) this.wizardModel;
    }

    @Override
    protected void initComponents() {
        // Must come first: navigationButton1 to 4, navigationPanel and guiActions used below are
        // set up by the parent.
        super.initComponents();

        this.navigationButton5 = new JButton();
        // The controller listens to every button, so the distinct action command is what lets it
        // tell button 5 from the others.
        this.navigationButton5.setActionCommand(CpcGui.NAVIGATION_BUTTON_5_ACTION_COMMAND);
        this.navigationButton5.addActionListener(wizardController);

        this.navigationButton6 = new JButton();
        this.navigationButton6.setActionCommand(CpcGui.NAVIGATION_BUTTON_6_ACTION_COMMAND);
        this.navigationButton6.addActionListener(wizardController);

        // All six buttons get the same 90 by 23 preferred size so the grid columns line up.
        this.navigationButton1.setPreferredSize(new Dimension(90, 23));
        this.navigationButton2.setPreferredSize(new Dimension(90, 23));
        this.navigationButton3.setPreferredSize(new Dimension(90, 23));
        this.navigationButton4.setPreferredSize(new Dimension(90, 23));
        this.navigationButton5.setPreferredSize(new Dimension(90, 23));
        this.navigationButton6.setPreferredSize(new Dimension(90, 23));

        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Column 2 holds the new buttons: button 5 in row 0 and button 6 in row 1.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        this.navigationPanel.add(this.navigationButton5, gridBagConstraints);

        // Reusing the constraints object is safe because GridBagLayout stores a copy of the
        // constraints on each add, so changing gridy does not move button 5.
        gridBagConstraints.gridy = 1;
        this.navigationPanel.add(this.navigationButton6, gridBagConstraints);

        // The gui actions need the components (above).
        this.initGuiActions();
    }

    /**
     * Inits the gui actions.
     */
    private void initGuiActions() {
        // Each extra button gets five entries, for text, enabled, icon, visible and action, each
        // keyed by the property name CpcModel fires for it.
        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_5_TEXT_PROPERTY, new SetButtonTextAction(this.navigationButton5));
        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_6_TEXT_PROPERTY, new SetButtonTextAction(this.navigationButton6));

        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_5_ENABLED_PROPERTY, new SetButtonEnabledAction(this.navigationButton5));
        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_6_ENABLED_PROPERTY, new SetButtonEnabledAction(this.navigationButton6));

        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_5_ICON_PROPERTY, new SetButtonIconAction(this.navigationButton5));
        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_6_ICON_PROPERTY, new SetButtonIconAction(this.navigationButton6));

        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_5_VISIBLE_PROPERTY, new SetButtonVisibleAction(this.navigationButton5));
        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_6_VISIBLE_PROPERTY, new SetButtonVisibleAction(this.navigationButton6));

        // The action entries also receive the button's own action command, the same one the
        // controller was given above.
        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_5_ACTION_PROPERTY,
                new SetButtonKeyboardActionAction(this.navigationButton5, CpcGui.NAVIGATION_BUTTON_5_ACTION_COMMAND));
        this.guiActions.put(CpcModel.NAVIGATION_BUTTON_6_ACTION_PROPERTY,
                new SetButtonKeyboardActionAction(this.navigationButton6, CpcGui.NAVIGATION_BUTTON_6_ACTION_COMMAND));
    }
}
