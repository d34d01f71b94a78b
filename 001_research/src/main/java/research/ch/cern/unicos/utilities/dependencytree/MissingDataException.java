package research.ch.cern.unicos.utilities.dependencytree;

/**
 * This class represents the missing data exception.
 *
 */
public class MissingDataException extends Exception {

   /** The serial uuid.*/
	private static final long serialVersionUID = -2760425707280726928L;
   
   /**
    * The message is passed unchanged to Exception and is what getMessage later returns.
    */
   public MissingDataException(String message) {
      super(message);
   }

}
