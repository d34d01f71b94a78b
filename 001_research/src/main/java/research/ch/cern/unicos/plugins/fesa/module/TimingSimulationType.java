package research.ch.cern.unicos.plugins.fesa.module;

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
 *       &lt;attribute name="enable" use="required" type="{}enable-disable-type" />
 *       &lt;attribute name="basic-period-length" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="repetition" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timing-simulation-type", propOrder = {})
public class TimingSimulationType
{

	// This is null when the attribute is missing, even though the schema marks it required.
	@XmlAttribute(name = "enable", required = true)
	protected EnableDisableType enable;

	// The field is a primitive long, so a missing attribute reads as 0.
	@XmlAttribute(name = "basic-period-length", required = true)
	protected long basicPeriodLength;

	// xs:integer is unbounded, so the value is held as a BigInteger rather than an int or long.
	@XmlAttribute(name = "repetition", required = true)
	protected BigInteger repetition;

	/**
	 * Gets the value of the enable property.
	 *
	 * @return
	 *     possible object is
	 *     {@link EnableDisableType }
	 *
	 */
	public EnableDisableType getEnable()
	{
		return enable;
	}

	/**
	 * Sets the value of the enable property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link EnableDisableType }
	 *
	 */
	public void setEnable(final EnableDisableType value)
	{
		enable = value;
	}

	/**
	 * Gets the value of the basicPeriodLength property.
	 *
	 */
	public long getBasicPeriodLength()
	{
		return basicPeriodLength;
	}

	/**
	 * Sets the value of the basicPeriodLength property.
	 *
	 */
	public void setBasicPeriodLength(final long value)
	{
		basicPeriodLength = value;
	}

	/**
	 * Gets the value of the repetition property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *
	 */
	public BigInteger getRepetition()
	{
		return repetition;
	}

	/**
	 * Sets the value of the repetition property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *
	 */
	public void setRepetition(final BigInteger value)
	{
		repetition = value;
	}

}
