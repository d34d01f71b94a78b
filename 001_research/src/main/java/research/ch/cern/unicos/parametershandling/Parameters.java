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
 *         &lt;element name="ApplicationData" type="{http://www.parametershandling.unicos.cern.ch.research}ApplicationDataType"/>
 *         &lt;element ref="{http://www.parametershandling.unicos.cern.ch.research}ParameterList"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "applicationData", "parameterList" })
@XmlRootElement(name = "Parameters")
public class Parameters {

	// Field access means JAXB fills these fields directly and skips the setters. required=true
	// only shapes the generated schema, so a document without ApplicationData leaves this null
	// unless the unmarshaller has a schema set.
	@XmlElement(name = "ApplicationData", required = true)
	protected ApplicationDataType applicationData;
	// propOrder writes ParameterList after ApplicationData when marshalling. A missing
	// ParameterList reads back as null, just like ApplicationData.
	@XmlElement(name = "ParameterList", required = true)
	protected ParameterList parameterList;

	/**
	 * Gets the value of the applicationData property.
	 * 
	 * @return possible object is {@link ApplicationDataType }
	 */
	public ApplicationDataType getApplicationData() {
		// This may return null, so callers must check before use.
		return applicationData;
	}

	/**
	 * Sets the value of the applicationData property.
	 * 
	 * @param value allowed object is {@link ApplicationDataType }
	 */
	public void setApplicationData(ApplicationDataType value) {
		this.applicationData = value;
	}

	/**
	 * Gets the value of the parameterList property (the technical data).
	 * 
	 * @return possible object is {@link ParameterList }
	 */
	public ParameterList getParameterList() {
		return parameterList;
	}

	/**
	 * Sets the value of the parameterList property.
	 * 
	 * @param value allowed object is {@link ParameterList }
	 */
	public void setParameterList(ParameterList value) {
		this.parameterList = value;
	}

}
