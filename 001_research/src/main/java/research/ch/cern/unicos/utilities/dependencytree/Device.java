package research.ch.cern.unicos.utilities.dependencytree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import research.ch.cern.unicos.utilities.IDeviceInstance;

/**
 * This class represents a device with all data defined in the DAT file related to it
 * and some meta-data for the construction of the dependency tree.
 *
 */
public class Device {

   /**
    * See getDeviceName()
    */
   protected String deviceName;
   
   /**
    * See getDeviceType()
    */
   protected String deviceType;
   
   /**
    * See getId()
    */
   protected int deviceId;
   
   protected IDeviceInstance rawInstanceString;
   
   /**
    * The parent device.
    */
   protected Device masterDevice = null;
   
   /**
    * This is the list of all sections associated with this device.
    */
   protected List<Section> sections;
   
   /**
    * Starts as an empty list so getDependentSections never returns null unless
    * setDependentSections is passed null.
    */
   protected List<Section> dependentSections = new ArrayList<>();
   
   /**
    * Set to an empty list by the constructor; getDependentDevices does not rebuild it if a setter
    * later stores null.
    */
   protected List<Device> dependentDevices;
   
   /**
    * This is the list of all the parameters defined in the DAT file, for this device.  There is a list of
    * name - value pairs.
    */
   protected Map<String, String> parameters;

   /**
    * Constructor
    */
   public Device() {
      // The sections and parameters lists are created here and again lazily in their getters, so
      // they survive a later set to null.
      this.sections = new ArrayList<>();
      // A LinkedHashMap keeps parameters in insertion order, so iterating them follows the order
      // in which they were added.
      this.parameters = new LinkedHashMap<>();
      this.dependentDevices  = new ArrayList<>();
      
   }
   
   /**
    * This method returns the sections dependent on this.
    *
    * @return     the sections dependent on this
    */
   public List<Section> getDependentSections() {
      // Returns the live list, so callers that add to it change this device's state directly.
      return dependentSections;
   }

   /**
    * This method sets the sections dependent on this.
    *
    * @param dependentSections   the sections dependent on this.
    */
   public void setDependentSections(final List<Section> dependentSections) {
      this.dependentSections = dependentSections;
   }

   /**
    * This property get or sets the full name of this device.
    */
   public String getDeviceName() {
      return this.deviceName;
   }
   public void setDeviceName(String value) {
      this.deviceName = value;
   }
   
   /**
    * This property get sets the device type.
    */
   public String getDeviceType() {
      return this.deviceType;
   }
   public void setDeviceType(String value) {
      this.deviceType = value;
   }
   
   /**
    * This property get sets the device ID.
    */
   public int getId() {
      return this.deviceId;
   }
   public void setId(int id) {
      this.deviceId = id;
   }

   /**
    * This property gets or sets the list of sections associated with this device.
    */
   public List<Section> getSections() {
      // Recreates an empty list if setSections stored null, so callers can always add to the
      // returned list.
      if (this.sections == null)
         this.sections = new ArrayList<>();
      return this.sections;
   }
   public void setSections(List<Section> value) {
      this.sections = value;
   }

   /**
    * This property get or set the list of devices dependent on this.
    */
   public List<Device> getDependentDevices() {
      return this.dependentDevices;
   }
   /**
    * Stores the given list as is; passing null makes getDependentDevices return null.
    */
   public void setDependentDevices(List<Device> value) {
      this.dependentDevices = value;
   }
   
   /**
    * This property get or set the master device for this device.
    */
   public Device getMasterDevice() {
      return this.masterDevice;
   }
   public void setMasterDevice(Device masterDevice) {
      this.masterDevice = masterDevice;
   }
   
   /**
    * There is no getter; the instance is kept only as a field for subclasses or this package.
    */
   public void setRawInstanceString(IDeviceInstance rawInstanceString) {
      this.rawInstanceString = rawInstanceString;
   }


   public Map<String, String> getParameters() {
      // Recreates an ordered map if setParameters stored null, so the getter never returns null.
      if (this.parameters == null) {
         parameters = new LinkedHashMap<>();
      }
      return parameters;
   }

   public void setParameters(Map<String, String> parameters) {
      this.parameters = parameters;
   }
    
    
   /**
    * This method returns the name of the device.
    * 
    * @return      the name of the device
    */
   @Override
   public String toString() {
      // Returns null when no name has been set.
      return this.deviceName;
   }

}
