package research.ch.cern.unicos.plugins.fesa.channel;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ts-event-burst-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ts-event-burst-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.channel.fesa.unicos.cern.ch.research}event-name-type" />
 *       &lt;attribute name="delay" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="period" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="occurences" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ts-event-burst-type")
public class TsEventBurstType {

  /**
   * Required in the schema, but null if absent and unvalidated; event-name-type restrictions are
   * not checked here.
   */
  @XmlAttribute(name = "name", required = true)
  protected String     name;
  /**
   * xs:integer is unbounded and may be negative; BigInteger keeps any such value exactly.
   */
  @XmlAttribute(name = "delay", required = true)
  protected BigInteger delay;
  /**
   * Unbounded and unchecked; zero or negative values are stored as given.
   */
  @XmlAttribute(name = "period", required = true)
  protected BigInteger period;
  /**
   * The attribute is spelled "occurences" in the XML, so the name must stay as is to match
   * documents.
   */
  @XmlAttribute(name = "occurences", required = true)
  protected BigInteger occurences;

  /**
   * Gets the value of the name property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getName() {
    // May return null if the attribute was missing.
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
    // Any string is accepted, including one that does not match event-name-type.
    this.name = value;
  }

  /**
   * Gets the value of the delay property.
   * 
   * @return possible object is {@link BigInteger }
   * 
   */
  public BigInteger getDelay() {
    // Null when absent; check before arithmetic.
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
    // Null omits the delay attribute on output.
    this.delay = value;
  }

  /**
   * Gets the value of the period property.
   * 
   * @return possible object is {@link BigInteger }
   * 
   */
  public BigInteger getPeriod() {
    // Null when absent.
    return period;
  }

  /**
   * Sets the value of the period property.
   * 
   * @param value
   *          allowed object is {@link BigInteger }
   * 
   */
  public void setPeriod(BigInteger value) {
    // No sign or zero check is made here.
    this.period = value;
  }

  /**
   * Gets the value of the occurences property.
   * 
   * @return possible object is {@link BigInteger }
   * 
   */
  public BigInteger getOccurences() {
    // Null when absent.
    return occurences;
  }

  /**
   * Sets the value of the occurences property.
   * 
   * @param value
   *          allowed object is {@link BigInteger }
   * 
   */
  public void setOccurences(BigInteger value) {
    // Negative counts are accepted since xs:integer allows them.
    this.occurences = value;
  }

}
