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
@XmlType(name = "", propOrder = { "checkUpdates", "repositoryLocation" })
@XmlRootElement(name = "config")
public class Config {

    // With no annotation, the element name is the field name. As a primitive, it becomes false
    // when the element is absent.
    protected boolean checkUpdates;
    // Required only in the schema; the field can still be null after unmarshalling without
    // validation.
    @XmlElement(required = true)
    protected String repositoryLocation;

    /**
     * Sets the value of the checkUpdates property.
     * 
     * @param value allowed object is {@link boolean }
     */
    public void setCheckUpdates(boolean value) {
        this.checkUpdates = value;
    }

    /**
     * Sets the value of the repositoryLocation property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setRepositoryLocation(String value) {
        this.repositoryLocation = value;
    }

}
