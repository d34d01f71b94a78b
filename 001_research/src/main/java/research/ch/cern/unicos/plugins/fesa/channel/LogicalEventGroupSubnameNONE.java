package research.ch.cern.unicos.plugins.fesa.channel;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for logical-event-group-subname-NONE.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="logical-event-group-subname-NONE"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="NONE-1"/&gt;
 *     &lt;enumeration value="NONE-2"/&gt;
 *     &lt;enumeration value="NONE-3"/&gt;
 *     &lt;enumeration value="NONE-4"/&gt;
 *     &lt;enumeration value="NONE-5"/&gt;
 *     &lt;enumeration value="NONE-6"/&gt;
 *     &lt;enumeration value="NONE-7"/&gt;
 *     &lt;enumeration value="NONE-8"/&gt;
 *     &lt;enumeration value="NONE-9"/&gt;
 *     &lt;enumeration value="NONE-10"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "logical-event-group-subname-NONE")
@XmlEnum
public enum LogicalEventGroupSubnameNONE {

  /**
   * NONE-1.
   */
  @XmlEnumValue("NONE-1") NONE_1("NONE-1"),
  /**
   * NONE-2.
   */
  @XmlEnumValue("NONE-2") NONE_2("NONE-2"),
  /**
   * NONE-3.
   */
  @XmlEnumValue("NONE-3") NONE_3("NONE-3"),
  /**
   * NONE-4.
   */
  @XmlEnumValue("NONE-4") NONE_4("NONE-4"),
  /**
   * NONE-5.
   */
  @XmlEnumValue("NONE-5") NONE_5("NONE-5"),
  /**
   * NONE-6.
   */
  @XmlEnumValue("NONE-6") NONE_6("NONE-6"),
  /**
   * NONE-7.
   */
  @XmlEnumValue("NONE-7") NONE_7("NONE-7"),
  /**
   * NONE-8.
   */
  @XmlEnumValue("NONE-8") NONE_8("NONE-8"),
  /**
   * NONE-9.
   */
  @XmlEnumValue("NONE-9") NONE_9("NONE-9"),
  /**
   * NONE-10.
   */
  @XmlEnumValue("NONE-10") NONE_10("NONE-10");

  private final String value;

  LogicalEventGroupSubnameNONE(final String v) {
    this.value = v;
  }

  public String value() {
    return this.value;
  }

  /**
   * A linear search over the ten constants, for example "NONE-3" gives NONE_3.
   */
  public static LogicalEventGroupSubnameNONE fromValue(final String v) {
    for (final LogicalEventGroupSubnameNONE c : LogicalEventGroupSubnameNONE.values()) {
      // c.value is never null, so a null v finds no match and ends in the exception.
      if (c.value.equals(v)) {
        return c;
      }
    }
    // The message is the rejected text itself, "null" when v is null.
    throw new IllegalArgumentException(v);
  }

}
