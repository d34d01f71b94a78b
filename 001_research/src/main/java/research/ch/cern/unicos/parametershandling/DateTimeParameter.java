package research.ch.cern.unicos.parametershandling;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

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
 *       &lt;attribute name="DefaultValue" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="Description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Value" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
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
@XmlRootElement(name = "DateTimeParameter")
public class DateTimeParameter {

	/**
	 * Null when the attribute is absent.
	 */
	@XmlAttribute(name = "isExpertField")
	protected Boolean isExpertField;
	/**
	 * Read as xsd:dateTime; text in another form fails to bind instead of being kept as a string.
	 */
	@XmlAttribute(name = "DefaultValue")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar defaultValue;
	@XmlAttribute(name = "Description")
	protected String description;
	/**
	 * Same dateTime binding as the default; an offset is kept only if the text has one.
	 */
	@XmlAttribute(name = "Value")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar value;
	/**
	 * Name is plain text and is not checked for uniqueness.
	 */
	@XmlAttribute(name = "Name")
	protected String name;

	/**
	 * Gets the value of the isExpertField property.
	 * 
	 * @return possible object is
	 *         {@link Boolean }
	 *         
	 */
	public Boolean getIsExpertField() {
		return isExpertField;
	}

	/**
	 * Sets the value of the isExpertField property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Boolean }
	 *            
	 */
	public void setIsExpertField(Boolean value) {
		this.isExpertField = value;
	}

	/**
	 * Gets the value of the defaultValue property.
	 * 
	 * @return possible object is
	 *         {@link XMLGregorianCalendar }
	 *         
	 */
	public XMLGregorianCalendar getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the value of the defaultValue property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link XMLGregorianCalendar }
	 *            
	 */
	public void setDefaultValue(XMLGregorianCalendar value) {
		// Stores the given calendar object itself, so later changes to it show here.
		this.defaultValue = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 *         
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *            
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is
	 *         {@link XMLGregorianCalendar }
	 *         
	 */
	public XMLGregorianCalendar getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link XMLGregorianCalendar }
	 *            
	 */
	public void setValue(XMLGregorianCalendar value) {
		// Stores the given calendar object itself.
		this.value = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 *         
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *            
	 */
	public void setName(String value) {
		this.name = value;
	}

}
