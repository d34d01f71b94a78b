package research.ch.cern.unicos.plugins.s7pg.utilities;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.wizard.components.Component;

/**
 * Checks that a program exists in a Step-7 project, listing the programs of the project with a
 * {@link GetS7ProgramsTask}.
 */
@Service
public class ProgramNameMatcher {

	private static final Logger LOGGER = Logger.getLogger(ProgramNameMatcher.class.getName());

	/**
	 * Lists the programs of the Step-7 project and looks for the given program name.
	 * 
	 * @param s7ProjectName the name of the Step-7 project
	 * @param outputFolder the folder where the project is located
	 * @param s7ProjectFolder the folder of the project
	 * @param programName the program name to look for
	 * @return true if the project has a program with this name; false otherwise or if the programs cannot be listed
	 */
	public boolean matchesProgram(String s7ProjectName, String outputFolder, String s7ProjectFolder, String programName) {
		// A new collector and task are made per call, so the results of one check never carry over
		// to the next.
		ProgramNamesCollector collector = new ProgramNamesCollector();
		GetS7ProgramsTask task = new GetS7ProgramsTask();
		task.addListener(collector);
		task.setSilentMode(true);
		task.setProjectName(s7ProjectName);
		task.setBaseProjectFolder(outputFolder);
		task.setProjectFolder(s7ProjectFolder);
		// Run in this thread: the result is needed before the generation goes on
		task.run();

		// Checked first: the task reports invalid parameters through setErrorMessage instead of
		// reloading.
		if (collector.errorMessage != null) {
			LOGGER.log(Level.WARNING, "The S7 programs could not be listed: " + collector.errorMessage);
			return false;
		}
		// Null names mean the client could not be executed, which counts as no match.
		if (collector.programNames == null) {
			return false;
		}
		for (String name : collector.programNames) {
			// Both sides are trimmed and compared case-sensitively; programName must not be null.
			if (programName.trim().equals(name.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the program names found by the task.
	 */
	private static final class ProgramNamesCollector implements IReloadS7ProgramListener {

		/**
		 * Both fields stay null until the task calls the matching setter.
		 */
		private String[] programNames;

		private String errorMessage;

		@Override
		public void reloadProgramStarted() {
			// Nothing to do: only the result is used
		}

		@Override
		public void setProgramNames(String[] programNames) {
			this.programNames = programNames;
		}

		@Override
		public void reloadProgramFinished() {
			// Nothing to do: only the result is used
		}

		@Override
		public void setErrorMessage(String message) {
			this.errorMessage = message;
		}

		@Override
		public void setProjectNameComponent(Component component) {
			// Not used: the project name is given to the task
		}

		@Override
		public void setProjectFolderComponent(Component component) {
			// Not used: the project folder is given to the task
		}
	}
}
