package research.ch.cern.unicos.plugins.fesa.crate;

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
 *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}FEC-name"/>
 *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}timing-mapping"/>
 *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}transaction-events" minOccurs="0"/>
 *         &lt;element name="timing-simulation" type="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}timing-simulation-type" minOccurs="0"/>
 *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}NONE-device-instance" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="global-instance" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}ClassName"/>
 *                   &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}SlowReadPeriod"/>
 *                   &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}MiddleReadPeriod"/>
 *                   &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}FastReadPeriod"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="name" use="required">
 *                   &lt;simpleType>
 *                     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *                       &lt;maxLength value="31"/>
 *                       &lt;minLength value="3"/>
 *                     &lt;/restriction>
 *                   &lt;/simpleType>
 *                 &lt;/attribute>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required" type="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}device-instance-class-name" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="fwk-version" use="required" type="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}version-type" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"fecName", "timingMapping", "transactionEvents", "timingSimulation", "noneDeviceInstance", "globalInstance"})
@XmlRootElement(name = "instantiation-unit")
public class InstantiationUnit
{

    // With FIELD access these fields are marshalled directly, so the defaults returned by getters
    // below never reach the XML output.
    @XmlElement(name = "FEC-name", required = true)
    protected String fecName;
    @XmlElement(name = "timing-mapping", required = true)
    protected TimingMappingType timingMapping;
    // This element and timing-simulation are optional and stay null when absent.
    @XmlElement(name = "transaction-events")
    protected TransactionEventsType transactionEvents;
    @XmlElement(name = "timing-simulation")
    protected TimingSimulationType timingSimulation;
    // The list stays null until getNONEDeviceInstance() or an unmarshal creates it.
    @XmlElement(name = "NONE-device-instance")
    protected List<NONEDeviceInstanceType> noneDeviceInstance;
    // Every global-instance of the input is held, in order.
    @XmlElement(name = "global-instance", required = true)
    protected List<InstantiationUnit.GlobalInstance> globalInstance;
    // The field is named clazz because "class" is a Java keyword.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;
    // The positiveInteger attribute is kept as a String, so its value is not range-checked here.
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "fwk-version", required = true)
    protected String fwkVersion;

    /**
     * Gets the value of the fecName property.
     * 
     * @return possible object is {@link String }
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
     *            allowed object is {@link String }
     * 
     */
    public void setFECName(String value)
    {
        this.fecName = value;
    }

    /**
     * Gets the value of the timingMapping property.
     * 
     * @return possible object is {@link TimingMappingType }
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
     *            allowed object is {@link TimingMappingType }
     * 
     */
    public void setTimingMapping(TimingMappingType value)
    {
        this.timingMapping = value;
    }

    /**
     * Gets the value of the transactionEvents property.
     * 
     * @return possible object is {@link TransactionEventsType }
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
     *            allowed object is {@link TransactionEventsType }
     * 
     */
    public void setTransactionEvents(TransactionEventsType value)
    {
        this.transactionEvents = value;
    }

    /**
     * Gets the value of the timingSimulation property.
     * 
     * @return possible object is {@link TimingSimulationType }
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
     *            allowed object is {@link TimingSimulationType }
     * 
     */
    public void setTimingSimulation(TimingSimulationType value)
    {
        this.timingSimulation = value;
    }

    /**
     * Gets the value of the noneDeviceInstance property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the noneDeviceInstance property.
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
        // The list is created lazily, so this getter never returns null.
        if (noneDeviceInstance == null)
        {
            noneDeviceInstance = new ArrayList<NONEDeviceInstanceType>();
        }
        return this.noneDeviceInstance;
    }

    /**
     * Gets the value of the globalInstance property: the live list, created when first asked for.
     * 
     * @return the list of {@link InstantiationUnit.GlobalInstance }
     * 
     */
    public List<InstantiationUnit.GlobalInstance> getGlobalInstance()
    {
        if (globalInstance == null)
        {
            globalInstance = new ArrayList<InstantiationUnit.GlobalInstance>();
        }
        return globalInstance;
    }

    /**
     * Sets the value of the globalInstance property.
     * 
     * @param value
     *            allowed object is a list of {@link InstantiationUnit.GlobalInstance }
     * 
     */
    public void setGlobalInstance(List<InstantiationUnit.GlobalInstance> value)
    {
        this.globalInstance = value;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getClazz()
    {
        // When the attribute is absent the getter reports "PSCrate", but the field stays null and
        // a marshal writes no class attribute.
        if (clazz == null)
        {
            return "PSCrate";
        }
        else
        {
            return clazz;
        }
    }

    /**
     * Sets the value of the clazz property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setClazz(String value)
    {
        this.clazz = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getVersion()
    {
        // The default "2" is returned only by this getter and is not stored in the field.
        if (version == null)
        {
            return "2";
        }
        else
        {
            return version;
        }
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setVersion(String value)
    {
        this.version = value;
    }

    /**
     * Gets the value of the fwkVersion property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFwkVersion()
    {
        // The default "2.10" is returned only by this getter. setFwkVersion(null) brings it back.
        if (fwkVersion == null)
        {
            return "2.10";
        }
        else
        {
            return fwkVersion;
        }
    }

    /**
     * Sets the value of the fwkVersion property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFwkVersion(String value)
    {
        this.fwkVersion = value;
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
     *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}ClassName"/>
     *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}SlowReadPeriod"/>
     *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}MiddleReadPeriod"/>
     *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}FastReadPeriod"/>
     *       &lt;/sequence>
     *       &lt;attribute name="name">
     *         &lt;simpleType>
     *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
     *             &lt;maxLength value="31"/>
     *             &lt;minLength value="3"/>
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
    @XmlType(name = "", propOrder = {"className", "slowReadPeriod", "middleReadPeriod", "fastReadPeriod"})
    public static class GlobalInstance
    {
        // The element name is "ClassName", as the schema specifies.
        @XmlElement(name = "ClassName", required = true)
        protected String className;
        // The three read periods are required objects and each holds one unsigned initial-value.
        @XmlElement(name = "SlowReadPeriod", required = true)
        protected SlowReadPeriodType slowReadPeriod;
        @XmlElement(name = "MiddleReadPeriod", required = true)
        protected MiddleReadPeriodType middleReadPeriod;
        @XmlElement(name = "FastReadPeriod", required = true)
        protected FastReadPeriodType fastReadPeriod;
        // Optional here: when the attribute is absent, getName() returns a marker string instead
        // of null.
        @XmlAttribute(name = "name")
        protected String name;

        /**
         * Gets the value of the className property.
         * 
         * @return possible object is {@link String }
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
         *            allowed object is {@link String }
         * 
         */
        public void setClassName(String value)
        {
            this.className = value;
        }

        /**
         * Gets the value of the slowReadPeriod property.
         * 
         * @return possible object is {@link SlowReadPeriodType }
         * 
         */
        public SlowReadPeriodType getSlowReadPeriod()
        {
            return slowReadPeriod;
        }

        /**
         * Sets the value of the slowReadPeriod property.
         * 
         * @param value
         *            allowed object is {@link SlowReadPeriodType }
         * 
         */
        public void setSlowReadPeriod(SlowReadPeriodType value)
        {
            this.slowReadPeriod = value;
        }

        /**
         * Gets the value of the middleReadPeriod property.
         * 
         * @return possible object is {@link MiddleReadPeriodType }
         * 
         */
        public MiddleReadPeriodType getMiddleReadPeriod()
        {
            return middleReadPeriod;
        }

        /**
         * Sets the value of the middleReadPeriod property.
         * 
         * @param value
         *            allowed object is {@link MiddleReadPeriodType }
         * 
         */
        public void setMiddleReadPeriod(MiddleReadPeriodType value)
        {
            this.middleReadPeriod = value;
        }

        /**
         * Gets the value of the fastReadPeriod property.
         * 
         * @return possible object is {@link FastReadPeriodType }
         * 
         */
        public FastReadPeriodType getFastReadPeriod()
        {
            return fastReadPeriod;
        }

        /**
         * Sets the value of the fastReadPeriod property.
         * 
         * @param value
         *            allowed object is {@link FastReadPeriodType }
         * 
         */
        public void setFastReadPeriod(FastReadPeriodType value)
        {
            this.fastReadPeriod = value;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getName()
        {
            // Callers never get null from this getter. An unset name shows up as the ERROR text,
            // for example when written into output.
            if (name == null)
            {
                return "ERROR: not set by the caller of XSLT";
            }
            else
            {
                return name;
            }
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setName(String value)
        {
            this.name = value;
        }

    }

}
