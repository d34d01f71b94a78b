package research.ch.cern.unicos.updates.registry;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "config", "uabComponents" })
@XmlRootElement(name = "uabRegistry")
public class UabRegistry {

    // Required only in the schema. Without schema validation, a document lacking config leaves
    // this null, so getConfig can return null.
    @XmlElement(required = true)
    protected Config config;
    // Also required only in the schema, so getUabComponents can return null for a document without
    // the element.
    @XmlElement(required = true)
    protected UabComponents uabComponents;

    /**
     * Gets the value of the config property.
     * 
     * @return possible object is {@link Config }
     */
    public Config getConfig() {
        return config;
    }

    /**
     * Sets the value of the config property.
     * 
     * @param value allowed object is {@link Config }
     */
    public void setConfig(Config value) {
        this.config = value;
    }

    /**
     * Gets the value of the uabComponents property.
     * 
     * @return possible object is {@link UabComponents }
     */
    public UabComponents getUabComponents() {
        return uabComponents;
    }

    /**
     * Sets the value of the uabComponents property.
     * 
     * @param value allowed object is {@link UabComponents }
     */
    public void setUabComponents(UabComponents value) {
        this.uabComponents = value;
    }

}
