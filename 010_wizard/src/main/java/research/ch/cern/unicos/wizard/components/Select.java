package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * A WUWizard select component.
 */
public class Select extends Component implements PropertyChangeListener {

   /** List of options to show on the drop down. */
   protected List<String>            optionList;

   /** The previous value selected */
   private Object                    previousValue;

   /** The action command */
   private String                    actionCommand;

   /** The components should check their linked components for visible properties */
   protected boolean                 linkedComponentsInitialized;

   /** The command key for this component */
   private String                    commandKey;

   /** Map of [keys,values] to enable/disable linked components when a selection is selected. */
   private Map<String, List<Component>>   linkedComponentsMap;

   /** DEFAULT_WIDTH constant */
   private static final int    DEFAULT_WIDTH            = 100;
   /** Insets to be associated to the {@code Select}'s Label. */
   private static final Insets DEFAULT_LABEL_INSETS = new Insets(2, 10, 2, 2);

   /** Insets to be associated to the {@code Select}'s ValidationLabel. */
   private static final Insets DEFAULT_VALIDATION_INSETS = new Insets(0, 0, 0, 0);

   /** Insets to be associated to the {@code Select}'s SwingComponent. */
   private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(2, 10, 2, 0);

   /**
    * Constructor.
    */
   public Select() {
      // Default width is 100, with fixed label, validation and combo insets that callers may
      // override.
      setWidth(DEFAULT_WIDTH);
      labelInsets =  DEFAULT_LABEL_INSETS;
      validationLabelInsets = DEFAULT_VALIDATION_INSETS;
      swingComponentInsets = DEFAULT_COMPONENT_INSETS;
   }

   @Override
   public void accept(final IRendererVisitor visitor) throws ComponentRenderException {
      visitor.render(this);
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      final JComboBox comboBox = (JComboBox) swingComponent;
      String selection = comboBox.getSelectedItem().toString();

      // "-" is a placeholder option. The linked components follow the previous value instead, or
      // the option at index 1 when none exists. For example, with items "-", "A", "B" and no
      // previous value, "A" is used.
      if ("-".equals(selection) && (previousValue != null)) {
         selection = previousValue.toString();
      } else if ("-".equals(selection) && (comboBox.getItemCount() > 1)) {
         selection = ((JComboBox) swingComponent).getItemAt(1).toString();
      }

      enableLinkedComponents(selection);
      // Stores the resolved option, so "-" is kept only when it is the sole item.
      previousValue = selection;
      validateData();
   }

   /**
    * Enable the linked components of the selection option selected.
    *
    * @param selection the selection
    */
   private void enableLinkedComponents(final String selection) {
      if (linkedComponentsMap == null) {
         return;
      }

      // components linked to other combo box options should be disabled
      disableComponentsLinkedToDifferentSelection(selection);

      // When this select is hidden, every linked component stays disabled.
      if (!swingComponent.isVisible()) {
         return;
      }

      final List<Component> components = linkedComponentsMap.get(selection);
      if (components == null) {
         // linked components map doesn't contain the selected option
         return;
      }

      for (Component component : components) {
         component.enableComponent();
      }
   }

   /**
    * Disable the components linked to other combo box options different from the selection.
    *
    * @param selection the selected option.
    */
   private void disableComponentsLinkedToDifferentSelection(final String selection) {

      final Set<String> keys = linkedComponentsMap.keySet();
      for (String key : keys) {
         if(key.equals(selection)) {
            continue;
         }

         final List<Component> components = linkedComponentsMap.get(key);
         for(Component component : components) {
            component.disableComponent();
         }
      }

   }

   @Override
   public void enableComponent() {
      super.enableComponent();
      // Before the first selection, previousValue is null and no linked component is enabled.
      if (previousValue != null) {
         enableLinkedComponents(previousValue.toString());
      }
   }

   @Override
   public void disableComponent() {
      super.disableComponent();
      if (linkedComponentsMap != null) {
         final Collection<List<Component>> componentCollection = linkedComponentsMap.values();
         for (List<Component> components : componentCollection) {
            for (Component component : components) {
               component.disableComponent();
            }
         }
      }
   }

   /**
    * Getter option list.
    *
    * @return the optionList
    */
   public List<String> getOptionList() {
      return optionList;
   }

   /**
    * Setter option list.
    *
    * @param aList the new option list
    */
   public void setOptionList(final List<String> aList) {
      optionList = aList;
   }

   @Override
   public void addActionListener(final ActionListener l) {
      ((JComboBox) swingComponent).addActionListener(l);
   }

   /**
    * @return the commandKey
    */
   public String getCommandKey() {
      return commandKey;
   }

   /**
    * @param commandKey the commandKey to set
    */
   public void setCommandKey(final String commandKey) {
      this.commandKey = commandKey;
   }


   @Override
   public Object getComponentData() {
      return ((JComboBox) swingComponent).getSelectedItem();
   }

   @Override
   public void setValue(final Object value) throws WrongComponentValueException {
      // Without a config path, the combo is set directly and checked. With one, only the config
      // node is written.
      if(xPath == null || "".equals(xPath)){
         final JComboBox component = (JComboBox) swingComponent;
         component.setSelectedItem(value);
         if (!value.equals(component.getSelectedItem())) {
            throw new WrongComponentValueException("Wrong parameter value. " + label + " '" + value + "'");
         }
      }else{
         setNodeValue(value);
      }
   }

   @Override
   public void loadData() {

      setValidationResult("");

      // Visibility listeners are registered only once, on the first load.
      if(!linkedComponentsInitialized) {
         initializeLinkedComponents();
      }

      if (StringUtils.isEmpty(xPath)) {
         return;
      }

      // Linked components load their own data before this select's selection is restored.
      loadLinkedComponentsData();
      Object value = configMapper.getNodeValue(xPath);
      if ((value != null) && (this.swingComponent != null)) {
         JComboBox combo = (JComboBox) swingComponent;
         // An empty stored value, or one that is not among the options, falls back to the first
         // option.
         if ("".equals(value)) {
            combo.setSelectedIndex(0);
         } else {
            combo.setSelectedItem(value.toString());
            if (!value.toString().equals(combo.getSelectedItem().toString())) {
               combo.setSelectedIndex(0);
            }
         }
      }

      validateData();
      setTooltipText();
   }

   /**
    * Ask the linked components to load their associated data.
    */
   private void loadLinkedComponentsData(){
      if(linkedComponentsMap == null) {
         return;
      }

      final Collection<List<Component>> componentCollection = linkedComponentsMap.values();
      for(List<Component> components : componentCollection) {
         for (Component component : components) {
            component.loadData();
         }
      }

   }

   /**
    * Register this component as listener of the "visible" property of all the linked components.
    */
   protected void initializeLinkedComponents() {

      if (linkedComponentsMap == null) {
         return;
      }

      // Collect into a set so a component linked to several options gets only one listener.
      final Set<Component> componentSet = new HashSet<Component>();
      final Set<String> keys = linkedComponentsMap.keySet();

      for (String key : keys) {
         final List<Component> components = linkedComponentsMap.get(key);
         componentSet.addAll(components);
      }

      for (Component component : componentSet) {
         component.addPropertyChangeListener("visible", this);
      }

      linkedComponentsInitialized = true;
   }

   @Override
   public void setEnabled(final boolean enabled) {
      super.setEnabled(enabled);
      final JComboBox combo = (JComboBox) swingComponent;
      if (enabled && (combo != null) && (combo.getItemCount() > 0)) {
         int selectIndex = combo.getSelectedIndex();
         // Reselecting the same index still fires an action event, which re-runs actionPerformed
         // and re-enables the linked components.
         combo.setSelectedIndex(selectIndex);
      }
   }

   @Override
   public void clean() {
      if (swingComponent != null) {
         final JComboBox combo = (JComboBox) swingComponent;
         if (combo.getItemCount() > 0) {
            // Resets to the first option, which may be the "-" placeholder, and fires
            // actionPerformed.
            combo.setSelectedIndex(0);
         }
      }

   }

   /**
    * @return the actionCommand
    */
   public String getActionCommand() {
      return actionCommand;
   }

   /**
    * @param actionCommand the actionCommand to set
    */
   public void setActionCommand(final String actionCommand) {
      this.actionCommand = actionCommand;
   }

   /**
    * @return the linkedComponents
    */
   public Map<String, List<Component>> getLinkedComponentsMap() {
      return linkedComponentsMap;
   }

   /**
    * Set the linked components map. If one of the listed values is a single Component instead of an array of components, then it is automatically reformed to a Component array with a single component.
    * @param linkedComponents the linkedComponents to set
    */
   public void setLinkedComponentsMap(final Map<String, List<Component>> linkedComponents) {
      for (String key : linkedComponents.keySet()) {
         final Object value = linkedComponents.get(key);
         // Values can arrive as a single Component despite the declared type; each is wrapped in a
         // one-element list. Replacing the value of an existing key does not disturb the key
         // iteration.
         if (!(value instanceof List) && value instanceof Component) {

            final List<Component> components = new ArrayList<Component>();
            components.add((Component) value);
            linkedComponents.put(key, components);
         }
      }
      this.linkedComponentsMap = linkedComponents;
   }

   @Override
   public void propertyChange(final PropertyChangeEvent evt) {

      final JComboBox comboBox = (JComboBox) swingComponent;
      // Resolves the "-" placeholder the same way as actionPerformed.
      String selection = comboBox.getSelectedItem().toString();

      if ("-".equals(selection) && (previousValue != null)) {
         selection = previousValue.toString();
      } else if ("-".equals(selection) && (comboBox.getItemCount() > 1)) {
         selection = ((JComboBox) swingComponent).getItemAt(1).toString();
      }

      // The listener is registered only when the map exists, so it is not null here.
      final List<Component> components = linkedComponentsMap.get(selection);
      if (components == null) {
         return;
      }

      final Component source = (Component) evt.getSource();
      final Object newValue = evt.getNewValue();

      final Set<Component> componentSet = new HashSet<Component>(components);
      // Only components linked to the current option are affected: one whose new visibility
      // differs from this select's is set back to match it.
      final Boolean changeVisibility = componentSet.contains(source) && !newValue.equals(isVisible());

      if (changeVisibility) {
         source.setVisible(isVisible());
      }
   }

}
