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

	// The schema makes these three a choice, so a valid document sets at most one of them and the
	// other two stay null. Each field name must match an entry in propOrder.
	@XmlElement(name = "CTIM")
	protected FesaMtgSelection.CTIM ctim;
	// Field access binds the element names given here, not the field names.
	@XmlElement(name = "LTIM")
	protected FesaMtgSelection.LTIM ltim;
	// The XML name has a hyphen, which is not a legal Java identifier, hence the field name
	// ltimhard.
	@XmlElement(name = "LTIM-HARD")
	protected FesaMtgSelection.LTIMHARD ltimhard;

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

		/**
		 * Required only in the schema; the unmarshaller alone does not check it, so name can be
		 * null.
		 */
		@XmlAttribute(name = "name", required = true)
		protected String name;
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

		/**
		 * Required only in the schema; name can still be null after unmarshalling without schema
		 * validation.
		 */
		@XmlAttribute(name = "name", required = true)
		protected String name;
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

		/**
		 * Same rule as the other two choices: required in the schema, but possibly null in memory.
		 */
		@XmlAttribute(name = "name", required = true)
		protected String name;
	}
}
