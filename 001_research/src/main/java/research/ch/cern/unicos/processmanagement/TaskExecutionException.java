package research.ch.cern.unicos.processmanagement;

/**
 * Exception thrown by the tasks if there are one or more errors while executing the operation.
 * 
 *
 */
public class TaskExecutionException extends Exception {
   
   /** Serial version identifier constant. */
   private static final long serialVersionUID = 4848468387538532065L;
   
   /**
    * Only a message is kept. The causing exception is logged by the callers but is not chained.
    */
   public TaskExecutionException(String message) {
      super(message);
   }
   
}
