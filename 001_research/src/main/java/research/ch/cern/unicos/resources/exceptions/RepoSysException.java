package research.ch.cern.unicos.resources.exceptions;

/**
 * Checked exception carrying only a message; no underlying cause is kept.
 */
public class RepoSysException  extends Exception{

	
		private static final long serialVersionUID = 5405159341714612906L;

		/**
		 * Constructor
		 * 
		 * @param message Error message to be shown
		 */
		public RepoSysException(String message) {
			super(message);
		}
}
