package research.ch.cern.unicos.cpc.utilities.schneider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.xml.bind.JAXBException;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.AttributeFamilyType;
import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.AttributeType;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.CouldNotGetPLCAddressException;
import research.ch.cern.unicos.utilities.DeviceTypeFactory;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.IPLCAddressFormatter;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;
import research.ch.cern.unicos.utilities.IUNICOSMetaModel;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Computes a unique address in the PLC memory for each communicated register of the device instances of the project
 * passed in the class's constructor.
 */
public class SchneiderPLCMemoryMapper implements IPLCMemoryMapper
{

  /**
   * The map containing the base address where a specific type of data should be put. The data are separated in
   * different areas of the PLC memory depending on the type. Key: type string. Value: the next address where type
   * information should be put.
   */
  private final Map<String, Integer> theBaseAddressesReversedMap = new LinkedHashMap<String, Integer>();

  /**
   * The map containing the virtual addresses of the registers. Key: virtual address. Value: the register name.
   * 
   * The virtual addresses are separated in areas per communication type; they are mapped to contiguous real addresses
   * in <code>processBlock</code>.
   */
  private final Map<Integer, String> theGlobalAddressesMap = new TreeMap<Integer, String>();

  /**
   * Associates event register name to status register name
   */
  private final Map<String, String> theEvRegsMap = new LinkedHashMap<String, String>();

  /**
   * The return collection given by the class. Key: register name in the format InstanceName_Attribute, Value: address.
   */
  private final Map<String, Integer> theFinalAddressesMap = new LinkedHashMap<String, Integer>();

  /**
   * Reversed maps.
   */
  private final Map<Integer, String> theFinalAddressesReversedMap = new LinkedHashMap<Integer, String>();

  /**
   * Multiplier used to separate the virtual address areas.
   * 
   * @see computeInstanceRegAddress
   */
  private final Integer oneHundred = 100;

  /**
   * Contains the status, request and event base addresses defined in {@see initializeBaseAddress}
   */
  private final Map<String, Integer> theOriginalBaseAddresses = new LinkedHashMap<String, Integer>();

  /**
   * Contains the list of UNICOS IO types
   */
  private final List<String> theKnownUNICOSIOType = new ArrayList<String>();

  /**
   * Number of spare memory blocks left free between areas.
   */
  private Integer noFreeMemoryBlocks = 0;

  /**
   * Size of a memory block.
   */
  private final static double BLOCK_SIZE = 96.0;

  /**
   * Maintain the definition of the device types of the entire project: the device type definition rules are separated
   * from the actual device type instances by this instance of IDeviceTypeFactory.
   */
  private final IDeviceTypeFactory deviceTypeDefinitions;

  /**
   * The last binary status address.
   */
  private Integer lastBinStatusAddress = 0;

  /**
   * The first analog status address before gap.
   */
  private Integer firstAnaStatusAddress = 0;

  /**
   * The last analog status address.
   */
  private Integer lastAnaStatusAddress = 0;

  /**
   * The last real analog status address.
   */
  private Integer lastAnaStatusRealAddress = 0;
  /**
   * The first word analog status address. After this there are no more real values.
   */
  private Integer firstAnaStatusWordAddress = 0;

  /**
   * The last word analog status address.
   */
  private Integer lastAnaStatusWordAddress = 0;

  private Integer lastStatusAddress = 0;

  /**
   * The last request address.
   */
  private Integer lastRequestStatusAddress = 0;

  /**
   * The last real request address.
   */
  private Integer lastRequestStatusRealAddress = 0;

  /**
   * The first binary request address after the real one.
   */
  private Integer firstBinRequestAddress = 0;

  /**
   * The last word request address.
   */
  private Integer lastRequestStatusWordAddress = 0;

  /**
   * One past the last request address, used as the upper bound of the request area.
   */
  private Integer nextFreeAddress = 0;

  /**
   * Parameter to enable or disable the creation of the recipe buffers
   */
  private final Boolean generateRecipeBuffers;

  /**
   * The size of the recipe buffer header.
   */
  private Integer headerBufferSize = 0;

  /**
   * The size of the recipe buffers.
   */
  private Integer bufferSize = 0;

  /**
   * The starting address of the header recipe buffer.
   */
  private Integer headerBufferStartAddress = 0;

  /**
   * The end address of the header recipe buffer.
   */
  private Integer headerBufferEndAddress = 0;

  /**
   * The starting address of the recipe status buffer.
   */
  private Integer statusBufferStartAddress = 0;

  /**
   * The end address of the recipe status buffer.
   */
  private Integer statusBufferEndAddress = 0;

  /**
   * The starting address of the recipe buffers.
   */
  private Integer recipeBufferStartAddress = 0;

  /**
   * The end address of the recipe buffers.
   */
  private Integer recipeBufferEndAddress = 0;

  private IPLCAddressFormatter addressFormatter;

  /**
   * Contains the memory size per primitive type defined in {@see initializeBaseAddress}
   */
  Map<String, Integer> theTypeMemorySize = new LinkedHashMap<String, Integer>();

  /**
   * The map of Device Types declared in the application configuration. Key: the device type name.
   */
  private final Map<String, Object> theDeviceTypes;

  /**
   * The instances of the project which have to be mapped in the PLC memory.
   */
  private final IInstancesFacade theUNICOSProject;

  private static final UABLogger UABLOGGER = research.ch.cern.unicos.userreport.UABLogger.getLogger();

  /**
   * Constructor of the PLCMemory Mapper class. It initializes the base addresses of the PLC Memory and temp variables.
   * It starts and completes the calculation of the addresses.
   * 
   * @param unicosProject the instances of the UNICOS specification project
   * @throws Exception
   */
  public SchneiderPLCMemoryMapper(IInstancesFacade unicosProject) throws Exception
  {
    XMLConfigMapper theXMLConfigMapper = CoreManager.getITechnicalParameters().getXMLConfigMapper();
    deviceTypeDefinitions = DeviceTypeFactory.getInstance();
    theDeviceTypes = theXMLConfigMapper.getApplicationParametersMap("DeviceTypeDefinitions");
    theUNICOSProject = unicosProject;

    // retrieve and populate the map containing the memory size of the primitive types
    // Notice that for the Schneider, only REAL, WORD and EBOOL are recognized
    Map<String, String> theTypeMemorySizeMap = new LinkedHashMap<String, String>();
    Integer realSize = Integer.parseInt(theXMLConfigMapper.getPLCParameter("TypeMemorySize:REAL"));
    Integer wordSize = Integer.parseInt(theXMLConfigMapper.getPLCParameter("TypeMemorySize:WORD"));
    Integer eboolSize = Integer.parseInt(theXMLConfigMapper.getPLCParameter("TypeMemorySize:EBOOL"));
    theTypeMemorySizeMap.put("REAL", realSize.toString());
    theTypeMemorySizeMap.put("WORD", wordSize.toString());
    theTypeMemorySizeMap.put("EBOOL", eboolSize.toString());
    // get PLC type
    Object plcDeclaration = theXMLConfigMapper.getPLCDeclarations().get(0);
    // The PLC declaration class is reached by reflection, so it only needs getPLCType() returning
    // an object that has getValue().
    Method getPlcTypeMethod = plcDeclaration.getClass().getMethod("getPLCType");
    Object plcTypeObject = getPlcTypeMethod.invoke(plcDeclaration);
    Method getValueMethod = plcTypeObject.getClass().getMethod("getValue");
    String plcType = (String) getValueMethod.invoke(plcTypeObject);
    // retrieve and populate the local parameters from the Application Configuration File:
    Integer theSpareMemoryBlocks;
    Integer theStatusBaseAddress;
    Integer theRequestBaseAddress;

    // read spareMemoryBlocks
    theSpareMemoryBlocks = Integer.parseInt(theXMLConfigMapper
        .getPLCParameter("AddressesCalculation:SpareMemoryBlocks"));
    // the status area starts one block (96 words) after the transmit buffer address
    theStatusBaseAddress = 96 + Integer.parseInt(theXMLConfigMapper
        .getPLCParameter("AddressesCalculation:TransmitBufferAddress"));
    // this value varies depending on the plcType: make sure you are reading the right one

    theRequestBaseAddress = Integer.parseInt(theXMLConfigMapper.getPLCParameter(plcType
        + "Parameters:AddressesCalculation:RequestBaseAddress"));
    // Assign parameters to global class parameters
    initializeBaseAddress(theSpareMemoryBlocks, theStatusBaseAddress, theRequestBaseAddress, theTypeMemorySizeMap);

    generateRecipeBuffers = Boolean.parseBoolean(theXMLConfigMapper
        .getPLCParameter("RecipeParameters:GenerateBuffers"));

    // The recipe parameters are read only when buffers are enabled; otherwise they stay 0.
    if (generateRecipeBuffers)
    {
      headerBufferSize = Integer.parseInt(theXMLConfigMapper.getPLCParameter("RecipeParameters:HeaderBufferSize"));
      bufferSize = Integer.parseInt(theXMLConfigMapper.getPLCParameter("RecipeParameters:BufferSize"));
      headerBufferStartAddress = Integer.parseInt(theXMLConfigMapper
          .getPLCParameter("RecipeParameters:HeaderBufferAddress"));
      statusBufferStartAddress = Integer.parseInt(theXMLConfigMapper
          .getPLCParameter("RecipeParameters:StatusBufferAddress"));
      recipeBufferStartAddress = Integer.parseInt(theXMLConfigMapper.getPLCParameter(plcType
          + "Parameters:RecipeParameters:BufferAddress"));

    }
    // All addresses are computed in the constructor, so the getters return final values as soon as
    // the object exists.
    startAddressCalculation();
  }

  /**
   * Run the address computation algorithm: it iterates over the device types declared in the application
   * configuration and computes the addresses of the type's instances.
   */
  private void startAddressCalculation()
      throws Exception
  {
    Iterator<Map.Entry<String, Object>> theMapIterator = theDeviceTypes.entrySet().iterator();

    while (theMapIterator.hasNext())
    {
      Map.Entry<String, Object> thePair = theMapIterator.next();
      String theTypeName = thePair.getKey();
      // Configured device types that have no instances in the project are skipped in
      // getDeviceTypeRegisters.
      getDeviceTypeRegisters(theTypeName);
    }

    finalizeAddressCalculation();
  }

  /**
   * Identify the requested registers for the given Devie Type and call method to compute the registers addresses
   * 
   * @param theDeviceTypeName the name of the device type for which we need to retrieve the defined registers.
   * @throws Exception
   */
  private void getDeviceTypeRegisters(String theDeviceTypeName)
      throws Exception
  {
    String theOutputFamily = "FEDeviceOutputs";
    String theInputFamily = "FEDeviceManualRequests";
    IDeviceType theDeviceType = theUNICOSProject.getDeviceType(theDeviceTypeName);

    // A type declared in the configuration but absent from the project has nothing to map.
    if (theDeviceType == null)
    {
      return;
    }
    IUNICOSMetaModel theDeviceTypeDefinition = null;
    List<AttributeType> theOutputRegisters = null;
    List<AttributeType> theInputRegisters = null;
    try
    {
      // get the definition of the type, separated from the actual values owned by each
      // single registered instance of the Device Type
      theDeviceTypeDefinition = deviceTypeDefinitions.getDeviceType(theDeviceTypeName);

      List<AttributeFamilyType> theFamilies = theDeviceTypeDefinition.getAttributeFamily();

      // identify the output and input registers to run the address calculation
      for (int i = 0; i < theFamilies.size(); i++)
      {
        if (theOutputFamily.equals(theFamilies.get(i).getAttributeFamilyName()))
        {
          theOutputRegisters = theFamilies.get(i).getAttribute();
        }
        else
          if (theInputFamily.equals(theFamilies.get(i).getAttributeFamilyName()))
        {
          theInputRegisters = theFamilies.get(i).getAttribute();
        }
      }

      // Either register list may be null when the type has no such family; the compute methods
      // then do nothing for it.
      computeInstancesAddress(theDeviceType, theOutputRegisters, theInputRegisters);

    }
    catch (JAXBException e)
    {
      // The original JAXB cause is not chained to the new exception.
      throw new Exception("Failed to unmarshal Device Type Definition for the type \""
          + theDeviceTypeName);
    }

  }

  private void computeInstancesAddress(IDeviceType theDeviceType,
                                       List<AttributeType> theOutputRegisters,
                                       List<AttributeType> theInputRegisters)
      throws Exception
  {
    // Get list of instances of DeviceType (list of instances with their attribute values)
    List<IDeviceInstance> theInstances = theDeviceType.getAllDeviceTypeInstances();
    // For every device instance calculate and store the address
    for (int i = 0; i < theInstances.size(); i++)
    {
      IDeviceInstance currentInstance = theInstances.get(i);
      // get the name of the instance used to define the address map
      String instanceName = currentInstance.getAttributeData("DeviceIdentification:Name");

      // Outputs come first so that every status register has its virtual address before its event
      // register is recorded.
      computeOutputRegisterAddresses(theDeviceType, theOutputRegisters, instanceName);
      computeInputRegisterAddresses(theDeviceType, theInputRegisters, instanceName);

    }

  }

  private void computeInputRegisterAddresses(IDeviceType theDeviceType,
                                             List<AttributeType> theInputRegisters,
                                             String instanceName)
      throws Exception
  {
    if (theInputRegisters == null)
    {
      return;
    }
    else
    {
      // For each device instance loop over the input registers
      for (int j = 0; j < theInputRegisters.size(); j++)
      {
        AttributeType currentRegister = theInputRegisters.get(j);
        Boolean isCommunicated = currentRegister.getIsCommunicated();
        // compute address only for attributes that need to be communicated
        if (null != isCommunicated && isCommunicated == true)
        {
          String regName = currentRegister.getAttributeName();
          String primitiveType = currentRegister.getPrimitiveType();
          String regSize = null;
          String comType = null;

          // SHORTINT16 and WORD both take WORD size; any other type except FLOAT32 stops the
          // mapping with an exception.
          if ("SHORTINT16".equals(primitiveType) || "WORD".equals(primitiveType))
          {
            regSize = "WORD";
            comType = "Binary Request";
          }
          else
            if ("FLOAT32".equals(primitiveType))
          {
            regSize = "REAL";
            comType = "Analog Request";
          }
          else
          {
            throw new Exception("Unknown primitive type for the device type \""
                + theDeviceType.getDeviceTypeName() + "\". "
                + "Register name: " + regName + ". Primitive Type: "
                + primitiveType + ".");
          }

          // Combine the information of instance name and Register name
          String fullRegName = instanceName + "_" + regName;

          computeInstanceRegAddress(fullRegName,
                                    theDeviceType.getDeviceTypeName(),
                                    comType,
                                    regSize);
        }
      }
    }
  }

  private void computeOutputRegisterAddresses(IDeviceType theDeviceType,
                                              List<AttributeType> theOutputRegisters,
                                              String instanceName)
      throws Exception
  {
    if (theOutputRegisters == null)
    {
      return;
    }
    else
    {
      // For each device instance loop over the output registers
      for (int j = 0; j < theOutputRegisters.size(); j++)
      {
        AttributeType currentRegister = theOutputRegisters.get(j);
        Boolean isCommunicated = currentRegister.getIsCommunicated();
        // compute address only for attributes that need to be communicated
        if (null != isCommunicated && isCommunicated == true)
        {
          // Get Register Name and Primitive Type
          String regName = currentRegister.getAttributeName();
          String primitiveType = currentRegister.getPrimitiveType();
          Boolean isEventAttribute = currentRegister.getIsEventAttribute();

          // Get Register size (depending on the primitive type)
          String regSize = "";
          if ("SHORTINT16".equals(primitiveType) || "WORD".equals(primitiveType))
          {
            regSize = "WORD";
          }
          else
            if ("FLOAT32".equals(primitiveType))
          {
            regSize = "REAL";
          }
          else
          {
            throw new Exception("Unknown primitive type for the device type \""
                + theDeviceType.getDeviceTypeName() + "\". "
                + "Register name: " + regName + ". Primitive Type: "
                + primitiveType + ".");
          }
          // Combine the information of instance name and Register name
          String fullRegName = instanceName + "_" + regName;
          // if the attribute is an event attribute
          if (isEventAttribute != null && isEventAttribute)
          {
            computeInstanceRegAddress(fullRegName,
                                      theDeviceType.getDeviceTypeName(),
                                      "Binary Status",
                                      regSize);
            String evStsRegister = instanceName + "_" + "Ev" + regName;
            computeInstanceEvRegAddress(theDeviceType.getDeviceTypeName(), evStsRegister, fullRegName);
          }
          else
          {
            // not an event attribute
            computeInstanceRegAddress(fullRegName,
                                      theDeviceType.getDeviceTypeName(),
                                      "Analog Status",
                                      regSize);
          }
        }
      }
    }
  }

  /**
   * Returns the address of a precise register.
   * 
   * @param instanceInfoName the register name.
   * @return the address associated to the register
   * @throws CouldNotGetPLCAddressException
   */
  public String getAddress(String instanceInfoName)
      throws CouldNotGetPLCAddressException
  {
    // Register names have the form InstanceName_Attribute, or one of the recipe buffer names when
    // buffers are enabled.
    Integer result = theFinalAddressesMap.get(instanceInfoName);

    if (null == result)
    {
      throw new CouldNotGetPLCAddressException("The address calculation algorithm have not calculated any address for: "
          + instanceInfoName + ".");
    }

    return result.toString();
  }

  /**
   * @return the names of all registers having a computed address
   */
  public Set<String> getAllKeys()
  {
    // This is the live key set of the result map, not a copy.
    return theFinalAddressesMap.keySet();
  }

  /**
   * @return the lastBinStatusAddress
   */
  public Integer getLastBinaryStatusAddress()
  {
    return lastBinStatusAddress;
  }

  /**
   * @return the lastAnaStatusAddress
   */
  public Integer getLastAnalogStatusAddress()
  {
    return lastAnaStatusAddress;
  }

  /**
   * @return the firstAnaStatusAddress
   */
  public Integer getFirstAnalogStatusAddress()
  {
    return firstAnaStatusAddress;
  }

  /**
   * @return the firstAnaStatusWordAddress
   */
  public Integer getFirstAnalogStatusWordAddress()
  {
    return firstAnaStatusWordAddress;
  }

  /**
   * @return the firstBinRequestAddress
   */
  public Integer getFirstBinaryRequestAddress()
  {
    return firstBinRequestAddress;
  }

  /**
   * Initializes the block start addresses of status and requests:
   * 
   * @param spareMemoryBlocks the spare blocks between areas
   * @param statusBaseAddress the status area start address
   * @param requestBaseAddress the request area start address
   * @param theTypeMemorySizeMap the memory size per primitive type
   */
  private void initializeBaseAddress(Integer spareMemoryBlocks,
                                     Integer statusBaseAddress,
                                     Integer requestBaseAddress,
                                     Map<String, String> theTypeMemorySizeMap)
      throws Exception
  {
    // Null parameters are only logged here. The later arithmetic on them is what fails.
    if ((null == spareMemoryBlocks) || (null == statusBaseAddress) || (null == requestBaseAddress) ||
            (null == theTypeMemorySizeMap))
    {
      String message = "Error in the addresses calculation, the PLC memory mapping configuration is incorrect or incomplete.";
      UABLOGGER.log(Level.SEVERE,
                    message,
                    UserReportGenerator.type.PROGRAM);
      UABLOGGER.log(Level.INFO,
                    "Please check your UNICOS Application file PLC information section.",
                    UserReportGenerator.type.PROGRAM);
    }

    noFreeMemoryBlocks = spareMemoryBlocks;

    theKnownUNICOSIOType.add("DigitalInput");
    theKnownUNICOSIOType.add("DigitalOutput");
    theKnownUNICOSIOType.add("AnalogInput");
    theKnownUNICOSIOType.add("AnalogOutput");

    theOriginalBaseAddresses.put("status", statusBaseAddress);
    theOriginalBaseAddresses.put("request", requestBaseAddress);
    // The event area is twice the status base, in line with how processEvRegsBlock doubles each
    // status address.
    theOriginalBaseAddresses.put("event", (statusBaseAddress * 2));
    // Each communication area gets its own virtual range: the real base times 100, times a
    // distinct power of two. Example: status base 1000 gives Binary Status IO at 100000, Other at
    // 200000, Analog IO at 400000, Analog REAL at 800000 and Analog WORD at 1600000.
    theBaseAddressesReversedMap.put("Binary Status IO", (statusBaseAddress * oneHundred));
    theBaseAddressesReversedMap.put("Binary Status Event IO", (statusBaseAddress * oneHundred * 2));
    // Binary Status Other starts at the same virtual base as Binary Status Event IO, so the two
    // ranges share addresses.
    theBaseAddressesReversedMap.put("Binary Status Other", (statusBaseAddress * oneHundred * 2));
    theBaseAddressesReversedMap.put("Analog Status IO", (statusBaseAddress * oneHundred * 4));
    theBaseAddressesReversedMap.put("Analog Status Other REAL", (statusBaseAddress * oneHundred * 8));
    theBaseAddressesReversedMap.put("Analog Status Other WORD", (statusBaseAddress * oneHundred * 16));
    theBaseAddressesReversedMap.put("Binary Request IO", (requestBaseAddress * oneHundred));
    theBaseAddressesReversedMap.put("Binary Request Other", (requestBaseAddress * oneHundred * 2));
    theBaseAddressesReversedMap.put("Analog Request IO", (requestBaseAddress * oneHundred * 4));
    theBaseAddressesReversedMap.put("Analog Request Other", (requestBaseAddress * oneHundred * 8));

    for (Map.Entry<String, String> entry : theTypeMemorySizeMap.entrySet())
    {
      Integer memorySize = Integer.valueOf(entry.getValue());

      theTypeMemorySize.put(entry.getKey(), memorySize);
    }

    // The type size map always gets three entries from the constructor and the base map is filled
    // just above, so this check is reached only if those inputs change.
    if (theTypeMemorySize.isEmpty() || theBaseAddressesReversedMap.isEmpty())
    {
      throw new Exception("Error in the addresses calculation, the PLC memory mapping configuration is incorrect or incomplete.");
    }
  }

  /**
   * Identify the register type and determine the address considering whether it is an IO
   * 
   * @param instanceInfoName is the register name for the actual device type
   * @param currentUnicosType is the device type name of the register
   * @param communicationType initially set as "Binary Status", "Analog Status" or "Binary Request" or "Analog Request"
   *          for each register
   * @param primitiveType type string representing the the width of the value e.g. "WORD", "REAL"
   * @throws Exception
   */
  private void computeInstanceRegAddress(String instanceInfoName,
                                         String currentUnicosType,
                                         String communicationType,
                                         String primitiveType)
      throws Exception
  {
    Integer theAddress = 0;

    // A duplicate name is only logged. It still gets a second virtual address, and that later
    // overwrites its final address.
    if (theGlobalAddressesMap.containsValue(instanceInfoName))
    {
      UABLOGGER
          .log(Level.SEVERE,
               "Error in the addresses calculation, the instance :\""
                   + instanceInfoName + "\" already has an address.",
               UserReportGenerator.type.PROGRAM);
      UABLOGGER
          .log(Level.INFO,
               "Please check the input specification files and make sure instances are uniqualy indentified.",
               UserReportGenerator.type.PROGRAM);

    }

    // if the register belongs to a known UNICOS IO type, it goes to the IO area
    if (theKnownUNICOSIOType.contains(currentUnicosType))
    {
      // The suffix has to match a key of theBaseAddressesReversedMap exactly, such as "Binary
      // Status IO". Any other combination gives a null address and the exception below.
      communicationType += " IO";
    }
    // else the register belongs to the "Other" area
    else
    {
      communicationType += " Other";
      // for analog status registers, the primitive type determines the memory area
      if ("Analog Status Other".equals(communicationType))
      {
        // Only analog status "Other" registers are split by width. REAL and WORD go to separate
        // areas so that the real values come before the word values in the final layout.
        communicationType += " " + primitiveType;
      }
    }

    theAddress = theBaseAddressesReversedMap.get(communicationType);

    if (null == theAddress)
    {
      throw new Exception("The UNICOS communication type of the variable named: "
          + instanceInfoName
          + " of UNICOS type: " + currentUnicosType + " could not be understood. Check related code generation rules.");
    }

    // The virtual address becomes a TreeMap key, which processBlock relies on to walk registers in
    // order.
    theGlobalAddressesMap.put(theAddress, instanceInfoName);

    // primitiveType is only ever "WORD" or "REAL" here, and both are keys of theTypeMemorySize.
    Integer memorySizeNeed = theTypeMemorySize.get(primitiveType);

    // increase the next address of the area according to the size of the primitive type
    theAddress += memorySizeNeed;

    // After each register the map holds the next free virtual address of the area, not its base.
    // processBlock uses it as the area's end, and start equal to end means the area is empty.
    theBaseAddressesReversedMap.put(communicationType, theAddress);
  }

  @Override
  public String computeAddress(String instanceInfoName)
      throws CouldNotGetPLCAddressException
  {
    // Unknown names throw here rather than returning a default address.
    return formatAddress(getAddress(instanceInfoName));

  }

  /**
   * Formats the address using the given formatter.
   * @param address unformatted address
   * @return formatted address
   */
  private String formatAddress(String address)
  {
    if (this.addressFormatter != null)
    {
      return this.addressFormatter.format(address);
    }
    else
    {
      return address;
    }
  }

  /**
   * Register the EventStatusRegister so that its address is later computed from the address of its StatusRegister
   * 
   * @param deviceTypeName is the name of the device type the event status register belongs to
   * @param theEvRegName is the name of the event status register
   * @param theRegName is the name of the corresponding status register
   */
  private void computeInstanceEvRegAddress(String deviceTypeName, String theEvRegName, String theRegName)
  {
    // if this register name alerady exists in the global map
    if (theGlobalAddressesMap.containsValue(theEvRegName) || theEvRegsMap.containsKey(theEvRegName))
    {
      UABLOGGER.log(Level.SEVERE,
                    "Error in the addresses calculation. EvStsReg attribute \"" +
                        theRegName
                        + "\" already has an address.",
                    UserReportGenerator.type.PROGRAM);
      UABLOGGER.log(Level.INFO,
                    "Please check the input specification files and make sure instances are uniqualy indetified.",
                    UserReportGenerator.type.PROGRAM);
    }

    // StatusBit attribute name not found in the global addresses map: it has to be processed first!
    if (!theGlobalAddressesMap.containsValue(theRegName))
    {
      String message = "Error in the addresses calculation. To compute address of EvStsReg attribute, compute an address of the corresponding StsReg attribute first. "
          + "The EvStsReg attribute name:"
          + theEvRegName
          + ", the StsReg attribute name: " + theRegName;
      UABLOGGER.log(Level.SEVERE,
                    message,
                    UserReportGenerator.type.PROGRAM);
    }

    theEvRegsMap.put(theEvRegName, theRegName);
  }

  /**
   * Map the finalAddresses to the exact locations by calculating the offset of the calculated theGlobalAddressesMap from
   * the block size, then it finilizes by calculating the requests addresses.
   */
  private void finalizeAddressCalculation()
      throws Exception
  {
    Integer startRealBlockAddress = 0;

    // process binary status range with no gap.
    startRealBlockAddress =
        processBlock(theOriginalBaseAddresses.get("status"),
                     theOriginalBaseAddresses.get("status") * oneHundred,
                     theBaseAddressesReversedMap.get("Binary Status IO"));

    // an address is found only when binary status IO registers exist
    if (theFinalAddressesReversedMap.get(startRealBlockAddress) != null)
    {
      // there are binary IO -> set the last binary status address
      lastBinStatusAddress = startRealBlockAddress;
      // the next status should start on a clean WORD so increase counter
      startRealBlockAddress += theTypeMemorySize.get("WORD");
    }

    // start of the next block
    Integer currentAddress = startRealBlockAddress;

    // process binary status range with possible gap
    startRealBlockAddress =
        processBlock(currentAddress,
                     theOriginalBaseAddresses.get("status") * oneHundred * 2,
                     theBaseAddressesReversedMap.get("Binary Status Other"));

    // used to check whether another free block is needed
    Integer block2FinalAddress = startRealBlockAddress;
    // an address is found only when binary status "Others" registers exist
    if (theFinalAddressesReversedMap.get(startRealBlockAddress) != null)
    {
      lastBinStatusAddress = startRealBlockAddress;

      // move to the next block, leaving the spare blocks free
      startRealBlockAddress = insertFreeSpaceBlock(startRealBlockAddress,
                                                   theOriginalBaseAddresses.get("status"));
    }

    // make sure the analog area starts after the binary area
    if ((block2FinalAddress + theTypeMemorySize.get("WORD")) >= startRealBlockAddress)
    {
      startRealBlockAddress = insertFreeSpaceBlock(startRealBlockAddress,
                                                   theOriginalBaseAddresses.get("status"));
    }

    // start of the next block
    currentAddress = startRealBlockAddress;

    firstAnaStatusAddress = startRealBlockAddress;

    // process analog status IO
    startRealBlockAddress =
        processBlock(currentAddress,
                     theOriginalBaseAddresses.get("status") * oneHundred * 4,
                     theBaseAddressesReversedMap.get("Analog Status IO"));

    // an address is found only when analog status IO registers exist
    if (theFinalAddressesReversedMap.get(startRealBlockAddress) != null)
    {
      lastAnaStatusAddress = startRealBlockAddress;
      lastAnaStatusRealAddress = startRealBlockAddress;
      startRealBlockAddress += theTypeMemorySize.get("REAL");
    }
    else
    {
      // no analog status IO: the first analog address is set below
      firstAnaStatusAddress = 0;
    }

    // start of the next block
    currentAddress = startRealBlockAddress;

    if (firstAnaStatusAddress == 0)
    {
      firstAnaStatusAddress = startRealBlockAddress;
    }

    // process analog real status with possible gap
    startRealBlockAddress =
        processBlock(currentAddress,
                     theOriginalBaseAddresses.get("status") * oneHundred * 8,
                     theBaseAddressesReversedMap.get("Analog Status Other REAL"));

    // an address is found only when analog real status registers exist
    if (theFinalAddressesReversedMap.get(startRealBlockAddress) != null)
    {
      lastAnaStatusAddress = startRealBlockAddress;
      lastAnaStatusRealAddress = startRealBlockAddress;
      startRealBlockAddress = insertFreeSpaceBlock(startRealBlockAddress,
                                                   theOriginalBaseAddresses.get("status"));
    }
    else
    {
      // no analog status so far
      if (currentAddress.equals(firstAnaStatusAddress))
      {
        firstAnaStatusAddress = 0;
      }
    }

    // start of the next block
    currentAddress = startRealBlockAddress;

    firstAnaStatusWordAddress = startRealBlockAddress;
    if (firstAnaStatusAddress == 0)
    {
      firstAnaStatusAddress = startRealBlockAddress;
    }

    // process analog word status
    startRealBlockAddress =
        processBlock(currentAddress,
                     theOriginalBaseAddresses.get("status") * oneHundred * 16,
                     theBaseAddressesReversedMap.get("Analog Status Other WORD"));

    // an address is found only when analog word status registers exist
    if (theFinalAddressesReversedMap.get(startRealBlockAddress) != null)
    {
      lastAnaStatusAddress = startRealBlockAddress;
      lastAnaStatusWordAddress = startRealBlockAddress;
      startRealBlockAddress = insertFreeSpaceBlock(startRealBlockAddress,
                                                   theOriginalBaseAddresses.get("status"));
    }
    else
    {
      // no analog status at all
      if (currentAddress.equals(firstAnaStatusAddress))
      {
        firstAnaStatusAddress = 0;
        firstAnaStatusWordAddress = 0;
      }
    }

    // The last status address is the last analog one if there is any analog status, otherwise the
    // last binary one.
    lastStatusAddress = lastAnaStatusAddress > 0 ?
                                                lastAnaStatusAddress :
                                                lastBinStatusAddress;

    // in case there are more status values than the allotted memory for them
    if (startRealBlockAddress.compareTo(theOriginalBaseAddresses.get("request")) > 0)
    {
      throw new Exception("There is no memory space left to insert the Requests after the Statuses in PLC memory starting from address "
          + theOriginalBaseAddresses.get("request")
          + ". The Status area starts at "
          + theOriginalBaseAddresses.get("status")
          + " and finalizes at " + lastStatusAddress
          + ". Consider increasing the start address of Requests.");
    }

    // process analog request IO
    startRealBlockAddress =
        processBlock(theOriginalBaseAddresses.get("request"),
                     theOriginalBaseAddresses.get("request") * oneHundred * 4,
                     theBaseAddressesReversedMap.get("Analog Request IO"));

    // an address is found only when analog request IO registers exist
    if (theFinalAddressesReversedMap.get(startRealBlockAddress) != null)
    {
      // A REAL takes two words here, so the last used word is one past the start of the REAL.
      lastRequestStatusAddress = startRealBlockAddress + 1;
      lastRequestStatusRealAddress = startRealBlockAddress;
      startRealBlockAddress += theTypeMemorySize.get("REAL");
    }

    currentAddress = startRealBlockAddress;

    // process analog request other
    startRealBlockAddress =
        processBlock(startRealBlockAddress,
                     theOriginalBaseAddresses.get("request") * oneHundred * 8,
                     theBaseAddressesReversedMap.get("Analog Request Other"));

    // an address is found only when analog request "Others" registers exist
    if (theFinalAddressesReversedMap.get(startRealBlockAddress) != null)
    {
      lastRequestStatusAddress = startRealBlockAddress + 1;
      lastRequestStatusRealAddress = startRealBlockAddress;
      startRealBlockAddress = insertFreeSpaceBlock(startRealBlockAddress,
                                                   theOriginalBaseAddresses.get("request"));
    }

    currentAddress = startRealBlockAddress;

    // binary requests start after the analog ones
    firstBinRequestAddress = startRealBlockAddress;

    // process binary request IO
    startRealBlockAddress =
        processBlock(startRealBlockAddress,
                     theOriginalBaseAddresses.get("request") * oneHundred,
                     theBaseAddressesReversedMap.get("Binary Request IO"));

    // an address is found only when binary request IO registers exist
    if (theFinalAddressesReversedMap.get(startRealBlockAddress) != null)
    {
      lastRequestStatusAddress = startRealBlockAddress;
      lastRequestStatusWordAddress = startRealBlockAddress;
      startRealBlockAddress += theTypeMemorySize.get("WORD");
    }

    // start of the next block
    currentAddress = startRealBlockAddress;

    // process binary request other
    nextFreeAddress =
        processBlock(currentAddress,
                     theOriginalBaseAddresses.get("request") * oneHundred * 2,
                     theBaseAddressesReversedMap.get("Binary Request Other"));

    // an address is found only when binary request "Others" registers exist
    if (theFinalAddressesReversedMap.get(startRealBlockAddress) != null)
    {
      lastRequestStatusAddress = nextFreeAddress;
      lastRequestStatusWordAddress = nextFreeAddress;
      nextFreeAddress += theTypeMemorySize.get("WORD");
    }

    // A failure while mapping event registers is logged, and the status and request addresses
    // computed so far are kept.
    try
    {
      processEvRegsBlock();
    }
    catch (Exception e)
    {
      UABLOGGER.log(Level.SEVERE,
                    "Failed to process Event Registers addresses",
                    UserReportGenerator.type.PROGRAM);
    }

    // determine the start address of the recipe buffers
    if (generateRecipeBuffers)
    {
      processRecipeBufferAddresses();
    }

  }

  /**
   * 
   * Finalize the addresses for the recipe header buffer and the recipe buffer. Check also the boundaries of the
   * buffers, and the parameters used for the computation.
   * 
   * @throws Exception - the computation or the boundaries are incorrect.
   */
  private void processRecipeBufferAddresses()
      throws Exception
  {
    if (headerBufferSize <= 0)
    {
      throw new Exception("The size of the recipe header buffer must be positive.");
    }

    // The buffer size is capped at 1000 and otherwise rounded up to a multiple of 120, but never
    // past 1000.
    if (bufferSize > 1000)
    {
      UABLOGGER.log(Level.WARNING,
                    "The recipe buffer maximum size is 1000. Resizing buffer to 1000.",
                    UserReportGenerator.type.DATA);
      bufferSize = 1000;
    }

    if (bufferSize < 1)
    {
      UABLOGGER.log(Level.WARNING,
                    "The recipe buffer size must be positive. Resizing buffer to 120.",
                    UserReportGenerator.type.DATA);
      bufferSize = 120;
    }

    if ((bufferSize % 120) != 0 && bufferSize != 1000)
    {
      // Rounds up to the next multiple of 120. Example: 130 becomes ((129 / 120) + 1) * 120 = 240.
      bufferSize = (((bufferSize - 1) / 120) + 1) * 120;
      if (bufferSize > 1000)
      {
        bufferSize = 1000;
      }
    }

    Integer wordSize = theTypeMemorySize.get("WORD");
    Integer realSize = theTypeMemorySize.get("REAL");

    // End addresses are inclusive. Example: start 5000 with 10 entries of 1 word ends at 5009.
    headerBufferEndAddress = headerBufferStartAddress + (headerBufferSize * wordSize) - 1;
    statusBufferEndAddress = statusBufferStartAddress + (headerBufferSize * wordSize) - 1;

    Integer manRegAddrStartAddress = recipeBufferStartAddress;
    // The four recipe buffers follow one another: address words, value words, request address
    // words, then request values in REAL size.
    Integer manRegValStartAddress = manRegAddrStartAddress + (bufferSize * wordSize);
    Integer reqAddrStartAddress = manRegValStartAddress + (bufferSize * wordSize);
    Integer reqValStartAddress = reqAddrStartAddress + (bufferSize * wordSize);
    recipeBufferEndAddress = reqValStartAddress + (bufferSize * realSize) - 1;

    checkRecipeBufferLocation(headerBufferStartAddress, headerBufferEndAddress);
    checkRecipeBufferLocation(statusBufferStartAddress, statusBufferEndAddress);
    checkRecipeBufferLocation(manRegAddrStartAddress, recipeBufferEndAddress);

    theFinalAddressesMap.put("HeaderBuffer", headerBufferStartAddress);
    theFinalAddressesMap.put("StatusBuffer", statusBufferStartAddress);
    theFinalAddressesMap.put("ManRegAddrBuffer", manRegAddrStartAddress);
    theFinalAddressesMap.put("ManRegValBuffer", manRegValStartAddress);
    theFinalAddressesMap.put("ReqAddrBuffer", reqAddrStartAddress);
    theFinalAddressesMap.put("ReqValBuffer", reqValStartAddress);
  }

  /**
   * 
   * @return the size of the Recipe Header Buffer calculated according to the software configuration.
   */
  public Integer getRecipeHeaderBufferSize()
  {
    return headerBufferSize;
  }

  /**
   * 
   * @return the size of the Recipe Buffer calculated according to the software configuration.
   */
  public Integer getRecipeBufferSize()
  {
    return bufferSize;
  }

  /**
   * 
   * This method check the location of the recipe buffers with respect to the statuses and re-requests done in previous
   * methods.
   * 
   * @param bufferStart - the recipe buffer start address.
   * @param bufferEnd - the recipe buffer end address.
   * @throws Exception - the buffer cannot be added to the memory.
   */
  private void checkRecipeBufferLocation(Integer bufferStart,
                                         Integer bufferEnd)
      throws Exception
  {

    // check that the buffer addresses do not overlap with the statuses addresses
    Integer statusBaseAddress = theOriginalBaseAddresses.get("status");
    // A buffer fails only if its start or its end falls inside a used range. A buffer that fully
    // encloses a range passes these checks.
    if (((bufferStart >= statusBaseAddress) && (bufferStart < lastStatusAddress)) ||
        ((bufferEnd >= statusBaseAddress) && (bufferEnd < lastStatusAddress)))
    {
      UABLOGGER.log(Level.SEVERE,
                    "Failed to process Recipe Buffer addresses",
                    UserReportGenerator.type.PROGRAM);
      throw new Exception("The address assigned to the recipe buffer is already used.");
    }

    // check that the buffer addresses do not overlap with the event status addresses
    Integer eventBaseAddress = theOriginalBaseAddresses.get("event");
    // The event range is checked as twice the status range, in line with the doubled event
    // addresses.
    if (((bufferStart >= eventBaseAddress) && (bufferStart < (lastStatusAddress * 2))) ||
        ((bufferEnd >= eventBaseAddress) && (bufferEnd < (lastStatusAddress * 2))))
    {
      UABLOGGER.log(Level.SEVERE,
                    "Failed to process Recipe Buffer addresses",
                    UserReportGenerator.type.PROGRAM);
      throw new Exception("The address assigned to the header buffer is already used.");
    }

    // check that the buffer addresses do not overlap with the requests addresses
    Integer requestBaseAddress = theOriginalBaseAddresses.get("request");
    if (((bufferStart >= requestBaseAddress) && (bufferStart < nextFreeAddress)) ||
        ((bufferEnd >= requestBaseAddress) && (bufferEnd < nextFreeAddress)))
    {
      UABLOGGER.log(Level.SEVERE,
                    "Failed to process Recipe Buffer addresses",
                    UserReportGenerator.type.PROGRAM);
      throw new Exception("The address assigned to the recipe buffer is already used.");
    }

  }

  /**
   * Calculate addresses of Event StatusRegisters
   */
  private void processEvRegsBlock()
      throws Exception
  {
    Iterator<Map.Entry<String, String>> theEvRegsIterator = theEvRegsMap.entrySet().iterator();

    while (theEvRegsIterator.hasNext())
    {
      Map.Entry<String, String> thePair = theEvRegsIterator.next();
      String theEvRegName = thePair.getKey();

      // if an address for same Event Status Register has been already computed
      if (theFinalAddressesMap.containsKey(theEvRegName))
      {
        UABLogger
            .getLogger("UABLogger")
            .log(Level.SEVERE,
                 "Failed to compute Event Register addresses: address for the same attribute has been already computed",
                 UserReportGenerator.type.PROGRAM);
        throw new Exception("Failed to compute Event Register addresses");
      }

      String theRegName = thePair.getValue();
      // The status register's final address must already exist, so this runs only after all status
      // blocks have been processed.
      Integer theRegAddress = theFinalAddressesMap.get(theRegName);
      // Event registers live in a mirror area at twice the status address, matching the event base
      // of statusBaseAddress * 2. Example: a status register at 1200 gets its event register at
      // 2400.
      Integer theEvRegAddress = 2 * theRegAddress; // the event register address is twice the status register address
      theFinalAddressesMap.put(theEvRegName, theEvRegAddress);
    }
  }

  /**
   * Assigns contiguous real PLC addresses to the registers whose virtual addresses in theGlobalAddressesMap lie in the
   * given virtual block, and stores them in theFinalAddressesMap.
   * 
   * @param realStartAddress an Integer parameter, the address where the blocks should start contiguously
   * @param fakeStartAddress an Integer parameter, the address where the block starts
   * @param fakeEndAddress an Integer parameter, the address where the block ends
   * @return theAddress Integer parameter, the last address of the contiguous block
   * @throws Exception
   */
  private Integer processBlock(Integer realStartAddress,
                               Integer fakeStartAddress,
                               Integer fakeEndAddress)
      throws Exception
  {
    if (null == realStartAddress || null == fakeStartAddress || null == fakeEndAddress)
    {
      throw new Exception("The Schneider memory Mapper could not finalize the calculation of the memory blocks assignements, some parameters are null.");
    }

    Integer theAddress = realStartAddress;
    // the block is empty
    if (fakeStartAddress.compareTo(fakeEndAddress) == 0)
    {
      return theAddress;
    }

    // Virtual keys in the block map to real addresses by a constant shift, so gaps between virtual
    // keys stay as gaps in the real area. Example: realStart 500, fakeStart 120000 gives a delta
    // of 119500, and virtual 120002 lands at 502.
    Integer fakeToRealStartAddressDelta = fakeStartAddress - realStartAddress;
    Set<Integer> theIntegerKeys = theGlobalAddressesMap.keySet();

    // theGlobalAddressesMap is a TreeMap, so keys come in ascending order; this lets the loop stop
    // at the first key past the block end.
    for (Integer currentIntegerKey : theIntegerKeys)
    {
      if (currentIntegerKey <= fakeEndAddress && currentIntegerKey >= fakeStartAddress)
      {
        // the key belongs to the block: map it to its real address
        theAddress = currentIntegerKey - fakeToRealStartAddressDelta;
        theFinalAddressesMap.put(theGlobalAddressesMap.get(currentIntegerKey), theAddress);
        theFinalAddressesReversedMap.put(theAddress, theGlobalAddressesMap.get(currentIntegerKey));
      }
      else
        if (currentIntegerKey < fakeStartAddress)
      {
        // keys before the block are skipped
      }
      else
        if (currentIntegerKey > fakeEndAddress)
      {
        // Keys are sorted, so once one key is past the block end, no later key can fall inside it.
        return theAddress;
      }
    }

    // When no key falls in the block, realStartAddress comes back unchanged. Otherwise the result
    // is the real address of the last register, not the next free one, so callers add the register
    // size themselves.
    return theAddress;
  }

  /**
   * Computes the start address of the block following the one containing the given address, leaving the spare blocks
   * free. This is a safety area between operations.
   * 
   * @param startRealBlockAddress an Integer parameter, the address within the current block
   * @param baseAddress Integer parameter, the base address of the contiguous block
   * @return theAddress Integer parameter, the start address of the next usable block
   */
  private Integer insertFreeSpaceBlock(Integer startRealBlockAddress, Integer baseAddress)
  {
    // Finds the index of the 96-word block that holds the address, relative to baseAddress.
    // Example: base 100, address 250 gives floor(150/96) = 1.
    Integer startRealWord =
        (int) Math.round(Math.floor((startRealBlockAddress - baseAddress) / BLOCK_SIZE));

    startRealWord++;
    // Skips past the current block and the configured spare blocks. Example: index 1 with 2 spare
    // blocks gives (2 + 2) * 96 + 100 = 484.
    Integer theAddress = (int) Math.round((startRealWord + noFreeMemoryBlocks) * BLOCK_SIZE + baseAddress);

    return theAddress;
  }

  /**
   * Prints the different known addresses of the data in the PLC memory, e.g. last analog status address
   * 
   * @param level the log Level for the information to be written in the logger
   */
  public void writeMappingStatus(Level level)
  {
    UABLOGGER.log(level,
                  "------------------------------------------------------------------------",
                  UserReportGenerator.type.DATA);
    UABLOGGER.log(level, "                      Memory Mapping Status", UserReportGenerator.type.DATA);
    UABLOGGER.log(level,
                  "------------------------------------------------------------------------",
                  UserReportGenerator.type.DATA);

    // The communication table is the 96 words just before the status base, as set up in the
    // constructor.
    UABLOGGER.log(level,
                  "Communication Table from: "
                      + (theOriginalBaseAddresses.get("status") - 96) + " to "
                      + (theOriginalBaseAddresses.get("status") - 1),
                  UserReportGenerator.type.DATA);
    if (lastStatusAddress == 0)
    {
      UABLOGGER.log(level,
                    "Status Area starting at: " + theOriginalBaseAddresses.get("status") + " is empty",
                    UserReportGenerator.type.DATA);
    }
    else
    {
      UABLOGGER.log(level,
                    "Status Area from: "
                        + theOriginalBaseAddresses.get("status") + " to " + lastStatusAddress,
                    UserReportGenerator.type.DATA);
    }
    if (lastBinStatusAddress == 0)
    {
      UABLOGGER.log(level, "    Binary Status Area is empty", UserReportGenerator.type.DATA);
    }
    else
    {
      UABLogger.getLogger("UABLogger").log(level,
                                           "    Binary Status from: "
                                               + theOriginalBaseAddresses.get("status") + " to "
                                               + lastBinStatusAddress,
                                           UserReportGenerator.type.DATA);
    }
    if (lastAnaStatusRealAddress == 0)
    {
      UABLOGGER.log(level, "    Real Status Area is empty", UserReportGenerator.type.DATA);
    }
    else
    {
      // The + 1 covers the second word of the last REAL.
      UABLOGGER.log(level,
                    "    Real Status from: "
                        + firstAnaStatusAddress + " to " + (lastAnaStatusRealAddress + 1),
                    UserReportGenerator.type.DATA);
    }
    if (lastAnaStatusWordAddress == 0)
    {
      UABLOGGER.log(level, "    Word Status Area is empty", UserReportGenerator.type.DATA);
    }
    else
    {
      UABLogger.getLogger("UABLogger").log(level,
                                           "    Word Status from: "
                                               + firstAnaStatusWordAddress + " to "
                                               + lastAnaStatusWordAddress,
                                           UserReportGenerator.type.DATA);
    }
    if (lastRequestStatusAddress == 0)
    {
      UABLOGGER.log(level,
                    "Request Area starting at: " + theOriginalBaseAddresses.get("request") + " is empty",
                    UserReportGenerator.type.DATA);
    }
    else
    {
      // nextFreeAddress is one past the last request word, so the range shown is inclusive.
      UABLOGGER
          .log(level, "Request Area from: "
              + theOriginalBaseAddresses.get("request") + " to " + (nextFreeAddress - 1),
               UserReportGenerator.type.DATA);
    }
    if (lastRequestStatusRealAddress == 0)
    {
      UABLOGGER.log(level, "    Real Request Area is empty", UserReportGenerator.type.DATA);
    }
    else
    {
      UABLOGGER.log(level, "    Real Request from: "
          + theOriginalBaseAddresses.get("request") + " to " + (lastRequestStatusRealAddress + 1),
                                                   UserReportGenerator.type.DATA);
    }
    if (lastRequestStatusWordAddress == 0)
    {
      UABLOGGER.log(level, "    Word Request Area is empty", UserReportGenerator.type.DATA);
    }
    else
    {
      UABLOGGER.log(level, "    Word Request from: "
          + firstBinRequestAddress + " to " + lastRequestStatusWordAddress,
                                                   UserReportGenerator.type.DATA);
    }

    if (generateRecipeBuffers)
    {
      UABLOGGER
          .log(level, "Recipe Header Buffer from: "
              + headerBufferStartAddress + " to " + headerBufferEndAddress, UserReportGenerator.type.DATA);
      UABLOGGER
          .log(level, "Recipe Status Buffer from: "
              + statusBufferStartAddress + " to " + statusBufferEndAddress, UserReportGenerator.type.DATA);
      UABLOGGER
          .log(level, "Recipe Buffers Area from: "
              + recipeBufferStartAddress + " to " + recipeBufferEndAddress, UserReportGenerator.type.DATA);
    }

  }

  /**
   * Without a formatter, computeAddress returns the plain decimal address.
   */
  public void setAddressFormatter(IPLCAddressFormatter formatter)
  {
    this.addressFormatter = formatter;
  }

}
