/*
 * Binds a standalone isValueRequired element whose text content is a single boolean, held in value
 * through @XmlValue. Because the field is primitive, an unset value reads as false.
 */
package research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "isValueRequired")
public class IsValueRequired {

    @XmlValue
    protected boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

}
