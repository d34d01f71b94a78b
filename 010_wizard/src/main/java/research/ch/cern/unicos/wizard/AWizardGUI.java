/*
 * Builds and runs the Swing frame of a step-by-step wizard: a header with title, description and
 * icons, a CardLayout area where registered panels are stacked by id, and a row of Back, Next and
 * Exit buttons. Button clicks reach the supplied controller as action events, while this object
 * listens to the model and, in propertyChange, looks up an action by property name and applies it
 * to a button or the frame title. setCurrentPanel switches panels and calls the descriptors' hide,
 * display and displaying hooks in a fixed order. Closing the window goes through a confirmation
 * and then ends the JVM.
 */
package research.ch.cern.unicos.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.springframework.core.io.ClassPathResource;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.wizard.actions.WizardActionMap;
import research.ch.cern.unicos.wizard.actions.gui.IGuiAction;
import research.ch.cern.unicos.wizard.actions.gui.ResetButtonsAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonActionAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonEnabledAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonIconAction;
import research.ch.cern.unicos.wizard.actions.gui.SetButtonTextAction;
import research.ch.cern.unicos.wizard.actions.gui.SetFrameTitleAction;
import research.ch.cern.unicos.wizard.descriptors.IPanelDescriptor;

/**
 * Extending WindowAdapter lets the same object be added as the frame's window listener in
 * initComponents while overriding only windowClosing.
 */
public class AWizardGUI extends WindowAdapter implements IWizardGUI {

	/**
	 * Codes handed to close and kept in returnCode: windowClosing passes EXIT_RETURN_CODE, and
	 * setCurrentPanel passes ERROR_RETURN_CODE when there is no panel id.
	 */
	public static final int FINISH_RETURN_CODE = 0;
	public static final int EXIT_RETURN_CODE = 1;
	public static final int ERROR_RETURN_CODE = 2;
	/**
	 * These commands are set on the three buttons in initComponents, and the controller compares
	 * the event's action command against them to tell which button was pressed.
	 */
	public static final String NEXT_BUTTON_ACTION_COMMAND = "NextButtonActionCommand";
	public static final String BACK_BUTTON_ACTION_COMMAND = "BackButtonActionCommand";
	public static final String EXIT_BUTTON_ACTION_COMMAND = "ExitButtonActionCommand";

	/**
	 * The padding is part of the value: the controller compares the model's Next button text to
	 * NEXT_TEXT with equals, so a text without the same spaces does not match. These are non-final
	 * statics shared by every instance.
	 */
	protected static String BACK_TEXT = "   Back    ";
	protected static String NEXT_TEXT = "   Next    ";
	protected static String EXIT_TEXT = "   Exit    ";
	protected static String CANCEL_TEXT = " Cancel ";

	/**
	 * Loaded once when the class is initialized; loadIcon returns null when a resource cannot be
	 * found, so any of these icons can be null.
	 */
	public static final Icon BACK_ICON = loadIcon("/research/ch/cern/unicos/wizard/icons/backIcon.png");
	public static final Icon NEXT_ICON = loadIcon("/research/ch/cern/unicos/wizard/icons/nextIcon.png");
	public static final Icon FINISH_ICON = loadIcon("/research/ch/cern/unicos/wizard/icons/finishIcon.png");
	public static final Icon EXIT_ICON = loadIcon("/research/ch/cern/unicos/wizard/icons/errorIconBig.png");

	public static final Icon EN_ICE_ICON = loadIcon("/research/ch/cern/unicos/wizard/icons/en-ice.png");
	public static final Icon CERN_ICON = loadIcon("/research/ch/cern/unicos/wizard/icons/cernIcon.png");
	public static final Icon UAB_ICON = loadIcon("/research/ch/cern/unicos/wizard/icons/uabIcon.jpg");
	public static final Icon UAB_PATTERN = loadIcon("/research/ch/cern/unicos/wizard/icons/uabPattern.jpg");
	public static final Icon COMPOSE_MAIL_ICON = loadIcon("/research/ch/cern/unicos/wizard/icons/mailCompose.png");

	/**
	 * Static and shared, so each constructor that takes an icon replaces it for the whole class;
	 * when it is null, initializeGUI falls back to UAB_ICON.
	 */
	protected static Icon WIZARD_ICON;

	private static final Font HEADER_LABEL_FONT = new Font("Tahoma", Font.BOLD, 13);
	private static final Font HEADER_DESC_FONT = new Font("Tahoma", Font.PLAIN, 12);
	private static final Font HEADER_DETAIL_FONT = new Font("Tahoma", Font.ITALIC, 12);

	/* properties of the UI */
	protected IWizardModel wizardModel;
	protected IWizardController wizardController;

	protected JFrame wizardFrame;

	protected JPanel headerPanel;
	protected JLabel headerLabel;
	protected JLabel headerIcon;
	protected JLabel headerDesc;
	protected JLabel headerDetail;
	protected JLabel composeMail;
	protected JLabel cernIcon;

	protected JPanel cardPanel;
	protected CardLayout cardLayout;

	// the button panel
	protected JPanel buttonPanel;
	protected Box buttonBox;
	protected JButton backButton;
	protected JButton nextButton;
	protected JButton exitButton;

	// the return code for the wizard
	protected int returnCode;

	/**
	 * Filled once in initGuiActions and then only read by propertyChange; a concurrent map keeps
	 * lookups consistent if the model fires events from a thread other than the one that built it.
	 */
	protected final ConcurrentMap<String, IGuiAction> guiActions = new ConcurrentHashMap<>();

	private static final Logger LOGGER = Logger.getLogger(AWizardGUI.class
			.getName());
	
	private static final UABLogger UABLOGGER = UABLogger.getLogger();

	public AWizardGUI(IWizardModel model, IWizardController controller) {

		// Every constructor ends in initializeGUI; passing null for width and height leaves the
		// frame size to pack in showDialog.
		initializeGUI(model, controller, null, null);
	}

	public AWizardGUI(IWizardModel model, IWizardController controller, Icon icon) {

		// The icon must be stored before initializeGUI, which reads WIZARD_ICON to choose the
		// frame and report icon.
		setWizardIcon(icon);
		initializeGUI(model, controller, null, null);
	}

	public AWizardGUI(IWizardModel model, IWizardController controller,
			int width, int height) {

		initializeGUI(model, controller, width, height);
	}

	public AWizardGUI(IWizardModel model, IWizardController controller,
			int width, int height, Icon icon) {

		setWizardIcon(icon);
		initializeGUI(model, controller, width, height);
	}

	protected static void setWizardIcon(Icon icon) {

		WIZARD_ICON = icon;
	}

	/**
	 * The order matters: the controller receives this GUI first, and initComponents must run
	 * before initGuiActions because the actions capture the button and frame instances, which are
	 * still null before the components are built.
	 */
	private void initializeGUI(IWizardModel model,
			IWizardController controller, Integer width, Integer height) {

		wizardModel = model;
		wizardController = controller;
		wizardController.setWizardGui(this);

		// The chosen icon must be a non-null ImageIcon, since it is cast and getImage is called on
		// it below.
		ImageIcon imageIcon = (WIZARD_ICON != null) ? (ImageIcon) WIZARD_ICON
				: (ImageIcon) UAB_ICON;

		UserReportGenerator.getInstance().setIcon(imageIcon);	
		
		wizardFrame = new JFrame();
		// Closing is not done by Swing directly; the click on the close box reaches windowClosing,
		// which asks for confirmation through exit.
		wizardFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		wizardFrame.setIconImage(imageIcon.getImage());

		// The size is applied only when both values are given; with one or none the frame keeps
		// its packed size.
		if (width != null && height != null) {
			wizardFrame.setMinimumSize(new Dimension(width, height));
			wizardFrame.setSize(new Dimension(width, height));
			wizardFrame.setPreferredSize(new Dimension(width, height));
		}

		initComponents();
		initGuiActions();
	}

	/**
	 * These return the current static texts, which subclasses may have reassigned.
	 */
	public static String getDefaultBackButtonString() {
		return BACK_TEXT;
	}

	public static String getDefaultNextButtonString() {
		return NEXT_TEXT;
	}

	public static String getDefaultExitButtonString() {
		return EXIT_TEXT;
	}

	public static String getDefaultCancelButtonString() {
		return CANCEL_TEXT;
	}

	@Override
	public JFrame getFrame() {

		return wizardFrame;
	}

	@Override
	public Component getOwner() {
		return wizardFrame.getOwner();
	}
	
	@Override
	public void setTitle(String s) {

		wizardFrame.setTitle(s);
	}

	@Override
	public String getTitle() {

		return wizardFrame.getTitle();
	}

	/**
	 * JFrame.setVisible does not block, so the code returned is whatever returnCode holds at that
	 * moment, normally its initial 0, FINISH_RETURN_CODE, and not the outcome of the user's run.
	 */
	@Override
	public int showDialog() {

		wizardFrame.pack();
		wizardFrame.setVisible(true);

		return returnCode;
	}

	@Override
	public IWizardModel getModel() {
		return wizardModel;
	}

	/**
	 * The component is stored in the card panel under id.toString(), the same key setCurrentPanel
	 * later shows, so ids whose toString values are equal end up sharing one card name.
	 */
	@Override
	public void registerWizardPanel(Object id, IPanelDescriptor panel) {
		cardPanel.add(panel.getPanelComponent(), id.toString());
		wizardModel.registerPanel(id, panel);
	}

	/**
	 * Maps the model property names to the GUI actions that handle them.
	 */
	private void initGuiActions() {

		// Each key must match exactly the property name the model fires; a name missing from this
		// map is only logged by propertyChange and changes nothing on screen.
		guiActions.put("currentPanelDescriptorProperty", new ResetButtonsAction(
				wizardFrame, wizardController));

		/* SetButtonTextActions */
		guiActions.put("nextButtonTextProperty", new SetButtonTextAction(
				nextButton));
		guiActions.put("backButtonTextProperty", new SetButtonTextAction(
				backButton));
		guiActions.put("exitButtonTextProperty", new SetButtonTextAction(
				exitButton));

		/* SetButtonEnabledActions */
		guiActions.put("nextButtonEnabledProperty", new SetButtonEnabledAction(
				nextButton));
		guiActions.put("backButtonEnabledProperty", new SetButtonEnabledAction(
				backButton));
		guiActions.put("exitButtonEnabledProperty", new SetButtonEnabledAction(
				exitButton));

		/* SetButtonIconActions */
		guiActions.put("nextButtonIconProperty", new SetButtonIconAction(
				nextButton));
		guiActions.put("backButtonIconProperty", new SetButtonIconAction(
				backButton));
		guiActions.put("exitButtonIconProperty", new SetButtonIconAction(
				exitButton));

		/* SetButtonActionActions */
		guiActions.put("nextButtonActionProperty", new SetButtonActionAction(
				nextButton));
		guiActions.put("backButtonActionProperty", new SetButtonActionAction(
				backButton));
		guiActions.put("exitButtonActionProperty", new SetButtonActionAction(
				exitButton));

		guiActions.put("windowTitleTextProperty",
				new SetFrameTitleAction(wizardFrame));
	}

	/**
	 * Delegates the various <code>PropertyChangeEvent</code>s to the appropriate
	 * methods.
	 * 
	 * @param evt The event that has been fired.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// For example, an event named "nextButtonTextProperty" finds the SetButtonTextAction bound
		// to nextButton and passes it the whole event; an unknown name is logged as SEVERE through
		// the UAB logger and otherwise ignored.
		String propertyName = evt.getPropertyName();
		IGuiAction guiAction = guiActions.get(propertyName);

		if (guiAction != null)
			guiAction.execute(evt);
		else {
			String message = "There is no action defined for the event: "
					+ propertyName;
			UABLOGGER.log(Level.SEVERE, message);
		}
	}

	/**
	 * A null id closes the wizard with ERROR_RETURN_CODE; close calls System.exit, so the steps
	 * below are not reached with a null id.
	 */
	@Override
	public void setCurrentPanel(Object id) {

		// no panel to show: close the wizard with the error code
		if (id == null) 
			close(ERROR_RETURN_CODE);

		// The old descriptor must be read and told it is hiding before the model switches, because
		// after setCurrentPanel the model returns the new descriptor.
		IPanelDescriptor oldPanelDescriptor = wizardModel
		    .getCurrentPanelDescriptor();

		// hide the old panel
		if (oldPanelDescriptor != null) 
			oldPanelDescriptor.aboutToHidePanel();

		// set this as the current panel descriptor
		getModel().setCurrentPanel(id);

		// fire the about to display panel notification
		getModel().getCurrentPanelDescriptor().aboutToDisplayPanel();

		// Header texts come from the new descriptor, so they are read only after
		// aboutToDisplayPanel has run and may reflect changes it made.
		String panelTitle = getModel().getCurrentPanelDescriptor()
		    .getHeaderText();
		String panelDesc = getModel().getCurrentPanelDescriptor().getHeaderDesc();

		headerLabel.setText(panelTitle);
		headerDesc.setText(panelDesc);
		// The detail line is reset on every switch so a message shown for the previous panel does
		// not stay visible.
		headerDetail.setText(" ");

		// show panel
		cardLayout.show(cardPanel, id.toString());

		// notify the panel that it is being displayed
		wizardModel.getCurrentPanelDescriptor().displayingPanel();
	}

	@Override
	public int getReturnCode() {
		return returnCode;
	}

	/**
	 * Returns the state of the back button.
	 */
	@Override
	public boolean isBackButtonEnabled() {

		return wizardModel.getBackButtonEnabled();
	}

	/**
	 * Sets the Back Button.
	 */
	@Override
	public void setBackButtonEnabled(boolean newValue) {

		wizardModel.setBackButtonEnabled(newValue);
	}

	/**
	 * Returns the state of the next/finish button.
	 */
	@Override
	public boolean isNextFinishButtonEnabled() {
		return wizardModel.getNextFinishButtonEnabled();
	}

	/**
	 * Sets the Next/Finish Button.
	 */
	@Override
	public void setNextFinishButtonEnabled(boolean newValue) {

		wizardModel.setNextFinishButtonEnabled(newValue);
	}

	/**
	 * The code is kept only in returnCode; the process always exits with status 0, after the frame
	 * is disposed.
	 */
	protected void close(int code) {

		returnCode = code;
		wizardFrame.dispose();
		System.exit(0);
	}

	// Ask the user for confirmation and close the wizard if confirmed
	@Override
	public void exit(int code) {

		// Shows a modal yes/no dialog over the frame; choosing No or closing the dialog leaves the
		// wizard open and running.
		int out = JOptionPane.showConfirmDialog(getFrame(), "Exit wizard?",
				"Exit", JOptionPane.YES_NO_OPTION);

		if (out == JOptionPane.YES_OPTION) 
			close(code);
	}

	/**
	 * Handles the case when the user attempts to close the window. In this
	 * case, we just "pretend" that the user clicked "Exit" by calling
	 * the {@link #exit(int)} method.
	 * 
	 * @param e The window event fired.
	 */
	@Override
	public void windowClosing(WindowEvent e) 
	{
		// Reached only because the frame uses DO_NOTHING_ON_CLOSE and this object is registered as
		// its window listener.
		exit(EXIT_RETURN_CODE);
	}

	// init the gui components
	protected void initComponents() 
	{
		// Registering as model listener and window listener here, before any panel is shown,
		// ensures the first property changes and close requests are handled.
		wizardModel.addPropertyChangeListener(this);
		wizardFrame.getContentPane().setLayout(new BorderLayout());
		wizardFrame.addWindowListener(this);

		// set up the wizard header
		headerPanel = new JPanel();
		headerPanel.setBackground(Color.WHITE);
		headerPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		headerLabel = new JLabel("", SwingConstants.CENTER);
		headerLabel.setFont(HEADER_LABEL_FONT);
		headerLabel.setText("UNICOS Application Builder");
		headerLabel.setHorizontalAlignment(JLabel.LEFT);

		headerDesc = new JLabel();
		headerDesc.setFont(HEADER_DESC_FONT);
		headerDesc.setText(" ");

		headerDetail = new JLabel();
		headerDetail.setFont(HEADER_DETAIL_FONT);
		headerDetail.setText(" ");

		headerIcon = new JLabel();
		headerIcon.setIcon(EN_ICE_ICON);

		cernIcon = new JLabel();
		cernIcon.setHorizontalAlignment(JLabel.LEFT);
		cernIcon.setIcon(CERN_ICON);
		cernIcon.setAlignmentY(Component.TOP_ALIGNMENT);

		composeMail = new JLabel();

		// Horizontally: cernIcon fixed at 71 pixels on the left, then a column with the title
		// (448) above an indented block of detail (278) and description (268), a stretchable gap
		// of at least 162 pushing composeMail right, and headerIcon at the far right.
		GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
		headerPanel.setLayout(headerPanelLayout);
		headerPanelLayout
			.setHorizontalGroup(headerPanelLayout
			    .createParallelGroup(Alignment.LEADING)
			    .addGroup(
			        headerPanelLayout
			            .createSequentialGroup()
			            .addComponent(cernIcon, GroupLayout.PREFERRED_SIZE,
			                71, GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(ComponentPlacement.RELATED)
			            .addGroup(
			                headerPanelLayout
			                    .createParallelGroup(Alignment.LEADING)
			                    .addComponent(headerLabel,
			                        GroupLayout.PREFERRED_SIZE, 448,
			                        GroupLayout.PREFERRED_SIZE)
			                    .addGroup(
			                        headerPanelLayout
			                            .createSequentialGroup()
			                            .addGap(10, 10, 10)
			                            .addGroup(
			                                headerPanelLayout
			                                    .createParallelGroup(
			                                        Alignment.LEADING)
			                                    .addComponent(
			                                        headerDetail,
			                                        GroupLayout.PREFERRED_SIZE,
			                                        278,
			                                        GroupLayout.PREFERRED_SIZE)
			                                    .addComponent(
			                                        headerDesc,
			                                        GroupLayout.PREFERRED_SIZE,
			                                        268,
			                                        GroupLayout.PREFERRED_SIZE))
			                            .addPreferredGap(
			                                ComponentPlacement.RELATED, 162,
			                                Short.MAX_VALUE)
			                            .addComponent(composeMail)))
			            .addPreferredGap(ComponentPlacement.RELATED)
			            .addComponent(headerIcon)));
		// Vertically: title 20 pixels, description 15, and the detail line taking any remaining
		// height, while the two icons sit in a parallel top-aligned column with cernIcon fixed at
		// 69 pixels tall.
		headerPanelLayout
			.setVerticalGroup(headerPanelLayout
			    .createParallelGroup(Alignment.TRAILING)
			    .addGroup(
			        Alignment.LEADING,
			        headerPanelLayout
			            .createSequentialGroup()
			            .addComponent(headerLabel,
			                GroupLayout.PREFERRED_SIZE, 20,
			                GroupLayout.PREFERRED_SIZE)
			            .addPreferredGap(ComponentPlacement.RELATED)
			            .addGroup(
			                headerPanelLayout
			                    .createParallelGroup(Alignment.LEADING)
			                    .addGroup(
			                        headerPanelLayout
			                            .createSequentialGroup()
			                            .addComponent(
			                                headerDesc,
			                                GroupLayout.PREFERRED_SIZE, 15,
			                                GroupLayout.PREFERRED_SIZE)
			                            .addPreferredGap(
			                                ComponentPlacement.RELATED)
			                            .addComponent(headerDetail,
			                                GroupLayout.PREFERRED_SIZE, 0,
			                                Short.MAX_VALUE))
			                    .addGroup(
			                        headerPanelLayout
			                            .createSequentialGroup()
			                            .addGap(0, 0, Short.MAX_VALUE)
			                            .addComponent(composeMail)))
			            .addContainerGap())
			    .addGroup(
			        Alignment.LEADING,
			        headerPanelLayout
			            .createSequentialGroup()
			            .addGroup(
			                headerPanelLayout
			                    .createParallelGroup(Alignment.TRAILING)
			                    .addComponent(headerIcon, Alignment.LEADING)
			                    .addComponent(cernIcon, Alignment.LEADING,
			                        GroupLayout.PREFERRED_SIZE, 69,
			                        GroupLayout.PREFERRED_SIZE))
			            .addGap(0, 0, Short.MAX_VALUE)));

		// set up card panel the cardlayout
		buttonPanel = new JPanel();
		JSeparator separator = new JSeparator();
		buttonBox = new Box(BoxLayout.X_AXIS);
		cardPanel = new JPanel();

		cardPanel.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
		cardLayout = new CardLayout();
		cardPanel.setLayout(cardLayout);

		// Each button is built from a shared action map entry, so a click reaches both that Action
		// and the controller added below; the action commands set next replace any command from
		// the Action so the controller's comparisons see these constants.
		WizardActionMap actionMap = WizardActionMap.getInstance();

		backButton = new JButton(actionMap.get("backAction"));
		nextButton = new JButton(actionMap.get("nextAction"));
		exitButton = new JButton(actionMap.get("exitAction"));

		backButton.setActionCommand(BACK_BUTTON_ACTION_COMMAND);
		nextButton.setActionCommand(NEXT_BUTTON_ACTION_COMMAND);
		exitButton.setActionCommand(EXIT_BUTTON_ACTION_COMMAND);

		backButton.addActionListener(wizardController);
		nextButton.addActionListener(wizardController);
		exitButton.addActionListener(wizardController);

		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(separator, BorderLayout.NORTH);

		// The buttons read Back, a 10 pixel gap, Next, a 30 pixel gap, then Exit, and the box is
		// placed at the east edge so the row is right-aligned under the separator.
		buttonBox.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
		buttonBox.add(backButton);
		buttonBox.add(Box.createHorizontalStrut(10));
		buttonBox.add(nextButton);
		buttonBox.add(Box.createHorizontalStrut(30));
		buttonBox.add(exitButton);
		buttonPanel.add(buttonBox, BorderLayout.EAST);

		// BorderLayout regions give the header the top, the panel cards the centre with all
		// remaining space, and the buttons the bottom.
		wizardFrame.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		wizardFrame.getContentPane().add(cardPanel, BorderLayout.CENTER);
		wizardFrame.getContentPane().add(headerPanel, BorderLayout.NORTH);
		wizardFrame.setResizable(true);
	}

	/**
	 * The path is resolved through Spring's ClassPathResource, which drops a leading slash; a
	 * missing resource makes getURL throw an IOException, which is logged as a warning and turned
	 * into a null return.
	 */
	protected static ImageIcon loadIcon(String path) {

		try {
			final URL theURL = new ClassPathResource(path).getURL();
			ImageIcon theImageIcon = new ImageIcon(theURL);

			return theImageIcon;

		} catch (IOException e) {
			String message = "Exception loading the classpath resource: "
					+ e.getMessage();
			LOGGER.log(Level.WARNING, message, e);
		}

		return null;
	}
}
