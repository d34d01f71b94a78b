/*
 * Describes one attribute of the meta-model for JAXB binding. It holds the attribute's name,
 * meaning, description and primitive type, and flags for events, communication and archiving. It
 * also holds value rules (bit position, default, forbidden, minimum and maximum values), an
 * optional specification block, and nested attributes of the same type. Fields are bound directly
 * in propOrder order. Scalar values go through getters and setters, while each list is created by
 * its getter and filled in place, both by JAXB during unmarshalling and by callers.
 */
package research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order on output and must name every bound field; renaming a field
 * without updating this list makes JAXB reject the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeType", propOrder = {
    "attributeName",
    "meaning",
    "description",
    "isEventAttribute",
    "isCommunicated",
    "isArchived",
    "associatedRequiredAttributes",
    "primitiveType",
    "bitPosition",
    "defaultValue",
    "forbiddenValue",
    "minValue",
    "maxValue",
    "isSpecificationAttribute",
    "attribute",
    "technicalInformation",
    "nameValuePair"
})
public class AttributeType {

    @XmlElement(name = "AttributeName", required = true)
    protected String attributeName;
    @XmlElement(name = "Meaning")
    protected String meaning;
    @XmlElement(name = "Description", required = true)
    protected String description;
    // These three Boolean fields carry no @XmlElement, so their element names default to the field
    // names isEventAttribute, isCommunicated and isArchived, unlike the capitalised names used
    // elsewhere. The wrapper type lets null mean the element was absent.
    protected Boolean isEventAttribute;
    protected Boolean isCommunicated;
    protected Boolean isArchived;
    // Each String in the list becomes its own repeated AssociatedRequiredAttributes element rather
    // than one joined value.
    @XmlElement(name = "AssociatedRequiredAttributes")
    protected List<String> associatedRequiredAttributes;
    @XmlElement(name = "PrimitiveType", required = true)
    protected String primitiveType;
    // The setter does not enforce the nonNegativeInteger schema type; a negative or null
    // BigInteger is stored as given.
    @XmlElement(name = "BitPosition")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger bitPosition;
    @XmlElement(name = "DefaultValue")
    protected String defaultValue;
    @XmlElement(name = "ForbiddenValue")
    protected List<String> forbiddenValue;
    // Minimum and maximum are kept as Strings, so this class makes no numeric comparison and no
    // check that the minimum does not exceed the maximum.
    @XmlElement(name = "MinValue")
    protected String minValue;
    @XmlElement(name = "MaxValue")
    protected String maxValue;
    // With no @XmlElement, this field binds by its own name to the isSpecificationAttribute
    // element, which matches the root element name declared on IsSpecificationAttribute. It is
    // null when the element is absent.
    protected IsSpecificationAttribute isSpecificationAttribute;
    @XmlElement(name = "Attribute")
    protected List<AttributeType> attribute;
    @XmlElement(name = "TechnicalInformation")
    protected List<String> technicalInformation;
    @XmlElement(name = "NameValuePair")
    protected List<NameValuePair> nameValuePair;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String value) {
        this.attributeName = value;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String value) {
        this.meaning = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public Boolean getIsEventAttribute() {
        return isEventAttribute;
    }

    public void setIsEventAttribute(Boolean value) {
        this.isEventAttribute = value;
    }

    public Boolean getIsCommunicated() {
        return isCommunicated;
    }

    public void setIsCommunicated(Boolean value) {
        this.isCommunicated = value;
    }

    public Boolean getIsArchived() {
        return isArchived;
    }

    public void setIsArchived(Boolean value) {
        this.isArchived = value;
    }

    public List<String> getAssociatedRequiredAttributes() {
        if (associatedRequiredAttributes == null) {
            associatedRequiredAttributes = new ArrayList<String>();
        }
        return this.associatedRequiredAttributes;
    }

    public String getPrimitiveType() {
        return primitiveType;
    }

    public void setPrimitiveType(String value) {
        this.primitiveType = value;
    }

    public BigInteger getBitPosition() {
        return bitPosition;
    }

    public void setBitPosition(BigInteger value) {
        this.bitPosition = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public List<String> getForbiddenValue() {
        if (forbiddenValue == null) {
            forbiddenValue = new ArrayList<String>();
        }
        return this.forbiddenValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String value) {
        this.minValue = value;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String value) {
        this.maxValue = value;
    }

    public IsSpecificationAttribute getIsSpecificationAttribute() {
        return isSpecificationAttribute;
    }

    public void setIsSpecificationAttribute(IsSpecificationAttribute value) {
        this.isSpecificationAttribute = value;
    }

    // Returns the live child list, created empty on first call. There is no setter, so children
    // are added through it, e.g. getAttribute().add(child).
    public List<AttributeType> getAttribute() {
        if (attribute == null) {
            attribute = new ArrayList<AttributeType>();
        }
        return this.attribute;
    }

    public List<String> getTechnicalInformation() {
        if (technicalInformation == null) {
            technicalInformation = new ArrayList<String>();
        }
        return this.technicalInformation;
    }

    public List<NameValuePair> getNameValuePair() {
        if (nameValuePair == null) {
            nameValuePair = new ArrayList<NameValuePair>();
        }
        return this.nameValuePair;
    }

}
