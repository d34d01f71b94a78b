package research.ch.cern.unicos.plugins.fesa.module;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ts-event-type complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ts-event-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="delay" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ts-event-type")
public class TsEventType {

  /**
   * Mapped as an XML attribute, not a child element. The schema marks it required, but JAXB does
   * not enforce that on unmarshal, so the field can still be null.
   */
  @XmlAttribute(name = "name", required = true)
  protected String name;
  /**
   * The schema type is xs:integer, which has no bounds, so the value is held as a BigInteger
   * rather than an int or long. A missing attribute leaves the field null.
   */
  @XmlAttribute(name = "delay", required = true)
  protected BigInteger delay;

  /**
   * Gets the value of the name property.
   *
   * @return possible object is {@link String }
   *
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the value of the name property.
   *
   * @param value allowed object is {@link String }
   *
   */
  public void setName(String value) {
    // The value is stored as given, with no check. Null is accepted, but the schema requires the
    // attribute on output.
    name = value;
  }

  /**
   * Gets the value of the delay property.
   *
   * @return possible object is {@link BigInteger }
   *
   */
  public BigInteger getDelay() {
    return delay;
  }

  /**
   * Sets the value of the delay property.
   *
   * @param value allowed object is {@link BigInteger }
   *
   */
  public void setDelay(BigInteger value) {
    // The value is stored as given, with no sign or range check.
    delay = value;
  }

}
