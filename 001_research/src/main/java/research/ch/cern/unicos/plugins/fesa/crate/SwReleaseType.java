/*
 * Binds SwRelease-type, whose one required string attribute FINAL is held in the field _final,
 * because a Java field cannot be named final. With field access, JAXB bypasses the accessors.
 */
package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SwRelease-type")
public class SwReleaseType {

	@XmlAttribute(name = "FINAL", required = true)
	protected String _final;

	public String getFINAL() {
		return this._final;
	}

	public void setFINAL(String value) {
		this._final = value;
	}

}
