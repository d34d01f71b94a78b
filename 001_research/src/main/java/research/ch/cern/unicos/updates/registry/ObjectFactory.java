package research.ch.cern.unicos.updates.registry;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * content class contained in the schema
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every element name below shares this one namespace, so a registry document that uses another
     * namespace will not match these declarations when it is unmarshalled.
     */
    private final static QName _GroupId_QNAME = new QName("http://www.registry.bootstrap.unicos.cern.ch.research", "groupId");
    private final static QName _ArtifactId_QNAME = new QName("http://www.registry.bootstrap.unicos.cern.ch.research", "artifactId");
    private final static QName _Version_QNAME = new QName("http://www.registry.bootstrap.unicos.cern.ch.research", "version");
    private final static QName _ResourceFile_QNAME = new QName("http://www.registry.bootstrap.unicos.cern.ch.research", "resourceFile");
    private final static QName _LauncherPanel_QNAME = new QName("http://www.registry.bootstrap.unicos.cern.ch.research", "launcherPanel");
    private final static QName _ImageLocation_QNAME = new QName("http://www.registry.bootstrap.unicos.cern.ch.research", "imageLocation");
    private final static QName _LauncherFile_QNAME = new QName("http://www.registry.bootstrap.unicos.cern.ch.research", "launcherFile");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: research.ch.cern.unicos.updates.registry
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UabResources }
     * 
     */
    public UabResources createUabResources() {
        // Creates an empty instance; its content lists are left for JAXB or the caller to fill.
        return new UabResources();
    }

    /**
     * Create an instance of {@link UabResource }
     * 
     */
    public UabResource createUabResource() {
        return new UabResource();
    }

    /**
     * Create an instance of {@link UabRegistry }
     * 
     */
    public UabRegistry createUabRegistry() {
        return new UabRegistry();
    }

    /**
     * Create an instance of {@link Config }
     * 
     */
    public Config createConfig() {
        return new Config();
    }

    /**
     * Create an instance of {@link UabComponents }
     * 
     */
    public UabComponents createUabComponents() {
        return new UabComponents();
    }

    /**
     * Create an instance of {@link UabComponent }
     * 
     */
    public UabComponent createUabComponent() {
        return new UabComponent();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.registry.bootstrap.unicos.cern.ch.research", name = "groupId")
    public JAXBElement<String> createGroupId(String value) {
        // The null scope marks groupId as a global element, so it is accepted as a document root
        // as well as inside other types.
        return new JAXBElement<String>(_GroupId_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.registry.bootstrap.unicos.cern.ch.research", name = "artifactId")
    public JAXBElement<String> createArtifactId(String value) {
        // The value is wrapped as given; a null value produces an element with no content instead
        // of failing here.
        return new JAXBElement<String>(_ArtifactId_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.registry.bootstrap.unicos.cern.ch.research", name = "version")
    public JAXBElement<String> createVersion(String value) {
        // The QName passed here has to match the name in the @XmlElementDecl above, or marshalled
        // output would carry a different element name than the one declared.
        return new JAXBElement<String>(_Version_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.registry.bootstrap.unicos.cern.ch.research", name = "resourceFile")
    public JAXBElement<String> createResourceFile(String value) {
        // This follows the same pattern as the other string elements; only the QName constant
        // differs.
        return new JAXBElement<String>(_ResourceFile_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.registry.bootstrap.unicos.cern.ch.research", name = "launcherPanel")
    public JAXBElement<String> createLauncherPanel(String value) {
        return new JAXBElement<String>(_LauncherPanel_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.registry.bootstrap.unicos.cern.ch.research", name = "imageLocation")
    public JAXBElement<String> createImageLocation(String value) {
        return new JAXBElement<String>(_ImageLocation_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code
     * >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.registry.bootstrap.unicos.cern.ch.research", name = "launcherFile")
    public JAXBElement<String> createLauncherFile(String value) {
        return new JAXBElement<String>(_LauncherFile_QNAME, String.class, null, value);
    }

}
