package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for fesa-mtg-selection complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="fesa-mtg-selection">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="CTIM">
 *           &lt;complexType>
 *             &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="LTIM">
 *           &lt;complexType>
 *             &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="LTIM-HARD">
 *           &lt;complexType>
 *             &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fesa-mtg-selection", propOrder = {"ctim", "ltim", "ltimhard"})
public class FesaMtgSelection {

	@XmlElement(name = "CTIM")
	protected FesaMtgSelection.CTIM ctim;
	@XmlElement(name = "LTIM")
	protected FesaMtgSelection.LTIM ltim;
	@XmlElement(name = "LTIM-HARD")
	protected FesaMtgSelection.LTIMHARD ltimhard;

	/**
	 * Gets the value of the ctim property.
	 *
	 * @return possible object is {@link FesaMtgSelection.CTIM }
	 *
	 */
	public FesaMtgSelection.CTIM getCTIM() {
		return ctim;
	}

	/**
	 * Sets the value of the ctim property.
	 *
	 * @param value allowed object is {@link FesaMtgSelection.CTIM }
	 *
	 */
	public void setCTIM(FesaMtgSelection.CTIM value) {
		this.ctim = value;
	}

	/**
	 * Gets the value of the ltim property.
	 *
	 * @return possible object is {@link FesaMtgSelection.LTIM }
	 *
	 */
	public FesaMtgSelection.LTIM getLTIM() {
		return ltim;
	}

	/**
	 * Sets the value of the ltim property.
	 *
	 * @param value allowed object is {@link FesaMtgSelection.LTIM }
	 *
	 */
	public void setLTIM(FesaMtgSelection.LTIM value) {
		this.ltim = value;
	}

	/**
	 * Gets the value of the ltimhard property.
	 *
	 * @return possible object is {@link FesaMtgSelection.LTIMHARD }
	 *
	 */
	public FesaMtgSelection.LTIMHARD getLTIMHARD() {
		return ltimhard;
	}

	/**
	 * Sets the value of the ltimhard property.
	 *
	 * @param value allowed object is {@link FesaMtgSelection.LTIMHARD }
	 *
	 */
	public void setLTIMHARD(FesaMtgSelection.LTIMHARD value) {
		this.ltimhard = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 *
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
	 * &lt;/complexType>
	 * </pre>
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class CTIM {

		@XmlAttribute(name = "name", required = true)
		protected String name;

		/**
		 * Gets the value of the name property.
		 *
		 * @return possible object is {@link String }
		 *
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 *
		 * @param value allowed object is {@link String }
		 *
		 */
		public void setName(String value) {
			this.name = value;
		}
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 *
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
	 * &lt;/complexType>
	 * </pre>
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class LTIM {

		@XmlAttribute(name = "name", required = true)
		protected String name;

		/**
		 * Gets the value of the name property.
		 *
		 * @return possible object is {@link String }
		 *
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 *
		 * @param value allowed object is {@link String }
		 *
		 */
		public void setName(String value) {
			this.name = value;
		}
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 *
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
	 * &lt;/complexType>
	 * </pre>
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class LTIMHARD {

		@XmlAttribute(name = "name", required = true)
		protected String name;

		/**
		 * Gets the value of the name property.
		 *
		 * @return possible object is {@link String }
		 *
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 *
		 * @param value allowed object is {@link String }
		 *
		 */
		public void setName(String value) {
			this.name = value;
		}
	}
}
