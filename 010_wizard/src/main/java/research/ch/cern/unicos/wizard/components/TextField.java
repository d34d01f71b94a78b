package research.ch.cern.unicos.wizard.components;

import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.Reflection;
import research.ch.cern.unicos.wizard.utilities.ComponentRenderException;
import research.ch.cern.unicos.wizard.utilities.IRendererVisitor;

/**
 * Component that renders a simple value of text, with optional validations done according to the type.
 */
public class TextField extends Component implements DocumentListener {
  private boolean editable = true;
  private static final double DEFAULT_WEIGHT_X = 0.5;
  private static final double DEFAULT_WEIGHT_Y = 0.0;
  private static final Insets DEFAULT_COMPONENT_INSETS = new Insets(0, 10, 0, 5);
  private static final Logger LOGGER = Logger.getLogger(TextField.class.getName());
  private static final UABLogger UABLOGGER = UABLogger.getLogger("UABLogger");

  /**
   * Default constructor that sets the values of some of the superclasses attributes
   */
  public TextField() {
    weightx = DEFAULT_WEIGHT_X;
    weighty = DEFAULT_WEIGHT_Y;
    swingComponentInsets = DEFAULT_COMPONENT_INSETS;
  }

  /**
   * {@inheritDoc}
   */
  public void accept(IRendererVisitor visitor) throws ComponentRenderException {
    visitor.render(this);
  }

  /**
   * @param b: boolean that sets the Component to editable/not editable.
   */
  public void setEditable(boolean b) {
    editable = b;
  }

  /**
   * @return the boolean stating if the Component Swing element is editable or not.
   */
  public boolean isEditable() {
    return editable;
  }

  /**
   * {@inheritDoc}
   */
  public void changedUpdate(DocumentEvent e) {
    validateData();
  }

  /**
   * {@inheritDoc}
   */
  public void insertUpdate(DocumentEvent e) {
    validateData();
  }

  /**
   * {@inheritDoc}
   */
  public void removeUpdate(DocumentEvent e) {
    validateData();
  }

  /**
   * {@inheritDoc}
   */
  public void validateData() {
    // Components that cannot be validated are always reported valid with an empty message, so no
    // earlier error is left on screen.
    if (!canBeValidated()) {
      setDataValid(true);
      setValidationResult("");
    } else if (isNumberParameter() && "Value".equals(locationAttribute)) {
      validateIntegerValue();
    } else {
      super.validateData();
    }
  }

  /**
   * check if the parameter to validate is a number
   * 
   * @return true if it is a number
   */
  private boolean isNumberParameter() {
    return "PositiveIntegerParameter".equals(locationElement) || "IntegerParameter".equals(locationElement) || "HexParameter".equals(locationElement);
  }

  /**
   * validates the current value against the minimum and maximum values defined in the parameter node, if any
   */
  private void validateIntegerValue() {
    // Returning with no node leaves the current validity and message unchanged.
    Object node = configMapper.getNode(xPath);
    if (node == null) {
      // no node to read the limits from
      return;
    }
    String sMinValue = null;
    String sMaxValue = null;
    // Both limits are read by reflection because the node class is only known at run time; a null
    // limit stays null and is later treated as undefined.
    try {
      Object value = Reflection.methodInvoker(node, "getMinValue");
      if (value != null) {
        sMinValue = value.toString();
      }
      value = Reflection.methodInvoker(node, "getMaxValue");
      if (value != null) {
        sMaxValue = value.toString();
      }
    } catch (Reflection.ReflectionCallException e) {
      String message = "Error: The class " + node.getClass().getName() + " doesn't have a method called getMinValue() or getMaxValue()";
      UABLOGGER.log(Level.SEVERE, message, UserReportGenerator.type.DATA);
      LOGGER.log(Level.SEVERE, message, e);
      UABLOGGER.log(Level.CONFIG, "Please check the methods of the generated class " + node.getClass().getName() + ".", UserReportGenerator.type.PROGRAM);
      return;
    }
    // Integer.decode needs a "0x" prefix to read hex, so a hex field holding "1F" is checked as
    // "0x1F" (31). A null limit becomes the string "0xnull", which fails decoding and so counts as
    // no limit.
    String sCurValue = getComponentData().toString();
    if ("HexParameter".equals(locationElement)) {
      // specific format is required to get decode the number in case of hexadecimal
      validateIntegerValue("0x" + sCurValue, "0x" + sMinValue, "0x" + sMaxValue);
    } else {
      validateIntegerValue(sCurValue, sMinValue, sMaxValue);
    }
  }

  /**
   * central place to check the number format and the boundaries, updating the validity of the data
   * 
   * if the boundaries are undefined (getMinValue returns "") then the default validation of
   * UNICOS is applied otherwise the number format is checked and the boundaries of the numbers
   * 
   * @param sCurValueParam current value
   * @param sMinValueParam minimum value
   * @param sMaxValueParam maximum value
   */
  private void validateIntegerValue(String sCurValueParam, String sMinValueParam, String sMaxValueParam) {
    // A limit counts only if it is non-empty and decodes as an int; for example "abc" or
    // "99999999999" (past int range) is ignored rather than rejected.
    boolean hasMinValue = !StringUtils.isEmpty(sMinValueParam) && isValidIntegerDefinition(sMinValueParam);
    boolean hasMaxValue = !StringUtils.isEmpty(sMaxValueParam) && isValidIntegerDefinition(sMaxValueParam);
    // With no usable limit, or a current value that does not decode, the superclass validation
    // decides instead.
    if ((!hasMinValue && !hasMaxValue) || !isValidIntegerDefinition(sCurValueParam)) {
      // if no boundaries or parameter value undefined relies on the default UNICOS validations
      super.validateData();
    } else if (valueInDefinedRange(hasMinValue, hasMaxValue, sMinValueParam, sMaxValueParam, sCurValueParam)) {
      // When the value is out of range, valueInDefinedRange has already set the message and
      // validity, so nothing is done here.
      setValidationResult("");
      // The "0x" added for hex fields is stripped again, so the node stores the same text the user
      // typed.
      if (sCurValueParam.startsWith("0x")) {
        setNodeValue(sCurValueParam.substring("0x".length()));
      } else {
        setNodeValue(sCurValueParam);
      }
      oldValue = sCurValueParam;
      setDataValid(true);
    }
  }

  /**
   * boundaries check. The result is false if the value is less than the defined minimum value or greater than the
   * defined maximum value
   * 
   * the result is undefined for invalid format of numbers
   * 
   * @param hasMinValue true if it has a minimum value
   * @param hasMaxValue true if it has a maximum value
   * @param sMinValueParam minimum value definition
   * @param sMaxValueParam maximum value definition
   * @param sCurValue current value
   * @return true if the data is valid otherwise false
   */
  private boolean valueInDefinedRange(boolean hasMinValue, boolean hasMaxValue, String sMinValueParam, String sMaxValueParam, 
      String sCurValue) {
    // build the message for the range [minimum, maximum]
    String sErrorMessage = getValidationErrorMessage(hasMinValue, hasMaxValue, sMinValueParam, sMaxValueParam);
    // Callers must pass a value already checked with isValidIntegerDefinition, otherwise decode
    // throws NumberFormatException.
    int iCurValue = Integer.decode(sCurValue);
    if (hasMinValue) {
      int iMinValue = Integer.decode(sMinValueParam);
      // Bounds are inclusive: with min 1 and max 10, both 1 and 10 pass, while 0 and 11 fail.
      if (iMinValue > iCurValue) {
        setValidationResult(sErrorMessage);
        // oldValue is updated even for a rejected value, so the invalid text is recorded as the
        // latest value.
        oldValue = sCurValue;
        setDataValid(false);
        // numbers lower than the minimum are not permitted
        return false;
      }
    }
    if (hasMaxValue) {
      int iMaxValue = Integer.decode(sMaxValueParam);
      if (iMaxValue < iCurValue) {
        // numbers greater than the maximum are not permitted
        setValidationResult(sErrorMessage);
        oldValue = sCurValue;
        setDataValid(false);
        return false;
      }
    }
    // the number is in the range [min, max]
    return true;
  }

  /**
   * creates the error message for numbers out of the defined range
   * 
   * @param hasMinValue true if has a minimum value
   * @param hasMaxValue true if it has a maximum value
   * @param sMinValue minimum value
   * @param sMaxValue maximum value
   * @return the message
   */
  private String getValidationErrorMessage(boolean hasMinValue, boolean hasMaxValue, String sMinValue, String sMaxValue) {
    // Callers guarantee that at least one limit exists; with neither, the final branch would print
    // the max as the string "null".
    String sErrorMessage;
    // message for use cases
    if (hasMinValue && hasMaxValue) {
      // use case: value < min || value > max
      sErrorMessage = "The value must be in the range [" + sMinValue + ", " + sMaxValue + "]";
    } else if (hasMinValue) {
      // use case: value < min
      sErrorMessage = "The value must be greater or equal to " + sMinValue;
    } else {
      // use case: value > max
      sErrorMessage = "The value must be less or equal to " + sMaxValue;
    }
    return sErrorMessage;
  }
  
  /**
   * basic validation of the number format
   * 
   * @param sValue number to test the format
   * @return true if the parameter applies to the number format
   */
  private boolean isValidIntegerDefinition(String sValue) {
    // Integer.decode accepts an optional sign followed by a decimal, "0x"/"#" hex or leading-zero
    // octal number, so "010" decodes to 8 rather than 10.
    try {
      // any exception thrown will prove if the format is invalid
      Integer.decode(sValue);
      return true;
    } catch (NumberFormatException nfe) {
      return false;
    }
  }
}
