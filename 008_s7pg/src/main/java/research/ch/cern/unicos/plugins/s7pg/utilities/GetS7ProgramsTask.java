/*
 * Loads the S7 program names of a project and hands them to a reload listener. run checks the
 * listener, project name and base folder, then takes the client, config and two output parsers
 * from a Spring context whose parent is the core bean factory. It enables two client actions, one
 * listing the project folder and one listing programs. As a step listener it swaps in the folder
 * found by the first action, or disables the second when none is found. The listener is told when
 * the reload starts and ends, and receives null names if the client run fails.
 */
package research.ch.cern.unicos.plugins.s7pg.utilities;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;
import research.ch.cern.unicos.cpc.plcclient.event.IStepExecutionCompletedEvent;
import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;
import research.ch.cern.unicos.plugins.s7pg.client.S7Client;
import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7ProjectFolderParser;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;

@Service
@Scope("prototype")
public class GetS7ProgramsTask implements Runnable, IPlcClientExecutionListener {

	private String projectName;
	private String baseProjectFolder;
	private String projectFolder;
	private boolean silentMode;
	private S7ClientConfig s7config;
	private S7Client s7client;
	private IPlcOutputParser programListParser;
	private IPlcOutputParser projectFolderParser;
	private IReloadS7ProgramListener listener;

	private static final Logger LOGGER = Logger.getLogger(GetS7ProgramsTask.class.getName());

	public void addListener(final IReloadS7ProgramListener listener) {
		this.listener = listener;
	}

	public void setProjectName(final String projectName) {
		this.projectName = projectName;
	}

	public void setBaseProjectFolder(final String baseProjectFolder) {
		// The folder is stored as an absolute path and later joined with the project name to form
		// the initial project location.
		this.baseProjectFolder = AbsolutePathBuilder.getAbsolutePath(baseProjectFolder);
	}

	public void setSilentMode(final boolean silentMode) {
		this.silentMode = silentMode;
	}

	public void setProjectFolder(String projectFolder) {
		this.projectFolder = projectFolder;
	}

	private void getContextElements() {
		ApplicationContext coreBeansFactory = CoreManager.getCoreBeansFactory();
		// Beans are read before the context is closed below; the casts require the folder parser
		// bean to be an S7ProjectFolderParser, which then gets the project name and base folder.
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] { "spring/s7-project-generator.xml" },
				coreBeansFactory);
		s7config = (S7ClientConfig) context.getBean("s7ClientConfig");
		s7client = (S7Client) context.getBean("s7Client");
		programListParser = (IPlcOutputParser) context.getBean("s7ProgramListParser");
		projectFolderParser = (IPlcOutputParser) context.getBean("s7ProjectFolderParser");
		((S7ProjectFolderParser) projectFolderParser).setProjectName(projectName);
		((S7ProjectFolderParser) projectFolderParser).setBaseFolder(baseProjectFolder);
		context.close();
	}

	@Override
	public void run() {
		// A bad name or folder is reported through the listener's error message and the task ends
		// without calling reloadProgramStarted; a missing listener throws NullPointerException
		// instead.
		if (!checkParameters()) {
			return;
		}

		listener.reloadProgramStarted();
		getContextElements();
		String[] programNames = getProgramNames();

		listener.setProgramNames(programNames);
		listener.reloadProgramFinished();
	}

	private boolean checkParameters() {
		if (listener == null) {
			throw new NullPointerException("The IReloadS7ProgramListener cannot be null!");
		}

		// isBlank is also true for null and empty strings, so whitespace-only names are rejected
		// as well.
		if (StringUtils.isEmpty(projectName) || StringUtils.isBlank(projectName)) {
			listener.setErrorMessage("The project name cannot be empty");
			return false;
		}

		if (StringUtils.isEmpty(baseProjectFolder) || StringUtils.isBlank(baseProjectFolder)) {
			listener.setErrorMessage("The base project folder cannot be empty");
			return false;
		}

		return true;
	}

	private String[] getProgramNames() {
		// Registering itself lets stepExecutionCompleted change the project path or switch off
		// listPrograms once the folder-listing step completes.
		s7client.addClientExecutionListener(this);
		s7config.setClientAction("listProjectsAfterCreation", true);
		s7config.addActionOutputParser("listProjectsAfterCreation", projectFolderParser);
		// With base folder /work and project P this gives /work/P, which the folder step may
		// replace.
		String s7ProjectFolder = new File(baseProjectFolder + File.separator + projectName).getAbsolutePath();
		s7config.setEnvironmentValue("%siemens_project_name%", s7ProjectFolder);
		s7config.setClientAction("listPrograms", true);
		s7config.addActionOutputParser("listPrograms", programListParser);
		try {
			s7client.setSilentMode(silentMode);
			s7client.run(projectName);
		} catch (PlcClientExecutionException e) {
			String errorMessage = "Exception getting the list of S7 programs: " + e.getMessage();
			LOGGER.log(Level.WARNING, errorMessage, e);
			// The null is passed on to setProgramNames, and reloadProgramFinished is still called.
			return null;
		}

		return programListParser.getResult();
	}

	@Override
	public void stepExecutionCompleted(IStepExecutionCompletedEvent event) {
		if ("listProjectsAfterCreation".equals(event.getStepName())) {
			String[] result = projectFolderParser.getResult();

			// Only the first folder found is used; if it is missing or blank, listPrograms is
			// disabled rather than run against the guessed path.
			if ((result.length > 0) && (!StringUtils.isEmpty(result[0])) && (!StringUtils.isBlank(result[0]))) {
				s7config.setEnvironmentValue("%siemens_project_name%", result[0]);
			} else {
				s7config.setClientAction("listPrograms", false);
			}

		}
	}
}
