package research.ch.cern.unicos.wizard.components;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.JCheckBox;

import research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart;

/**
 * The "Select All" check box appended to a {@link CheckBoxList}: selecting or deselecting it
 * applies the same state to the check boxes of the list, i.e. the check boxes added just before it
 * in the same group panel. It is not mapped to any configuration node.
 * 
 */
public class SelectAllCheckBox extends CheckBox {

	@Override
	public void itemStateChanged(ItemEvent e) {
		super.itemStateChanged(e);
		Container parent = swingComponent.getParent();
		// Outside a group panel there is no list of check boxes to update.
		if (!(parent instanceof WizardGroupPanel)) {
			return;
		}
		boolean selected = ((JCheckBox) swingComponent).isSelected();
		List<IWizardPanelPart> items = ((WizardGroupPanel) parent).getComponentList();
		// Walks back from this box and stops at the first part that is not a plain check box, so
		// only the run just before it changes. If this box is not in the list, indexOf gives -1
		// and nothing changes.
		for (int i = items.indexOf(this) - 1; i >= 0; i--) {
			IWizardPanelPart item = items.get(i);
			if (!(item instanceof CheckBox) || item instanceof SelectAllCheckBox) {
				break;
			}
			((JCheckBox) ((CheckBox) item).getSwingComponent()).setSelected(selected);
		}
	}
}
