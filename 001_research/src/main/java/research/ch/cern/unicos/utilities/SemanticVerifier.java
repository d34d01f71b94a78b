/*
 * Runs semantic checks on device-instance specification data and logs every violation through the
 * user-report logger, mostly as DATA entries. A singleton handle is created or refreshed through
 * getUtilityInterface; all other methods work on instances, device types and type definitions that
 * callers pass in. Type-definition checks fetch each device type's meta model from the device type
 * factory and walk every instance. Each instance value goes through a fixed chain: required value,
 * primitive type, min/max range, forbidden values and logic file name. Other entry points cover
 * attribute uniqueness, PLC number uniqueness, numeric format and range, master-object existence
 * and permitted values, and each returns a boolean rather than throwing.
 */
package research.ch.cern.unicos.utilities;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.parametershandling.PLCNumber;
import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.AttributeType;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator.type;
import research.ch.cern.unicos.utilities.specs.DeviceType;

/**
 * The semantic verifier checks certain aspects of the values of the instance attributes, in particular the ones
 * related with a given Type Definition.
 * 
 *
 */
@Service
public class SemanticVerifier implements ISemanticVerifier {

  /**
   * Shared singleton reference, set by the constructor, so it holds whichever instance was built
   * last, including one built by the Spring container.
   */
  private static SemanticVerifier mySelf               = null;

  /**
   * Supplies the technical parameters broker, whose XML config mapper gives the specification path
   * of the instance name column.
   */
  @Autowired
  private CoreManager             coreManager;

  /**
   * Receives every user-facing report message, tagged as DATA for specification problems or
   * PROGRAM for internal failures.
   */
  @Autowired
  private UABLogger               uabLogger;

  /**
   * Developer log for stack traces; kept apart from the user report.
   */
  private static final Logger     LOGGER = Logger.getLogger(SemanticVerifier.class.getName());

  /**
   * Private so that outside code gets the object from getUtilityInterface or the container;
   * storing this in mySelf lets the static accessor find the container-built bean.
   */
  private SemanticVerifier() {
    mySelf = this;
  }

  /**
   * Creates and returns the singleton instance of the semantic verifier.
   * 
   * @return semantic verifier object
   * @throws SemanticVerifierException
   *           - if there is a problem getting the device type factory
   */
  public static SemanticVerifier getUtilityInterface() throws SemanticVerifierException {
    // On the first call a new object is created; on later calls the device type definitions are
    // reloaded, so each call after the first returns the same object backed by fresh definitions.
    try {
      if (mySelf == null) {
        mySelf = new SemanticVerifier();
      } else {
        mySelf.getDeviceTypeFactory().reloadDeviceTypes();
      }
    } catch (BaseDeviceTypeFactory.CouldNotReloadDeviceTypesException
        | BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException e) {
      // Factory failures are logged with their stack trace and then turned into the checked
      // SemanticVerifierException, which carries only the message.
      LOGGER.log(Level.SEVERE, "Exception getting the semantic verifier.", e);
      throw new SemanticVerifierException(e.getMessage());
    }
    return mySelf;
  }

  /**
   * The device type argument is not used; uniqueness is always checked across the instances of
   * every device type in the project.
   */
  @Override
  public boolean isInstanceAliasUnique(final IDeviceType theDeviceType,
                                               final IDeviceInstance theInstance,
                                               final String theElementName,
                                               final IInstancesFacade theUnicosProject) {
    return isAttributeValueUnique(theInstance, theElementName, theUnicosProject, true);
  }

  /**
   * Collects the candidate instances (every type, or only the instance's own type), then counts
   * case-insensitive matches of the instance's value. The instance itself is in the list, so one
   * match means unique and a second match means a duplicate.
   */
  @Override
  public boolean isAttributeValueUnique(final IDeviceInstance theInstance,
                                                final String theElementName,
                                                final IInstancesFacade theUnicosProject,
                                                final boolean checkAllDeviceTypes) {
    List<IDeviceInstance> instances = new ArrayList<>();
    if (checkAllDeviceTypes) {
      // Get all the instances defined in the specification file
      for (IDeviceType type : theUnicosProject.getAllDeviceTypes()) {
        // The list holds every instance of every type, including the one being checked, which is
        // why checkUniqueValueForAttribute allows exactly one match.
        instances.addAll(type.getAllDeviceTypeInstances());
      }
    } else {
      // Get only the instances belonging to the same device type
      instances.addAll(theInstance.getDeviceType().getAllDeviceTypeInstances());
    }

    // get the alias and the attribute value of the instance
    String instanceAlias = theInstance.getAttributeData(theUnicosProject.getInstanceNameField());
    // Fetched by element name; the alias fetched just above is used only to name the device in the
    // error message.
    String attributeValue = theInstance.getAttributeData(theElementName);

    // check if the value for the attribute is unique within the instances list provided
    boolean unique = checkUniqueValueForAttribute(instances, theElementName, attributeValue);

    // Only the failing case is reported; the message wording depends on the search scope so the
    // user knows whether the clash is within the type or across the whole specification.
    if (!unique) {
      // log the proper message according to the specified search scope
      String theDeviceTypeName = theInstance.getDeviceTypeName();
      String errorMessage;
      if (checkAllDeviceTypes) {
        errorMessage = theDeviceTypeName + " instance: the device attribute (Column \"" + theElementName
            + "\") is NOT unique within the Specification file for the device: " + instanceAlias;
      } else {
        errorMessage = theDeviceTypeName + " instance: the device attribute (Column \"" + theElementName
            + "\") is NOT unique within the device type for the device: " + instanceAlias;
      }
      this.uabLogger.log(Level.SEVERE, errorMessage, type.DATA);
    }

    return unique;
  }

  /**
   * Checks if a given attribute value is unique considering all the given instances.
   * 
   * @param instances
   *          list of instances to verify (check trough all them)
   * @param attribute
   *          attribute to verify
   * @param value
   *          value to verify
   * @return true is the attribute value is unique considering all the device instances provided.
   */
  protected boolean checkUniqueValueForAttribute(final List<IDeviceInstance> instances,
                                                       final String attribute,
                                                       final String value) {
    // Counts matches and stops at the second. Example: value "Tank1" against instance values
    // "TANK1", "Pump", "tank1" gives count 1 at the first entry and count 2 at the third, so false
    // is returned without scanning further.
    int count = 0;
    // A null value is compared as the empty string, so it matches instances whose value is "" but
    // never instances whose value is null.
    String valueToCompare = value != null ? value.toLowerCase() : "";
    for (IDeviceInstance instance : instances) {
      // take the attribute value and check how may instances have the same value
      String instanceData = instance.getAttributeData(attribute);
      // Lowercasing both sides makes the comparison case-insensitive; a null attribute value stays
      // null and equals() on the non-null left side never matches it.
      instanceData = instanceData != null ? instanceData.toLowerCase() : null;
      if (valueToCompare.equals(instanceData)) {
        count++;
        // no need to check for all the instances as we know at least 2 instances have the same name -> not unique
        if (count > 1) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public boolean isPlcNumberValid(final int thePlcInstanceNumber, final List<?> thePlcDeclarations) {

    // Starts as true, so input that returns early, or a failure inside the try block before any
    // duplicate is seen, leaves the result at true.
    boolean isUnique = true;
    String thePlcNumber = "";
    String currentPlcNumber;

    // With no declarations at all the check fails with a warning, since there is nothing to
    // validate against.
    if (thePlcDeclarations == null || thePlcDeclarations.isEmpty()) {
      this.uabLogger.log(Level.WARNING, "There is no PLC declaration within the application.", type.DATA);
      return false;
    }

    try {
      // An index past the end of the list is treated as valid without inspecting anything.
      if (thePlcDeclarations.size() <= thePlcInstanceNumber) {
        return true;
      }

      // Declarations come as untyped objects; the PLC number is read by calling a method named
      // getPLCNumber through reflection, so any declaration class with that method works.
      Object thePlcDeclaration = thePlcDeclarations.get(thePlcInstanceNumber);

      // We retrieve and get the plc Number
      PLCNumber thePlcDeclarationNumber = (PLCNumber) thePlcDeclaration.getClass()
                                                                       .getMethod("getPLCNumber")
                                                                       .invoke(thePlcDeclaration);

      // The comparison key is the value, or the default when the value is empty (see
      // getPlcNumberAsString).
      thePlcNumber = getPlcNumberAsString(thePlcDeclarationNumber);

      // We look at all the other plc declarations
      for (int i = thePlcInstanceNumber + 1; i < thePlcDeclarations.size(); i++) {
        Object theCurrentPlcDeclaration = thePlcDeclarations.get(i);

        PLCNumber currentPlcDeclarationNumber = (PLCNumber) theCurrentPlcDeclaration.getClass()
                                                                                    .getMethod("getPLCNumber")
                                                                                    .invoke(theCurrentPlcDeclaration);

        currentPlcNumber = getPlcNumberAsString(currentPlcDeclarationNumber);
        if (currentPlcNumber.equals(thePlcNumber)) {
          isUnique = false;
          break;
        }
      }
    } catch (Exception e) {
      // Reflection errors and cast errors are reported to both logs, and the result computed so
      // far is kept.
      this.uabLogger.log(Level.SEVERE, e.getMessage(), type.PROGRAM);
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
    // Two messages are logged: the error itself, and a CONFIG hint that points the user to the
    // application parameters file.
    if (!isUnique) {
      this.uabLogger.log(Level.SEVERE,
                         "The PLC Number '" + thePlcNumber + "' is NOT unique within the application.",
                         type.DATA);
      this.uabLogger.log(Level.CONFIG, "Check the PLC parameters in the UnicosApplication.xml file", type.DATA);
    }
    return isUnique;
  }

  /**
   * Null or empty values fall back to the declared default, so a PLC with no explicit number and
   * one whose number equals the default compare as equal.
   */
  private String getPlcNumberAsString(PLCNumber plcNumber) {

    String result = "";
    if (isEmptyString(plcNumber.getValue())) {
      result = plcNumber.getDefaultValue();
    } else {
      result = plcNumber.getValue();
    }

    return result;
  }

  private boolean isEmptyString(final String str) {
    // Treats null and "" alike; whitespace-only strings count as non-empty.
    return str == null || "".equals(str);
  }

  @Override
  public boolean isValueValid(final float theValue, final String theFormat) {

    // Format-only variant; see isValueFormatValid for how the format string is interpreted.
    return isValueFormatValid(theValue, theFormat);
  }

  @Override
  public boolean isValueValid(final float theValue, final float theRangeMin, final float theRangeMax) {

    // Range-only variant; an inverted range is itself reported as invalid.
    return isValueInRange(theValue, theRangeMin, theRangeMax);
  }

  @Override
  public boolean isValueValid(final float theValue,
                              final String theFormat,
                              final float theRangeMin,
                              final float theRangeMax) {
    // Both checks are evaluated before combining, so a value that fails both gets both warnings
    // logged, not just the first.
    boolean formatIsValid = isValueFormatValid(theValue, theFormat);
    boolean inRange = isValueInRange(theValue, theRangeMin, theRangeMax);

    return formatIsValid && inRange;
  }

  @Override
  public boolean isFormatDescriptionValid(final String theFormat) {
    // A valid format uses only '#' and '.', with at least two '#' and at most one '.'. Example:
    // "##.#" passes, "#.#" passes (two hashes), "#" fails on the hash count, and "#,#" fails at
    // the ',' with the bad symbol named in the warning.
    int theDotsCount = 0;
    int theHashsCount = 0;

    for (int i = 0; i < theFormat.length(); i++) {
      char theChar = theFormat.charAt(i);

      switch (theChar) {
        case ('#'): {
          theHashsCount++;
          break;
        }
        case ('.'): {
          theDotsCount++;
          break;
        }
        // Any other character stops the scan at once and is reported, so the count checks below
        // run only for strings made entirely of '#' and '.'.
        default: {
          this.uabLogger.log(Level.WARNING,
                             "Invalid symbol in format description: " + theFormat + ", invalid symbol: " + theChar,
                             type.DATA);
          return false;
        }
      }
    }

    // An empty format has zero hashes and is rejected here.
    if ((theDotsCount > 1) || (theHashsCount < 2)) {
      this.uabLogger.log(Level.WARNING, "Format description is not correct: " + theFormat, type.DATA);
      return false;
    }
    return true;
  }

  @Override
  public boolean isValueFormatValid(final float theValue, final String theFormat) {
    // The value's decimal text from Float.toString is what gets measured, so lengths are those of
    // Java's shortest float representation.
    String theValueAsString = Float.toString(theValue);
    int fractionLength;
    int aliquotLength;

    if (!isFormatDescriptionValid(theFormat)) {
      return false;
    }

    // The allowed integer-part length is the full length of the format string, dot included, not
    // just the part before the dot.
    fractionLength = theFormat.length();

    try {
      // The allowed fraction length is the number of characters after the dot; a format with no
      // dot yields a one-element split, and the index error sets this to 0.
      aliquotLength = theFormat.split("\\.")[1].length();
    } catch (ArrayIndexOutOfBoundsException e) {
      aliquotLength = 0;
      LOGGER.log(Level.FINE, "ArrayIndexOutOfBoundsException.", e);
    }

    // Example: value 12.5 with format "###.##" gives text "12.5"; "12" is 2 long against 6 allowed
    // and "5" is 1 long against 2 allowed, so the value is accepted.
    if ((theValueAsString.split("\\.")[0].length() > fractionLength) ||
        (theValueAsString.split("\\.")[1].length() > aliquotLength)) {
      this.uabLogger.log(Level.WARNING,
                         "value does not correspond to the format: " + theValueAsString + ", format: " + theFormat,
                         type.DATA);
      return false;
    }
    return true;
  }

  @Override
  public boolean isValueInRange(final float theValue, final float theRangeMin, final float theRangeMax) {
    // An inverted range is reported separately from an out-of-range value, so the user can tell a
    // bad definition from bad data.
    if (!areRangeLimitsValid(theRangeMin, theRangeMax)) {
      this.uabLogger.log(Level.WARNING,
                         "Invalid range is specified. Min limit: " + theRangeMin + ", max limit: " +
                             theRangeMax,
                         type.DATA);
      return false;
    }

    // Both limits are inclusive: with min 0 and max 10, both 0 and 10 pass and 10.5 fails.
    if ((theValue < theRangeMin) || (theValue > theRangeMax)) {
      this.uabLogger.log(Level.WARNING,
                         "Value is out of range. Value: " + theValue + ", min limit: " + theRangeMin +
                             ", max limit: " + theRangeMax,
                         type.DATA);
      return false;
    }
    return true;
  }

  @Override
  public boolean areRangeLimitsValid(final float theMinLimit, final float theMaxLimit) {
    // Equal limits are allowed, which admits only that single value.
    return theMinLimit <= theMaxLimit;
  }

  @Override
  public boolean doesObjectExist(final String theObjectName, final IInstancesFacade theUnicosProject) {
    // Existence means that the project facade finds an instance by that name; the lookup's case
    // rules are those of findInstanceByName.
    return (theUnicosProject.findInstanceByName(theObjectName) != null);
  }

  @Override
  public boolean doesMasterObjectExist(final DeviceType theDeviceType,
                                       final String theMasterDeviceTag,
                                       final String theDeviceTypeDefinitionPath,
                                       final IInstancesFacade theUnicosProject) {
    // Accumulated with &= across instances, so every instance is checked and every missing master
    // is logged, not just the first.
    boolean doesMasterExist = true;
    IUNICOSMetaModel theDeviceTypeDefinition = null;

    try {
      // The type definition is looked up by name to learn whether this device type declares the
      // master column at all.
      theDeviceTypeDefinition = getDeviceTypeFactory().getDeviceType(theDeviceType.getDeviceTypeName());

      // Types whose definition has no such attribute have no masters to verify and pass right
      // away.
      if (!theDeviceTypeDefinition.doesSpecificationAttributeExist(theMasterDeviceTag)) {
        return true;
      }

      List<IDeviceInstance> theDeviceInstances = theDeviceType.getAllDeviceTypeInstances();
      for (IDeviceInstance theDeviceInstance : theDeviceInstances) {
        // The master cell may list several names separated by commas. Example: "PumpA, ,PumpB"
        // yields three entries; the blank one is skipped after trimming and the other two are
        // looked up.
        String[] theMasterList = theDeviceInstance.getAttributeData(theMasterDeviceTag).split(",");
        doesMasterExist &= doesMasterObjectExist(theDeviceInstance, theMasterList, theUnicosProject);

      }
    } catch (BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException
        | BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException e) {
      // A missing definition or factory failure fails the whole check, with a PROGRAM entry for
      // the user and the stack trace in the developer log.
      this.uabLogger.log(Level.SEVERE,
                         "Failed to verify instances of the device type \"" + theDeviceType.getDeviceTypeName() +
                             "\"",
                         type.PROGRAM);
      LOGGER.log(Level.SEVERE, "JAXBException: ", e);
      return false;
    }

    return doesMasterExist;
  }

  /**
   * Loop on the master list objects to check if all the objects are present in the project.
   * 
   * @param deviceInstance
   *          Device Instance.
   * @param theMasterList
   *          the master objects list.
   * @param theUnicosProject
   *          Unicos Device Version Application
   * @return true if the object exists
   */
  // NOSONAR: Parameter 'deviceInstance' is much needed for error message
  private boolean doesMasterObjectExist(final IDeviceInstance deviceInstance,
                                        final String[] theMasterList,
                                        final IInstancesFacade theUnicosProject) {
    // Each listed master is checked even after a miss, so one call reports all absent masters of
    // this instance.
    boolean doesMasterExist = true;
    String theMasterObjectName;
    for (String theMaster : theMasterList) {
      theMasterObjectName = theMaster.trim();
      if (!"".equals(theMasterObjectName)) {
        if (theUnicosProject.findInstanceByName(theMasterObjectName) == null) {
          doesMasterExist = false;
          // The dependant is named by its type, its DeviceIdentification:Name value and its
          // instance number so the user can find the row.
          String instanceId = deviceInstance.getDeviceTypeName() + " instance '" +
              deviceInstance.getAttributeData("DeviceIdentification:Name") + "' (#" +
              deviceInstance.getInstanceNumber() + ")";
          this.uabLogger.log(Level.SEVERE,
                             "Master object does not exist. Master object name: " + theMasterObjectName +
                                 ". Dependant object: " + instanceId,
                             type.DATA);
        }
      }
    }

    return doesMasterExist;
  }

  /**
   * Check if all the instances are valid according to the type definition.
   * 
   * @param theDeviceType
   *          the device type
   * @param theDeviceTypeDefinitionPath
   *          type definition path.
   * @return true if all the instances of the device type are valid according to the type definition.
   */
  @Override
  public Boolean areInstancesValidToTypeDefinition(final DeviceType theDeviceType,
                                                   final String theDeviceTypeDefinitionPath) {
    // Each specification attribute in the type definition is checked over all instances; a missing
    // definition or factory failure returns false.
    IUNICOSMetaModel theDeviceTypeDefinition = null;
    boolean valid = true;

    try {
      theDeviceTypeDefinition = getDeviceTypeFactory().getDeviceType(theDeviceType.getDeviceTypeName());

      List<ISpecificationAttribute> specAttributes = theDeviceTypeDefinition.getSpecificationAttributes();
      // Each attribute is cast to the extended SpecificationAttribute type to get its attribute
      // type; &= keeps checking all attributes after a failure so every problem is reported.
      for (ISpecificationAttribute attribute : specAttributes) {
        valid &= attributeValueInInstancesDeclarations(theDeviceType,
                                              attribute.getSpecsPath(),
                                              ((UNICOSMetaModelExt.SpecificationAttribute) attribute).getAttributeType());
      }

    } catch (BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException
        | BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException e) {
      String errorMessage = "Failed to verify instances of the device type \"" +
          theDeviceType.getDeviceTypeName() + "\"";
      this.uabLogger.log(Level.SEVERE, errorMessage, type.PROGRAM);
      LOGGER.log(Level.SEVERE, errorMessage, e);
      return false;
    }

    return valid;
  }

  /**
   * Check the attribute value in all the instances declarations.
   * 
   * @param theDeviceType
   *          the device type
   * @param theFullAttributeName
   *          the attribute full name
   * @param theAttributeDefinition
   *          the attribute Definition
   * @return true if the attribute value in all the instances declarations are valid.
   */
  private Boolean attributeValueInInstancesDeclarations(final DeviceType theDeviceType,
                                                        final String theFullAttributeName,
                                                        final AttributeType theAttributeDefinition) {

    // Holds true until any instance fails one of the chained checks below; once false it is never
    // reset.
    Boolean instancesAreValid = true;
    String deviceNamePath;
    String theDeviceInstanceName;
    String theAttributeValue;

    XMLConfigMapper config = this.coreManager.getTechnicalParametersBroker().getXMLConfigMapper();

    // The instance name column path comes from application configuration, not from the type
    // definition.
    deviceNamePath = config.getApplicationParameter("FieldsDefinition:Name");

    List<IDeviceInstance> theDeviceInstances = theDeviceType.getAllDeviceTypeInstances();

    int numInstances = theDeviceInstances.size();
    // A type with no instances is valid, and the alias lookup is skipped.
    if (numInstances == 0) {
      return true;
    }

    // Alias values form a list parallel to the instance list, read by the same index k to label
    // each instance in messages.
    List<String> theDeviceAlias = theDeviceType.getAttributeDataVector(deviceNamePath);

    for (int k = 0; k < numInstances; k++) {
      IDeviceInstance theDeviceInstance = theDeviceInstances.get(k);

      // Messages number instances from 1 (k + 1), while the lists are indexed from 0.
      theDeviceInstanceName = theDeviceType.getDeviceTypeName() + " instance " + theDeviceAlias.get(k);
      theAttributeValue = theDeviceInstance.getAttributeData(theFullAttributeName);

      // The checks are chained with else-if, so only the first failing check for an instance is
      // logged; later checks run only on values that passed the earlier ones, and the range check
      // sees only values that already parsed as their primitive type.
      if (!isValueSpecifiedWhenRequired(theFullAttributeName,
                                        theAttributeValue,
                                        theAttributeDefinition,
                                        theDeviceInstanceName,
                                        k + 1)) {
        instancesAreValid = false;
      } else if (!isValueOfDefinedPrimitiveType(theFullAttributeName,
                                                theAttributeValue,
                                                theAttributeDefinition,
                                                theDeviceInstanceName,
                                                k + 1)) {
        instancesAreValid = false;
      } else if (!isValueWithinTypeDefinitionRange(theFullAttributeName,
                                                   theAttributeValue,
                                                   theAttributeDefinition,
                                                   theDeviceInstanceName,
                                                   k + 1)) {
        instancesAreValid = false;
      } else if (!isValueNotForbiddenInTypeDefinition(theFullAttributeName,
                                                      theAttributeValue,
                                                      theAttributeDefinition,
                                                      theDeviceInstanceName,
                                                      k + 1)) {
        instancesAreValid = false;
      } else if (theFullAttributeName.toLowerCase().startsWith("logicdevicedefinitions:customlogicsections:")) {
        if (!isLogicFileNameValid(theAttributeValue,
                                  theAttributeDefinition,
                                  theDeviceInstanceName,
                                  k + 1)) {
          instancesAreValid = false;
        }
      }
    }
    return instancesAreValid;
  }

  /**
   * Check if an attribute is valid regarding the logic file name.
   * 
   * @param theAttributeValue
   *          value of the attribute in the instance
   * @param theAttributeDefinition
   *          attribute definition in type definition
   * @param theDeviceInstanceName
   *          name of the instance
   * @param instanceNumber
   *          number of the instance (occurrence)
   */
  private boolean isLogicFileNameValid(final String theAttributeValue,
                                       final AttributeType theAttributeDefinition,
                                       final String theDeviceInstanceName,
                                       final int instanceNumber) {
    // The reserved name is the attribute name with "_Template.py" appended; for an attribute named
    // X the value "x_template.py" is rejected because the comparison ignores case.
    String forbiddenName = theAttributeDefinition.getAttributeName() + "_Template.py";
    if (forbiddenName.equalsIgnoreCase(theAttributeValue)) {
      this.uabLogger
                    .log(Level.SEVERE,
                         "The logic file name '" + forbiddenName + "' of the device type " +
                             theDeviceInstanceName + " (# " + instanceNumber + ") is forbidden.",
                         type.DATA);
      // A CONFIG hint follows the error so the user knows how to resolve it.
      this.uabLogger.log(Level.CONFIG, "Please choose a different name for the logic file.", type.DATA);
      return false;
    } else {
      return true;
    }
  }

  @Override
  public Boolean isSpecificationAttribute(final AttributeType theAttributeDefinition) {
    // An attribute counts as a specification attribute exactly when its definition carries the
    // isSpecificationAttribute element.
    return (theAttributeDefinition.getIsSpecificationAttribute() != null);
  }

  /**
   * True if the value of an instance attribute is not empty (or required according to the Type Definition).
   * 
   * @param theFullAttributeName
   *          the attribute name
   * @param theAttributeValue
   *          the attribute value
   * @param theAttributeDefinition
   *          the attribute definition
   * @param theInstanceName
   *          the instance name
   * @param instanceNumber
   *          the instance number
   * @return true if the value of an instance attribute is not empty (or required according to the Type Definition).
   */
  @Override
  public Boolean isValueSpecifiedWhenRequired(final String theFullAttributeName,
                                              final String theAttributeValue,
                                              final AttributeType theAttributeDefinition,
                                              final String theInstanceName,
                                              final int instanceNumber) {
    Boolean valueIsRequired = false;

    // Attributes without specification metadata carry no required flag, so they always pass.
    if (!isSpecificationAttribute(theAttributeDefinition)) {
      return true;
    }

    valueIsRequired = theAttributeDefinition.getIsSpecificationAttribute().getIsValueRequired();
    if (valueIsRequired) {
      // Only the empty string counts as missing here; a null value is not reported by this check.
      if ("".equals(theAttributeValue)) {
        this.uabLogger.log(Level.SEVERE,
                           "Required value is not specified. Device: " + theInstanceName + " (#" +
                               instanceNumber + "), field: " + theFullAttributeName,
                           type.DATA);
        return false;
      }
    }

    return true;
  }

  /**
   * True if the value of an instance attribute is permitted for the attribute according to the Type Definition.
   * 
   * @param theFullAttributeName
   *          the attribute name
   * @param theAttributeValue
   *          the attribute value
   * @param theAttribute
   *          the attribute
   * @param theInstanceName
   *          the instance name
   * @param instanceNumber
   *          the instance number
   * @return true if the value of an instance attribute is permitted for the attribute according to the Type Definition.
   */
  @Override
  public Boolean isValueNotForbiddenInTypeDefinition(final String theFullAttributeName,
                                                     final String theAttributeValue,
                                                     final AttributeType theAttribute,
                                                     final String theInstanceName,
                                                     final int instanceNumber) {

    // Forbidden values are matched by exact, case-sensitive equality, so a value that differs from
    // a forbidden one only by letter case passes.
    List<String> theAttributeForbiddenValues = theAttribute.getForbiddenValue();

    for (String theAttributeForbiddenValue : theAttributeForbiddenValues) {
      if (theAttributeValue.equals(theAttributeForbiddenValue)) {
        this.uabLogger.log(Level.WARNING,
                           "This value is forbidden in the Type Definition (it cannot be used for this field). Device name: " +
                               theInstanceName + " (#" + instanceNumber + "), field: " + theFullAttributeName +
                               ", value: " + theAttributeValue,
                           type.DATA);
        return false;
      }
    }

    return true;
  }

  @Override
  public Boolean isValueWithinTypeDefinitionRange(final String theFullAttributeName,
                                                  final String theAttributeValue,
                                                  final AttributeType theAttribute,
                                                  final String theInstanceName,
                                                  final int instanceNumber) {
    Boolean valueInRange = true;
    String minValue = theAttribute.getMinValue();
    String maxValue = theAttribute.getMaxValue();

    // Empty or null values are not range-checked; whether they are allowed is left to
    // isValueSpecifiedWhenRequired.
    if (isEmptyString(theAttributeValue)) {
      return true;
    }

    // Set flag in case max value is only specified
    if (onlyMaxValueDefined(minValue, maxValue)) {
      // With only a maximum the value is parsed as a float and compared directly. Example: max
      // "100" and value "150" gives false and triggers the warning below.
      valueInRange = Float.valueOf(theAttributeValue).floatValue() <= Float.valueOf(maxValue).floatValue();
    }
    // Set flag in case min value is only specified
    else if (onlyMinValueDefined(minValue, maxValue)) {
      valueInRange = Float.valueOf(theAttributeValue).floatValue() >= Float.valueOf(minValue).floatValue();
    }
    // Do the check only when both limits are not null and the value is of the defined type
    else if (minValue != null && maxValue != null &&
        isValueOfDefinedPrimitiveType(theFullAttributeName,
                                      theAttributeValue,
                                      theAttribute,
                                      theInstanceName,
                                      instanceNumber)) {
      // isValueInRange logs its own out-of-range warning, so a failure here produces that message
      // as well as the type-definition message below.
      valueInRange = isValueInRange(Float.valueOf(theAttributeValue).floatValue(),
                                    Float.valueOf(minValue).floatValue(),
                                    Float.valueOf(maxValue).floatValue());
    }

    // The message names the field by its attribute name, not by its full specification path as the
    // other checks do.
    if (!valueInRange) {
      this.uabLogger
                    .log(Level.WARNING,
                         "Value is out of range (specified in the Type Definition). Device name: " +
                             theInstanceName + " (#" + instanceNumber + "), field: " +
                             theAttribute.getAttributeName() + ", value: " + theAttributeValue + ", min value: " +
                             minValue + ", max value: " + maxValue,
                         type.DATA);
    }
    return valueInRange;
  }

  private boolean onlyMinValueDefined(final String minValue, final String maxValue) {
    // Null means that the limit is absent; an empty-string limit counts as defined.
    return minValue != null && maxValue == null;
  }

  private boolean onlyMaxValueDefined(final String minValue, final String maxValue) {
    return minValue == null && maxValue != null;
  }

  /**
   * Check the instance description.
   * 
   * @param theInstanceName
   *          Instance alias.
   * @param theDescription
   *          Instance description.
   * @return true if the instance description is not empty.
   */
  @Override
  public Boolean isInstanceDescriptionValid(final String theInstanceName, final String theDescription) {
    // Only the empty string is invalid; whitespace-only text or a null description passes.
    if ("".equals(theDescription)) {
      this.uabLogger.log(Level.WARNING,
                         "Instance description is invalid. Device name: " + theInstanceName + ", description: " +
                             theDescription,
                         type.DATA);
      return false;
    }

    return true;
  }

  @Override
  public boolean checkPermittedValues(IInstancesFacade specs) {
    IUNICOSMetaModel device;
    boolean result = true;

    try {
      // The name column path is read once and used for the alias of every device type.
      XMLConfigMapper config = this.coreManager.getTechnicalParametersBroker().getXMLConfigMapper();
      String deviceNamePath = config.getApplicationParameter("FieldsDefinition:Name");

      for (IDeviceType deviceType : specs.getAllDeviceTypes()) {
        // Types without instances are skipped, so their definitions are never fetched.
        if (!deviceType.getAllDeviceTypeInstances().isEmpty()) {
          device = getDeviceTypeFactory().getDeviceType(deviceType.getDeviceTypeName());

          List<IPermittedValueAttribute> attributes = device.getAttributesWithPermittedValues();
          List<String> alias = deviceType.getAttributeDataVector(deviceNamePath);

          for (IPermittedValueAttribute attribute : attributes) {
            // &= keeps checking all attributes and types after a failure, so every invalid value
            // is reported in one run.
            result &= checkAttributePermittedValues(deviceType, attribute, alias);
          }
        }
      }
    } catch (Exception e) {
      // Any failure, including one while fetching a definition, ends the whole check with false,
      // and the remaining types are not checked.
      this.uabLogger.log(Level.SEVERE, "Failed to verify the permitted values of the device types.", type.PROGRAM);
      LOGGER.log(Level.SEVERE, "Exception: ", e);
      result = false;
    }

    return result;
  }

  private boolean checkAttributePermittedValues(final IDeviceType deviceType,
                                                final IPermittedValueAttribute attribute,
                                                final List<String> alias) {
    boolean result = true;
    // A 1-based counter that equals i + 1, used only in messages.
    int instanceNumber = 0;
    String specsPath = attribute.getSpecsPath();
    List<String> values = deviceType.getAttributeDataVector(specsPath);
    Set<String> permittedValues = new LinkedHashSet<>();
    Set<String> permittedValuesLowerCase = new LinkedHashSet<>();

    // Both exact and lowercased sets are built so a value can be classified as unknown, or as
    // known but in the wrong letter case.
    for (String value : attribute.getPermittedValues()) {
      permittedValues.add(value);
      permittedValuesLowerCase.add(value.toLowerCase());
    }

    for (int i = 0; i < values.size(); i++) {
      boolean valueOk = true;
      boolean caseError = false;
      String value = values.get(i);
      instanceNumber++;

      // Empty values are skipped unless the attribute is required; a required empty value is then
      // checked against the permitted list like any other value.
      if (!"".equals(value) || attribute.isValueRequired()) {
        // Membership is first tested ignoring case. Example: permitted {"On", "Off"} and value
        // "on" passes here, then fails below only when the attribute is case sensitive, which
        // flags a case error.
        if (!permittedValuesLowerCase.contains(value.toLowerCase())) {
          valueOk = false;
        } else {
          if (attribute.isCaseSensitive() && !permittedValues.contains(value)) {
            valueOk = false;
            caseError = true;
          }
        }

        if (!valueOk) {
          result = false;
          this.uabLogger.log(Level.SEVERE,
                             "The " + deviceType.getDeviceTypeName() + " instance " + alias.get(i) +
                                 " (#" + instanceNumber + ") has an invalid value in the column: " + specsPath,
                             type.DATA);
          // The case hint is logged only when the value matched apart from letter case; the list
          // of allowed values is logged for every invalid value.
          if (caseError) {
            this.uabLogger.log(Level.CONFIG, "Verify the letter case for the value: " + value, type.DATA);
          }
          this.uabLogger.log(Level.CONFIG,
                             "The allowed values are: " + attribute.getPermittedValuesAsString(),
                             type.DATA);
        }
      }
    }

    return result;
  }

  /**
   * Fail if the value of an instance attribute cannot be casted to required type according to the Type Definition.
   * 
   * @param theFullAttributeName
   *          the attribute name
   * @param theAttributeValue
   *          the attribute value
   * @param theAttribute
   *          the attribute
   * @param theInstanceName
   *          the instance name
   * @param instanceNumber
   *          the instance number
   * @return true if the value of an instance attribute can be casted to required type according to the Type Definition.
   */
  @Override
  public Boolean isValueOfDefinedPrimitiveType(final String theFullAttributeName,
                                               final String theAttributeValue,
                                               final AttributeType theAttribute,
                                               final String theInstanceName,
                                               final int instanceNumber) {
    Boolean valueIsOfRequiredType = true;

    // The type to check is the first type representation of the specification attribute when there
    // is one, otherwise the attribute's primitive type.
    String thePrimitiveType = getPrimitiveType(theAttribute);

    // An empty value or an empty type name passes; values of types not listed below also pass.
    if ("".equals(theAttributeValue) || "".equals(thePrimitiveType)) {
      return true;
    }

    if ("LONG64".equals(thePrimitiveType)) {
      valueIsOfRequiredType = isLongValue(theAttributeValue);

    } else if (isIntegerType(thePrimitiveType)) {
      valueIsOfRequiredType = isIntegerValue(theAttributeValue);

    } else if ("SHORTINT16".equals(thePrimitiveType)) {
      valueIsOfRequiredType = isShortValue(theAttributeValue);

    } else if ("BYTE8".equals(thePrimitiveType)) {
      valueIsOfRequiredType = isByteValue(theAttributeValue);

    } else if ("BOOLEAN".equals(thePrimitiveType)) {
      valueIsOfRequiredType = isBooleanValue(theAttributeValue);

    } else if ("DOUBLE64".equals(thePrimitiveType)) {
      valueIsOfRequiredType = isDoubleValue(theAttributeValue);

    } else if ("FLOAT32".equals(thePrimitiveType)) {
      valueIsOfRequiredType = isFloatValue(theAttributeValue);

    } else if ("CHAR".equals(thePrimitiveType)) {
      valueIsOfRequiredType = isCharValue(theAttributeValue);

    } else if ("WORD".equals(thePrimitiveType)) {
      valueIsOfRequiredType = isWordValue(theAttributeValue);

    } else {
      return true;
    }

    if (!valueIsOfRequiredType) {
      this.uabLogger
                    .log(Level.SEVERE,
                         "Value cannot be casted to required type (specified in the Type Definition)." +
                             "Device: " + theInstanceName + " (#" + instanceNumber + "), field: " +
                             theFullAttributeName + ", value: " + theAttributeValue + ", required type: " +
                             thePrimitiveType,
                         type.DATA);
    }

    return valueIsOfRequiredType;
  }

  /**
   * Type representations override the plain primitive type; only the first entry of the list is
   * used.
   */
  private String getPrimitiveType(final AttributeType theAttribute) {
    String thePrimitiveType = theAttribute.getPrimitiveType();

    if (null != theAttribute.getIsSpecificationAttribute()) {
      // Check specification attribute type representation first
      List<String> theTypeRepresentations =
          theAttribute.getIsSpecificationAttribute().getTypeRepresentation();

      if (!theTypeRepresentations.isEmpty()) {
        thePrimitiveType = theTypeRepresentations.get(0);
      }
    }

    return thePrimitiveType;
  }

  private boolean isIntegerType(final String typeName) {
    return "INT32".equals(typeName) || "TIME".equals(typeName) || "ENUM".equals(typeName);
  }

  private boolean isLongValue(final String value) {
    try {
      Long.parseLong(value);
    } catch (NumberFormatException nfe) {
      return false;
    }

    return true;
  }

  private boolean isIntegerValue(final String value) {
    try {
      Integer.parseInt(value);
    } catch (NumberFormatException nfe) {
      return false;
    }

    return true;
  }

  private boolean isShortValue(final String value) {
    try {
      Short.parseShort(value);
    } catch (NumberFormatException nfe) {
      return false;
    }

    return true;
  }

  private boolean isByteValue(final String value) {
    try {
      // Byte.valueOf accepts only signed 8-bit decimal values, so for example "127" passes and
      // "128" or "0xFF" fail.
      Byte.valueOf(value);
    } catch (NumberFormatException nfe) {
      return false;
    }

    return true;
  }

  private boolean isBooleanValue(final String value) {
    boolean isValueOfRequiredType = true;

    // Only "true" or "false" in any letter case is accepted; "1", "0" and "yes" are rejected.
    if (!"TRUE".equalsIgnoreCase(value) && !"FALSE".equalsIgnoreCase(value)) {
      isValueOfRequiredType = false;
    }

    return isValueOfRequiredType;
  }

  private boolean isDoubleValue(final String value) {
    try {
      Double.parseDouble(value);
    } catch (NumberFormatException nfe) {
      return false;
    }

    return true;
  }

  private boolean isFloatValue(final String value) {
    try {
      // Float.valueOf accepts Java float syntax, which includes forms such as "1e3", "NaN" and a
      // trailing "f".
      Float.valueOf(value);
    } catch (NumberFormatException e) {
      return false;
    }

    return true;
  }

  /**
   * A WORD must parse as an int in 0..65535, the unsigned 16-bit range. Example: "65535" passes,
   * while "65536" and "-1" fail.
   */
  private boolean isWordValue(final String value) {
    boolean isValueOfRequiredType = true;

    try {
      int iValue = Integer.parseInt(value);
      if (iValue < 0 || iValue > 65535) {
        isValueOfRequiredType = false;
      }
    } catch (NumberFormatException nfe) {
      isValueOfRequiredType = false;
    }

    return isValueOfRequiredType;
  }

  private boolean isCharValue(final String value) {
    boolean isValueOfRequiredType = false;
    // At most one character is accepted; an empty value never reaches this method because the
    // caller returns earlier.
    if (value.length() == 0 || value.length() == 1) {
      isValueOfRequiredType = true;
    }

    return isValueOfRequiredType;
  }

  /**
   * Checked exception thrown by getUtilityInterface when the device type factory cannot be
   * obtained or reloaded; it carries only the cause's message.
   */
  public static class SemanticVerifierException extends Exception {

    private static final long serialVersionUID = -2983590250265495099L;

    /**
     * Class constructor
     * 
     * @param message
     *          an error message.
     */
    SemanticVerifierException(final String message) {
      // The constructor is package-private, so only code in this package can create the exception.
      super(message);
    }
  }

  /**
   * Each call asks the factory class for its shared instance, so the factory may throw while the
   * verifier itself is being obtained, when the type-definition checks run, and when permitted
   * values are checked.
   */
  private IDeviceTypeFactory getDeviceTypeFactory() throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException {
    return DeviceTypeFactory.getInstance();
  }

}
