package research.ch.cern.unicos.parametershandling;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{}SiemensPLC" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}SchneiderPLC" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}CodesysPLC" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "siemensPLC", "schneiderPLC", "codesysPLC" })
@XmlRootElement(name = "PLCDeclarations")
public class PLCDeclarations {

	// propOrder writes every SiemensPLC element first, then all SchneiderPLC, then all CodesysPLC.
	// Interleaved declarations therefore come out grouped by kind.
	@XmlElement(name = "SiemensPLC")
	protected List<SiemensPLC> siemensPLC;
	@XmlElement(name = "SchneiderPLC")
	protected List<SchneiderPLC> schneiderPLC;
	@XmlElement(name = "CodesysPLC")
	protected List<CodesysPLC> codesysPLC;

	/**
	 * Gets the value of the siemensPLC property (live list).
	 * 
	 * @return the declared Siemens PLCs
	 */
	public List<SiemensPLC> getSiemensPLC() {
		// The list is created on first access because there is no setter. Callers add to the live
		// list returned, and the field stays null until then when the document has none.
		if (siemensPLC == null) {
			siemensPLC = new ArrayList<SiemensPLC>();
		}
		return this.siemensPLC;
	}

	/**
	 * Gets the value of the schneiderPLC property (live list).
	 * 
	 * @return the declared Schneider PLCs
	 */
	public List<SchneiderPLC> getSchneiderPLC() {
		if (schneiderPLC == null) {
			schneiderPLC = new ArrayList<SchneiderPLC>();
		}
		return this.schneiderPLC;
	}

	/**
	 * Gets the value of the codesysPLC property (live list).
	 * 
	 * @return the declared Codesys PLCs
	 */
	public List<CodesysPLC> getCodesysPLC() {
		if (codesysPLC == null) {
			codesysPLC = new ArrayList<CodesysPLC>();
		}
		return this.codesysPLC;
	}

}
