package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ChNo-type complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ChNo-type"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{}field-attributes"&gt;
 *       &lt;attribute name="FINAL" use="required" type="{http://www.w3.org/2001/XMLSchema}short" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChNo-type")
public class ChNoType {

  /**
   * Required by the schema, but a primitive short still defaults to 0 when the attribute is
   * missing.
   */
  @XmlAttribute(name = "FINAL", required = true)
  protected short _final;

  /**
   * Gets the value of the final property.
   *
   */
  public short getFINAL() {
    return this._final;
  }

  /**
   * Sets the value of the final property.
   *
   */
  public void setFINAL(final short value) {
    this._final = value;
  }

}
