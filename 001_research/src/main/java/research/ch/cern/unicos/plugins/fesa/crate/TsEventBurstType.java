/*
 * Binds ts-event-burst-type, four required attributes: a string name and three unbounded integers,
 * delay, period and occurences. All three are held as BigInteger, so no value in the document can
 * overflow them.
 */
package research.ch.cern.unicos.plugins.fesa.crate;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ts-event-burst-type")
public class TsEventBurstType {

	@XmlAttribute(name = "name", required = true)
	protected String name;
	/**
	 * Each BigInteger field stays null when its attribute is absent, because required is only
	 * checked by schema validation. Check for null before doing arithmetic on delay, period or
	 * occurences.
	 */
	@XmlAttribute(name = "delay", required = true)
	protected BigInteger delay;
	@XmlAttribute(name = "period", required = true)
	protected BigInteger period;
	@XmlAttribute(name = "occurences", required = true)
	protected BigInteger occurences;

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

	public BigInteger getPeriod() {
		return this.period;
	}

	public void setPeriod(BigInteger value) {
		this.period = value;
	}

	public BigInteger getOccurences() {
		return this.occurences;
	}

	public void setOccurences(BigInteger value) {
		this.occurences = value;
	}

}
