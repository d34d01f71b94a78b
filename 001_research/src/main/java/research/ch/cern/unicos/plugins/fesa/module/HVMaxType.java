package research.ch.cern.unicos.plugins.fesa.module;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for HVMax-type complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="HVMax-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="FINAL" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HVMax-type")
public class HVMaxType
{

	/**
	 * The field is a primitive float, so a missing attribute reads as 0.0f and cannot be told
	 * apart from an explicit zero.
	 */
	@XmlAttribute(name = "FINAL", required = true)
	protected float _final;

	/**
	 * Gets the value of the final property.
	 *
	 */
	public float getFINAL()
	{
		return _final;
	}

	/**
	 * Sets the value of the final property.
	 *
	 */
	public void setFINAL(final float value)
	{
		// No range check is made here; negative values and NaN are stored as given.
		_final = value;
	}

}
