package research.ch.cern.unicos;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import research.ch.cern.unicos.core.CoreManager;

/**
 * Creates the Spring application context of the core and hands it the command line arguments.
 */
final class ApplicationInitializer {

	private ApplicationInitializer() {
	}

	/**
	 * Loads the Spring application context and prepares the core manager.
	 * 
	 * @param appContext the class path location of the application context file
	 * @param args the command line options
	 * @return the application context
	 */
	static ClassPathXmlApplicationContext getContext(String appContext, String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(appContext);
		// The context file must define a CoreManager bean named "coreManager", or getBean throws.
		CoreManager coreManager = context.getBean("coreManager", CoreManager.class);
		// Both calls happen after the constructor has refreshed the context, so beans cannot see
		// them while being created.
		coreManager.setArguments(args);
		coreManager.setCoreBeansFactory(context);
		return context;
	}
}
