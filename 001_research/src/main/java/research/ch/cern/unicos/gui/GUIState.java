package research.ch.cern.unicos.gui;

/**
 * The possible states of the GUI manager.
 *
 */
public enum GUIState {
	
	/**
	 * The GUI is waiting.
	 */
	WAIT,
	/**
	 * The GUI is in generation mode.
	 */
	GENERATE,
	/**
	 * The state when the UAB is finishing.
	 */
	FINISH;
	
}
