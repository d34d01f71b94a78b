package research.ch.cern.unicos.plugins.s7pg.utilities;

import research.ch.cern.unicos.wizard.components.Component;

/**
 * Listener of the reload of the program names of a Step-7 project (see {@link GetS7ProgramsTask}).
 */
public interface IReloadS7ProgramListener {

	/**
	 * Executed when the reload starts.
	 */
	void reloadProgramStarted();

	/**
	 * Executed with the program names found in the project.
	 * 
	 * @param programNames the program names, or null if the client could not be executed
	 */
	void setProgramNames(String[] programNames);

	/**
	 * Executed when the reload is finished.
	 */
	void reloadProgramFinished();

	/**
	 * Executed instead of the reload when its parameters are not valid.
	 * 
	 * @param message the error message
	 */
	void setErrorMessage(String message);

	/**
	 * @param component the component holding the name of the Step-7 project
	 */
	void setProjectNameComponent(Component component);

	/**
	 * @param component the component holding the folder of the Step-7 project
	 */
	void setProjectFolderComponent(Component component);
}
