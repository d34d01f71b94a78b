package research.ch.cern.unicos.plugins.fesa.module;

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
public enum TimingDomainNONEType
{

	/**
	 * The only allowed value is the constant name itself, so value() and fromValue() simply pass
	 * through name() and valueOf().
	 */
	NONE;

	public String value()
	{
		return name();
	}

	public static TimingDomainNONEType fromValue(final String v)
	{
		// valueOf throws IllegalArgumentException on any text other than "NONE".
		return valueOf(v);
	}

}
