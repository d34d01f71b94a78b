/*
 * Tells JAXB how to build objects for the office namespace. It holds a plain constructor method
 * for DocumentProperties and six methods that wrap a String in a JAXBElement under a fixed
 * qualified name. JAXB reads the @XmlElementDecl annotations on these methods to map the Author,
 * LastSaved, Version, Company, LastAuthor and Created elements to text content. Callers can use
 * the same methods to build such elements before marshalling.
 */
package com.microsoft.schemas.office.office;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Author_QNAME = new QName("urn:schemas-microsoft-com:office:office", "Author");
    private final static QName _LastSaved_QNAME = new QName("urn:schemas-microsoft-com:office:office", "LastSaved");
    private final static QName _Version_QNAME = new QName("urn:schemas-microsoft-com:office:office", "Version");
    private final static QName _Company_QNAME = new QName("urn:schemas-microsoft-com:office:office", "Company");
    private final static QName _LastAuthor_QNAME = new QName("urn:schemas-microsoft-com:office:office", "LastAuthor");
    private final static QName _Created_QNAME = new QName("urn:schemas-microsoft-com:office:office", "Created");

    public ObjectFactory() {
    }

    public DocumentProperties createDocumentProperties() {
        return new DocumentProperties();
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:office", name = "Author")
    public JAXBElement<String> createAuthor(String value) {
        // A null scope makes JAXBElement treat the element as global rather than local to an
        // enclosing type, and String.class is the declared type used to write the value as text.
        return new JAXBElement<String>(_Author_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:office", name = "LastSaved")
    public JAXBElement<String> createLastSaved(String value) {
        return new JAXBElement<String>(_LastSaved_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:office", name = "Version")
    public JAXBElement<String> createVersion(String value) {
        return new JAXBElement<String>(_Version_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:office", name = "Company")
    public JAXBElement<String> createCompany(String value) {
        return new JAXBElement<String>(_Company_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:office", name = "LastAuthor")
    public JAXBElement<String> createLastAuthor(String value) {
        return new JAXBElement<String>(_LastAuthor_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:schemas-microsoft-com:office:office", name = "Created")
    public JAXBElement<String> createCreated(String value) {
        // Follows the same pattern as the five methods above; only the QName differs.
        return new JAXBElement<String>(_Created_QNAME, String.class, null, value);
    }

}
