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
 *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}Module" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "module")
@XmlRootElement(name = "ModulesConstants")
public class ModulesConstants
{

    /**
     * Field access binds this list directly, so unmarshalling fills it without calling
     * getModule().
     */
    @XmlElement(name = "Module", required = true)
    protected List<Module> module;

    /**
     * Gets the value of the module property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the module property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getModule().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Module }
     * 
     * 
     */
    public List<Module> getModule()
    {
        // The list is created lazily, so this getter never returns null.
        if (module == null)
        {
            module = new ArrayList<Module>();
        }
        // This returns the live list and no copy is made.
        return this.module;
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
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}HVMax"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}NoofChannels"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}CrateModel"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"model", "hvMax", "noofChannels", "crateModel"})
    public static class Module
    {

        // The propOrder entries "model", "hvMax", "noofChannels" and "crateModel" must match these
        // field names. The XML names come from the annotations.
        @XmlElement(name = "Model", required = true)
        protected String model;
        // Primitive float: a missing HVMax element reads as 0.0.
        @XmlElement(name = "HVMax")
        protected float hvMax;
        // Primitive short: a missing NoofChannels element reads as 0.
        @XmlElement(name = "NoofChannels")
        protected short noofChannels;
        // CrateModel is a plain string here. No link to a Crate entry is checked in this class.
        @XmlElement(name = "CrateModel", required = true)
        protected String crateModel;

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
         * Gets the value of the hvMax property.
         * 
         */
        public float getHVMax()
        {
            return hvMax;
        }

        /**
         * Sets the value of the hvMax property.
         * 
         */
        public void setHVMax(float value)
        {
            this.hvMax = value;
        }

        /**
         * Gets the value of the noofChannels property.
         * 
         */
        public short getNoofChannels()
        {
            return noofChannels;
        }

        /**
         * Sets the value of the noofChannels property.
         * 
         */
        public void setNoofChannels(short value)
        {
            this.noofChannels = value;
        }

        /**
         * Gets the value of the crateModel property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getCrateModel()
        {
            return crateModel;
        }

        /**
         * Sets the value of the crateModel property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setCrateModel(String value)
        {
            this.crateModel = value;
        }

    }

}
