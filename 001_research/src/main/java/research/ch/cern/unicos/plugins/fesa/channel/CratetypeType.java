package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Cratetype-type complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Cratetype-type"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{}field-attributes"&gt;
 *       &lt;attribute name="FINAL" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Cratetype-type")
public class CratetypeType {

  /**
   * Unlike the numeric types this stays null when the attribute is absent.
   */
  @XmlAttribute(name = "FINAL", required = true)
  protected String _final;

  /**
   * Gets the value of the final property.
   *
   */
  public String getFINAL() {
    return this._final;
  }

  /**
   * Sets the value of the final property.
   *
   */
  public void setFINAL(final String value) {
    this._final = value;
  }

}
