package research.ch.cern.unicos.interfaces;

/**
 * This class is used to force plug-in managers to implement a lifecycle. While
 * the framework is running, it will call all managers <code>initialize</code>
 * methods first. Afterwards it will call all <code>start</code> methods.
 * It is safe to ignore these two methods in a particular plug-in's manager.
 */
public abstract class AManager {
	/**
	 * Initialization should be carried out here if necessary.
	 * @throws ManagerInitializationException 
	 */
	 public abstract void initialize() throws ManagerInitializationException;
	
	 /**
	  * Called after every manager's initialize has run, so it may rely on other managers already
	  * being initialized.
	  */
	 public abstract void start();
}
