package research.ch.cern.unicos.parametershandling;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *       &lt;sequence>
 *         &lt;element ref="{}Name"/>
 *         &lt;element ref="{}Description"/>
 *         &lt;element ref="{}UniqueID"/>
 *         &lt;element ref="{}Version"/>
 *         &lt;element ref="{}Contact"/>
 *         &lt;element ref="{}Date"/>
 *         &lt;element ref="{}Comment"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "description", "uniqueID",
		"version", "contact", "date", "comment" })
@XmlRootElement(name = "ConfigInfo")
public class ConfigInfo {

	// All seven elements are required by the schema, but none is checked on read.
	@XmlElement(name = "Name", required = true)
	protected Name name;
	// Description here is the element type, not a String.
	@XmlElement(name = "Description", required = true)
	protected Description description;
	// Nothing in this class enforces that the ID is unique.
	@XmlElement(name = "UniqueID", required = true)
	protected UniqueID uniqueID;
	@XmlElement(name = "Version", required = true)
	protected Version version;
	@XmlElement(name = "Contact", required = true)
	protected Contact contact;
	// Date here is this package's element type, not java.util.Date.
	@XmlElement(name = "Date", required = true)
	protected Date date;
	// Comment is the last element in the fixed propOrder sequence.
	@XmlElement(name = "Comment", required = true)
	protected Comment comment;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is
	 *         {@link Name }
	 *         
	 */
	public Name getName() {
		// Returns the stored object, so later changes to it show up here.
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Name }
	 *            
	 */
	public void setName(Name value) {
		this.name = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is
	 *         {@link Description }
	 *         
	 */
	public Description getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Description }
	 *            
	 */
	public void setDescription(Description value) {
		this.description = value;
	}

	/**
	 * Gets the value of the uniqueID property.
	 * 
	 * @return possible object is
	 *         {@link UniqueID }
	 *         
	 */
	public UniqueID getUniqueID() {
		return uniqueID;
	}

	/**
	 * Sets the value of the uniqueID property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link UniqueID }
	 *            
	 */
	public void setUniqueID(UniqueID value) {
		this.uniqueID = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is
	 *         {@link Version }
	 *         
	 */
	public Version getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Version }
	 *            
	 */
	public void setVersion(Version value) {
		this.version = value;
	}

	/**
	 * Gets the value of the contact property.
	 * 
	 * @return possible object is
	 *         {@link Contact }
	 *         
	 */
	public Contact getContact() {
		return contact;
	}

	/**
	 * Sets the value of the contact property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Contact }
	 *            
	 */
	public void setContact(Contact value) {
		this.contact = value;
	}

	/**
	 * Gets the value of the date property.
	 * 
	 * @return possible object is
	 *         {@link Date }
	 *         
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Sets the value of the date property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Date }
	 *            
	 */
	public void setDate(Date value) {
		this.date = value;
	}

	/**
	 * Gets the value of the comment property.
	 * 
	 * @return possible object is
	 *         {@link Comment }
	 *         
	 */
	public Comment getComment() {
		return comment;
	}

	/**
	 * Sets the value of the comment property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Comment }
	 *            
	 */
	public void setComment(Comment value) {
		this.comment = value;
	}

}
