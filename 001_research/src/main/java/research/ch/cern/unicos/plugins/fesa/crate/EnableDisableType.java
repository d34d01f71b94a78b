package research.ch.cern.unicos.plugins.fesa.crate;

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
    ON,
    OFF;

    /**
     * The XML value equals the constant name, so no separate value field is needed.
     */
    public String value()
    {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any text other than "ON" or "OFF", and
     * NullPointerException for null.
     */
    public static EnableDisableType fromValue(String v)
    {
        return valueOf(v);
    }

}
