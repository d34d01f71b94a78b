package research.ch.cern.unicos.updates.registry;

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
@XmlType(name = "", propOrder = { "uabResource" })
@XmlRootElement(name = "uabResources")
public class UabResources {

    protected List<UabResource> uabResource;

    /**
     * Gets the value of the uabResource property: the live list, not a snapshot.
     * 
     * @return the uabResource list
     */
    public List<UabResource> getUabResource() {
        // Created on first access, so a document without uabResource elements still yields an
        // empty list; changes made through it are what get marshalled.
        if (uabResource == null) {
            uabResource = new ArrayList<UabResource>();
        }
        return this.uabResource;
    }

}
