package research.ch.cern.unicos.plugins.fesa.channel;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ts-event-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ts-event-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.channel.fesa.unicos.cern.ch.research}event-name-type" />
 *       &lt;attribute name="delay" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ts-event-type")
public class TsEventType {

  /**
   * Null if the attribute is missing and the schema is not validated.
   */
  @XmlAttribute(name = "name", required = true)
  protected String     name;
  /**
   * BigInteger holds any xs:integer value, including negative and beyond long range.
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
    // May return null if the attribute was absent.
    return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setName(String value) {
    // No check against event-name-type; null omits the attribute.
    this.name = value;
  }

  /**
   * Gets the value of the delay property.
   * 
   * @return possible object is {@link BigInteger }
   * 
   */
  public BigInteger getDelay() {
    // Null when absent; check before using in arithmetic.
    return delay;
  }

  /**
   * Sets the value of the delay property.
   * 
   * @param value
   *          allowed object is {@link BigInteger }
   * 
   */
  public void setDelay(BigInteger value) {
    // Null drops the delay attribute on marshalling.
    this.delay = value;
  }

}
