package research.ch.cern.unicos.resourcespackage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "deviceType" })
@XmlRootElement(name = "DeviceTypes")
public class DeviceTypes {

  // With no DeviceType elements in the document, this field stays null until the getter is called.
  @XmlElement(name = "DeviceType")
  protected List<DeviceType> deviceType;

  /**
   * Gets the value of the deviceType property: the live list, not a snapshot.
   * 
   * @return the deviceType list
   */
  public List<DeviceType> getDeviceType() {
    // The list is created lazily, so callers get an empty list rather than null. Entries added to
    // it are marshalled.
    if (deviceType == null) {
      deviceType = new ArrayList<DeviceType>();
    }
    return this.deviceType;
  }

}
