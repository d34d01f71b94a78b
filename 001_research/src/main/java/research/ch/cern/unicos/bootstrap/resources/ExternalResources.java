package research.ch.cern.unicos.bootstrap.resources;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "externalResource" })
@XmlRootElement(name = "externalResources")
public class ExternalResources {

    // With field access and no annotation, this is bound as the element externalResource in the
    // package namespace.
    protected List<ExternalResource> externalResource;

    /**
     * Gets the value of the externalResource property: the live list, not a snapshot.
     * 
     * @return the externalResource list
     */
    public List<ExternalResource> getExternalResource() {
        // Created on first use, so this never returns null. Entries are added through the returned
        // list.
        if (externalResource == null) {
            externalResource = new ArrayList<ExternalResource>();
        }
        return this.externalResource;
    }

}
