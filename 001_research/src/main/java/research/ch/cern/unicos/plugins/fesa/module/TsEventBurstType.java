package research.ch.cern.unicos.plugins.fesa.module;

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
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="delay" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="period" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="occurences" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ts-event-burst-type")
public class TsEventBurstType
{

	/**
	 * This attribute is a required string with no default, so it is null when absent.
	 */
	@XmlAttribute(name = "name", required = true)
	protected String name;

	/**
	 * xs:integer is unbounded, so this is a BigInteger. No check stops negative values.
	 */
	@XmlAttribute(name = "delay", required = true)
	protected BigInteger delay;

	/**
	 * xs:integer is unbounded, so this is a BigInteger. A period of zero or less is not rejected
	 * here.
	 */
	@XmlAttribute(name = "period", required = true)
	protected BigInteger period;

	/**
	 * The XML attribute is spelled "occurences" with one r, and this spelling must match the XML
	 * exactly. Correcting it breaks reading existing documents.
	 */
	@XmlAttribute(name = "occurences", required = true)
	protected BigInteger occurences;

	/**
	 * Gets the value of the name property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setName(final String value)
	{
		name = value;
	}

	/**
	 * Gets the value of the delay property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *
	 */
	public BigInteger getDelay()
	{
		return delay;
	}

	/**
	 * Sets the value of the delay property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *
	 */
	public void setDelay(final BigInteger value)
	{
		delay = value;
	}

	/**
	 * Gets the value of the period property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *
	 */
	public BigInteger getPeriod()
	{
		return period;
	}

	/**
	 * Sets the value of the period property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *
	 */
	public void setPeriod(final BigInteger value)
	{
		period = value;
	}

	/**
	 * Gets the value of the occurences property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *
	 */
	public BigInteger getOccurences()
	{
		// This returns null when the attribute was absent or was never set.
		return occurences;
	}

	/**
	 * Sets the value of the occurences property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *
	 */
	public void setOccurences(final BigInteger value)
	{
		occurences = value;
	}

}
