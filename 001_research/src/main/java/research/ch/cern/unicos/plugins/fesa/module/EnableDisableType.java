package research.ch.cern.unicos.plugins.fesa.module;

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
 * &lt;simpleType name="enable-disable-type">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ON"/>
 *     &lt;enumeration value="OFF"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "enable-disable-type")
@XmlEnum
public enum EnableDisableType
{

	/**
	 * The constant names double as the XML values, so renaming a constant changes what gets read
	 * and written.
	 */
	ON, OFF;

	public String value()
	{
		return name();
	}

	public static EnableDisableType fromValue(final String v)
	{
		// valueOf throws IllegalArgumentException on any other spelling, lowercase included, and
		// NullPointerException on null.
		return valueOf(v);
	}

}
