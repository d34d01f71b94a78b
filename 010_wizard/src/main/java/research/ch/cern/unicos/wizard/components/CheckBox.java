package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * The class which represents a CheckBox wizard component from the framework.
 * 
 */
public class CheckBox extends ASelectableComponent implements ItemListener {

	/** The initial value of the check box. */
	private boolean initialValue;

	/** The list of components visible only when this check box is selected.	*/
	private List<Component> linkedVisibleComponents;

	/** the default checkbox width. */
	private final static int DEFAULT_WIDTH = 29;

	/** the default checkbox height. */
	private final static int DEFAULT_HEIGHT = 23;

	/** The default checkbox label insets. */
	private final static Insets DEFAULT_LABEL_INSETS = new Insets(2, 10, 2, 5);

	/** The default checkbox validation insets. */
	private final static Insets DEFAULT_VALIDATION_INSETS = new Insets(0, 0, 0, 0);

	/** The default checkbox swing component insets. */
	private final static Insets DEFAULT_COMPONENT_INSETS = new Insets(2, 10, 2, 5);

	/**
	 * Default constructor. Set the default values of the component's properties.
	 */
	public CheckBox() {
		width = DEFAULT_WIDTH;
		height = DEFAULT_HEIGHT;
		labelInsets = DEFAULT_LABEL_INSETS;
		validationLabelInsets = DEFAULT_VALIDATION_INSETS;
		swingComponentInsets= DEFAULT_COMPONENT_INSETS;
	}
	
	@Override
	public void accept(IRendererVisitor v) throws ComponentRenderException {
		v.render(this);
	}
	
	/**
	 * Get the initial value of the check box.
	 * 
	 * @return the initial value
	 */
	public boolean getInitialValue() {
		return initialValue;
	}

	/**
	 * Set the initial value of the check box.
	 * 
	 * @param value - the initial value
	 */
	public void setInitialValue( boolean value ) {
		initialValue = value;
	}

	@Override
	public void addActionListener(ActionListener a) {
		if (swingComponent != null)
			((JCheckBox) swingComponent).addActionListener(a);
	}
	
	public void removeDocumentListener(ActionListener a) {
		if (swingComponent != null) {
			((JCheckBox)swingComponent).removeActionListener(a);
		}
	}
	
	@Override
	public Object getComponentData() {
		if (swingComponent != null) {
			return Boolean.valueOf((((JCheckBox) swingComponent).isSelected()));
		}
		return null;
	}

	@Override
	protected boolean setNodeValue(Object component_value) {
		// No value is written to the configuration while panels are being rendered, so the setup
		// of the widgets does not overwrite the stored data.
		if (Component.isRenderingPanels()) {
			return false;
		}

		// Any text other than "true" (ignoring case) is stored as false.
		Boolean value = Boolean.valueOf(component_value.toString());
		configMapper.setNodeValue(xPath, value);
		return true;
	}
	
	/**
	 * Method which maps a checkbox change in the ConfigMapper and sets all linked components
	 * visibility and enability by applying the same property to them.
	 * 
	 * @param e - the state change event
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		// getComponentData returns null when there is no Swing component, so this handler expects
		// the check box to be attached already.
		boolean isSelected = Boolean.parseBoolean(getComponentData().toString());
		setLinkedComponentsEnabled(isSelected);
		setComponentsVisible(this.linkedVisibleComponents, isSelected);
		validateData();
	}
	
	/**
	 * Loads the check box state from the ConfigMapper and updates the visibility and
	 * enablement of the linked components accordingly.
	 */
	@Override
	public void loadData() {
		if(xPath == null || "".equals(xPath)) {
			validateData();
			return;
		}

		Object value = configMapper.getNodeValue(xPath);
		if (value != null && swingComponent != null) {
			boolean selected = Boolean.parseBoolean(value.toString());
			// Visibility is read before the selection is changed, so the linked components follow
			// the check box's current visibility, not the selection state.
			boolean previousVisibility = ((JCheckBox)swingComponent).isVisible();

			((JCheckBox) swingComponent).setSelected(selected);
			// set linked components visible with the visibility of the parent
			setComponentsVisible(this.linkedComponents, previousVisibility);
			setLinkedComponentsEnabled(selected);
			// linked visible components are shown only if this check box is visible and selected
			setComponentsVisible(this.linkedVisibleComponents, (selected && previousVisibility));
		}
		// perform validation, once that all internal values have been set
		validateData();
		setTooltipText();
	}
	
	@Override
	public void clean() {
		if (swingComponent != null) {
			((JCheckBox) swingComponent).setSelected(false);
			setLinkedComponentsEnabled(false);
			setComponentsVisible(this.linkedVisibleComponents, false);
		}
	}
	
	@Override
	protected void setValidationResult( String s ) {
		// not used in this component
	}
	
	/**
	 * Sets the components visible only when this check box is selected and
	 * listens to changes of their data validity.
	 *
	 * @param l - list of components to be linked
	 */
	public void setLinkedVisibleComponents(List<Component> l) {
		this.linkedVisibleComponents = l;
		for (Component c : linkedVisibleComponents) {
			// Changes in the validity of the linked components are sent back to this check box so
			// that it can check its own validity again.
			c.addPropertyChangeListener("dataValid", this);
		}
	}
	
	/**
	 * Gets the linked components.
	 * @return the linked components
	 */
	public List<Component> getLinkedVisibleComponents() {
		return linkedVisibleComponents;
	}
	
	/**
	 * Sets the given components visible or invisible.
	 *
	 * @param components the components to update
	 * @param modelChoice the new components visible
	 */
	protected void setComponentsVisible(List<Component> components, boolean modelChoice) {
		if (components == null || components.isEmpty()) {
			return;
		}
		
		for (Component c : components) {
			if (c != null) {
				c.setVisible(modelChoice);
				c.validateData();
			}
		}
	}

	/**
	 * Sets the visibility of the check box and propagates it to the linked components.
	 */
	@Override
	public void setVisible(boolean isVisible) {
		// The check box's own visibility is applied first; the linked lists below then follow the
		// Swing visibility that results.
		super.setVisible(isVisible);
		if (swingComponent != null) {
			boolean visible = ((JCheckBox) swingComponent).isVisible();
			boolean selected = ((JCheckBox) swingComponent).isSelected();
			if (!visible) {
				setComponentsVisible(this.linkedVisibleComponents, false);
				setComponentsVisible(this.linkedComponents, false);
			}
			else {
				//if wizard panel is visible do not care whether selected or not, just set previous state of panel
				setComponentsVisible(this.linkedComponents, true);
				setComponentsVisible(this.linkedVisibleComponents, selected);
			}
		}
	}	
	
	/**
	 * Sets linked enabled.
	 * 
	 * @param modelChoice - T or F
	 */
	protected void setLinkedComponentsEnabled(boolean modelChoice) {
		if (linkedComponents == null || linkedComponents.isEmpty()){
			return;
		}
		
		int size = linkedComponents.size();
		for (int i = 0; i < size; i++) {
			Component nextLinkedComponent = linkedComponents.get(i);
			if (nextLinkedComponent == null) {
				continue;
			}

			nextLinkedComponent.setEnabled(modelChoice);
			nextLinkedComponent.validateData();
		}
	}
	
	@Override
	protected void checkLinkedComponentsValue() {
		for (int i = 0; i < linkedComponents.size(); i++) {
			Component curComp = linkedComponents.get(i);
			// A linked radio button counts as valid only if its group has a selection; a missing
			// group or an empty selection makes the check box invalid.
			if(curComp instanceof RadioButton){//radiobuttons belongs to a button group
				ButtonGroup radioButtonGroup = ((RadioButton)curComp).getButtonGroup();
				if(radioButtonGroup != null && radioButtonGroup.getSelection() != null){
					continue;
				} else {
					setDataValid(false);
					return;
				}
			} else {
				// Disabled components are skipped, so invalid data in a linked component only
				// counts while the component is enabled.
				if (curComp.isEnabled() && !(curComp.isDataValid())) {
					setDataValid(false);
					return;
				}
			}
		}

		setDataValid(true);
	}
}
