package research.ch.cern.unicos.plugins.fesa.module;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ParentICard-type complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ParentICard-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="FINAL" use="required" type="{http://www.w3.org/2001/XMLSchema}short" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParentICard-type")
public class ParentICardType
{

	/**
	 * The field is a primitive short, so a missing attribute reads as 0 and cannot be told apart
	 * from an explicit zero.
	 */
	@XmlAttribute(name = "FINAL", required = true)
	protected short _final;

	/**
	 * Gets the value of the final property.
	 *
	 */
	public short getFINAL()
	{
		return _final;
	}

	/**
	 * Sets the value of the final property.
	 *
	 */
	public void setFINAL(final short value)
	{
		_final = value;
	}

}
