/*
 * Carries the specification details of an attribute: how its name and type are shown, whether a
 * value is required and whether it is case-sensitive, which values are permitted, and usage,
 * dependency and constraint text. It binds to the isSpecificationAttribute element both as a root
 * element and through AttributeType's field of that name. JAXB fills the fields directly in
 * propOrder order.
 */
package research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "nameRepresentation",
    "typeRepresentation",
    "isValueRequired",
    "isCaseSensitive",
    "permittedValue",
    "usage",
    "dependentAttributes",
    "constraints"
})
@XmlRootElement(name = "isSpecificationAttribute")
public class IsSpecificationAttribute {

    @XmlElement(name = "NameRepresentation")
    protected String nameRepresentation;
    @XmlElement(name = "TypeRepresentation")
    protected List<String> typeRepresentation;
    // This primitive boolean reads as false when its element is absent, whereas isCaseSensitive is
    // a Boolean and stays null, so callers can tell unset from false. Neither field has
    // @XmlElement, so both bind to elements named after the field.
    protected boolean isValueRequired;
    protected Boolean isCaseSensitive;
    @XmlElement(name = "PermittedValue")
    protected List<String> permittedValue;
    // These three fields are marked required, but the fields start null and the setters accept
    // null, so nothing here ensures they are set.
    @XmlElement(name = "Usage", required = true)
    protected String usage;
    @XmlElement(name = "DependentAttributes", required = true)
    protected String dependentAttributes;
    @XmlElement(name = "Constraints", required = true)
    protected String constraints;

    public String getNameRepresentation() {
        return nameRepresentation;
    }

    public void setNameRepresentation(String value) {
        this.nameRepresentation = value;
    }

    public List<String> getTypeRepresentation() {
        if (typeRepresentation == null) {
            typeRepresentation = new ArrayList<String>();
        }
        return this.typeRepresentation;
    }

    public boolean getIsValueRequired() {
        return isValueRequired;
    }

    public void setIsValueRequired(boolean value) {
        this.isValueRequired = value;
    }

    public Boolean getIsCaseSensitive() {
        return isCaseSensitive;
    }

    public void setIsCaseSensitive(Boolean value) {
        this.isCaseSensitive = value;
    }

    // Returns the live list, created empty on first call; each entry maps to its own
    // PermittedValue element.
    public List<String> getPermittedValue() {
        if (permittedValue == null) {
            permittedValue = new ArrayList<String>();
        }
        return this.permittedValue;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String value) {
        this.usage = value;
    }

    public String getDependentAttributes() {
        return dependentAttributes;
    }

    public void setDependentAttributes(String value) {
        this.dependentAttributes = value;
    }

    public String getConstraints() {
        return constraints;
    }

    public void setConstraints(String value) {
        this.constraints = value;
    }

}
