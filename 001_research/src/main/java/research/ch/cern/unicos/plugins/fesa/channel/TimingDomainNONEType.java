package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for timing-domain-NONE-type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="timing-domain-NONE-type">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NONE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "timing-domain-NONE-type")
@XmlEnum
public enum TimingDomainNONEType {

  /**
   * The only constant, so any other text in a timing-domain-NONE-type value fails to map to a
   * constant.
   */
  NONE;

  /**
   * The XML text equals the constant name, so renaming the constant changes the serialized form.
   */
  public String value() {
    return name();
  }

  /**
   * Throws IllegalArgumentException for any string other than "NONE", and NullPointerException for
   * null.
   */
  public static TimingDomainNONEType fromValue(String v) {
    return valueOf(v);
  }

}
