package research.ch.cern.unicos.wizard.components;

import javax.swing.ButtonGroup;

/**
 * Represents a {@link Group} of {@link javax.swing.JRadioButton}'s.
 */
public class RadioButtonGroup extends Group {

   /** Depict the group of {@link java.awt.Component}'s */
   private final ButtonGroup buttonGroup;

   /**
    * Constructor.
    */
   public RadioButtonGroup() {
      super();
      // Created once per group; buttons join it through RadioButton.setButtonGroup, so only one of
      // them is selected at a time.
      buttonGroup = new ButtonGroup();
   }

   /**
    * @return the button group of this component;
    */
   public ButtonGroup getButtonGroup() {
      return buttonGroup;
   }
}
