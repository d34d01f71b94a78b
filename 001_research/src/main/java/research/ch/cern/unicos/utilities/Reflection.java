package research.ch.cern.unicos.utilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class for reflection methods
 */
public class Reflection {

  // Common logger
  private static final Logger LOGGER = Logger.getLogger(Reflection.class.getName());

  /**
   * The constructor is private, yet ReflectionCallException is an inner class. An instance is
   * therefore still created to build each exception.
   */
  private Reflection(){}

  /**
   * Invokes a method on an object, with no parameters
   *
   * @param theTargetObject
   *            The object invoked
   * @param theTargetMethod
   *            The method invoked
   * @return The return object of the invoked method
   */
  public static Object methodInvoker(Object theTargetObject, String theTargetMethod) throws ReflectionCallException {
    // return value
    Object theTargetInfo = null;
    // build the parameters of the method
    Class<?> emptyClasses[] = new Class<?>[0];
    Object emptyArgs[] = new Object[0];
    // Get the class of the object
    Class<?> targetClass = theTargetObject.getClass();

    // get the method to invoke
    try {
      // getMethod finds only public methods, inherited ones included, on the runtime class of the
      // target. A null target throws NullPointerException before this point.
      Method getMethod = targetClass.getMethod(theTargetMethod, emptyClasses);
      // invoke the method and get the returned object
      theTargetInfo = getMethod.invoke(theTargetObject, emptyArgs);
    } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException |
        InvocationTargetException e) {
      LOGGER.log(Level.FINE, "Exception in methodInvoker(..)", e);
      // Only the message is kept in the thrown exception. For an InvocationTargetException it is
      // usually null, so the original error appears only in the FINE log.
      throw new Reflection().new ReflectionCallException(e.getMessage());
    }

    return theTargetInfo;
  }

  /**
   *
   * @param theTargetObject .
   * @param theTargetMethod
   *                  The method of the class
   * @param theParameterTypes
   *                  An array containing the types of the parameters for the
   *                  method
   * @param theArguments
   *                  The arguments or parameters of the method
   * @return Returns an object
   */
  public static Object methodInvoker(Object theTargetObject, String theTargetMethod, Class<?>[] theParameterTypes,
      Object[] theArguments) throws ReflectionCallException {
    // return value
    Object theTargetInfo = null;
    // Get the class of the object
    Class<?> targetClass = theTargetObject.getClass();

    // Parameter types must match the declared ones exactly, as getMethod applies no boxing or
    // widening. An int parameter needs int.class, not Integer.class.
    try {
      // get the method to invoke
      Method getMethod = targetClass.getMethod(theTargetMethod, theParameterTypes);
      // invoke the method
      theTargetInfo = getMethod.invoke(theTargetObject, theArguments);
    } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException |
    InvocationTargetException e) {
      LOGGER.log(Level.FINE, "Exception in methodInvoker(..)", e);
      throw new Reflection().new ReflectionCallException(e.getMessage());
    }

    return theTargetInfo;
  }

 ////////////////////////////////////////////////////////////////////////////////////////////
  //
  //
  // Nested exception class
  //
  //
  ////////////////////////////////////////////////////////////////////////////////////////////
 /**
  * Class to define the exception thrown in the Reflection class
  */
 public class ReflectionCallException extends Exception {

   /**
    * Serial ID for the reflection exception
    */
   private static final long serialVersionUID = -3818635284615380332L;

   /**
    * Constructor
    * @param message to be passed for the exception
    */
   public ReflectionCallException(String message) {
     super(message);
   }
 }
}
