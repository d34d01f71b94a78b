/*
 * Binds timing-simulation-type, which is made only of three required attributes: an enable flag
 * typed EnableDisableType, a 64-bit basic-period-length and an unbounded repetition value held as
 * a BigInteger.
 */
package research.ch.cern.unicos.plugins.fesa.crate;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timing-simulation-type", propOrder = {  })
public class TimingSimulationType {

	@XmlAttribute(name = "enable", required = true)
	protected EnableDisableType enable;
	// basicPeriodLength is a primitive, so a document without this attribute leaves it at 0, not
	// null. required is a schema constraint that JAXB does not check on unmarshal unless a Schema
	// is set.
	@XmlAttribute(name = "basic-period-length", required = true)
	protected long basicPeriodLength;
	@XmlAttribute(name = "repetition", required = true)
	protected BigInteger repetition;

	public EnableDisableType getEnable() {
		return this.enable;
	}

	public void setEnable(EnableDisableType value) {
		this.enable = value;
	}

	public long getBasicPeriodLength() {
		return this.basicPeriodLength;
	}

	public void setBasicPeriodLength(long value) {
		this.basicPeriodLength = value;
	}

	public BigInteger getRepetition() {
		return this.repetition;
	}

	public void setRepetition(BigInteger value) {
		this.repetition = value;
	}

}
