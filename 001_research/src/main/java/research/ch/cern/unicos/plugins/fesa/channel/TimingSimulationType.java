package research.ch.cern.unicos.plugins.fesa.channel;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for timing-simulation-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="timing-simulation-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="enable" use="required" type="{http://www.channel.fesa.unicos.cern.ch.research}enable-disable-type" />
 *       &lt;attribute name="basic-period-length" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="repetition" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timing-simulation-type", propOrder = {})
public class TimingSimulationType {

  // Required in the schema, but JAXB leaves this null when the attribute is absent unless
  // validation is on.
  @XmlAttribute(name = "enable", required = true)
  protected EnableDisableType enable;
  // Primitive long: a missing basic-period-length reads as 0 and is always marshalled; overlong
  // values fail to parse.
  @XmlAttribute(name = "basic-period-length", required = true)
  protected long basicPeriodLength;
  // BigInteger matches xs:integer, which has no size bound, so a value beyond the range of long is
  // still held exactly.
  @XmlAttribute(name = "repetition", required = true)
  protected BigInteger repetition;

  /**
   * Gets the value of the enable property.
   * 
   * @return possible object is {@link EnableDisableType }
   * 
   */
  public EnableDisableType getEnable() {
    // May return null if the attribute was missing and no schema validation was applied.
    return enable;
  }

  /**
   * Sets the value of the enable property.
   * 
   * @param value
   *          allowed object is {@link EnableDisableType }
   * 
   */
  public void setEnable(EnableDisableType value) {
    // Setting null causes the enable attribute to be omitted on marshalling, making the output
    // invalid against the schema.
    this.enable = value;
  }

  /**
   * Gets the value of the basicPeriodLength property.
   * 
   */
  public long getBasicPeriodLength() {
    // Returns 0 for an absent attribute, the same as an explicit zero.
    return basicPeriodLength;
  }

  /**
   * Sets the value of the basicPeriodLength property.
   * 
   */
  public void setBasicPeriodLength(long value) {
    // No sign check; a zero or negative period is stored as given.
    this.basicPeriodLength = value;
  }

  /**
   * Gets the value of the repetition property.
   * 
   * @return possible object is {@link BigInteger }
   * 
   */
  public BigInteger getRepetition() {
    // Null when the attribute was absent; callers must check before arithmetic.
    return repetition;
  }

  /**
   * Sets the value of the repetition property.
   * 
   * @param value
   *          allowed object is {@link BigInteger }
   * 
   */
  public void setRepetition(BigInteger value) {
    // Null omits the attribute on output; negative values are accepted since xs:integer allows
    // them.
    this.repetition = value;
  }

}
