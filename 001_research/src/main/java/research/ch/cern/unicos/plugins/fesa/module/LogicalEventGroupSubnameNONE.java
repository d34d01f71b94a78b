package research.ch.cern.unicos.plugins.fesa.module;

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
 * &lt;simpleType name="logical-event-group-subname-NONE">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NONE-1"/>
 *     &lt;enumeration value="NONE-2"/>
 *     &lt;enumeration value="NONE-3"/>
 *     &lt;enumeration value="NONE-4"/>
 *     &lt;enumeration value="NONE-5"/>
 *     &lt;enumeration value="NONE-6"/>
 *     &lt;enumeration value="NONE-7"/>
 *     &lt;enumeration value="NONE-8"/>
 *     &lt;enumeration value="NONE-9"/>
 *     &lt;enumeration value="NONE-10"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "logical-event-group-subname-NONE")
@XmlEnum
public enum LogicalEventGroupSubnameNONE
{

	/**
	 * Each constant carries its XML spelling, with a hyphen, because Java names cannot contain a
	 * hyphen. The constant name and the XML value differ, for example NONE_1 and "NONE-1".
	 */
	@XmlEnumValue("NONE-1") NONE_1("NONE-1"), @XmlEnumValue("NONE-2") NONE_2("NONE-2"), @XmlEnumValue("NONE-3") NONE_3(
			"NONE-3"), @XmlEnumValue("NONE-4") NONE_4("NONE-4"), @XmlEnumValue("NONE-5") NONE_5("NONE-5"), @XmlEnumValue(
					"NONE-6") NONE_6(
							"NONE-6"), @XmlEnumValue("NONE-7") NONE_7("NONE-7"), @XmlEnumValue("NONE-8") NONE_8(
									"NONE-8"), @XmlEnumValue("NONE-9") NONE_9("NONE-9"), @XmlEnumValue(
											"NONE-10") NONE_10("NONE-10");

	private final String value;

	private LogicalEventGroupSubnameNONE(final String v)
	{
		value = v;
	}

	public String value()
	{
		return value;
	}

	/**
	 * This does a linear search over the ten constants and matches the XML spelling exactly,
	 * case-sensitively.
	 */
	public static LogicalEventGroupSubnameNONE fromValue(final String v)
	{
		for (final LogicalEventGroupSubnameNONE c : LogicalEventGroupSubnameNONE.values())
		{
			// Calling equals on the constant's value makes a null argument fall through to the
			// exception instead of causing a NullPointerException here.
			if (c.value.equals(v))
			{
				return c;
			}
		}
		// The exception message is the rejected input, and it reads "null" when the argument is
		// null.
		throw new IllegalArgumentException(v);
	}

}
