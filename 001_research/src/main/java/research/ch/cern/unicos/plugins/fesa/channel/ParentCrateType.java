package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ParentCrate-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ParentCrate-type">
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
@XmlType(name = "ParentCrate-type")
public class ParentCrateType {

  /**
   * The field is a primitive short, so a missing FINAL attribute is not detected on read; it stays
   * 0 unless schema validation is enabled. Values outside -32768..32767 cannot be held.
   */
  @XmlAttribute(name = "FINAL", required = true)
  protected short finalValue;

  /**
   * Gets the value of the finalValue property.
   * 
   */
  public short getFINAL() {
    // Returns 0 when the attribute was absent, indistinguishable from an explicit FINAL="0".
    return finalValue;
  }

  /**
   * Sets the value of the finalValue property.
   * 
   */
  public void setFINAL(short value) {
    // Always written back as the FINAL attribute, because a primitive is never omitted on
    // marshalling.
    this.finalValue = value;
  }

}
