package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for NONE-device-instance-type complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NONE-device-instance-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="accelerator" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="timingDomain" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="isMUX" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}ParentIcard"/>
 *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}ModelName"/>
 *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}SwRelease"/>
 *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}CnetCrNum"/>
 *         &lt;element ref="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}Slots"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.vs.tech.cern.ch/sys/fesa/fesa-crate}deviceInstanceName" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NONE-device-instance-type", propOrder = {"description", "accelerator", "timingDomain", "isMUX", "parentIcard", "modelName", "swRelease", "cnetCrNum", "slots"})
public class NONEDeviceInstanceType
{

    // Each string element is marked required but is a plain reference, so it is null until set or
    // unmarshalled.
    @XmlElement(required = true)
    protected String description;
    @XmlElement(required = true)
    protected String accelerator;
    @XmlElement(required = true)
    protected String timingDomain;
    // isMUX is kept as text, not as a boolean. Any string passes through unchanged.
    @XmlElement(required = true)
    protected String isMUX;
    // ParentIcard, ModelName, SwRelease, CnetCrNum and Slots are each wrapped in an object
    // carrying a single FINAL attribute.
    @XmlElement(name = "ParentIcard", required = true)
    protected ParentIcardType parentIcard;
    @XmlElement(name = "ModelName", required = true)
    protected ModelNameType modelName;
    @XmlElement(name = "SwRelease", required = true)
    protected SwReleaseType swRelease;
    @XmlElement(name = "CnetCrNum", required = true)
    protected CnetCrNumType cnetCrNum;
    // SlotsType wraps a FINAL short attribute. It is a different type from the Slots short in
    // CratesConstants.Crate.
    @XmlElement(name = "Slots", required = true)
    protected SlotsType slots;
    // The name attribute is required, but this getter has no fallback, unlike
    // GlobalInstance.getName().
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDescription(String value)
    {
        this.description = value;
    }

    /**
     * Gets the value of the accelerator property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAccelerator()
    {
        return accelerator;
    }

    /**
     * Sets the value of the accelerator property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAccelerator(String value)
    {
        this.accelerator = value;
    }

    /**
     * Gets the value of the timingDomain property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTimingDomain()
    {
        return timingDomain;
    }

    /**
     * Sets the value of the timingDomain property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTimingDomain(String value)
    {
        this.timingDomain = value;
    }

    /**
     * Gets the value of the isMUX property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIsMUX()
    {
        return isMUX;
    }

    /**
     * Sets the value of the isMUX property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIsMUX(String value)
    {
        this.isMUX = value;
    }

    /**
     * Gets the value of the parentIcard property.
     * 
     * @return possible object is {@link ParentIcardType }
     * 
     */
    public ParentIcardType getParentIcard()
    {
        return parentIcard;
    }

    /**
     * Sets the value of the parentIcard property.
     * 
     * @param value
     *            allowed object is {@link ParentIcardType }
     * 
     */
    public void setParentIcard(ParentIcardType value)
    {
        this.parentIcard = value;
    }

    /**
     * Gets the value of the modelName property.
     * 
     * @return possible object is {@link ModelNameType }
     * 
     */
    public ModelNameType getModelName()
    {
        return modelName;
    }

    /**
     * Sets the value of the modelName property.
     * 
     * @param value
     *            allowed object is {@link ModelNameType }
     * 
     */
    public void setModelName(ModelNameType value)
    {
        this.modelName = value;
    }

    /**
     * Gets the value of the swRelease property.
     * 
     * @return possible object is {@link SwReleaseType }
     * 
     */
    public SwReleaseType getSwRelease()
    {
        return swRelease;
    }

    /**
     * Sets the value of the swRelease property.
     * 
     * @param value
     *            allowed object is {@link SwReleaseType }
     * 
     */
    public void setSwRelease(SwReleaseType value)
    {
        this.swRelease = value;
    }

    /**
     * Gets the value of the cnetCrNum property.
     * 
     * @return possible object is {@link CnetCrNumType }
     * 
     */
    public CnetCrNumType getCnetCrNum()
    {
        return cnetCrNum;
    }

    /**
     * Sets the value of the cnetCrNum property.
     * 
     * @param value
     *            allowed object is {@link CnetCrNumType }
     * 
     */
    public void setCnetCrNum(CnetCrNumType value)
    {
        this.cnetCrNum = value;
    }

    /**
     * Gets the value of the slots property.
     * 
     * @return possible object is {@link SlotsType }
     * 
     */
    public SlotsType getSlots()
    {
        return slots;
    }

    /**
     * Sets the value of the slots property.
     * 
     * @param value
     *            allowed object is {@link SlotsType }
     * 
     */
    public void setSlots(SlotsType value)
    {
        this.slots = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setName(String value)
    {
        this.name = value;
    }

}
