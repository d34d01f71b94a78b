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
 *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}Channel" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "channel")
@XmlRootElement(name = "ChannelsConstants")
public class ChannelsConstants
{

    /**
     * Field access binds this list directly, so JAXB fills it on unmarshal without going through
     * getChannel().
     */
    @XmlElement(name = "Channel", required = true)
    protected List<ChannelsConstants.Channel> channel;

    /**
     * Gets the value of the channel property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the channel property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getChannel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ChannelsConstants.Channel }
     * 
     * 
     */
    public List<ChannelsConstants.Channel> getChannel()
    {
        // The list is created lazily, so this getter never returns null. The field stays null
        // until this call or an unmarshal adds an entry.
        if (channel == null)
        {
            channel = new ArrayList<ChannelsConstants.Channel>();
        }
        // This returns the live list, so callers add or remove channels here instead of through a
        // setter.
        return this.channel;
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
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}ModuleModel"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}CurrentUnits"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}vMax"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}vMaxDec"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}iMax"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}RampMin"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}RampMax"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}vRes"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}iRes"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}vDec"/>
     *         &lt;element ref="{http://www.constants.fesa.unicos.cern.ch.research}iDec"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"moduleModel", "currentUnits", "vMax", "vMaxDec", "iMax", "rampMin", "rampMax", "vRes", "iRes", "vDec", "iDec"})
    public static class Channel
    {

        // With FIELD access each element is bound from its field. The names listed in propOrder
        // must match these field names exactly, or the context fails to build.
        @XmlElement(name = "ModuleModel", required = true)
        protected String moduleModel;
        // Primitive short: when the element is absent this stays 0, so a missing value cannot be
        // told from an explicit 0.
        @XmlElement(name = "CurrentUnits")
        protected short currentUnits;
        // With no @XmlElement here, the element name is taken from the field name "vMax". Renaming
        // the field renames the XML element and its propOrder entry.
        protected float vMax;
        // This element's name is the field name "vMaxDec". An absent element leaves the float at
        // 0.0.
        protected float vMaxDec;
        // This element's name is the field name "iMax". An absent element leaves the float at 0.0.
        protected float iMax;
        // The explicit name maps the capitalised XML element to this camel-case field.
        @XmlElement(name = "RampMin")
        protected float rampMin;
        @XmlElement(name = "RampMax")
        protected float rampMax;
        // This element's name is the field name "vRes". An absent element leaves the float at 0.0.
        protected float vRes;
        // This element's name is the field name "iRes". An absent element leaves the float at 0.0.
        protected float iRes;
        // This element's name is the field name "vDec". An absent element leaves the float at 0.0.
        protected float vDec;
        // This element's name is the field name "iDec". An absent element leaves the float at 0.0.
        protected float iDec;

        /**
         * Gets the value of the moduleModel property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getModuleModel()
        {
            return moduleModel;
        }

        /**
         * Sets the value of the moduleModel property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setModuleModel(String value)
        {
            this.moduleModel = value;
        }

        /**
         * Gets the value of the currentUnits property.
         * 
         */
        public short getCurrentUnits()
        {
            return currentUnits;
        }

        /**
         * Sets the value of the currentUnits property.
         * 
         */
        public void setCurrentUnits(short value)
        {
            this.currentUnits = value;
        }

        /**
         * Gets the value of the vMax property.
         * 
         */
        public float getVMax()
        {
            return vMax;
        }

        /**
         * Sets the value of the vMax property.
         * 
         */
        public void setVMax(float value)
        {
            this.vMax = value;
        }

        /**
         * Gets the value of the vMaxDec property.
         * 
         */
        public float getVMaxDec()
        {
            return vMaxDec;
        }

        /**
         * Sets the value of the vMaxDec property.
         * 
         */
        public void setVMaxDec(float value)
        {
            this.vMaxDec = value;
        }

        /**
         * Gets the value of the iMax property.
         * 
         */
        public float getIMax()
        {
            return iMax;
        }

        /**
         * Sets the value of the iMax property.
         * 
         */
        public void setIMax(float value)
        {
            this.iMax = value;
        }

        /**
         * Gets the value of the rampMin property.
         * 
         */
        public float getRampMin()
        {
            return rampMin;
        }

        /**
         * Sets the value of the rampMin property.
         * 
         */
        public void setRampMin(float value)
        {
            this.rampMin = value;
        }

        /**
         * Gets the value of the rampMax property.
         * 
         */
        public float getRampMax()
        {
            return rampMax;
        }

        /**
         * Sets the value of the rampMax property.
         * 
         */
        public void setRampMax(float value)
        {
            this.rampMax = value;
        }

        /**
         * Gets the value of the vRes property.
         * 
         */
        public float getVRes()
        {
            return vRes;
        }

        /**
         * Sets the value of the vRes property.
         * 
         */
        public void setVRes(float value)
        {
            this.vRes = value;
        }

        /**
         * Gets the value of the iRes property.
         * 
         */
        public float getIRes()
        {
            return iRes;
        }

        /**
         * Sets the value of the iRes property.
         * 
         */
        public void setIRes(float value)
        {
            this.iRes = value;
        }

        /**
         * Gets the value of the vDec property.
         * 
         */
        public float getVDec()
        {
            return vDec;
        }

        /**
         * Sets the value of the vDec property.
         * 
         */
        public void setVDec(float value)
        {
            this.vDec = value;
        }

        /**
         * Gets the value of the iDec property.
         * 
         */
        public float getIDec()
        {
            return iDec;
        }

        /**
         * Sets the value of the iDec property.
         * 
         */
        public void setIDec(float value)
        {
            this.iDec = value;
        }

    }

}
