package research.ch.cern.unicos.wizard.components;

import javax.swing.border.TitledBorder;

/**
 * Titled border of a group panel. The help text of the group, if any, is shown as the tooltip of
 * the group panel.
 * 
 */
public class WizardTitledBorder extends TitledBorder {

	private static final long serialVersionUID = -6319872409551392046L;

	/**
	 * @param title the title of the group
	 * @param helpText the help text of the group, may be null
	 * @param owner the group panel having this border
	 */
	public WizardTitledBorder(String title, String helpText, WizardGroupPanel owner) {
		super(title);
		// Null or empty help leaves any tooltip already on the owner unchanged.
		if (helpText != null && !helpText.isEmpty()) {
			owner.setToolTipText(helpText);
		}
	}
}
