package research.ch.cern.unicos.plugins.fesa.channel;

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
 *         &lt;element name="FEC-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="timing-mapping" type="{}timing-mapping-type"/>
 *         &lt;element name="transaction-events" type="{}transaction-events-type" minOccurs="0"/>
 *         &lt;element name="timing-simulation" type="{}timing-simulation-type" minOccurs="0"/>
 *         &lt;element name="NONE-device-instance" type="{}NONE-device-instance-type" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="global-instance">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="className" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" default="ERROR: not set by the caller of XSLT" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="fwk-version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fecName",
    "timingMapping",
    "transactionEvents",
    "timingSimulation",
    "noneDeviceInstance",
    "globalInstance"
})
@XmlRootElement(name = "instantiation-unit")
public class InstantiationUnit {

  @XmlElement(name = "FEC-name", required = true)
  protected String fecName;
  @XmlElement(name = "timing-mapping", required = true)
  protected TimingMappingType timingMapping;
  @XmlElement(name = "transaction-events")
  protected TransactionEventsType transactionEvents;
  @XmlElement(name = "timing-simulation")
  protected TimingSimulationType timingSimulation;
  // An unbounded list; it stays null until the getter creates it.
  @XmlElement(name = "NONE-device-instance")
  protected List<NONEDeviceInstanceType> noneDeviceInstance;
  @XmlElement(name = "global-instance", required = true)
  protected InstantiationUnit.GlobalInstance globalInstance;
  @XmlAttribute(name = "class", required = true)
  protected String clazz;
  @XmlAttribute(name = "version", required = true)
  protected String version;
  @XmlAttribute(name = "fwk-version", required = true)
  protected String fwkVersion;

  /**
   * Gets the value of the fecName property.
   *
   */
  public String getFECName() {
    return this.fecName;
  }

  /**
   * Sets the value of the fecName property.
   *
   */
  public void setFECName(final String value) {
    this.fecName = value;
  }

  /**
   * Gets the value of the timingMapping property.
   *
   */
  public TimingMappingType getTimingMapping() {
    return this.timingMapping;
  }

  /**
   * Sets the value of the timingMapping property.
   *
   */
  public void setTimingMapping(final TimingMappingType value) {
    this.timingMapping = value;
  }

  /**
   * Gets the value of the transactionEvents property.
   *
   */
  public TransactionEventsType getTransactionEvents() {
    return this.transactionEvents;
  }

  /**
   * Sets the value of the transactionEvents property.
   *
   */
  public void setTransactionEvents(final TransactionEventsType value) {
    this.transactionEvents = value;
  }

  /**
   * Gets the value of the timingSimulation property.
   *
   */
  public TimingSimulationType getTimingSimulation() {
    return this.timingSimulation;
  }

  /**
   * Sets the value of the timingSimulation property.
   *
   */
  public void setTimingSimulation(final TimingSimulationType value) {
    this.timingSimulation = value;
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
  public List<NONEDeviceInstanceType> getNONEDeviceInstance() {
    // Created lazily so callers can always add to the result; an empty document and an empty list
    // look the same.
    if (this.noneDeviceInstance == null) {
      this.noneDeviceInstance = new ArrayList<>();
    }
    return this.noneDeviceInstance;
  }

  /**
   * Gets the value of the globalInstance property.
   *
   */
  public InstantiationUnit.GlobalInstance getGlobalInstance() {
    return this.globalInstance;
  }

  /**
   * Sets the value of the globalInstance property.
   *
   */
  public void setGlobalInstance(final InstantiationUnit.GlobalInstance value) {
    this.globalInstance = value;
  }

  /**
   * Gets the value of the clazz property.
   *
   */
  public String getClazz() {
    // A null attribute reads as "PSChannel" but is not stored, so marshalling still omits it.
    if (this.clazz == null) {
      return "PSChannel";
    }
    else {
      return this.clazz;
    }
  }

  /**
   * Sets the value of the clazz property.
   *
   */
  public void setClazz(final String value) {
    this.clazz = value;
  }

  /**
   * Gets the value of the version property.
   *
   */
  public String getVersion() {
    // The default "2" is returned only; the field stays null.
    if (this.version == null) {
      return "2";
    }
    else {
      return this.version;
    }
  }

  /**
   * Sets the value of the version property.
   *
   */
  public void setVersion(final String value) {
    this.version = value;
  }

  /**
   * Gets the value of the fwkVersion property.
   *
   */
  public String getFwkVersion() {
    // The default "2.10" is returned only; the field stays null.
    if (this.fwkVersion == null) {
      return "2.10";
    }
    else {
      return this.fwkVersion;
    }
  }

  /**
   * Sets the value of the fwkVersion property.
   *
   */
  public void setFwkVersion(final String value) {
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
   *         &lt;element name="className" type="{http://www.w3.org/2001/XMLSchema}string"/>
   *       &lt;/sequence>
   *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" default="ERROR: not set by the caller of XSLT" />
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   *
   *
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "className"
  })
  public static class GlobalInstance {

    // With no name given, the element is named after the field, "className".
    @XmlElement(required = true)
    protected String className;
    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Gets the value of the className property.
     *
     */
    public String getClassName() {
      return this.className;
    }

    /**
     * Sets the value of the className property.
     *
     */
    public void setClassName(final String value) {
      this.className = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName() {
      // The schema default is returned in place of null, so callers cannot tell whether name was
      // set.
      if (this.name == null) {
        return "ERROR: not set by the caller of XSLT";
      }
      else {
        return this.name;
      }
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *          allowed object is {@link String }
     *
     */
    public void setName(final String value) {
      this.name = value;
    }

  }

}
