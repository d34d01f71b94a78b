package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for vMax-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vMax-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="FINAL" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vMax-type")
public class VMaxType {

  /**
   * Primitive float; an absent FINAL attribute reads as 0.0 unless validation is on.
   */
  @XmlAttribute(name = "FINAL", required = true)
  protected float finalValue;

  /**
   * Gets the value of the finalValue property.
   * 
   */
  public float getFINAL() {
    // 0.0 is returned both for a missing attribute and for an explicit zero.
    return finalValue;
  }

  /**
   * Sets the value of the finalValue property.
   * 
   */
  public void setFINAL(float value) {
    // Always marshalled; any float is accepted.
    this.finalValue = value;
  }

}
