package research.ch.cern.unicos.parametershandling;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ApplicationDataType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ApplicationDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}PLCDeclarations"/>
 *         &lt;element ref="{}ParameterList" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicationDataType", propOrder = { "plcDeclarations", "parameterList" })
public class ApplicationDataType {

	// Required by the schema, but unmarshalling does not enforce it, so the field can still be
	// null after reading.
	@XmlElement(name = "PLCDeclarations", required = true)
	protected PLCDeclarations plcDeclarations;
	// At least one ParameterList is expected; the field stays null until read or until the getter
	// first runs.
	@XmlElement(name = "ParameterList", required = true)
	protected List<ParameterList> parameterList;
	// Optional attribute; null when absent from the XML.
	@XmlAttribute(name = "Description")
	protected String description;

    /**
	 * Gets the value of the plcDeclarations property.
	 * 
	 * @return possible object is
	 *         {@link PLCDeclarations }
	 *         
	 */
	public PLCDeclarations getPLCDeclarations() {
		return plcDeclarations;
	}

	/**
	 * Sets the value of the plcDeclarations property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link PLCDeclarations }
	 *            
	 */
	public void setPLCDeclarations(PLCDeclarations value) {
		this.plcDeclarations = value;
	}

	/**
	 * Gets the value of the parameterList property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the parameterList property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParameterList().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ParameterList }
	 * 
	 * 
	 */
	public List<ParameterList> getParameterList() {
		// Lazy creation means the getter never returns null, and callers add to the returned list
		// directly.
		if (parameterList == null) {
			parameterList = new ArrayList<ParameterList>();
		}
		return this.parameterList;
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

}
