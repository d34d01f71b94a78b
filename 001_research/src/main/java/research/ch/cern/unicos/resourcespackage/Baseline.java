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
@XmlRootElement(name = "Baseline")
public class Baseline {

  /**
   * Both attributes are optional and filled by JAXB through field access. Either getter can return
   * null.
   */
  @XmlAttribute(name = "Name")
  protected String name;
  @XmlAttribute(name = "Version")
  protected String version;

  /**
   * Gets the value of the name property.
   * 
   * @return possible object is {@link String }
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the value of the version property.
   * 
   * @return possible object is {@link String }
   */
  public String getVersion() {
    return version;
  }

}
