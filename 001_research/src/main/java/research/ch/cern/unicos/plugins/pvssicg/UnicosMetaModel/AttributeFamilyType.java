/*
 * Holds one attribute family of the meta-model as JAXB reads it from XML or writes it out. A
 * family has a required name, optional naming and expandability settings, the attributes it
 * groups, optional bounds on their number, and nested families of the same type, so families form
 * a tree. JAXB reads and writes the fields directly in propOrder sequence, while code goes through
 * the getters and setters. The list-valued parts have only getters, which create each list on
 * first use.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeFamilyType", propOrder = {
    "attributeFamilyName",
    "nameRepresentation",
    "userExpandable",
    "attribute",
    "minAttributeNumber",
    "maxAttributeNumber",
    "attributeFamily"
})
public class AttributeFamilyType {

    @XmlElement(name = "AttributeFamilyName", required = true)
    protected String attributeFamilyName;
    @XmlElement(name = "NameRepresentation")
    protected String nameRepresentation;
    // Because this is a primitive boolean, an absent UserExpandable element and an explicit false
    // both read as false.
    @XmlElement(name = "UserExpandable")
    protected boolean userExpandable;
    @XmlElement(name = "Attribute")
    protected List<AttributeType> attribute;
    // Neither setter checks the positiveInteger rule or that the minimum does not exceed the
    // maximum; any BigInteger, including zero, a negative value or null, is stored as given.
    @XmlElement(name = "MinAttributeNumber")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger minAttributeNumber;
    @XmlElement(name = "MaxAttributeNumber")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxAttributeNumber;
    @XmlElement(name = "AttributeFamily")
    protected List<AttributeFamilyType> attributeFamily;

    public String getAttributeFamilyName() {
        return attributeFamilyName;
    }

    public void setAttributeFamilyName(String value) {
        this.attributeFamilyName = value;
    }

    public String getNameRepresentation() {
        return nameRepresentation;
    }

    public void setNameRepresentation(String value) {
        this.nameRepresentation = value;
    }

    public boolean getUserExpandable() {
        return userExpandable;
    }

    public void setUserExpandable(boolean value) {
        this.userExpandable = value;
    }

    // Returns the live list, created empty on first call. There is no setter, so grouped
    // attributes are added through the returned list.
    public List<AttributeType> getAttribute() {
        if (attribute == null) {
            attribute = new ArrayList<AttributeType>();
        }
        return this.attribute;
    }

    public BigInteger getMinAttributeNumber() {
        return minAttributeNumber;
    }

    public void setMinAttributeNumber(BigInteger value) {
        this.minAttributeNumber = value;
    }

    public BigInteger getMaxAttributeNumber() {
        return maxAttributeNumber;
    }

    public void setMaxAttributeNumber(BigInteger value) {
        this.maxAttributeNumber = value;
    }

    // Returns the live list, which is never null after the first call. There is no setter, so
    // nested families are added through the returned list, e.g. getAttributeFamily().add(child).
    public List<AttributeFamilyType> getAttributeFamily() {
        if (attributeFamily == null) {
            attributeFamily = new ArrayList<AttributeFamilyType>();
        }
        return this.attributeFamily;
    }

}
