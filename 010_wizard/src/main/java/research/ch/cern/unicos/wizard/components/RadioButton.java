/*
 * Wraps a Swing radio button as a wizard component that is bound to a config node by its xPath.
 * loadData selects the button when the stored value equals its label, and actionPerformed writes
 * the action command back to that node and then validates. Validity depends on whether the shared
 * ButtonGroup has any selection, so setSwingComponent must run before setButtonGroup, which adds
 * the wrapped button to the group. As a change listener, it keeps the last selected state and
 * enables or disables its linked components only when that state flips.
 */
package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Represents a Radio Button (standard JRadioButton).
 */
public class RadioButton extends ASelectableComponent implements ChangeListener {

   /** Stores the last state of the JRadioButton */
   private boolean  previousState;

   /** ButtonGroup wrapped by the component. Null if no Group is associated. */
   private ButtonGroup buttonGroup;

   /** Insets to be associated to the default {@code RadioButton}. */
   private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(5, 5, 5, 5);

   /**
    * Constructor.
    */
   public RadioButton() {
      this.swingComponentInsets = DEFAULT_COMPONENT_INSETS;
   }

   @Override
   public void accept(final IRendererVisitor visitor) throws ComponentRenderException {
      visitor.render(this);
   }

   @Override
   public void addActionListener(final ActionListener l) {
      ((JRadioButton) swingComponent).addActionListener(l);
   }

   @Override
   public void clean() {
      // With no widget or no config path there is nothing to reset; otherwise clearing the group
      // deselects every button sharing it, not just this one.
      if ((swingComponent == null) || (xPath == null)) {
         return;
      }

      if (getButtonGroup() != null) {
         getButtonGroup().clearSelection();
      }
   }

   @Override
   public void setSwingComponent(final JComponent component) {
      this.swingComponent = component;
      // Seeding previousState from the widget means the first stateChanged acts only on a real
      // flip; for example, a button created selected and still selected changes nothing.
      this.previousState = ((JRadioButton) swingComponent).isSelected();
   }

   @Override
   public void stateChanged(final ChangeEvent event) {

      final boolean selectedValue = ((JRadioButton) swingComponent).isSelected();
      // Change events can fire without a selection change, for example on press or rollover, so
      // linked components are toggled only when isSelected differs from the stored state.
      final boolean stateHasChanged = !(this.previousState == selectedValue);

      if (stateHasChanged) {
         setLinkedComponentsEnabled(selectedValue);
         this.previousState = selectedValue;
      }
   }

   /**
    * Enable or disable the list of linked components of this component depending enabled parameter.
    * @param enabled true to enable the linked components, false otherwise.
    */
   protected void setLinkedComponentsEnabled(final boolean enabled) {

      if ((linkedComponents == null) || linkedComponents.isEmpty()) {
         return;
      }

      final int size = linkedComponents.size();
      for (int i = 0; i < size; i++) {
         final Component component = linkedComponents.get(i);
         if (component != null) {
            component.setEnabled(enabled);
         }
      }
   }

   public ButtonGroup getButtonGroup() {
      return buttonGroup;
   }

   public void setButtonGroup(final ButtonGroup buttonGroup) {
      this.buttonGroup = buttonGroup;
      // Requires setSwingComponent to have run already, since the wrapped button itself is what
      // joins the group.
      buttonGroup.add((JRadioButton) swingComponent);
   }

   @Override
   public void setValue(final Object value) {
      // Only true has an effect: doClick selects the button and fires its registered action
      // listeners as a user click would, while false never deselects it.
      if ((boolean) value) {
         final JRadioButton button = (JRadioButton) swingComponent;
         button.doClick();
      }
   }

   @Override
   protected void checkLinkedComponentsValue() {
      for (int i = 0; i < linkedComponents.size(); i++) {
         final Component component = linkedComponents.get(i);
         final boolean isButtonGroupNullOrEmpty;
         // A linked radio button counts as filled when its group has any selection; any other
         // linked component must be both enabled and valid. The first one failing makes this
         // component invalid and stops the loop.
         if (component instanceof RadioButton) {
            final ButtonGroup group = ((RadioButton) component).getButtonGroup();
            isButtonGroupNullOrEmpty = (group == null) || (group.getSelection() == null);
         } else {
            isButtonGroupNullOrEmpty = !(component.isEnabled() && component.isDataValid());
         }

         if (isButtonGroupNullOrEmpty) {
            setDataValid(false);
            return;
         }
      }
      setDataValid(true);
   }

   @Override
   public void loadData() {

      if (StringUtils.isEmpty(xPath)) {
         return;
      }

      // If we don't have a value in the config, do not set the value
      Object value = configMapper.getNodeValue(xPath);
      if (value == null) {
         return;
      }

      // The config holds the chosen label, so only the button whose label matches is selected; a
      // mismatch leaves the current state untouched.
      if (StringUtils.equals(getLabel(), value.toString())) {
         ((JRadioButton) swingComponent).setSelected(true);
      }

      setTooltipText();
   }

   @Override
   protected void setTooltipText() {
      final String description = getComponentDescription();
      if (!StringUtils.isEmpty(description)) {
         ((JRadioButton) swingComponent).setToolTipText(description);
      }
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      final String command = e.getActionCommand();

      if (!StringUtils.isEmpty(xPath)) {
         setNodeValue(command);
         validateData();
      }
   }

   @Override
   public Object getComponentData() {
      final JRadioButton button = (JRadioButton) swingComponent;
      if (button.isSelected()) {
         return button.getText();
      }

      return null;
   }

   @Override
   public boolean isDataValid() {
      // A hidden button never blocks validation, whatever its group holds.
      if (!swingComponent.isVisible()) {
         return true;
      }
      // avoid returning false if there are internal components of the groups not selected
      return getButtonGroup().getSelection() != null;

   }

   @Override
   public void validateData() {

      if(!canBeValidated()) {
         // A bound component whose widget is not yet built keeps its previous validity rather than
         // being marked valid.
         if ((xPath != null) && (swingComponent == null)) {
            // if data component has not been initialized, cannot set valid result.
            return;
         }

         // cannot validate a data component that cannot be edited by user.
         setDataValid(true);
         setValidationResult("");
         return;
      }
      // Any selected button in the shared group makes this one valid, even if it is not itself
      // selected; the failing path leaves the validation text as it was.
      if (getButtonGroup().getSelection() != null) {
         setValidationResult("");
         setDataValid(true);
         return;
      }

      setDataValid(false);
   }

}
