/*
 * Lets JAXB create each meta-model class, including the nested UNICOSMetaModel.Information. It
 * also declares five global elements in the empty namespace whose content is a String, or a
 * Boolean for UserExpandable. Each create method returns a new object and shares nothing but the
 * constant QNames, so calls can come in any order.
 */
package research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Meaning_QNAME = new QName("", "Meaning");
    private final static QName _NameRepresentation_QNAME = new QName("", "NameRepresentation");
    private final static QName _UserExpandable_QNAME = new QName("", "UserExpandable");
    private final static QName _Semantic_QNAME = new QName("", "Semantic");
    private final static QName _TechnicalInformation_QNAME = new QName("", "TechnicalInformation");

    public ObjectFactory() {
    }

    /**
     * Information is a static nested class, so it can be created without an enclosing
     * UNICOSMetaModel.
     */
    public UNICOSMetaModel.Information createUNICOSMetaModelInformation() {
        return new UNICOSMetaModel.Information();
    }

    public AttributeType createAttributeType() {
        return new AttributeType();
    }

    public AttributeFamilyType createAttributeFamilyType() {
        return new AttributeFamilyType();
    }

    public NameValuePair createNameValuePair() {
        return new NameValuePair();
    }

    public IsSpecificationAttribute createIsSpecificationAttribute() {
        return new IsSpecificationAttribute();
    }

    public IsValueRequired createIsValueRequired() {
        return new IsValueRequired();
    }

    public UNICOSMetaModel createUNICOSMetaModel() {
        return new UNICOSMetaModel();
    }

    @XmlElementDecl(namespace = "", name = "Meaning")
    public JAXBElement<String> createMeaning(String value) {
        // A null scope marks the element as global rather than tied to an enclosing type.
        return new JAXBElement<String>(_Meaning_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "NameRepresentation")
    public JAXBElement<String> createNameRepresentation(String value) {
        return new JAXBElement<String>(_NameRepresentation_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "UserExpandable")
    public JAXBElement<Boolean> createUserExpandable(Boolean value) {
        return new JAXBElement<Boolean>(_UserExpandable_QNAME, Boolean.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "Semantic")
    public JAXBElement<String> createSemantic(String value) {
        return new JAXBElement<String>(_Semantic_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "TechnicalInformation")
    public JAXBElement<String> createTechnicalInformation(String value) {
        return new JAXBElement<String>(_TechnicalInformation_QNAME, String.class, null, value);
    }

}
