package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SlotNo-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SlotNo-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="FINAL" use="required" type="{http://www.w3.org/2001/XMLSchema}short" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SlotNo-type")
public class SlotNoType {

  /**
   * Primitive short, so values are limited to -32768..32767 and a missing FINAL attribute reads as
   * 0 unless the schema is validated.
   */
  @XmlAttribute(name = "FINAL", required = true)
  protected short finalValue;

  /**
   * Gets the value of the finalValue property.
   * 
   */
  public short getFINAL() {
    // Returns 0 when the attribute was absent.
    return finalValue;
  }

  /**
   * Sets the value of the finalValue property.
   * 
   */
  public void setFINAL(short value) {
    // Negative values are accepted here; the attribute is always marshalled.
    this.finalValue = value;
  }

}
