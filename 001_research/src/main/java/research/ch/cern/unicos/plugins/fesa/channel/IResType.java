package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for iRes-type complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="iRes-type"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{}field-attributes"&gt;
 *       &lt;attribute name="FINAL" use="required" type="{http://www.w3.org/2001/XMLSchema}float" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iRes-type")
public class IResType {

  /**
   * Primitive float: an absent attribute reads as 0.0f.
   */
  @XmlAttribute(name = "FINAL", required = true)
  protected float _final;

  /**
   * Gets the value of the final property.
   *
   */
  public float getFINAL() {
    return this._final;
  }

  /**
   * Sets the value of the final property.
   *
   */
  public void setFINAL(final float value) {
    this._final = value;
  }

}
