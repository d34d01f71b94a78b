/*
 * Binds one externalResource entry, the group, artifact and version coordinates plus a resource
 * file name. All four are required and have no accessors.
 */
package research.ch.cern.unicos.bootstrap.resources;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "groupId", "artifactId", "version", "resourceFile" })
@XmlRootElement(name = "externalResource")
public class ExternalResource {

    @XmlElement(required = true)
    protected String groupId;
    @XmlElement(required = true)
    protected String artifactId;
    @XmlElement(required = true)
    protected String version;
    @XmlElement(required = true)
    protected String resourceFile;

}
