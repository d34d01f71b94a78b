package research.ch.cern.unicos.cpc.utilities.siemens;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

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
 * Computes a unique address in the Siemens PLC memory for each communicated register of the device instances of the
 * project passed in the class's constructor.
 * <p>
 * Each device type gets its instance data blocks, named as {@link S7Functions#s7db_id(IDeviceInstance, boolean)} names
 * them: DB_&lt;Rep&gt;_All for the instance numbers up to the LimitSize of the type, and DB_&lt;Rep&gt;_All2 for the
 * others, where Rep is the Siemens representation name of the device type. The registers are held in communication
 * data blocks, created per device type: DB_bin_status_&lt;Rep&gt; (event status registers), DB_Event_&lt;Rep&gt;
 * (their event copies), DB_ana_status_&lt;Rep&gt; (other status registers) and DB_ManRequest_&lt;Rep&gt; (manual
 * requests). Each communication block holds the registers of each instance, in the instances order. The blocks are
 * numbered consecutively from the PLC parameter AddressesCalculation:FirstDBNumber, in the order of the device type
 * definitions. A register address has the form DBn.DBWm (WORD) or DBn.DBDmF (REAL).
 */
public class SiemensPLCMemoryMapper implements IPLCMemoryMapper
{

  /**
   * The PLC parameter giving the number of the first communication data block.
   */
  private static final String FIRST_DB_NUMBER_PARAMETER = "AddressesCalculation:FirstDBNumber";

  /**
   * Path of the Siemens representation name in the device type definition.
   */
  private static final String XPATH_REPRESENTATION_NAME = "/attributeFamily[attributeFamilyName='TargetDeviceInformation']/attribute[attributeName='Target' and defaultValue='Siemens']/attribute[attributeName='RepresentationName']/defaultValue";

  /**
   * Path of the Siemens limit size in the device type definition: the last instance number of the first instance
   * data block.
   */
  private static final String XPATH_LIMIT_SIZE = "/attributeFamily[attributeFamilyName='TargetDeviceInformation']/attribute[attributeName='Target' and defaultValue='Siemens']/attribute[attributeName='LimitSize']/defaultValue";

  private static final int WORD_SIZE = 2;

  private static final int REAL_SIZE = 4;

  /**
   * The return collection given by the class. Key: register name in the format InstanceName_Attribute, Value: address.
   */
  private final Map<String, String> theFinalAddressesMap = new LinkedHashMap<String, String>();

  /**
   * The communication data blocks. Key: data block name, Value: data block number.
   */
  private final Map<String, Integer> theResourcesMap = new LinkedHashMap<String, Integer>();

  /**
   * The size in bytes of the communication data blocks. Key: data block name.
   */
  private final Map<String, Integer> theResourcesSizeMap = new LinkedHashMap<String, Integer>();

  /**
   * The number of the next data block to create.
   */
  private int nextDBNumber;

  /**
   * Maintain the definition of the device types of the entire project.
   */
  private final IDeviceTypeFactory deviceTypeDefinitions;

  /**
   * The instances of the project which have to be mapped in the PLC memory.
   */
  private final IInstancesFacade theUNICOSProject;

  /**
   * The plug-in using the mapper.
   */
  private final String thePluginId;

  private IPLCAddressFormatter addressFormatter;

  private static final UABLogger UABLOGGER = UABLogger.getLogger();

  /**
   * Constructor of the PLC Memory Mapper class. It computes the data blocks and the addresses of all the registers.
   * 
   * @param unicosProject the instances of the UNICOS specification project
   * @param pluginId the identifier of the plug-in using the mapper
   * @throws Exception if the configuration or the device type definitions are not valid
   */
  public SiemensPLCMemoryMapper(IInstancesFacade unicosProject, String pluginId) throws Exception
  {
    XMLConfigMapper theXMLConfigMapper = CoreManager.getITechnicalParameters().getXMLConfigMapper();
    deviceTypeDefinitions = DeviceTypeFactory.getInstance();
    theUNICOSProject = unicosProject;
    thePluginId = pluginId;

    String firstDBNumber = theXMLConfigMapper.getPLCParameter(FIRST_DB_NUMBER_PARAMETER);
    if (firstDBNumber == null)
    {
      throw new Exception("The Siemens memory mapper of the " + pluginId + " plug-in needs the PLC parameter "
          + FIRST_DB_NUMBER_PARAMETER + ".");
    }
    // A value that is not an integer throws NumberFormatException and the mapper is not built.
    nextDBNumber = Integer.parseInt(firstDBNumber.trim());

    // This key order fixes the block numbering. Each type's blocks take the numbers after the
    // previous type's, so adding, removing or reordering a type shifts every later number.
    for (String theTypeName : theXMLConfigMapper.getApplicationParametersMap("DeviceTypeDefinitions").keySet())
    {
      computeDeviceTypeAddresses(theTypeName);
    }
    if (Boolean.parseBoolean(theXMLConfigMapper.getPLCParameter("RecipeParameters:GenerateBuffers", false)))
    {
      // The recipe buffers block takes the first number after all the device type blocks.
      theResourcesMap.put("DB_RecipeBuffers", nextDBNumber++);
    }
  }

  /**
   * Creates the communication data blocks of a device type and computes the addresses of its registers.
   * 
   * @param theDeviceTypeName the name of the device type
   * @throws Exception if the device type definition is missing or a register type is unknown
   */
  private void computeDeviceTypeAddresses(String theDeviceTypeName)
      throws Exception
  {
    IDeviceType theDeviceType = theUNICOSProject.getDeviceType(theDeviceTypeName);
    // A type without instances gets no block and uses no number.
    if (theDeviceType == null || theDeviceType.getAllDeviceTypeInstances().isEmpty())
    {
      return;
    }

    IUNICOSMetaModel theDeviceTypeDefinition = deviceTypeDefinitions.getDeviceType(theDeviceTypeName);
    List<AttributeType> theEventRegisters = new ArrayList<AttributeType>();
    List<AttributeType> theStatusRegisters = new ArrayList<AttributeType>();
    List<AttributeType> theRequestRegisters = new ArrayList<AttributeType>();
    for (AttributeFamilyType theFamily : theDeviceTypeDefinition.getAttributeFamily())
    {
      // Only communicated registers of these two families get addresses. Communicated attributes
      // of any other family are ignored.
      boolean isOutput = "FEDeviceOutputs".equals(theFamily.getAttributeFamilyName());
      boolean isInput = "FEDeviceManualRequests".equals(theFamily.getAttributeFamilyName());
      for (AttributeType theRegister : theFamily.getAttribute())
      {
        // compute address only for attributes that need to be communicated
        if (!Boolean.TRUE.equals(theRegister.getIsCommunicated()))
        {
          continue;
        }
        if (isInput)
        {
          theRequestRegisters.add(theRegister);
        }
        else if (isOutput && Boolean.TRUE.equals(theRegister.getIsEventAttribute()))
        {
          // Event registers are laid out twice: once in DB_bin_status and once, with the Ev
          // prefix, in DB_Event.
          theEventRegisters.add(theRegister);
        }
        else if (isOutput)
        {
          theStatusRegisters.add(theRegister);
        }
      }
    }

    String rep = getRepresentationName(theDeviceTypeDefinition, theDeviceTypeName);
    List<IDeviceInstance> theInstances = theDeviceType.getAllDeviceTypeInstances();
    // Numbers are taken in the order _All, _All2, bin_status, Event, ana_status, ManRequest. For
    // example, first number 100 and a type with events and status only gives 100, 101, 102, 103.
    theResourcesMap.put("DB_" + rep + "_All", nextDBNumber++);
    // The second block exists only when there are more than LimitSize + 1 instances. With
    // LimitSize 3, five instances create it and four do not.
    if (theInstances.size() - 1 > getLimitSize(theDeviceTypeDefinition))
    {
      theResourcesMap.put("DB_" + rep + "_All2", nextDBNumber++);
    }
    computeBlockAddresses("DB_bin_status_" + rep, theDeviceTypeName, theInstances, theEventRegisters, "");
    computeBlockAddresses("DB_Event_" + rep, theDeviceTypeName, theInstances, theEventRegisters, "Ev");
    computeBlockAddresses("DB_ana_status_" + rep, theDeviceTypeName, theInstances, theStatusRegisters, "");
    computeBlockAddresses("DB_ManRequest_" + rep, theDeviceTypeName, theInstances, theRequestRegisters, "");
  }

  /**
   * Creates a data block holding the given registers for each instance, and computes the register addresses.
   * 
   * @param theBlockName the data block name
   * @param theDeviceTypeName the device type name
   * @param theInstances the instances of the device type
   * @param theRegisters the registers of one instance
   * @param theRegisterPrefix the prefix of the register names, e.g. Ev for the event registers
   * @throws Exception if a register type is unknown
   */
  private void computeBlockAddresses(String theBlockName, String theDeviceTypeName, List<IDeviceInstance> theInstances,
                                     List<AttributeType> theRegisters, String theRegisterPrefix)
      throws Exception
  {
    // No block is created and no number is used.
    if (theRegisters.isEmpty())
    {
      return;
    }

    int theStructureSize = 0;
    for (AttributeType theRegister : theRegisters)
    {
      theStructureSize += getRegisterSize(theDeviceTypeName, theRegister);
    }

    int theDBNumber = nextDBNumber++;
    theResourcesMap.put(theBlockName, theDBNumber);
    // The size is the bytes of one instance times the instance count. For example, two WORDs and
    // one REAL make 8 bytes, so 10 instances give 80.
    theResourcesSizeMap.put(theBlockName, theStructureSize * theInstances.size());

    // Registers are packed instance after instance, in definition order, without padding. For
    // WORD, WORD, REAL in block 101: DB101.DBW0, DBW2, DBD4F, then DBW8 for the next instance.
    int theOffset = 0;
    for (IDeviceInstance theInstance : theInstances)
    {
      String instanceName = theInstance.getAttributeData("DeviceIdentification:Name");
      for (AttributeType theRegister : theRegisters)
      {
        String fullRegName = instanceName + "_" + theRegisterPrefix + theRegister.getAttributeName();
        // A duplicate name is only logged. The put below replaces the earlier address, and the
        // earlier bytes remain part of the block size.
        if (theFinalAddressesMap.containsKey(fullRegName))
        {
          UABLOGGER.log(Level.SEVERE, "Error in the addresses calculation, the instance :\"" + fullRegName
              + "\" already has an address.", UserReportGenerator.type.PROGRAM);
          UABLOGGER.log(Level.INFO,
                        "Please check the input specification files and make sure instances are uniquely identified.",
                        UserReportGenerator.type.PROGRAM);
        }
        int theSize = getRegisterSize(theDeviceTypeName, theRegister);
        // A size of 4 comes only from FLOAT32, so only REAL registers get the DBD...F form.
        String theAddress = theSize == REAL_SIZE ? "DB" + theDBNumber + ".DBD" + theOffset + "F"
                                                 : "DB" + theDBNumber + ".DBW" + theOffset;
        theFinalAddressesMap.put(fullRegName, theAddress);
        theOffset += theSize;
      }
    }
  }

  /**
   * @return the size in bytes of the register: 2 for WORD and SHORTINT16, 4 for FLOAT32
   * @throws Exception if the primitive type is unknown
   */
  private int getRegisterSize(String theDeviceTypeName, AttributeType theRegister)
      throws Exception
  {
    String primitiveType = theRegister.getPrimitiveType();
    if ("SHORTINT16".equals(primitiveType) || "WORD".equals(primitiveType))
    {
      return WORD_SIZE;
    }
    else if ("FLOAT32".equals(primitiveType))
    {
      return REAL_SIZE;
    }
    throw new Exception("Unknown primitive type for the device type \"" + theDeviceTypeName + "\". "
        + "Register name: " + theRegister.getAttributeName() + ". Primitive Type: " + primitiveType + ".");
  }

  /**
   * @return the Siemens representation name of the device type, or the device type name if the definition has none
   */
  private String getRepresentationName(IUNICOSMetaModel theDeviceTypeDefinition, String theDeviceTypeName)
  {
    try
    {
      // Any failure reading the definition, or an empty value, falls back to the device type name.
      Object rep = theDeviceTypeDefinition.getContext().getValue(XPATH_REPRESENTATION_NAME);
      if (rep != null && !"".equals(rep.toString()))
      {
        return rep.toString();
      }
    }
    catch (Exception e)
    {
      UABLOGGER.log(Level.FINE, "No Siemens representation name for the device type " + theDeviceTypeName);
    }
    return theDeviceTypeName;
  }

  /**
   * @return the Siemens limit size of the device type, or the largest integer if the definition has none
   */
  private int getLimitSize(IUNICOSMetaModel theDeviceTypeDefinition)
  {
    try
    {
      // A missing or non-numeric limit gives Integer.MAX_VALUE, so no _All2 block is ever created.
      return Integer.parseInt(theDeviceTypeDefinition.getContext().getValue(XPATH_LIMIT_SIZE).toString().trim());
    }
    catch (Exception e)
    {
      return Integer.MAX_VALUE;
    }
  }

  /**
   * Returns the address of a precise register.
   * 
   * @param instanceInfoName the register name.
   * @return the address associated to the register
   * @throws CouldNotGetPLCAddressException if no address has been computed for the register
   */
  @Override
  public String getAddress(String instanceInfoName)
      throws CouldNotGetPLCAddressException
  {
    String result = theFinalAddressesMap.get(instanceInfoName);

    if (null == result)
    {
      throw new CouldNotGetPLCAddressException("The address calculation algorithm have not calculated any address for: "
          + instanceInfoName + ".");
    }

    return result;
  }

  /**
   * Returns the number of a communication data block.
   * 
   * @param resource the data block name, e.g. DB_bin_status_AnaDI
   * @return the data block number, or null if there is no such data block
   */
  public String getResourceAddress(String resource)
  {
    Integer theDBNumber = theResourcesMap.get(resource);
    if (theDBNumber == null)
    {
      UABLOGGER.log(Level.SEVERE, "The address calculation algorithm have not calculated any address for the resource: "
          + resource + ".", UserReportGenerator.type.PROGRAM);
      return null;
    }
    // Only the number is returned, without the "DB" prefix.
    return theDBNumber.toString();
  }

  /**
   * @return the names of all registers having a computed address
   */
  @Override
  public Set<String> getAllKeys()
  {
    // This is a view of the map, in address computation order.
    return theFinalAddressesMap.keySet();
  }

  @Override
  public String computeAddress(String instanceInfoName)
      throws CouldNotGetPLCAddressException
  {
    String address = getAddress(instanceInfoName);
    return addressFormatter == null ? address : addressFormatter.format(address);
  }

  /**
   * Without a formatter, computeAddress returns the raw address.
   */
  @Override
  public void setAddressFormatter(IPLCAddressFormatter formatter)
  {
    this.addressFormatter = formatter;
  }

  /**
   * Prints the communication data blocks.
   * 
   * @param level the log Level for the information to be written in the logger
   */
  @Override
  public void writeMappingStatus(Level level)
  {
    UABLOGGER.log(level, "------------------------------------------------------------------------",
                  UserReportGenerator.type.DATA);
    UABLOGGER.log(level, "                      Memory Mapping Status (" + thePluginId + ")",
                  UserReportGenerator.type.DATA);
    UABLOGGER.log(level, "------------------------------------------------------------------------",
                  UserReportGenerator.type.DATA);
    if (theResourcesMap.isEmpty())
    {
      UABLOGGER.log(level, "No data blocks", UserReportGenerator.type.DATA);
    }
    for (Map.Entry<String, Integer> theResource : theResourcesMap.entrySet())
    {
      // Instance data blocks and the recipe block have no size entry, so only their number is
      // printed.
      Integer size = theResourcesSizeMap.get(theResource.getKey());
      UABLOGGER.log(level, theResource.getKey() + ": DB" + theResource.getValue() + (size == null ? "" : ", " + size
          + " bytes"), UserReportGenerator.type.DATA);
    }
  }
}
