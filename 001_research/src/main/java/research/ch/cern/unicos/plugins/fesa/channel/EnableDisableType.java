package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for enable-disable-type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="enable-disable-type"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="ON"/&gt;
 *     &lt;enumeration value="OFF"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "enable-disable-type")
@XmlEnum
public enum EnableDisableType {

  /**
   * ON.
   */
  ON,
  /**
   * OFF.
   */
  OFF;

  /**
   * The XML value equals the constant name, so name() serves as both.
   */
  public String value() {
    return this.name();
  }

  /**
   * valueOf throws IllegalArgumentException for an unknown string and NullPointerException for
   * null.
   */
  public static EnableDisableType fromValue(final String v) {
    return valueOf(v);
  }

}
