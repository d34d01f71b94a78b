package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for vMaxDec-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vMaxDec-type">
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
@XmlType(name = "vMaxDec-type")
public class VMaxDecType {

  /**
   * Primitive float, so an absent FINAL attribute silently reads as 0.0 unless the schema is
   * validated.
   */
  @XmlAttribute(name = "FINAL", required = true)
  protected float finalValue;

  /**
   * Gets the value of the finalValue property.
   * 
   */
  public float getFINAL() {
    // Returns 0.0 when the attribute was missing.
    return finalValue;
  }

  /**
   * Sets the value of the finalValue property.
   * 
   */
  public void setFINAL(float value) {
    // No range check against the related maximum or decrement values.
    this.finalValue = value;
  }

}
