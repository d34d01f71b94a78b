/*
 * Maps timing-domain-NONE-type, whose only value is NONE, to a one-constant enum. fromValue throws
 * IllegalArgumentException for any other string.
 */
package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "timing-domain-NONE-type")
@XmlEnum
public enum TimingDomainNONEType {

	NONE;

	public String value() {
		return name();
	}

	public static TimingDomainNONEType fromValue(String v) {
		return valueOf(v);
	}

}
