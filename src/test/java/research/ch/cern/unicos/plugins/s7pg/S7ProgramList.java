package research.ch.cern.unicos.plugins.s7pg;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.plugins.s7pg.utilities.GetS7ProgramsTask;
import research.ch.cern.unicos.plugins.s7pg.utilities.IReloadS7ProgramListener;
import research.ch.cern.unicos.wizard.components.Component;

/**
 * Reloads the programs of a Step-7 project as the wizard's S7ProgramsSelect does, with a GetS7ProgramsTask on the core
 * beans, and prints what its listener is told. Arguments: the project name and the folder of the projects.
 */
public final class S7ProgramList implements IReloadS7ProgramListener {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("spring/application-context.xml");
		context.getBean("coreManager", CoreManager.class).setCoreBeansFactory(context);
		GetS7ProgramsTask task = new GetS7ProgramsTask();
		task.addListener(new S7ProgramList());
		task.setProjectName(args[0]);
		task.setBaseProjectFolder(args[1]);
		task.run();
		context.close();
	}

	@Override
	public void reloadProgramStarted() {
		System.out.println("Reload started");
	}

	@Override
	public void setProgramNames(String[] programNames) {
		System.out.println("Programs: " + (programNames == null ? null : "[" + String.join("|", programNames) + "]"));
	}

	@Override
	public void reloadProgramFinished() {
		System.out.println("Reload finished");
	}

	@Override
	public void setErrorMessage(String message) {
		System.out.println("Error: " + message);
	}

	@Override
	public void setProjectNameComponent(Component component) {
	}

	@Override
	public void setProjectFolderComponent(Component component) {
	}
}
