package research.ch.cern.unicos.plugins.fesa.module;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Description-type complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Description-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="FINAL" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Description-type")
public class DescriptionType
{

	/**
	 * The field is named with a leading underscore because "final" is a Java keyword. The
	 * attribute is marked required, but JAXB does not reject a missing attribute on its own unless
	 * schema validation is enabled.
	 */
	@XmlAttribute(name = "FINAL", required = true)
	protected String _final;

	/**
	 * Gets the value of the final property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getFINAL()
	{
		// This returns null when the attribute was absent or was never set.
		return _final;
	}

	/**
	 * Sets the value of the final property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setFINAL(final String value)
	{
		_final = value;
	}

}
