package research.ch.cern.unicos.parametershandling;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}PLCName"/>
 *         &lt;element ref="{}PLCType"/>
 *         &lt;element ref="{}PLCNumber"/>
 *         &lt;element ref="{}ParameterList" maxOccurs="unbounded"/>
 *       &lt;/sequence>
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
@XmlType(name = "", propOrder = { "plcName", "plcType", "plcNumber", "parameterList" })
@XmlRootElement(name = "SiemensPLC")
public class SiemensPLC {

	// propOrder writes PLCName, PLCType and PLCNumber in that order, then each ParameterList.
	// These single elements are null when missing from the input, because JAXB does not check
	// required elements unless a schema is set.
	@XmlElement(name = "PLCName", required = true)
	protected PLCName plcName;
	// This uses the nested SiemensPLC.PLCType, which has no XmlRootElement. It can only be read or
	// written inside a SiemensPLC. SchneiderPLC has its own class of the same shape, and the two
	// are not interchangeable.
	@XmlElement(name = "PLCType", required = true)
	protected SiemensPLC.PLCType plcType;
	@XmlElement(name = "PLCNumber", required = true)
	protected PLCNumber plcNumber;
	// This is a list because the schema allows any number of ParameterList elements. required=true
	// only marks the generated schema. An empty list writes no ParameterList element at all.
	@XmlElement(name = "ParameterList", required = true)
	protected List<ParameterList> parameterList;
	@XmlAttribute(name = "Description")
	protected String description;
	// The Name attribute is separate from the PLCName element, and nothing here keeps the two in
	// step.
	@XmlAttribute(name = "Name")
	protected String name;

    /**
	 * Gets the value of the plcName property.
	 * 
	 * @return possible object is
	 *         {@link PLCName }
	 *         
	 */
	public PLCName getPLCName() {
		return plcName;
	}

	/**
	 * Sets the value of the plcName property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link PLCName }
	 *            
	 */
	public void setPLCName(PLCName value) {
		this.plcName = value;
	}

	/**
	 * Gets the value of the plcType property.
	 * 
	 * @return possible object is
	 *         {@link SiemensPLC.PLCType }
	 *         
	 */
	public SiemensPLC.PLCType getPLCType() {
		return plcType;
	}

	/**
	 * Sets the value of the plcType property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link SiemensPLC.PLCType }
	 *            
	 */
	public void setPLCType(SiemensPLC.PLCType value) {
		this.plcType = value;
	}

	/**
	 * Gets the value of the plcNumber property.
	 * 
	 * @return possible object is {@link PLCNumber }
	 */
	public PLCNumber getPLCNumber() {
		return plcNumber;
	}

	/**
	 * Sets the value of the plcNumber property.
	 * 
	 * @param value allowed object is {@link PLCNumber }
	 */
	public void setPLCNumber(PLCNumber value) {
		this.plcNumber = value;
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
		// The list is created on first access, so this getter never returns null. After
		// unmarshalling a document with no ParameterList, the field stays null until this runs.
		// Whatever the returned list holds is what gets marshalled.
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

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;attribute name="Description" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *       &lt;attribute name="Value" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class PLCType {

		/**
		 * Attributes only; this type has no child elements.
		 */
		@XmlAttribute(name = "Description")
		protected String description;
		/**
		 * Value is free text; no check against a set of known types.
		 */
		@XmlAttribute(name = "Value")
		protected String value;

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
		 *         {@link String }
		 *         
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is
		 *            {@link String }
		 *            
		 */
		public void setValue(String value) {
			this.value = value;
		}

	}

}
