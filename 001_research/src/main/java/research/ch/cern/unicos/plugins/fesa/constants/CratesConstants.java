package research.ch.cern.unicos.plugins.fesa.constants;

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
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}Crate" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "crate")
@XmlRootElement(name = "CratesConstants")
public class CratesConstants
{

    /**
     * Field access binds this list directly, so unmarshalling fills it without calling getCrate().
     */
    @XmlElement(name = "Crate", required = true)
    protected List<Crate> crate;

    /**
     * Gets the value of the crate property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the crate property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCrate().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Crate }
     * 
     * 
     */
    public List<Crate> getCrate()
    {
        // The list is created lazily, so this getter never returns null, even for a document with
        // no Crate entries.
        if (crate == null)
        {
            crate = new ArrayList<Crate>();
        }
        // Changes to the returned list are changes to this object. No copy is made.
        return this.crate;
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
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}Model"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}Slots"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"model", "slots"})
    public static class Crate
    {

        // The model string can be null if it was set that way, because nothing here enforces
        // "required".
        @XmlElement(name = "Model", required = true)
        protected String model;
        // Primitive short: a missing Slots element reads as 0. Values outside -32768..32767 cannot
        // be held.
        @XmlElement(name = "Slots")
        protected short slots;

        /**
         * Gets the value of the model property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getModel()
        {
            return model;
        }

        /**
         * Sets the value of the model property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setModel(String value)
        {
            this.model = value;
        }

        /**
         * Gets the value of the slots property.
         * 
         */
        public short getSlots()
        {
            return slots;
        }

        /**
         * Sets the value of the slots property.
         * 
         */
        public void setSlots(short value)
        {
            this.slots = value;
        }

    }

}
