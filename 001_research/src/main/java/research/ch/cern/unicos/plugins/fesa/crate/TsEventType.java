/*
 * Binds ts-event-type, two required attributes: a string name and an unbounded integer delay held
 * as a BigInteger. The delay is null after unmarshalling a document that omits it.
 */
package research.ch.cern.unicos.plugins.fesa.crate;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ts-event-type")
public class TsEventType {

	@XmlAttribute(name = "name", required = true)
	protected String name;
	@XmlAttribute(name = "delay", required = true)
	protected BigInteger delay;

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public BigInteger getDelay() {
		return this.delay;
	}

	public void setDelay(BigInteger value) {
		this.delay = value;
	}

}
