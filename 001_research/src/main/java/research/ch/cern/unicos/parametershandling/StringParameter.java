package research.ch.cern.unicos.parametershandling;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="isExpertField" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="DefaultValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "StringParameter")
public class StringParameter {

	/**
	 * The flag is boxed so that an absent attribute stays null rather than false. Unboxing that
	 * null into a boolean throws NullPointerException.
	 */
	@XmlAttribute(name = "isExpertField")
	protected Boolean isExpertField;
	@XmlAttribute(name = "DefaultValue")
	protected String defaultValue;
	@XmlAttribute(name = "Description")
	protected String description;
	/**
	 * Value is a free string. An empty string and null (attribute missing) are different states,
	 * and nothing here falls back to DefaultValue in either case.
	 */
	@XmlAttribute(name = "Value")
	protected String value;
	/**
	 * The XML attribute is Name with a capital N, while the flag is isExpertField. XML names are
	 * case-sensitive and must match the document exactly.
	 */
	@XmlAttribute(name = "Name")
	protected String name;

	/**
	 * Gets the value of the isExpertField property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean getIsExpertField() {
		// This returns null when the attribute is absent, and callers should treat that as its own
		// case rather than as false.
		return isExpertField;
	}

	/**
	 * Sets the value of the isExpertField property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 */
	public void setIsExpertField(Boolean value) {
		this.isExpertField = value;
	}

	/**
	 * Gets the value of the defaultValue property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the value of the defaultValue property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setDefaultValue(String value) {
		this.defaultValue = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setName(String value) {
		this.name = value;
	}

}
