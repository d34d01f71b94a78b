/*
 * Turns wizard component descriptions into Swing widgets and lays them out in GridBagLayout
 * panels, acting as the visitor that each component's accept method calls back. Control enters at
 * render(PanelDescriptor), which renders each group and places its panel on a new WizardPanel.
 * render(Group) stores the group in the shared group field, builds a fresh WizardGroupPanel in the
 * shared panel field, and dispatches each component to the matching render overload. Every
 * overload builds its widget, wires the wizard component in as its listener, attaches the widget
 * to the component and adds it to panel, so panel must already be set by render(Group). Validity
 * changes travel from components to the group panel and from there to the wizard panel through
 * "dataValid" property listeners.
 */
package research.ch.cern.unicos.wizard.utilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.springframework.core.io.ClassPathResource;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.wizard.components.AButton;
import research.ch.cern.unicos.wizard.components.ApplicationLocationFileChooser;
import research.ch.cern.unicos.wizard.components.CheckBox;
import research.ch.cern.unicos.wizard.components.CheckBoxList;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.EditSpecsButton;
import research.ch.cern.unicos.wizard.components.FileChooser;
import research.ch.cern.unicos.wizard.components.FileSelectionModel;
import research.ch.cern.unicos.wizard.components.FileSelectionOrderedTable;
import research.ch.cern.unicos.wizard.components.FileSelectionTable;
import research.ch.cern.unicos.wizard.components.GenerationResult;
import research.ch.cern.unicos.wizard.components.Group;
import research.ch.cern.unicos.wizard.components.IncompatibleSpecsIcon;
import research.ch.cern.unicos.wizard.components.ItemList;
import research.ch.cern.unicos.wizard.components.Label;
import research.ch.cern.unicos.wizard.components.LogicFileFilter;
import research.ch.cern.unicos.wizard.components.LogicFileFilterModel;
import research.ch.cern.unicos.wizard.components.LogicFileTable;
import research.ch.cern.unicos.wizard.components.LogicFileTableModel;
import research.ch.cern.unicos.wizard.components.MasterObjectTable;
import research.ch.cern.unicos.wizard.components.MasterObjectTableModel;
import research.ch.cern.unicos.wizard.components.PanelDescriptor;
import research.ch.cern.unicos.wizard.components.ProgressBar;
import research.ch.cern.unicos.wizard.components.RadioButton;
import research.ch.cern.unicos.wizard.components.RadioButtonGroup;
import research.ch.cern.unicos.wizard.components.ResourcesComboBox;
import research.ch.cern.unicos.wizard.components.Select;
import research.ch.cern.unicos.wizard.components.SpecsFileChooser;
import research.ch.cern.unicos.wizard.components.Table;
import research.ch.cern.unicos.wizard.components.TableRowTransferHandler;
import research.ch.cern.unicos.wizard.components.TextField;
import research.ch.cern.unicos.wizard.components.TypesToProcessModel;
import research.ch.cern.unicos.wizard.components.TypesToProcessTable;
import research.ch.cern.unicos.wizard.components.WizardGroupPanel;
import research.ch.cern.unicos.wizard.components.WizardPanel;

/**
 * This class renders the wizard components into Swing panels.
 */
public class Renderer implements IRendererVisitor {

	/**
	 * The group being rendered right now; render(Group) sets it and createGroupPanel reads its
	 * label, help text and size from it, so it changes with every group.
	 */
	private Group group;

	/**
	 * The group panel that we use to paint the components of the group.
	 */
	protected WizardGroupPanel panel;

	/**
	 * The identification string of the plugin.
	 */
	private final String pluginId;
	/**
	 * The version of the plugin.
	 */
	private final String pluginVersion;

	/**
	 * Each of these labels is also used as the action command of its button, so changing the text
	 * also changes the command string the listening component receives.
	 */
	private static final String EDIT_SPECS_STRING = "Edit Specs.";
	private static final String RELOAD_SPECS_STRING = "Reload Specs.";
	private static final String RELOAD_TABLE_STRING = "Reload Table";
	private static final String IMPORT_SOURCES_STRING = "Import Sources..";
	private static final String SELECT_ALL_STRING = "Select All";
	/**
	 * Tooltip for the Edit Specs. button, whose mnemonic is KeyEvent.VK_E; most look and feels
	 * trigger mnemonics with Alt.
	 */
	private static final String ALT_E_STRING = "Alt+E";

	/**
	 * A float because Font.deriveFont(float) changes the point size, whereas deriveFont(int) would
	 * change the style instead.
	 */
	private static final float GROUP_PANEL_FONT_SIZE = 11.0f;


	/**
	 * The logger.
	 */
	private static final Logger LOGGER = Logger.getLogger(Renderer.class.getName());
	/**
	 * The logger.
	 */
	private static final UABLogger UABLOGGER = UABLogger.getLogger();

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            The plugin identifier.
	 * @param version
	 *            The plugin version.
	 */
	public Renderer(final String id, final String version) {
		// The plugin id and version are used only by render(ResourcesComboBox), which passes them
		// to loadResources and puts them into its warning message.
		pluginId = id;
		pluginVersion = version;
	}

	/**
	 * Creates an empty {@link WizardGroupPanel}.
	 */
	private void createGroupPanel() {
		// Reads the group field, so it only works after render(Group) has assigned it; each call
		// replaces panel, and earlier group panels remain reachable only through the values
		// render(Group) returned.
		panel = new WizardGroupPanel(group.getLabel(), group.getHelpText());

		// Change the font size of the group panel to 11.
		Font font = panel.getFont();
		// The new font is applied to the group panel itself, which covers the title drawn by the
		// group panel.
		panel.setFont(font.deriveFont(Renderer.GROUP_PANEL_FONT_SIZE));

		// The same width and height go into size, preferred size and minimum size, so when the
		// wizard panel is too small for the preferred size, GridBagLayout falls back to a minimum
		// that is no smaller.
		panel.setSize(new Dimension(group.getWidth(), group.getHeight()));
		panel.setPreferredSize(new Dimension(group.getWidth(), group.getHeight()));
		panel.setMinimumSize(new Dimension(group.getWidth(), group.getHeight()));
		// Every render overload places its widgets with GridBagConstraints, which only take effect
		// under a GridBagLayout.
		panel.setLayout(new GridBagLayout());
	}

	/**
	 * Adds a {@link RadioButton} to the {@link ButtonGroup} and adds it to the {@link WizardGroupPanel}.
	 * 
	 * @param buttonGroup
	 *            The {@link ButtonGroup} where the RadioButtons are added.
	 * @param component
	 *            The {@link Component}.
	 */
	private void createRadioButtonComponent(final ButtonGroup buttonGroup, final Component component) {
		// A missing ButtonGroup is reported at SEVERE level together with the radio button's
		// label.
		if (null == buttonGroup) {
			final String message = "The ButtonGroup of the RadioButton '" + component.getLabel() + "' cannot be null";
			UABLOGGER.log(Level.SEVERE, message);
		}

		// The JRadioButton is only created inside render, so rendering must come first;
		// getSwingComponent on the next line returns the widget that render attached.
		render((RadioButton) component);
		// Buttons added to one ButtonGroup are mutually exclusive; the same group is then stored
		// on the RadioButton so it can reach the other buttons.
		buttonGroup.add((JRadioButton) component.getSwingComponent());
		((RadioButton) component).setButtonGroup(buttonGroup);
	}

	/**
	 * Returns the JLabel of a Component with its basic parameters initialise.
	 * 
	 * @param component
	 *            The {@link Component}.
	 * @return A {@link JLabel} with its basic parameters initialise.
	 */
	private JLabel getTextLabel(final Component component) {
		// The label's text and horizontal alignment come from the component, and its preferred
		// size comes from the component's label width and height rather than from the text.
		final JLabel textLabel = new JLabel(component.getLabel(), component.getLabelHorizontalAlignment());
		textLabel.setPreferredSize(new Dimension(component.getLabelWidth(), component.getLabelHeight()));
		return textLabel;
	}

	/**
	 * Returns the JLabel of a Component.
	 * 
	 * @param component
	 *            The {@link Component}.
	 * @return A {@link JLabel}.
	 */
	private JLabel getValidationLabel(final Component component) {
		// Starts without text or icon and only reserves a cell the size of the error icon, so the
		// grid keeps room for an icon set later.
		final JLabel validation = new JLabel();
		validation.setPreferredSize(new Dimension(component.getErrorIconWidth(), component.getErrorIconHeight()));
		return validation;
	}

	/**
	 * Render a @CheckBox which is usually used in the table @CheckBoxList.
	 * 
	 * @param component
	 *            The @CheckBox which i want to render
	 * @param col
	 *            The column where i have to render the component
	 * @param row
	 *            The row where i have to render the component
	 */
	private void createCheckComponent(final CheckBox component, final int col, final int row) {
		// Tracks the next free grid column: the label takes getLabelGridWidth columns starting at
		// col and the checkbox starts right after them, e.g. col 5 with a label width of 2 puts
		// the checkbox at column 7.
		int currentCol = col;
		final JLabel textLabel = getTextLabel(component);

		// Only the label gets the description as its tooltip; the checkbox itself has none.
		final String componentDescription = component.getCurrentDescription();
		if (componentDescription != null) {
			textLabel.setToolTipText(componentDescription);
		}

		// Each change of the enabled state fires the component's action command.
		final JCheckBox checkBox = new JCheckBox() {
			@Override
			public void setEnabled(final boolean value) {
				super.setEnabled(value);
				// With no action command on the component, enabling or disabling the checkbox
				// fires no event; otherwise the event has the checkbox as source and the
				// component's command, the same shape as a click's event.
				if (component.getActionCommand() != null) {
					final ActionEvent actionEvent = new ActionEvent(this,
							ActionEvent.ACTION_PERFORMED,
							component.getActionCommand());
					super.fireActionPerformed(actionEvent);
				}
			}
		};
		checkBox.setMnemonic(component.getMnemonic());

		// The wizard component hears selection changes as item events, which user clicks and the
		// doClick below both produce.
		checkBox.addItemListener(component);
		checkBox.setActionCommand(component.getActionCommand());
		// Each input widget in this class is named after its component's command key.
		checkBox.setName(component.getCommandKey());

		// Changes of the component's "dataValid" property are reported to the group panel, which
		// listens for them.
		component.addPropertyChangeListener("dataValid", panel);
		component.setSwingComponent(checkBox);
		component.setTextLabel(textLabel);
		// Registers the wizard component with the group panel as well as placing its widgets.
		panel.addComponent(component);
		currentCol = currentCol + component.getLabelGridWidth();

		// Label constraints: it sits at (col, row) and spans the component's label grid width and
		// height.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = component.getLabelInsets();
		constraints.gridx = col;
		constraints.gridy = row;
		constraints.gridwidth = component.getLabelGridWidth();
		constraints.gridheight = component.getLabelGridHeight();
		panel.add(textLabel, constraints);
		// The same constraints object is reused for the checkbox; gridy stays at row and fill
		// stays at its default NONE, only the fields set below change.
		constraints.gridx = currentCol;

		constraints.insets = component.getSwingComponentInsets();
		constraints.weightx = component.getWeightx();
		constraints.weighty = component.getWeighty();
		constraints.gridwidth = component.getGridWidth();
		constraints.gridheight = component.getGridHeight();
		panel.add(checkBox, constraints);

		// A new JCheckBox starts unselected, so doClick for a true initial value selects it and
		// fires its item event; this runs after the item listener is attached, so the component
		// receives that event.
		final boolean initialValue = component.getInitialValue();
		if (initialValue) {
			checkBox.doClick();
		}

		// Passes the component's own enabled flag back through its setter now that the checkbox,
		// label and panel registration are in place.
		component.setEnabled(component.isEnabled());
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.CheckBoxList)
	 */
	@Override
	public void render(final CheckBoxList component) {
		// Places the checkboxes column by column starting at column 0, row 0 of the group panel,
		// regardless of the CheckBoxList's own grid position.
		int currentColumn = 0;
		int currentRow = 0;
		// The column count must be positive, otherwise the modulo below throws
		// ArithmeticException.
		final int columnsNumber = component.getColumnsNumber();
		final List<CheckBox> componentList = component.getCheckBoxList();
		final int componentsNumber = componentList.size();

		// Rounds up: 7 boxes over 3 columns gives 7 / 3 = 2 plus 1 for the remainder, so 3 boxes
		// per column. With no boxes this is 0, but the loop then never runs, so the modulo by it
		// is never reached.
		int itemsPerColumn = componentsNumber % columnsNumber == 0 ? componentsNumber / columnsNumber
				: (componentsNumber / columnsNumber) + 1;

		// Example with 7 boxes and 3 per column: boxes 0 to 2 go to column 0, rows 0 to 2; boxes 3
		// to 5 go to column 5; box 6 goes to column 10, row 0.
		for (int i = 0; i < componentList.size(); i++) {

			this.createCheckComponent(componentList.get(i), currentColumn, currentRow);
			currentRow++;

			if ((i + 1) % itemsPerColumn == 0) {
				// Each column block advances a fixed 5 grid columns, independent of how wide each
				// checkbox's label is.
				currentColumn = currentColumn + 5;
				currentRow = 0;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.AButton)
	 */
	@Override
	public void render(final AButton component) {
		// The button shows the component's label and reports mouse events as well as action events
		// to the component.
		final JButton button = new JButton(component.getLabel());
		button.addMouseListener(component);
		// For a borderless button, opaque, content-area fill and border are all turned off, so
		// only the text and icon are drawn.
		if (!component.isBorderPainted()) {
			button.setOpaque(false);
			button.setContentAreaFilled(false);
			button.setBorderPainted(false);
		}

		if (component.getIcon() != null) {
			button.setIcon(component.getIcon());
		}

		final int width = component.getWidth();
		final int height = component.getHeight();

		// Only the preferred size is set; with fill NONE below, the button keeps that size inside
		// its cell.
		button.setPreferredSize(new Dimension(width, height));

		button.addActionListener(component);

		component.setSwingComponent(button);
		// A button has no input to check, so it is marked valid right away.
		component.setDataValid(true);
		this.addComponentToPanel(component, button, GridBagConstraints.NONE);

	}

	/**
	 * Adds the Swing component to the panel with the position
	 * 
	 * @param wizardComponent
	 *            The Wizard component.
	 * @param swingComponent
	 *            The Swing component.
	 * @param fillMode
	 *            The fill mode of the GridBagLayout.
	 * @return The constraints used to add the Swing component.
	 */
	private GridBagConstraints addComponentToPanel(final Component wizardComponent, final JComponent swingComponent,
			final int fillMode) {
		// Puts a single widget at the component's own grid position, span, weights and insets with
		// the given fill mode; the constraints are returned so callers can move them to a
		// neighbouring row and reuse them.
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = wizardComponent.getSwingComponentInsets();
		constraints.gridx = wizardComponent.getGridX();
		constraints.gridy = wizardComponent.getGridY();
		constraints.fill = fillMode;
		constraints.gridwidth = wizardComponent.getGridWidth();
		constraints.gridheight = wizardComponent.getGridHeight();
		constraints.weightx = wizardComponent.getWeightx();
		constraints.weighty = wizardComponent.getWeighty();
		panel.add(swingComponent, constraints);

		return constraints;
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.CheckBox)
	 */
	@Override
	public void render(final CheckBox component) {
		// A standalone CheckBox uses its own grid position, unlike the checkboxes laid out by
		// render(CheckBoxList).
		this.createCheckComponent(component, component.getGridX(), component.getGridY());
	}

	/**
	 * Lays the chooser out on one row: label, then the optional browse, clear and repair buttons
	 * one column each, then the field spanning gridWidth, then the optional open button and
	 * finally the validation label. Example: gridX 0 with browse and clear shown, no repair,
	 * gridWidth 3 and an open button gives label 0, browse 1, clear 2, field 3 to 5, open 6,
	 * validation 7.
	 */
	private void addFileChooserComponentToPanel(final FileChooser component,
												final JComponent jComponent,
												final JButton browseButton,
												final JButton clearButton,
												final JButton openFolderButton,
												final JButton repairButton) {

		int colNumber = component.getGridX();
		final int rowNumber = component.getGridY();

		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = component.getLabelInsets();
		constraints.gridx = colNumber;
		colNumber = colNumber + 1;
		constraints.gridy = rowNumber;
		panel.add(component.getTextLabel(), constraints);
		constraints.gridx = colNumber;
		// Browse uses the gridx already set to the column after the label; clear and repair set
		// theirs, because each present button advances colNumber.
		if (browseButton != null) {
			constraints.insets = component.getSwingComponentInsets();
			panel.add(browseButton, constraints);
			colNumber++;
		}
		if (clearButton != null) {
			constraints.gridx = colNumber;
			constraints.insets = component.getSwingComponentInsets();
			panel.add(clearButton, constraints);
			colNumber++;
		}
		if (repairButton != null) {
			constraints.gridx = colNumber;
			// The repair button alone gets zero insets instead of the component's widget insets.
			constraints.insets = new Insets(0, 0, 0, 0);
			panel.add(repairButton, constraints);
			colNumber++;
		}
		constraints.gridx = colNumber;
		constraints.insets = component.getSwingComponentInsets();
		constraints.gridwidth = component.getGridWidth();
		constraints.gridheight = component.getGridHeight();
		// Skips past every column the field spans, so the open button and validation label land
		// after it.
		colNumber = colNumber + component.getGridWidth();
		// Only the field stretches horizontally; the buttons keep their preferred sizes.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = component.getWeightx();
		constraints.weighty = component.getWeighty();

		panel.add(jComponent, constraints);

		if (openFolderButton != null) {
			constraints.gridx = colNumber;
			constraints.insets = new Insets(0, 0, 0, 0);
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.NONE;
			// The open button and the validation label both get a small horizontal weight of 0.1
			// and fill NONE.
			constraints.weightx = .1;
			panel.add(openFolderButton, constraints);
			colNumber++;
		}

		constraints.gridx = colNumber;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = .1;
		constraints.weighty = 0;
		// getTextLabel and getValidationLabel return the labels stored in
		// createFileChooserComponent, so that method must set them before calling here.
		panel.add(component.getValidationLabel(), constraints);
	}

	/**
	 * Builds the optional buttons, attaches the labels and widget to the component and then lays
	 * them out. When setButtonsToComponent is false, the browse, clear and open buttons are
	 * created and listened to but not stored on the component; the repair button is never stored
	 * here.
	 */
	private void createFileChooserComponent(final FileChooser component,
											final JComponent swingComponent,
											final boolean setButtonsToComponent) {

		JButton browseButton = null;
		JButton clearButton = null;
		JButton openFolderButton = null;
		JButton repairSpecsButton = null;

		final JLabel textLabel = getTextLabel(component);
		final JLabel validation = getValidationLabel(component);
		// Browse, clear and repair share this fixed 70 by 22 size.
		final Dimension buttonDimension = new Dimension(70, 22);

		if (component.isShowBrowseButton()) {
			// Browse gets no action command, so Swing reports the button text "Browse" as its
			// command; clear and repair set theirs explicitly.
			browseButton = getButton(component, buttonDimension, "Browse", component.getBrowseMnemonic(), component.getBrowseTooltipText(), null);

			if (setButtonsToComponent) {
				component.setBrowseButton(browseButton);
			}
		}

		if (component.isShowClearButton()) {
			clearButton = getButton(component, buttonDimension, "Clear", null, null, "Clear");
			if (setButtonsToComponent) {
				component.setClearButton(clearButton);
			}
		}

		if (component.isShowOpenButton()) {
			// getOpenFolderButton checks the show flag again and returns null when the button is
			// hidden.
			openFolderButton = getOpenFolderButton(component);
			if (setButtonsToComponent) {
				component.setOpenButton(openFolderButton);
			}
		}

		// Only a SpecsFileChooser can have a repair button; it takes its mnemonic and tooltip from
		// that subtype.
		if (component instanceof SpecsFileChooser) {
			final SpecsFileChooser specsFileChooser = (SpecsFileChooser) component;
			boolean showRepairButton = specsFileChooser.isShowRepairButton();
			if (showRepairButton) {
				Integer mnemonic = specsFileChooser.getRepairMnemonic();
				repairSpecsButton = getButton(component, buttonDimension, "Repair", mnemonic, specsFileChooser.getRepairTooltipText(), "Repair");
			}
		}

		// The component is registered with the group panel before its listeners, widget and labels
		// are attached.
		panel.addComponent(component);

		component.addPropertyChangeListener("dataValid", panel);
		component.setSwingComponent(swingComponent);
		component.setValidationLabel(validation);
		component.setTextLabel(textLabel);

		addFileChooserComponentToPanel(component, swingComponent, browseButton, clearButton, openFolderButton, repairSpecsButton);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.FileChooser)
	 */
	@Override
	public void render(final FileChooser component) {

		// A read-only text field, so the path only changes through code; the component hears every
		// change through the document listener added below.
		final JTextField textField = new JTextField();

		textField.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));
		textField.setEditable(false);
		// The command key becomes the field's Swing name, as with the other input widgets here.
		textField.setName(component.getCommandKey());
		// The document keeps a reference to its text field.
		textField.getDocument().putProperty("source", textField);

		textField.getDocument().addDocumentListener(component);

		// true stores the created buttons on the component.
		createFileChooserComponent(component, textField, true);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.ApplicationLocationFileChooser)
	 */
	@Override
	public void render(final ApplicationLocationFileChooser component) {

		// Built on a raw DefaultComboBoxModel, hence the unchecked warning that is suppressed.
		@SuppressWarnings("unchecked")
		final JComboBox<String> combo = new JComboBox<>(new DefaultComboBoxModel());

		combo.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));
		combo.setSize(new Dimension(component.getWidth(), component.getHeight()));
		// Not editable, so the user can only pick an entry that code has put into the model.
		combo.setEditable(false);
		combo.setName(component.getCommandKey());
		// The component listens for both action and item events from the combo.
		combo.addActionListener(component);
		combo.addItemListener(component);

		createFileChooserComponent(component, combo, true);
	}

	/**
	 * Shared button factory: a null mnemonic, tooltip or action command is simply not set, while
	 * the component is always added as action listener. Without an action command Swing reports
	 * the label as the command.
	 */
	private JButton getButton(final Component component,
							  final Dimension dimension,
							  final String label,
							  final Integer mnemonic,
							  final String tooltipText,
							  final String actionCommand) {
		final JButton button = new JButton(label);
		button.setPreferredSize(dimension);
		if (mnemonic != null) {
			button.setMnemonic(mnemonic.intValue());
		}
		if (tooltipText != null) {
			button.setToolTipText(tooltipText);
		}
		if (actionCommand != null) {
			button.setActionCommand(actionCommand);
		}

		button.addActionListener(component);
		return button;
	}

	/**
	 * Chooses the folder or file icon from the classpath by isSelectFolders;
	 * ClassPathResource.getURL throws an IOException when the resource cannot be resolved, and the
	 * button then falls back to the text "Open" at a wider size.
	 */
	private JButton getOpenFolderButton(final FileChooser component) {
		if (!component.isShowOpenButton()) {
			return null;
		}
		final JButton button = new JButton();
		Icon openIcon;
		try {
			if (component.isSelectFolders()) {
				button.setToolTipText("Open Folder");
				openIcon = new ImageIcon(
						new ClassPathResource("/research/ch/cern/unicos/wizard/icons/openFolder.png").getURL());
			} else {
				button.setToolTipText("Open File");
				openIcon = new ImageIcon(
						new ClassPathResource("/research/ch/cern/unicos/wizard/icons/openFile.png").getURL());
			}
			button.setIcon(openIcon);
			// 30 by 22 suits the icon-only button; the text fallback below uses 60 by 23.
			button.setPreferredSize(new Dimension(30, 22));
		} catch (final IOException e) {
			LOGGER.log(Level.WARNING, "Exception loading the icon for the showOpenFolderButton", e);
			button.setText("Open");
			button.setPreferredSize(new Dimension(60, 23));
		}
		// The action command is "OpenFolder" whether the button opens a folder or a file.
		button.setActionCommand("OpenFolder");
		button.addActionListener(component);
		return button;
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.SpecsFileChooser)
	 */
	@Override
	public void render(final SpecsFileChooser component) {
		// Built like the FileChooser field, but the buttons are not stored on the component
		// because false is passed below.
		final JTextField textField = new JTextField();

		textField.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));
		textField.setEditable(false);
		textField.setName(component.getCommandKey());
		// The document keeps a reference to its text field.
		textField.getDocument().putProperty("source", textField);

		textField.getDocument().addDocumentListener(component);

		createFileChooserComponent(component, textField, false);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.EditSpecsButton)
	 */
	@Override
	public void render(final EditSpecsButton component) {
		// Label and action command are both "Edit Specs.", with the VK_E mnemonic and "Alt+E" as
		// tooltip; the same button is built in render(LogicFileTable) and
		// addTableComponentToPanel.
		final JButton editSpecsButton = getButton(component, new Dimension(100, 23), EDIT_SPECS_STRING,
				KeyEvent.VK_E, ALT_E_STRING, EDIT_SPECS_STRING);
		component.setSwingComponent(editSpecsButton);
		// The button counts as valid from the start because it holds no data.
		component.setDataValid(true);
		this.addComponentToPanel(component, editSpecsButton, GridBagConstraints.NONE);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.GenerationResult)
	 */
	@Override
	public void render(final GenerationResult component) {
		// The label's horizontal alignment comes from the component and decides where the label
		// sits inside the vertical Box.
		final JLabel label = new JLabel();
		label.setAlignmentX(component.getLabelAlignmentX());
		component.setSwingComponent(label);
		component.addPropertyChangeListener("dataValid", panel);
		component.setDataValid(true);

		final Box box = new Box(BoxLayout.PAGE_AXIS);
		box.add(label);
		// The fixed-size box, not the label, fills the grid cell, so the cell keeps the
		// component's width and height whatever text the label shows.
		box.setSize(new Dimension(component.getWidth(), component.getHeight()));
		box.setMinimumSize(new Dimension(component.getWidth(), component.getHeight()));
		box.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));

		addComponentToPanel(component, box, GridBagConstraints.NONE);
		// This component is registered with the group panel only after its widget has been placed.
		panel.addComponent(component);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.IncompatibleSpecsIcon)
	 */
	@Override
	public void render(final IncompatibleSpecsIcon component) {
		final JLabel label = new JLabel();
		// Alignment 1.0 puts the label at the right edge of the vertical Box.
		label.setAlignmentX(1.0f);
		component.setSwingComponent(label);
		component.addPropertyChangeListener("dataValid", panel);
		component.setDataValid(true);

		final Box box = new Box(BoxLayout.PAGE_AXIS);
		box.add(label);
		box.setSize(new Dimension(component.getWidth(), component.getHeight()));
		box.setMinimumSize(new Dimension(component.getWidth(), component.getHeight()));
		box.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));

		// Unlike GenerationResult, this component is not passed to panel.addComponent.
		addComponentToPanel(component, box, GridBagConstraints.NONE);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.ItemList)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void render(final ItemList component) {
		// The label sits at (gridX, gridY) and the scrollable list goes on the row below it.
		final int col = component.getGridX();
		final int row = component.getGridY();
		final JLabel textLabel = getTextLabel(component);
		final JList jList = new JList();

		final JScrollPane scrollPane = new JScrollPane(jList);
		// The size applies to the scroll pane; the JList inside grows as needed and scrolls.
		scrollPane.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));

		component.addPropertyChangeListener("dataValid", panel);
		// The component receives the JList itself, not the scroll pane that is placed on the
		// panel.
		component.setSwingComponent(jList);
		component.setTextLabel(textLabel);
		component.setDataValid(true);

		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = component.getLabelInsets();
		constraints.gridx = col;
		constraints.gridy = row;
		panel.add(textLabel, constraints);

		constraints.gridx = col;
		constraints.gridy = row + 1;
		constraints.insets = component.getSwingComponentInsets();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridwidth = component.getGridWidth();
		constraints.gridheight = component.getGridHeight();
		constraints.weightx = component.getWeightx();
		constraints.weighty = component.getWeighty();
		panel.add(scrollPane, constraints);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.Label)
	 */
	@Override
	public void render(final Label component) {
		// An icon, if present, is shown beside the label text.
		final JLabel label = new JLabel(component.getLabel(), component.getLabelHorizontalAlignment());

		if (component.getIcon() != null) {
			label.setIcon(component.getIcon());
		}

		label.setPreferredSize(new Dimension(component.getLabelWidth(), component.getLabelHeight()));
		// The preferred size uses the label width and height; GridBagLayout later sets the real
		// bounds, so the width and height given to setSize here do not last once the panel is laid
		// out.
		label.setSize(component.getWidth(), component.getHeight());

		component.setSwingComponent(label);
		component.addPropertyChangeListener("dataValid", panel);
		component.setDataValid(true);

		addComponentToPanel(component, label, GridBagConstraints.NONE);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.LogicFileFilter)
	 */
	@Override
	public void render(final LogicFileFilter component) {

		// JTableWithTooltipText shows each cell's text as its tooltip.
		final JLabel textLabel = new JLabel(component.getLabel(), component.getLabelHorizontalAlignment());
		final JTable jTable = new JTableWithTooltipText(new LogicFileFilterModel());
		// An automatic row sorter lets the user sort by clicking a header, so view row indices can
		// differ from model row indices.
		jTable.setAutoCreateRowSorter(true);
		jTable.setFillsViewportHeight(false);
		jTable.getColumnModel().setColumnMargin(3);
		// The component hears every change to the table's selection.
		jTable.getSelectionModel().addListSelectionListener(component);

		final JScrollPane scrollPane = new JScrollPane(jTable);
		scrollPane.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));
		scrollPane.setMinimumSize(new Dimension(component.getWidth(), component.getHeight()));
		// The vertical scrollbar is always shown, even when every row fits.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		component.addPropertyChangeListener("dataValid", panel);
		component.setSwingComponent(jTable);
		component.setDataValid(true);

		panel.addComponent(component);

		// Places the label above the scroll pane and returns constraints aimed at the row below
		// the table, where the button box goes.
		final GridBagConstraints constraints = addComponentToPanel(component, textLabel, scrollPane);

		// Unlike getTableButton, this button has no keyboard shortcut; only clicks reach the
		// component.
		final JButton selectAllButton = new JButton("Select All");
		selectAllButton.addActionListener(component);
		selectAllButton.setActionCommand("Select All");

		component.addButton(selectAllButton);

		final Box buttonBox = new Box(BoxLayout.X_AXIS);
		// Padding of 5 pixels above and below and 10 at each side surrounds the button.
		buttonBox.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
		buttonBox.add(selectAllButton);

		panel.add(buttonBox, constraints);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.LogicFileTable)
	 */
	@Override
	public void render(final LogicFileTable component) {
		// The label is stored on the component here, unlike in render(LogicFileFilter).
		final JLabel textLabel = new JLabel(component.getLabel(), component.getLabelHorizontalAlignment());

		final JTable jTable = new JTableWithTooltipText(new LogicFileTableModel());
		jTable.setAutoCreateRowSorter(true);
		jTable.setFillsViewportHeight(false);
		jTable.getColumnModel().setColumnMargin(3);
		jTable.getSelectionModel().addListSelectionListener(component);
		// Mouse clicks on the table are reported to the component as well as selection changes.
		jTable.addMouseListener(component);

		final JScrollPane scrollPane = new JScrollPane(jTable);
		// Only a minimum size is set, so the scroll pane's preferred size follows the table.
		scrollPane.setMinimumSize(new Dimension(component.getWidth(), component.getHeight()));
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		component.addPropertyChangeListener("dataValid", panel);
		component.setSwingComponent(jTable);
		component.setTextLabel(textLabel);
		component.setDataValid(true);

		final GridBagConstraints constraints = addComponentToPanel(component, textLabel, scrollPane);

		// Select All and Reload Specs. get window-wide shortcuts, Ctrl-A and F5, through
		// getTableButton; Edit Specs. uses the Alt+E mnemonic instead.
		final JButton selectAllButton = getTableButton(component, SELECT_ALL_STRING, SELECT_ALL_STRING, "control A", "Ctrl-A");
		final JButton editSpecsButton = getButton(component, new Dimension(100, 23), EDIT_SPECS_STRING,
				KeyEvent.VK_E, ALT_E_STRING, EDIT_SPECS_STRING);
		final JButton reloadSpecsButton = getTableButton(component, RELOAD_SPECS_STRING, RELOAD_SPECS_STRING, "F5", "F5");

		final JLabel filteredObjectLabel = new JLabel("Filtered objects:");
		final JTextField filteredObjects = new JTextField();
		// A small read-only field, 45 by 20, that is handed to the component.
		filteredObjects.setPreferredSize(new Dimension(45, 20));
		filteredObjects.setMinimumSize(new Dimension(45, 20));
		filteredObjects.setEditable(false);
		component.setFilteredObjectsComponent(filteredObjects);

		panel.addComponent(component);

		// The row reads Select All, Edit Specs., Reload Specs., then the "Filtered objects:" label
		// and field, with 10 pixel gaps and 20 before the label.
		final Box buttonBox = new Box(BoxLayout.X_AXIS);
		buttonBox.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
		buttonBox.add(selectAllButton);
		buttonBox.add(Box.createHorizontalStrut(10));

		buttonBox.add(editSpecsButton);
		buttonBox.add(Box.createHorizontalStrut(10));

		buttonBox.add(reloadSpecsButton);
		buttonBox.add(Box.createHorizontalStrut(20));

		buttonBox.add(filteredObjectLabel);
		buttonBox.add(Box.createHorizontalStrut(10));

		buttonBox.add(filteredObjects);

		// The component gets references to every widget in the button row, including the label and
		// the count field.
		component.addJComponent(selectAllButton);
		component.addJComponent(editSpecsButton);
		component.addJComponent(reloadSpecsButton);
		component.addJComponent(filteredObjectLabel);
		component.addJComponent(filteredObjects);

		panel.add(buttonBox, constraints);

		// Runs last, once the table, its button row and the count field exist, and selects all
		// entries of the filter table taken from this component.
		final LogicFileFilter filter = component.getFilterTable();
		filter.selectAll();
	}

	/**
	 * Adds a textLabel and a swingComponent to the panel.
	 * 
	 * @param wizardComponent
	 *            The component of the wizard.
	 * @param textLabel
	 *            The text label.
	 * @param swingComponent
	 *            The swing component.
	 */
	private GridBagConstraints addComponentToPanel(final Component wizardComponent, final JLabel textLabel, final JComponent swingComponent) {
		// Add the Label to the panel
		final int col = wizardComponent.getGridX();
		// Example: gridY 2 and gridHeight 3 put the label at row 2 and the widget on rows 3 to 5,
		// and the returned constraints point at row 2 + 3 + 1 = 6.
		final int row = wizardComponent.getGridY();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = wizardComponent.getLabelInsets();
		constraints.gridx = col;
		constraints.gridy = row;
		panel.add(textLabel, constraints);

		// Add the Table to the panel
		constraints.gridx = col;
		constraints.gridy = row + 1;
		constraints.insets = wizardComponent.getSwingComponentInsets();
		// The widget fills its cells both ways and takes the component's weights, so it grows with
		// the panel.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridwidth = wizardComponent.getGridWidth();
		constraints.gridheight = wizardComponent.getGridHeight();
		constraints.weightx = wizardComponent.getWeightx();
		constraints.weighty = wizardComponent.getWeighty();
		panel.add(swingComponent, constraints);

		constraints.gridx = col;
		// gridheight is left at the component's value for whatever the caller places next.
		constraints.gridy = row + wizardComponent.getGridHeight() + 1;
		constraints.fill = GridBagConstraints.CENTER;
		constraints.gridwidth = 1;
		// Zero weights keep the next widget from taking spare space.
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

		return constraints;
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.MasterObjectTable)
	 */
	@Override
	public void render(final MasterObjectTable component) {

		// Built like the logic file filter table, with tooltips, sorting and a selection listener.
		final JLabel textLabel = new JLabel(component.getLabel(), component.getLabelHorizontalAlignment());
		final JTable jTable = new JTableWithTooltipText(new MasterObjectTableModel());
		jTable.setAutoCreateRowSorter(true);
		jTable.setFillsViewportHeight(false);
		jTable.getColumnModel().setColumnMargin(3);
		jTable.getSelectionModel().addListSelectionListener(component);

		final JScrollPane scrollPane = new JScrollPane(jTable);
		scrollPane.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));
		scrollPane.setMinimumSize(new Dimension(component.getWidth(), component.getHeight()));
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		component.addPropertyChangeListener("dataValid", panel);
		component.setSwingComponent(jTable);
		component.setTextLabel(textLabel);
		component.setDataValid(true);

		final GridBagConstraints constraints = addComponentToPanel(component, textLabel, scrollPane);
		// Registration with the group panel comes after the widgets are placed.
		panel.addComponent(component);

		// Add the button to the panel
		constraints.gridx = component.getGridX();
		// Column goes back to the table's gridX and the button gets tight insets on the row below
		// the table.
		constraints.insets = new Insets(3, 5, 1, 5);

		// The Select All command matches SELECT_ALL_STRING, though this button has no keyboard
		// shortcut.
		final JButton selectAllButton = new JButton("Select All");
		selectAllButton.addActionListener(component);
		selectAllButton.setActionCommand("Select All");
		component.addButton(selectAllButton);
		panel.add(selectAllButton, constraints);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.ProgressBar)
	 */
	@Override
	public void render(final ProgressBar component) {
		// Size, preferred and minimum size are all the component's width and height, so the bar
		// does not shrink in the grid.
		final JProgressBar progressBar = new JProgressBar();

		progressBar.setSize(new Dimension(component.getWidth(), component.getHeight()));
		progressBar.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));
		progressBar.setMinimumSize(new Dimension(component.getWidth(), component.getHeight()));

		component.setSwingComponent(progressBar);
		component.addPropertyChangeListener("dataValid", panel);
		component.setDataValid(true);

		// fill NONE keeps the bar at the size set above.
		addComponentToPanel(component, progressBar, GridBagConstraints.NONE);
		panel.addComponent(component);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.RadioButton)
	 */
	@Override
	public void render(final RadioButton component) {
		// No ButtonGroup is set here; createRadioButtonComponent adds the button to one after this
		// returns.
		final int mnemonic = component.getMnemonic();
		final JRadioButton radioButton = new JRadioButton(component.getLabel());
		radioButton.setMnemonic(mnemonic);
		radioButton.setPreferredSize(new Dimension(component.getWidth(),
				component.getHeight()));

		component.setSwingComponent(radioButton);
		radioButton.setActionCommand(component.getActionCommand());
		// The component hears both action events and change events, the latter including state
		// changes such as hover or press.
		radioButton.addActionListener(component);
		radioButton.addChangeListener(component);
		radioButton.setName(component.getCommandKey());
		// The component's alignment only matters if the button is placed inside a BoxLayout
		// container.
		radioButton.setAlignmentX(component.getAlignmentX());
		component.addPropertyChangeListener("dataValid", panel);

		this.addComponentToPanel(component, radioButton,
				GridBagConstraints.NONE);
		panel.addComponent(component);

	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.ResourcesComboBox)
	 */
	@Override
	public void render(final ResourcesComboBox component) {
		// The component is registered with the group panel before its combo exists.
		final int colNumber = component.getGridX();
		final int rowNumber = component.getGridY();

		final JLabel textLabel = getTextLabel(component);
		panel.addComponent(component);

		// Starts empty; the entries come from loadResources below.
		final JComboBox comboBox = new JComboBox();

		comboBox.setActionCommand(component.getActionCommand());
		comboBox.setName(component.getCommandKey());
		comboBox.addActionListener(component);

		component.setSwingComponent(comboBox);
		component.setTextLabel(textLabel);

		try {
			// Runs after the combo and label are attached to the component; a failed load is
			// logged as a warning and rendering goes on with whatever the combo then holds.
			component.loadResources(pluginId, pluginVersion);
		} catch (final ResourcesComboBox.LoadResourcesComboBoxException e) {
			final String message = "Exception loading the resources for plugin " + pluginId + " version "
					+ pluginVersion;
			LOGGER.log(Level.WARNING, message, e);
		}

		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = component.getLabelInsets();
		constraints.gridx = colNumber;
		constraints.gridy = rowNumber;
		panel.add(textLabel, constraints);

		constraints.insets = component.getSwingComponentInsets();
		// The combo goes one column right of the label, with default width and height of one cell.
		constraints.gridx = colNumber + 1;
		constraints.weightx = component.getWeightx();
		constraints.weighty = component.getWeighty();
		panel.add(comboBox, constraints);
		// Passes the component's enabled flag back through its setter once the combo is on the
		// panel.
		component.setEnabled(component.isEnabled());
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.Select)
	 */
	@Override
	public void render(final Select component) {

		final int col = component.getGridX();
		final int row = component.getGridY();

		final JLabel textLabel = getTextLabel(component);

		// The option list fills the combo; a null list gives an empty combo instead of a failure.
		final List<String> items = component.getOptionList();

		final JComboBox combo = (items != null) ? new JComboBox(items.toArray()) : new JComboBox();
		combo.setPreferredSize(new Dimension(component.getWidth(), component.getHeight()));
		combo.setMinimumSize(new Dimension(component.getWidth(), component.getHeight()));
		combo.addActionListener(component);
		combo.setActionCommand(component.getActionCommand());
		combo.setName(component.getCommandKey());

		component.addPropertyChangeListener("dataValid", panel);
		component.setSwingComponent(combo);
		component.setTextLabel(textLabel);
		panel.addComponent(component);

		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = component.getLabelInsets();
		constraints.gridx = col;
		constraints.gridy = row;
		panel.add(textLabel, constraints);

		// The combo sits one column right of the label and stretches across its grid width.
		constraints.gridx = col + 1;
		constraints.insets = component.getSwingComponentInsets();
		constraints.gridwidth = component.getGridWidth();
		constraints.gridheight = component.getGridHeight();
		constraints.weightx = component.getWeightx();
		constraints.weighty = component.getWeighty();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(combo, constraints);

		// These three calls run after the combo is filled and placed, so they act on the finished
		// widget; data validity is set last.
		component.clean();
		component.setEnabled(component.isEnabled());
		component.setDataValid(true);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.TextField)
	 */
	@Override
	public void render(final TextField component) {
		// Example: gridX 0 and gridWidth 2 put the label at column 0, the field at columns 1 to 2
		// and the validation label at column 2 + 0 + 1 = 3.
		final int col = component.getGridX();
		final int row = component.getGridY();

		final JLabel textLabel = getTextLabel(component);

		final JLabel validation = getValidationLabel(component);

		final JTextField textField = new javax.swing.JTextField();
		textField.setPreferredSize(new Dimension(component.getWidth(),
				component.getHeight()));
		textField.setMinimumSize(new Dimension(component.getWidth(),
				component.getHeight()));
		// Editability comes from the component; every edit reaches the component through the
		// document listener.
		textField.setEditable(component.isEditable());
		textField.getDocument().addDocumentListener(component);

		component.addPropertyChangeListener("dataValid",
				panel);
		component.setSwingComponent(textField);
		component.setValidationLabel(validation);
		component.setTextLabel(textLabel);
		panel.addComponent(component);

		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = component.getLabelInsets();
		constraints.gridx = col;
		constraints.gridy = row;
		// The label always takes exactly one cell, whatever the component's grid size.
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		panel.add(textLabel, constraints);

		constraints.gridx = col + 1;
		constraints.insets = component.getSwingComponentInsets();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridwidth = component.getGridWidth();
		constraints.gridheight = component.getGridHeight();
		constraints.weightx = component.getWeightx();
		constraints.weighty = component.getWeighty();
		panel.add(textField, constraints);

		// The validation label goes right after the last column the field spans, with its own
		// insets.
		constraints.gridx = col + component.getGridWidth() + 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.1;
		constraints.weighty = 0;
		constraints.insets = component.getValidationLabelInsets();
		panel.add(validation, constraints);
	}

	/**
	 * It will render the {@link TypesToProcessTable} table, providing the button for reloading the table content.
	 * 
	 * @param component
	 *            The UNICOS {@link Table} component, it should be a TypeToProcess table.
	 */
	@Override
	public void render(final TypesToProcessTable component) {
		final TableModel model = new TypesToProcessModel();
		// A plain JTable, so no cell tooltips, with a sorter set by hand instead of an automatic
		// one.
		final JTable jTable = new JTable(model);
		final TableRowSorter<TableModel> sorter = new TableRowSorter<>(model);
		// Column index 1 of the model gets IntegerComparator; every other column keeps
		// TableRowSorter's default comparison.
		sorter.setComparator(1, new IntegerComparator());
		jTable.setRowSorter(sorter);
		jTable.setFillsViewportHeight(false);
		jTable.getColumnModel().setColumnMargin(3);
		jTable.getSelectionModel().addListSelectionListener(component);

		final JButton reloadSpecsButton = getTableButton(component, RELOAD_SPECS_STRING, RELOAD_SPECS_STRING, "F5",
				"F5");

		// This table gets Select All, Edit Specs. and the F5 Reload Specs. button, in that order.
		addTableComponentToPanel(component, jTable, true, true, reloadSpecsButton);
	}

	/**
	 * This method add the JTable to the panel and the specified amount of buttons.
	 * 
	 * @param wizardTableComponent
	 *            The {@link Table} component for UNICOS.
	 * @param jTable
	 *            {@link JTable}, this class has to extend JTable.
	 * @param addSelectAllButton
	 *            If it should include the button 'Select All'.
	 * @param addEditSpecsButton
	 *            If it should include the button 'Edit Specs.'
	 * @param buttons
	 *            Additional {code JButton} which can be added.
	 */
	protected void addTableComponentToPanel(final Table wizardTableComponent,
											final javax.swing.JTable jTable,
											final boolean addSelectAllButton,
											final boolean addEditSpecsButton,
											final JButton... buttons) {
		// Wraps the table in a scroll pane at the component's grid position, then puts a padded
		// row of buttons on the row after gridY; every button is handed to the component through
		// addButton.
		final int col = wizardTableComponent.getGridX();
		final int row = wizardTableComponent.getGridY();

		final JScrollPane scrollPane = new JScrollPane(jTable);
		scrollPane.setPreferredSize(new Dimension(wizardTableComponent.getWidth(), wizardTableComponent.getHeight()));
		scrollPane.setMinimumSize(new Dimension(wizardTableComponent.getWidth(), wizardTableComponent.getHeight()));
		// Unlike the other tables in this class, the vertical scrollbar appears only when rows
		// overflow.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		wizardTableComponent.addPropertyChangeListener("dataValid", panel);
		wizardTableComponent.setSwingComponent(jTable);
		wizardTableComponent.setDataValid(true);
		panel.addComponent(wizardTableComponent);

		// The scroll pane fills horizontally only; its height stays at the preferred height.
		final GridBagConstraints constraints = addComponentToPanel(wizardTableComponent, scrollPane,
				GridBagConstraints.HORIZONTAL);

		constraints.gridx = col;
		// The button box goes one row below gridY, reusing the returned constraints with only
		// these fields changed.
		constraints.gridy = row + 1;
		constraints.fill = GridBagConstraints.CENTER;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

		final Box buttonBox = new Box(BoxLayout.X_AXIS);
		buttonBox.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));

		// Buttons appear in this order: Select All, Edit Specs., then the extra buttons in
		// argument order, each followed by a 10 pixel gap.
		if (addSelectAllButton) {
			final JButton selectAllButton = getTableButton(wizardTableComponent, SELECT_ALL_STRING, SELECT_ALL_STRING,
					"control A", "Ctrl-A");
			buttonBox.add(selectAllButton);
			buttonBox.add(Box.createHorizontalStrut(10));
			wizardTableComponent.addButton(selectAllButton);
		}

		if (addEditSpecsButton) {
			final JButton editSpecsButton = getButton(wizardTableComponent, new Dimension(100, 23), EDIT_SPECS_STRING,
					KeyEvent.VK_E, ALT_E_STRING, EDIT_SPECS_STRING);
			buttonBox.add(editSpecsButton);
			buttonBox.add(Box.createHorizontalStrut(10));
			wizardTableComponent.addButton(editSpecsButton);
		}

		// Varargs is only null if a caller passes a null array explicitly; with no extra buttons
		// it is an empty array.
		if (buttons != null) {
			for (final JButton button : buttons) {
				buttonBox.add(button);
				buttonBox.add(Box.createHorizontalStrut(10));
				wizardTableComponent.addButton(button);
			}
		}

		panel.add(buttonBox, constraints);
	}

	/**
	 * Returns a button for a table.
	 * 
	 * @param component
	 *            The {@link Component} for UNICOS to which the button refers.
	 * @param label
	 *            The label of the button.
	 * @param actionCommand
	 *            The action command of the button.
	 * @param keyStroke
	 *            The shortcut for the button as a String.
	 * @param tooltipText
	 *            The text for the tooltip for the button.
	 * @return The button.
	 */
	protected JButton getTableButton(final Component component,
									 final String label,
									 final String actionCommand,
									 final String keyStroke,
									 final String tooltipText) {
		// Forwards the key binding to the component's actionPerformed, so a keystroke and a click
		// both reach the same handler.
		final Action actionListener = new AbstractAction() {
			private static final long serialVersionUID = -5369229504747788817L;

			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				component.actionPerformed(actionEvent);
			}
		};

		final JButton button = new JButton(label);
		// The string uses KeyStroke syntax, modifiers followed by the key name, such as "control
		// A", "F5" or "alt f".
		final KeyStroke controlA = KeyStroke.getKeyStroke(keyStroke);
		// WHEN_IN_FOCUSED_WINDOW triggers the shortcut anywhere in the window, not only when the
		// button has focus; two buttons in one window bound to the same key therefore compete for
		// it.
		final InputMap inputMap = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(controlA, actionCommand);

		final ActionMap actionMap = button.getActionMap();
		actionMap.put(actionCommand, actionListener);
		// A click goes through the action listener with the given command, separately from the
		// keyboard path above.
		button.addActionListener(component);
		button.setActionCommand(actionCommand);
		button.setToolTipText(tooltipText);
		return button;
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.FileSelectionTable)
	 */
	@Override
	public void render(final FileSelectionTable component) {
		// Gets Select All, Edit Specs. and an F5 Reload Table button.
		final JTable jTable = renderFileSelectionTable(component);

		final JButton reloadTableButton = getTableButton(component, RELOAD_TABLE_STRING, RELOAD_TABLE_STRING, "F5",
				"F5");

		addTableComponentToPanel(component, jTable, true, true, reloadTableButton);
	}

	/**
	 * Creates the basic {@link FileSelectionTable}.
	 * 
	 * @param component
	 *            The {@link Component}.
	 * @return The {@link JTable} of the {@link FileSelectionTable}.
	 */
	private JTable renderFileSelectionTable(final FileSelectionTable component) {
		// Shared by both file selection tables: tooltip cells, automatic sorting, and selection
		// and mouse events sent to the component.
		final TableModel model = new FileSelectionModel();
		final JTable jTable = new JTableWithTooltipText(model);
		jTable.setAutoCreateRowSorter(true);
		jTable.setFillsViewportHeight(false);
		jTable.getColumnModel().setColumnMargin(3);
		jTable.getSelectionModel().addListSelectionListener(component);
		jTable.addMouseListener(component);
		return jTable;
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.FileSelectionOrderedTable)
	 */
	@Override
	public void render(final FileSelectionOrderedTable component) {
		final JTable table = renderFileSelectionTable(component);
		// Rows can be dragged inside the table and dropped between other rows;
		// TableRowTransferHandler carries out the move.
		table.setDragEnabled(true);
		// Only a single contiguous block of rows can be selected, so a drag always moves one
		// block.
		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		table.setDropMode(DropMode.INSERT_ROWS);
		table.setTransferHandler(new TableRowTransferHandler(table));

		// Neither Select All nor Edit Specs. is added; the row holds Import Sources.. on Alt+F and
		// Reload Table on F5.
		final JButton importFilesButton = getTableButton(component, IMPORT_SOURCES_STRING, IMPORT_SOURCES_STRING,
				"alt f", "ALT+F");

		final JButton reloadTableButton = getTableButton(component, RELOAD_TABLE_STRING, RELOAD_TABLE_STRING, "F5",
				"F5");

		addTableComponentToPanel(component, table, false, false, importFilesButton, reloadTableButton);
	}

	/*
	 * (non-Javadoc)
	 * @see research.ch.cern.unicos.wizard.utilities.IRendererVisitor#render(research.ch.cern.unicos.wizard.components.Group)
	 */
	@Override
	public WizardGroupPanel render(final Group group) throws ComponentRenderException {
		// Both shared fields are set here, first group, then panel through createGroupPanel,
		// before any component is rendered.
		this.group = group;
		createGroupPanel();

		final List<Component> componentList = group.getComponents();

		for (int i = 0; i < componentList.size(); i++) {

			final Component theComponent = componentList.get(i);

			// The exact class is compared, so subclasses of RadioButton skip this branch and go
			// through accept like any other component.
			if (theComponent.getClass().equals(RadioButton.class)) {
				// In a RadioButtonGroup every radio button joins the group's shared ButtonGroup;
				// otherwise each button uses the ButtonGroup it carries itself.
				if (group instanceof RadioButtonGroup) {
					final ButtonGroup buttonGroup = ((RadioButtonGroup) group).getButtonGroup();
					createRadioButtonComponent(buttonGroup, theComponent);
				} else {
					createRadioButtonComponent(((RadioButton) theComponent).getButtonGroup(),
							theComponent);
				}
			} else {
				// Double dispatch: accept calls back the render overload for the component's type,
				// which adds its widgets to panel.
				theComponent.accept(this);
			}
		}

		// Returns the panel built for this group; the next call to this method replaces the field.
		return panel;
	}

	/**
	 * Renders the panel of the UNICOS wizard.
	 */
	@Override
	public WizardPanel render(final PanelDescriptor descriptor) throws ComponentRenderException {
		// Without groups no panel is built and null is returned before the validation flag is
		// touched.
		final List<Group> groupList = descriptor.getGroups();
		if (groupList == null) {
			return null;
		}

		final WizardPanel wizardPanel = new WizardPanel(descriptor.getPanelType());
		wizardPanel.setLayout(new GridBagLayout());

		final GridBagConstraints constraints = new GridBagConstraints();
		// Every group gets 2 pixel insets and fills its whole cell.
		constraints.insets = new Insets(2, 2, 2, 2);
		constraints.fill = GridBagConstraints.BOTH;

		// Validation results are not shown while the groups are rendered.
		Component.setShowValidationResult(false);

		for (int i = 0; i < groupList.size(); i++) {
			final Group groupComponent = groupList.get(i);

			// Each group's own grid position, span and weights place its panel on the wizard
			// panel.
			constraints.gridx = groupComponent.getGridX();
			constraints.gridy = groupComponent.getGridY();
			constraints.gridwidth = groupComponent.getGridWidth();
			constraints.gridheight = groupComponent.getGridHeight();
			constraints.weightx = groupComponent.getWeightX();
			constraints.weighty = groupComponent.getWeightY();
			// Rendering the group resets the shared group and panel fields before its panel is
			// added here.
			final WizardGroupPanel groupPanel = render(groupComponent);
			wizardPanel.add(groupPanel, constraints);
			// Completes the chain: a component's "dataValid" changes reach its group panel, and
			// the group panel's changes reach the wizard panel.
			groupPanel.addPropertyChangeListener("dataValid", wizardPanel);
		}

		// Validation display is only switched back on after every group has been rendered; a
		// ComponentRenderException from a group leaves it switched off.
		Component.setShowValidationResult(true);

		return wizardPanel;
	}

	/**
	 * A JTable whose tooltip is the text of the cell under the mouse pointer.
	 */
	static class JTableWithTooltipText extends JTable {

		private static final long serialVersionUID = -3907073077249087879L;

		JTableWithTooltipText(final TableModel dm) {
			super(dm);
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
		 */
		@Override
		public String getToolTipText(final MouseEvent e) {
			// An empty string is returned when the cell value is null.
			String tip = "";
			final Point p = e.getPoint();
			final int rowIndex = rowAtPoint(p);
			final int colIndex = columnAtPoint(p);

			// JTable.getValueAt takes view indices, so the tooltip matches what is shown even
			// after the rows are sorted.
			final Object textObj = getValueAt(rowIndex, colIndex);
			if (textObj != null) {
				tip = textObj.toString();
			}

			return tip;
		}
	}

}
