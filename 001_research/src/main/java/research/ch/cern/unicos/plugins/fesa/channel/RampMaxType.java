package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RampMax-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RampMax-type">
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
@XmlType(name = "RampMax-type")
public class RampMaxType {

  /**
   * Primitive float: an absent FINAL attribute leaves 0.0 with no error unless the schema is
   * validated. NaN and infinities can be stored and are written as xs:float lexical forms.
   */
  @XmlAttribute(name = "FINAL", required = true)
  protected float finalValue;

  /**
   * Gets the value of the finalValue property.
   * 
   */
  public float getFINAL() {
    // Returns 0.0 when the attribute was missing, so absence cannot be told apart from an explicit
    // zero.
    return finalValue;
  }

  /**
   * Sets the value of the finalValue property.
   * 
   */
  public void setFINAL(float value) {
    // Any float is accepted, including NaN; the value is always marshalled.
    this.finalValue = value;
  }

}
