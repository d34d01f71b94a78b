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
@XmlType(name = "", propOrder = { "plcName", "plcType", "parameterList" })
@XmlRootElement(name = "CodesysPLC")
public class CodesysPLC {

	// Required element, yet it may still be null if the input omits it.
	@XmlElement(name = "PLCName", required = true)
	protected PLCName plcName;
	// Uses the nested PLCType, which differs from the same-named nested types of other PLC
	// classes.
	@XmlElement(name = "PLCType", required = true)
	protected CodesysPLC.PLCType plcType;
	// Holds one or more lists in document order, as propOrder fixes.
	@XmlElement(name = "ParameterList", required = true)
	protected List<ParameterList> parameterList;
	// Optional attribute; absent gives null.
	@XmlAttribute(name = "Description")
	protected String description;
	// Attribute Name is separate from the PLCName element above.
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
	 *         {@link CodesysPLC.PLCType }
	 *         
	 */
	public CodesysPLC.PLCType getPLCType() {
		// Returns the stored object itself, so changes to it affect this PLC.
		return plcType;
	}

	/**
	 * Sets the value of the plcType property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link CodesysPLC.PLCType }
	 *            
	 */
	public void setPLCType(CodesysPLC.PLCType value) {
		this.plcType = value;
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
		// Created on first access so callers never see null and can add to the list directly.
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
