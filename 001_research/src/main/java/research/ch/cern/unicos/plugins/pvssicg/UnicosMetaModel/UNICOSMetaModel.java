/*
 * Forms the root of a meta-model document. The UNICOSMetaModel element holds one required
 * Information block describing the model and a list of top-level attribute families, each of which
 * can nest further families and attributes. JAXB unmarshals into this tree starting here and
 * marshals Information before the families, as propOrder fixes. Code reaches the families only
 * through the list returned by getAttributeFamily, which is created on first use.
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
    "information",
    "attributeFamily"
})
@XmlRootElement(name = "UNICOSMetaModel")
public class UNICOSMetaModel {

    @XmlElement(name = "Information", required = true)
    protected Information information;
    // This list is marked required, but it starts null and getAttributeFamily returns an empty
    // list if none were read, so an empty model is not rejected here.
    @XmlElement(name = "AttributeFamily", required = true)
    protected List<AttributeFamilyType> attributeFamily;

    public Information getInformation() {
        return information;
    }

    public void setInformation(Information value) {
        this.information = value;
    }

    public List<AttributeFamilyType> getAttributeFamily() {
        if (attributeFamily == null) {
            attributeFamily = new ArrayList<AttributeFamilyType>();
        }
        return this.attributeFamily;
    }

    // A static nested type with no element name of its own; it is mapped as the Information child
    // of the root.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "name",
        "objectTypeFamily",
        "description",
        "version",
        "versionComments",
        "status"
    })
    public static class Information {

        @XmlElement(name = "Name", required = true)
        protected String name;
        @XmlElement(name = "ObjectTypeFamily")
        protected String objectTypeFamily;
        @XmlElement(name = "Description", required = true)
        protected String description;
        @XmlElement(name = "Version", required = true)
        protected String version;
        @XmlElement(name = "VersionComments", required = true)
        protected String versionComments;
        // The annotation declares UnderDevelopment as the schema default, but the field has no
        // initializer, so getStatus on a newly constructed Information returns null until the
        // status is set or read.
        @XmlElement(name = "Status", required = true, defaultValue = "UnderDevelopment")
        protected String status;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getObjectTypeFamily() {
            return objectTypeFamily;
        }

        public void setObjectTypeFamily(String value) {
            this.objectTypeFamily = value;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String value) {
            this.description = value;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String value) {
            this.version = value;
        }

        public String getVersionComments() {
            return versionComments;
        }

        public void setVersionComments(String value) {
            this.versionComments = value;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String value) {
            this.status = value;
        }

    }

}
