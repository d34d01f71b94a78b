/*
 * Binds the schema type SlowReadPeriod-type, which has one required 64-bit attribute,
 * initial-value. JAXB reads and writes the field directly rather than through the accessors.
 */
package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SlowReadPeriod-type")
public class SlowReadPeriodType {

	@XmlAttribute(name = "initial-value", required = true)
	protected long initialValue;

	public long getInitialValue() {
		return this.initialValue;
	}

	public void setInitialValue(long value) {
		this.initialValue = value;
	}

}
