package research.ch.cern.unicos.plugins.fesa.channel;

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
 * &lt;complexType name="NONE-device-instance-type"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="accelerator" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="timingDomain" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="isMUX" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="Currentunits" type="{}Currentunits-type"/&gt;
 *         &lt;element name="vMax" type="{}VMax-type"/&gt;
 *         &lt;element name="vMaxDec" type="{}VMaxDec-type"/&gt;
 *         &lt;element name="iMax" type="{}iMax-type"/&gt;
 *         &lt;element name="RampMin" type="{}RampMin-type"/&gt;
 *         &lt;element name="RampMax" type="{}RampMax-type"/&gt;
 *         &lt;element name="vRes" type="{}VRes-type"/&gt;
 *         &lt;element name="iRes" type="{}iRes-type"/&gt;
 *         &lt;element name="vDec" type="{}VDec-type"/&gt;
 *         &lt;element name="iDec" type="{}iDec-type"/&gt;
 *         &lt;element name="ChNo" type="{}ChNo-type"/&gt;
 *         &lt;element name="ParentICard" type="{}ParentICard-type"/&gt;
 *         &lt;element name="Cratetype" type="{}Cratetype-type"/&gt;
 *         &lt;element name="SlotNo" type="{}SlotNo-type"/&gt;
 *         &lt;element name="ParentCrate" type="{}ParentCrate-type"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NONE-device-instance-type", propOrder = {
    "description",
    "accelerator",
    "timingDomain",
    "isMUX",
    "currentunits",
    "vMax",
    "vMaxDec",
    "iMax",
    "rampMin",
    "rampMax",
    "vRes",
    "iRes",
    "vDec",
    "iDec",
    "chNo",
    "parentICard",
    "cratetype",
    "slotNo",
    "parentCrate"
})
public class NONEDeviceInstanceType {

  // The propOrder above fixes the element order on output and must list every mapped field.
  @XmlElement(required = true)
  protected String description;
  @XmlElement(required = true)
  protected String accelerator;
  @XmlElement(required = true)
  protected String timingDomain;
  @XmlElement(required = true)
  protected String isMUX;
  // Element names that differ from the field names need an explicit name, as with Currentunits
  // here.
  @XmlElement(name = "Currentunits", required = true)
  protected CurrentunitsType currentunits;
  // vMax maps to element "vMax" by default, which matches the schema.
  @XmlElement(required = true)
  protected VMaxType vMax;
  @XmlElement(required = true)
  protected VMaxDecType vMaxDec;
  @XmlElement(required = true)
  protected IMaxType iMax;
  @XmlElement(name = "RampMin", required = true)
  protected RampMinType rampMin;
  @XmlElement(name = "RampMax", required = true)
  protected RampMaxType rampMax;
  @XmlElement(required = true)
  protected VResType vRes;
  @XmlElement(required = true)
  protected IResType iRes;
  @XmlElement(required = true)
  protected VDecType vDec;
  @XmlElement(required = true)
  protected IDecType iDec;
  @XmlElement(name = "ChNo", required = true)
  protected ChNoType chNo;
  @XmlElement(name = "ParentICard", required = true)
  protected ParentICardType parentICard;
  @XmlElement(name = "Cratetype", required = true)
  protected CratetypeType cratetype;
  @XmlElement(name = "SlotNo", required = true)
  protected SlotNoType slotNo;
  @XmlElement(name = "ParentCrate", required = true)
  protected ParentCrateType parentCrate;
  // Required by the schema, yet the getter returns null when it is absent.
  @XmlAttribute(name = "name", required = true)
  protected String name;

  /**
   * Gets the value of the description property.
   *
   */
  public String getDescription() {
    return this.description;
  }

  /**
   * Sets the value of the description property.
   *
   */
  public void setDescription(final String value) {
    this.description = value;
  }

  /**
   * Gets the value of the accelerator property.
   *
   */
  public String getAccelerator() {
    return this.accelerator;
  }

  /**
   * Sets the value of the accelerator property.
   *
   */
  public void setAccelerator(final String value) {
    this.accelerator = value;
  }

  /**
   * Gets the value of the timingDomain property.
   *
   */
  public String getTimingDomain() {
    return this.timingDomain;
  }

  /**
   * Sets the value of the timingDomain property.
   *
   */
  public void setTimingDomain(final String value) {
    this.timingDomain = value;
  }

  /**
   * Gets the value of the isMUX property.
   *
   */
  public String getIsMUX() {
    return this.isMUX;
  }

  /**
   * Sets the value of the isMUX property.
   *
   */
  public void setIsMUX(final String value) {
    this.isMUX = value;
  }

  /**
   * Gets the value of the currentunits property.
   *
   */
  public CurrentunitsType getCurrentunits() {
    return this.currentunits;
  }

  /**
   * Sets the value of the currentunits property.
   *
   */
  public void setCurrentunits(final CurrentunitsType value) {
    this.currentunits = value;
  }

  /**
   * Gets the value of the vMax property.
   *
   */
  public VMaxType getVMax() {
    return this.vMax;
  }

  /**
   * Sets the value of the vMax property.
   *
   */
  public void setVMax(final VMaxType value) {
    this.vMax = value;
  }

  /**
   * Gets the value of the vMaxDec property.
   *
   */
  public VMaxDecType getVMaxDec() {
    return this.vMaxDec;
  }

  /**
   * Sets the value of the vMaxDec property.
   *
   */
  public void setVMaxDec(final VMaxDecType value) {
    this.vMaxDec = value;
  }

  /**
   * Gets the value of the iMax property.
   *
   */
  public IMaxType getIMax() {
    return this.iMax;
  }

  /**
   * Sets the value of the iMax property.
   *
   */
  public void setIMax(final IMaxType value) {
    this.iMax = value;
  }

  /**
   * Gets the value of the rampMin property.
   *
   */
  public RampMinType getRampMin() {
    return this.rampMin;
  }

  /**
   * Sets the value of the rampMin property.
   *
   */
  public void setRampMin(final RampMinType value) {
    this.rampMin = value;
  }

  /**
   * Gets the value of the rampMax property.
   *
   */
  public RampMaxType getRampMax() {
    return this.rampMax;
  }

  /**
   * Sets the value of the rampMax property.
   *
   */
  public void setRampMax(final RampMaxType value) {
    this.rampMax = value;
  }

  /**
   * Gets the value of the vRes property.
   *
   */
  public VResType getVRes() {
    return this.vRes;
  }

  /**
   * Sets the value of the vRes property.
   *
   */
  public void setVRes(final VResType value) {
    this.vRes = value;
  }

  /**
   * Gets the value of the iRes property.
   *
   */
  public IResType getIRes() {
    return this.iRes;
  }

  /**
   * Sets the value of the iRes property.
   *
   */
  public void setIRes(final IResType value) {
    this.iRes = value;
  }

  /**
   * Gets the value of the vDec property.
   *
   */
  public VDecType getVDec() {
    return this.vDec;
  }

  /**
   * Sets the value of the vDec property.
   *
   */
  public void setVDec(final VDecType value) {
    this.vDec = value;
  }

  /**
   * Gets the value of the iDec property.
   *
   */
  public IDecType getIDec() {
    return this.iDec;
  }

  /**
   * Sets the value of the iDec property.
   *
   */
  public void setIDec(final IDecType value) {
    this.iDec = value;
  }

  /**
   * Gets the value of the chNo property.
   *
   */
  public ChNoType getChNo() {
    return this.chNo;
  }

  /**
   * Sets the value of the chNo property.
   *
   */
  public void setChNo(final ChNoType value) {
    this.chNo = value;
  }

  /**
   * Gets the value of the parentICard property.
   *
   */
  public ParentICardType getParentICard() {
    return this.parentICard;
  }

  /**
   * Sets the value of the parentICard property.
   *
   */
  public void setParentICard(final ParentICardType value) {
    this.parentICard = value;
  }

  /**
   * Gets the value of the cratetype property.
   *
   */
  public CratetypeType getCratetype() {
    return this.cratetype;
  }

  /**
   * Sets the value of the cratetype property.
   *
   */
  public void setCratetype(final CratetypeType value) {
    this.cratetype = value;
  }

  /**
   * Gets the value of the slotNo property.
   *
   */
  public SlotNoType getSlotNo() {
    return this.slotNo;
  }

  /**
   * Sets the value of the slotNo property.
   *
   */
  public void setSlotNo(final SlotNoType value) {
    this.slotNo = value;
  }

  /**
   * Gets the value of the parentCrate property.
   *
   */
  public ParentCrateType getParentCrate() {
    return this.parentCrate;
  }

  /**
   * Sets the value of the parentCrate property.
   *
   */
  public void setParentCrate(final ParentCrateType value) {
    this.parentCrate = value;
  }

  /**
   * Gets the value of the name property.
   *
   */
  public String getName() {
    return this.name;
  }

  /**
   * Sets the value of the name property.
   *
   */
  public void setName(final String value) {
    this.name = value;
  }

}
