package research.ch.cern.unicos.plugins.fesa.module;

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
 *         &lt;element name="accelerator" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="timingDomain" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="isMUX" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ParentICard" type="{}ParentICard-type"/>
 *         &lt;element name="Cratetype" type="{}Cratetype-type"/>
 *         &lt;element name="SlotNo" type="{}SlotNo-type"/>
 *         &lt;element name="ParentCrate" type="{}ParentCrate-type"/>
 *         &lt;element name="HVMax" type="{}HVMax-type"/>
 *         &lt;element name="SerNum" type="{}SerNum-type"/>
 *         &lt;element name="FmwRelease" type="{}FmwRelease-type"/>
 *         &lt;element name="Model" type="{}Model-type"/>
 *         &lt;element name="Description" type="{}Description-type"/>
 *         &lt;element name="NoofChannels" type="{}NoofChannels-type"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NONE-device-instance-type", propOrder = { "accelerator", "timingDomain", "isMUX", "parentICard",
	"cratetype", "slotNo", "parentCrate", "hvMax", "serNum", "fmwRelease", "model", "description", "noofChannels" })
public class NONEDeviceInstanceType
{

	// The propOrder on the class must list every field name. Adding, removing or renaming a field
	// without updating propOrder makes creating the JAXB context fail.
	@XmlElement(required = true)
	protected String accelerator;

	@XmlElement(required = true)
	protected String timingDomain;

	// isMUX is held as a free string, not a boolean, so any text is accepted here.
	@XmlElement(required = true)
	protected String isMUX;

	@XmlElement(name = "ParentICard", required = true)
	protected ParentICardType parentICard;

	@XmlElement(name = "Cratetype", required = true)
	protected CratetypeType cratetype;

	@XmlElement(name = "SlotNo", required = true)
	protected SlotNoType slotNo;

	@XmlElement(name = "ParentCrate", required = true)
	protected ParentCrateType parentCrate;

	// The getter and setter for this element are named HVMax, while the field is named hvMax.
	@XmlElement(name = "HVMax", required = true)
	protected HVMaxType hvMax;

	@XmlElement(name = "SerNum", required = true)
	protected SerNumType serNum;

	@XmlElement(name = "FmwRelease", required = true)
	protected FmwReleaseType fmwRelease;

	@XmlElement(name = "Model", required = true)
	protected ModelType model;

	@XmlElement(name = "Description", required = true)
	protected DescriptionType description;

	@XmlElement(name = "NoofChannels", required = true)
	protected NoofChannelsType noofChannels;

	// The name attribute is required. It has no default, so it is null when it is missing.
	@XmlAttribute(name = "name", required = true)
	protected String name;

	/**
	 * Gets the value of the accelerator property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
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
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setAccelerator(final String value)
	{
		accelerator = value;
	}

	/**
	 * Gets the value of the timingDomain property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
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
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setTimingDomain(final String value)
	{
		timingDomain = value;
	}

	/**
	 * Gets the value of the isMUX property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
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
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setIsMUX(final String value)
	{
		isMUX = value;
	}

	/**
	 * Gets the value of the parentICard property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ParentICardType }
	 *
	 */
	public ParentICardType getParentICard()
	{
		return parentICard;
	}

	/**
	 * Sets the value of the parentICard property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ParentICardType }
	 *
	 */
	public void setParentICard(final ParentICardType value)
	{
		parentICard = value;
	}

	/**
	 * Gets the value of the cratetype property.
	 *
	 * @return
	 *     possible object is
	 *     {@link CratetypeType }
	 *
	 */
	public CratetypeType getCratetype()
	{
		return cratetype;
	}

	/**
	 * Sets the value of the cratetype property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link CratetypeType }
	 *
	 */
	public void setCratetype(final CratetypeType value)
	{
		cratetype = value;
	}

	/**
	 * Gets the value of the slotNo property.
	 *
	 * @return
	 *     possible object is
	 *     {@link SlotNoType }
	 *
	 */
	public SlotNoType getSlotNo()
	{
		return slotNo;
	}

	/**
	 * Sets the value of the slotNo property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link SlotNoType }
	 *
	 */
	public void setSlotNo(final SlotNoType value)
	{
		slotNo = value;
	}

	/**
	 * Gets the value of the parentCrate property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ParentCrateType }
	 *
	 */
	public ParentCrateType getParentCrate()
	{
		return parentCrate;
	}

	/**
	 * Sets the value of the parentCrate property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ParentCrateType }
	 *
	 */
	public void setParentCrate(final ParentCrateType value)
	{
		parentCrate = value;
	}

	/**
	 * Gets the value of the hvMax property.
	 *
	 * @return
	 *     possible object is
	 *     {@link HVMaxType }
	 *
	 */
	public HVMaxType getHVMax()
	{
		return hvMax;
	}

	/**
	 * Sets the value of the hvMax property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link HVMaxType }
	 *
	 */
	public void setHVMax(final HVMaxType value)
	{
		hvMax = value;
	}

	/**
	 * Gets the value of the serNum property.
	 *
	 * @return
	 *     possible object is
	 *     {@link SerNumType }
	 *
	 */
	public SerNumType getSerNum()
	{
		return serNum;
	}

	/**
	 * Sets the value of the serNum property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link SerNumType }
	 *
	 */
	public void setSerNum(final SerNumType value)
	{
		serNum = value;
	}

	/**
	 * Gets the value of the fmwRelease property.
	 *
	 * @return
	 *     possible object is
	 *     {@link FmwReleaseType }
	 *
	 */
	public FmwReleaseType getFmwRelease()
	{
		return fmwRelease;
	}

	/**
	 * Sets the value of the fmwRelease property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link FmwReleaseType }
	 *
	 */
	public void setFmwRelease(final FmwReleaseType value)
	{
		fmwRelease = value;
	}

	/**
	 * Gets the value of the model property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ModelType }
	 *
	 */
	public ModelType getModel()
	{
		return model;
	}

	/**
	 * Sets the value of the model property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ModelType }
	 *
	 */
	public void setModel(final ModelType value)
	{
		model = value;
	}

	/**
	 * Gets the value of the description property.
	 *
	 * @return
	 *     possible object is
	 *     {@link DescriptionType }
	 *
	 */
	public DescriptionType getDescription()
	{
		return description;
	}

	/**
	 * Sets the value of the description property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link DescriptionType }
	 *
	 */
	public void setDescription(final DescriptionType value)
	{
		description = value;
	}

	/**
	 * Gets the value of the noofChannels property.
	 *
	 * @return
	 *     possible object is
	 *     {@link NoofChannelsType }
	 *
	 */
	public NoofChannelsType getNoofChannels()
	{
		return noofChannels;
	}

	/**
	 * Sets the value of the noofChannels property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link NoofChannelsType }
	 *
	 */
	public void setNoofChannels(final NoofChannelsType value)
	{
		noofChannels = value;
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
