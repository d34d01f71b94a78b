package research.ch.cern.unicos.parametershandling;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}ParameterList"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}StringParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}BooleanParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}IntegerParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}PositiveIntegerParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}HexParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}PathParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}OptionalPathParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}ClassParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}DateTimeParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}ApplicationNameParameter"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}IPAddress"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}Parameter"/>
 *       &lt;/choice>
 *       &lt;attribute name="isExpertField" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="Description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "items" })
@XmlRootElement(name = "ParameterList")
public class ParameterList {

	// On read, the element name decides which class each item becomes, and items keep document
	// order in this single mixed list. Every item should be one of the listed classes, so readers
	// must test with instanceof. Because a ParameterList can appear inside another, walkers must
	// recurse.
	@XmlElements({ @XmlElement(name = "ParameterList", type = ParameterList.class),
			@XmlElement(name = "StringParameter", type = StringParameter.class),
			@XmlElement(name = "BooleanParameter", type = BooleanParameter.class),
			@XmlElement(name = "IntegerParameter", type = IntegerParameter.class),
			@XmlElement(name = "PositiveIntegerParameter", type = PositiveIntegerParameter.class),
			@XmlElement(name = "HexParameter", type = HexParameter.class),
			@XmlElement(name = "PathParameter", type = PathParameter.class),
			@XmlElement(name = "OptionalPathParameter", type = OptionalPathParameter.class),
			@XmlElement(name = "ClassParameter", type = ClassParameter.class),
			@XmlElement(name = "DateTimeParameter", type = DateTimeParameter.class),
			@XmlElement(name = "ApplicationNameParameter", type = ApplicationNameParameter.class),
			@XmlElement(name = "IPAddress", type = IPAddress.class),
			@XmlElement(name = "Parameter", type = Parameter.class) })
	protected List<Object> items;
	// This is a Boolean wrapper, null when absent. Nothing in this class passes the flag on to the
	// items in the list.
	@XmlAttribute(name = "isExpertField")
	protected Boolean isExpertField;
	@XmlAttribute(name = "Description")
	protected String description;
	// The list name is null when the attribute is missing. Nothing here checks that it is unique
	// among sibling lists.
	@XmlAttribute(name = "Name")
	protected String name;

	/**
	 * Gets the value of the items property. This accessor method returns a
	 * reference to the live list, not a snapshot.
	 * 
	 * @return the parameters and nested parameter lists, in document order
	 */
	public List<Object> getItems() {
		// The list is created lazily because there is no setter. Additions and removals on the
		// returned list change this element directly, and the field stays null until first access.
		if (items == null) {
			items = new ArrayList<Object>();
		}
		return this.items;
	}

	/**
	 * Gets the value of the isExpertField property.
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean getIsExpertField() {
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
