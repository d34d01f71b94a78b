package research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A free name/value pair attached to an attribute of the meta-model; read through the JXPath context
 * of the meta-model.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "value"
})
@XmlRootElement(name = "NameValuePair")
public class NameValuePair {

    // Fields are filled by JAXB through field access. The required flags apply only to schema
    // validation, so both getters can return null.
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Value", required = true)
    protected String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
