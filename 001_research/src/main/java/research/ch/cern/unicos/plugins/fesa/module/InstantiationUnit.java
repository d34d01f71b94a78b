package research.ch.cern.unicos.plugins.fesa.module;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}FEC-name"/>
 *         &lt;element ref="{}timing-mapping"/>
 *         &lt;element ref="{}transaction-events" minOccurs="0"/>
 *         &lt;element ref="{}timing-simulation" minOccurs="0"/>
 *         &lt;element ref="{}NONE-device-instance" minOccurs="0" maxOccurs="unbounded"/>
 *         &lt;element name="global-instance">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="className" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *             &lt;enumeration value="PSModule"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="version" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *             &lt;enumeration value="2"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="fwk-version" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *             &lt;enumeration value="2.10"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "fecName", "timingMapping", "transactionEvents", "timingSimulation",
	"noneDeviceInstance", "globalInstance" })
@XmlRootElement(name = "instantiation-unit")
public class InstantiationUnit
{

	// The propOrder on the class fixes the element order on output, so the schema sequence is kept
	// whatever order the setters are called in.
	@XmlElement(name = "FEC-name", required = true)
	protected String fecName;

	@XmlElement(name = "timing-mapping", required = true)
	protected TimingMappingType timingMapping;

	// This element is optional, so the getter returns null when it is absent.
	@XmlElement(name = "transaction-events")
	protected TransactionEventsType transactionEvents;

	// This element is optional, so the getter returns null when it is absent.
	@XmlElement(name = "timing-simulation")
	protected TimingSimulationType timingSimulation;

	// The list stays null until the getter is first called, and there is no setter for it. JAXB
	// fills this field directly.
	@XmlElement(name = "NONE-device-instance")
	protected List<NONEDeviceInstanceType> noneDeviceInstance;

	@XmlElement(name = "global-instance", required = true)
	protected InstantiationUnit.GlobalInstance globalInstance;

	// This field is named clazz because "class" is a Java keyword; the XML attribute name is still
	// "class".
	@XmlAttribute(name = "class", required = true)
	protected String clazz;

	@XmlAttribute(name = "version", required = true)
	protected String version;

	@XmlAttribute(name = "fwk-version", required = true)
	protected String fwkVersion;

	/**
	 * Gets the value of the fecName property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getFECName()
	{
		return fecName;
	}

	/**
	 * Sets the value of the fecName property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setFECName(final String value)
	{
		fecName = value;
	}

	/**
	 * Gets the value of the timingMapping property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TimingMappingType }
	 *
	 */
	public TimingMappingType getTimingMapping()
	{
		return timingMapping;
	}

	/**
	 * Sets the value of the timingMapping property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TimingMappingType }
	 *
	 */
	public void setTimingMapping(final TimingMappingType value)
	{
		timingMapping = value;
	}

	/**
	 * Gets the value of the transactionEvents property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TransactionEventsType }
	 *
	 */
	public TransactionEventsType getTransactionEvents()
	{
		return transactionEvents;
	}

	/**
	 * Sets the value of the transactionEvents property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TransactionEventsType }
	 *
	 */
	public void setTransactionEvents(final TransactionEventsType value)
	{
		transactionEvents = value;
	}

	/**
	 * Gets the value of the timingSimulation property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TimingSimulationType }
	 *
	 */
	public TimingSimulationType getTimingSimulation()
	{
		return timingSimulation;
	}

	/**
	 * Sets the value of the timingSimulation property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TimingSimulationType }
	 *
	 */
	public void setTimingSimulation(final TimingSimulationType value)
	{
		timingSimulation = value;
	}

	/**
	 * Gets the value of the noneDeviceInstance property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the noneDeviceInstance property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getNONEDeviceInstance().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link NONEDeviceInstanceType }
	 *
	 *
	 */
	public List<NONEDeviceInstanceType> getNONEDeviceInstance()
	{
		// The list is created lazily, so callers always get a list they can change, never null.
		// This method is not synchronized, so two threads calling it for the first time at once
		// could each create a list.
		if (noneDeviceInstance == null)
		{
			noneDeviceInstance = new ArrayList<>();
		}
		return noneDeviceInstance;
	}

	/**
	 * Gets the value of the globalInstance property.
	 *
	 * @return
	 *     possible object is
	 *     {@link InstantiationUnit.GlobalInstance }
	 *
	 */
	public InstantiationUnit.GlobalInstance getGlobalInstance()
	{
		return globalInstance;
	}

	/**
	 * Sets the value of the globalInstance property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link InstantiationUnit.GlobalInstance }
	 *
	 */
	public void setGlobalInstance(final InstantiationUnit.GlobalInstance value)
	{
		globalInstance = value;
	}

	/**
	 * Gets the value of the clazz property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getClazz()
	{
		// When the attribute is absent, this returns the single value the schema allows, but the
		// field itself stays null. A document written out again will therefore still leave the
		// attribute out.
		if (clazz == null)
		{
			return "PSModule";
		}
		return clazz;
	}

	/**
	 * Sets the value of the clazz property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setClazz(final String value)
	{
		clazz = value;
	}

	/**
	 * Gets the value of the version property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getVersion()
	{
		// This returns the default "2" without storing it, so the field remains null.
		if (version == null)
		{
			return "2";
		}
		return version;
	}

	/**
	 * Sets the value of the version property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setVersion(final String value)
	{
		version = value;
	}

	/**
	 * Gets the value of the fwkVersion property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getFwkVersion()
	{
		// This returns the default "2.10" without storing it. The value is a string, so it is
		// never compared as a number.
		if (fwkVersion == null)
		{
			return "2.10";
		}
		return fwkVersion;
	}

	/**
	 * Sets the value of the fwkVersion property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setFwkVersion(final String value)
	{
		fwkVersion = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 *
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="className" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *       &lt;/sequence>
	 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 *
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "className" })
	public static class GlobalInstance
	{

		// The XML element name comes from the field name, so renaming the field changes the XML.
		@XmlElement(required = true)
		protected String className;

		@XmlAttribute(name = "name")
		protected String name;

		/**
		 * Gets the value of the className property.
		 *
		 * @return
		 *     possible object is
		 *     {@link String }
		 *
		 */
		public String getClassName()
		{
			return className;
		}

		/**
		 * Sets the value of the className property.
		 *
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *
		 */
		public void setClassName(final String value)
		{
			className = value;
		}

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
			// The attribute is optional. When it is missing, this returns a marker text instead of
			// null, so callers cannot detect absence through this getter.
			if (name == null)
			{
				return "ERROR: not set by the caller of XSLT";
			}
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

	}

}
