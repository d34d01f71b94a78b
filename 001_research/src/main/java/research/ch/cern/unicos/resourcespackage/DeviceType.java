package research.ch.cern.unicos.resourcespackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DeviceType")
public class DeviceType {

  /**
   * All three attributes are optional and filled by JAXB through field access. Each getter can
   * return null when its attribute is absent.
   */
  @XmlAttribute(name = "Name")
  protected String name;
  @XmlAttribute(name = "Description")
  protected String description;
  /**
   * The XML attribute name is DeviceTypeClass, capitalized, unlike the field name.
   */
  @XmlAttribute(name = "DeviceTypeClass")
  protected String deviceTypeClass;

  /**
   * Gets the value of the name property.
   * 
   * @return possible object is {@link String }
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the value of the description property.
   * 
   * @return possible object is {@link String }
   */
  public String getDescription() {
    return description;
  }

  /**
   * Gets the value of the deviceTypeClass property.
   * 
   * @return possible object is {@link String }
   */
  public String getDeviceTypeClass() {
    return deviceTypeClass;
  }

}
