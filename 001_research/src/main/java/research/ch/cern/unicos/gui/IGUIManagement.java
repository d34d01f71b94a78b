package research.ch.cern.unicos.gui;

/**
 * Provides information about the GUI.
 *
 */
public interface IGUIManagement {
	
	/**
	 * Get if the GUI is required or not.
	 * @return <code>true</code> in case the GUI is required, <code>false</code> otherwise.
	 */
	public boolean isGUIRequired();
}
