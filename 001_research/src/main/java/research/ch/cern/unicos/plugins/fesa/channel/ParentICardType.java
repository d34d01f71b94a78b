package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ParentICard-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ParentICard-type">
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
@XmlType(name = "ParentICard-type")
public class ParentICardType {

  /**
   * Primitive short: an absent FINAL attribute reads as 0 without error unless a validating schema
   * is set on the unmarshaller.
   */
  @XmlAttribute(name = "FINAL", required = true)
  protected short finalValue;

  /**
   * Gets the value of the finalValue property.
   * 
   */
  public short getFINAL() {
    // A result of 0 may mean either FINAL="0" or no attribute at all.
    return finalValue;
  }

  /**
   * Sets the value of the finalValue property.
   * 
   */
  public void setFINAL(short value) {
    // The attribute is always emitted on marshalling, even when left at its default of 0.
    this.finalValue = value;
  }

}
