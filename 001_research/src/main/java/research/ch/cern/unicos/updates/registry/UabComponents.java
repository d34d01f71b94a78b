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
@XmlType(name = "", propOrder = { "uabComponent" })
@XmlRootElement(name = "uabComponents")
public class UabComponents {

    // With no annotation, each repeated element named uabComponent becomes one entry. The field
    // stays null when there are none.
    protected List<UabComponent> uabComponent;

    /**
     * Gets the value of the uabComponent property: the live list, not a snapshot.
     * 
     * @return the uabComponent list
     */
    public List<UabComponent> getUabComponent() {
        // The list is created lazily, so callers get an empty list rather than null. Entries added
        // to it are marshalled.
        if (uabComponent == null) {
            uabComponent = new ArrayList<UabComponent>();
        }
        return this.uabComponent;
    }

}
