package generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the generated package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The empty namespace URI means these element names are unqualified, matching the empty
     * namespaces in the declarations below.
     */
    private final static QName _Symbol_QNAME = new QName("", "symbol");
    private final static QName _Nature_QNAME = new QName("", "nature");
    private final static QName _Description_QNAME = new QName("", "description");
    private final static QName _Associated_QNAME = new QName("", "associated");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: generated
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Dataroot }
     * 
     */
    public Dataroot createDataroot() {
        // Plain constructors; the factory exists so JAXB can discover the classes of this package
        // through the registry.
        return new Dataroot();
    }

    /**
     * Create an instance of {@link UserSymbols }
     * 
     */
    public UserSymbols createUserSymbols() {
        return new UserSymbols();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "symbol")
    public JAXBElement<String> createSymbol(String value) {
        // A null scope makes this a global element declaration rather than one local to an
        // enclosing type.
        return new JAXBElement<String>(_Symbol_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "nature")
    public JAXBElement<String> createNature(String value) {
        // Wraps a bare string as a "nature" element so it can be marshalled on its own with that
        // tag.
        return new JAXBElement<String>(_Nature_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "description")
    public JAXBElement<String> createDescription(String value) {
        // Same pattern as createSymbol; only the element name carried by the QName differs.
        return new JAXBElement<String>(_Description_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "", name = "associated")
    public JAXBElement<String> createAssociated(String value) {
        // The QName constant supplies the tag, so renaming the element means changing both the
        // constant and the annotation.
        return new JAXBElement<String>(_Associated_QNAME, String.class, null, value);
    }

}
