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
 *         &lt;element ref="{}ConfigInfo"/>
 *         &lt;element ref="{}Parameters"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "configInfo", "parameters" })
@XmlRootElement(name = "ConfigurationRoot")
public class ConfigurationRoot {

	// Root element: ConfigInfo comes first, then Parameters, as propOrder fixes.
	@XmlElement(name = "ConfigInfo", required = true)
	protected ConfigInfo configInfo;
	// Required but may be null when the input omits it.
	@XmlElement(name = "Parameters", required = true)
	protected Parameters parameters;

	/**
	 * Gets the value of the configInfo property.
	 * 
	 * @return possible object is
	 *         {@link ConfigInfo }
	 *         
	 */
	public ConfigInfo getConfigInfo() {
		return configInfo;
	}

	/**
	 * Sets the value of the configInfo property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link ConfigInfo }
	 *            
	 */
	public void setConfigInfo(ConfigInfo value) {
		this.configInfo = value;
	}

	/**
	 * Gets the value of the parameters property.
	 * 
	 * @return possible object is
	 *         {@link Parameters }
	 *         
	 */
	public Parameters getParameters() {
		// Returns the stored Parameters object itself, so changes to it reach this root.
		return parameters;
	}

	/**
	 * Sets the value of the parameters property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Parameters }
	 *            
	 */
	public void setParameters(Parameters value) {
		this.parameters = value;
	}

}
