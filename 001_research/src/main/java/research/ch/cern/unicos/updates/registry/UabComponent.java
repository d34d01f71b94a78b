package research.ch.cern.unicos.updates.registry;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import research.ch.cern.unicos.bootstrap.resources.ExternalResources;

/**
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "groupId", "artifactId", "version", "launcherFile", "launcherPanel", "imageLocation", "externalResources", "uabResources" })
@XmlRootElement(name = "uabComponent")
public class UabComponent {

    // Every field must be listed in propOrder, which also fixes the element order on output. JAXB
    // rejects the class if a mapped field is missing from the list.
    @XmlElement(required = true)
    protected String groupId;
    @XmlElement(required = true)
    protected String artifactId;
    @XmlElement(required = true)
    protected String version;
    // These three elements are optional and stay null when absent. Their element names are the
    // field names.
    protected String launcherFile;
    protected String launcherPanel;
    protected String imageLocation;
    // Only an element in this namespace binds here. An element of the same name in the default
    // namespace leaves this field null.
    @XmlElement(namespace = "http://www.resources.bootstrap.unicos.cern.ch.research")
    protected ExternalResources externalResources;
    // Optional, so it is null when the document has no uabResources element.
    protected UabResources uabResources;

    /**
     * Gets the value of the groupId property.
     * 
     * @return possible object is {@link String }
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Sets the value of the groupId property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setGroupId(String value) {
        this.groupId = value;
    }

    /**
     * Gets the value of the artifactId property.
     * 
     * @return possible object is {@link String }
     */
    public String getArtifactId() {
        return artifactId;
    }

    /**
     * Sets the value of the artifactId property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setArtifactId(String value) {
        this.artifactId = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return possible object is {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Sets the value of the launcherFile property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setLauncherFile(String value) {
        this.launcherFile = value;
    }

    /**
     * Sets the value of the launcherPanel property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setLauncherPanel(String value) {
        this.launcherPanel = value;
    }

    /**
     * Sets the value of the imageLocation property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setImageLocation(String value) {
        this.imageLocation = value;
    }

    /**
     * Sets the value of the externalResources property.
     * 
     * @param value allowed object is {@link ExternalResources }
     */
    public void setExternalResources(ExternalResources value) {
        this.externalResources = value;
    }

    /**
     * Gets the value of the uabResources property.
     * 
     * @return possible object is {@link UabResources }
     */
    public UabResources getUabResources() {
        return uabResources;
    }

    /**
     * Sets the value of the uabResources property.
     * 
     * @param value allowed object is {@link UabResources }
     */
    public void setUabResources(UabResources value) {
        this.uabResources = value;
    }

}
