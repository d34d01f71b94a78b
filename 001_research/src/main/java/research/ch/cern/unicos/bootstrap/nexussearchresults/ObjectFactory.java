package research.ch.cern.unicos.bootstrap.nexussearchresults;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * research.ch.cern.unicos.bootstrap.nexussearchresults package.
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
     * All names are qualified with the package namespace, matching the elementFormDefault declared
     * in package-info.
     */
    private final static QName _Version_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "version");
    private final static QName _Classifier_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "classifier");
    /**
     * totalCount, from and count are bound to BigInteger, so values beyond the long range are kept
     * intact.
     */
    private final static QName _TotalCount_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "totalCount");
    /**
     * tooManyResults uses the boxed Boolean, so a wrapped element can carry null instead of a
     * value.
     */
    private final static QName _TooManyResults_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "tooManyResults");
    private final static QName _From_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "from");
    private final static QName _Count_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "count");
    private final static QName _ResourceURI_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "resourceURI");
    private final static QName _GroupId_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "groupId");
    private final static QName _ArtifactId_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "artifactId");
    private final static QName _Packaging_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "packaging");
    private final static QName _Extension_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "extension");
    private final static QName _RepoId_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "repoId");
    private final static QName _ContextId_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "contextId");
    private final static QName _PomLink_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "pomLink");
    private final static QName _ArtifactLink_QNAME = new QName("http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", "artifactLink");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * research.ch.cern.unicos.bootstrap.nexussearchresults
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SearchResults }
     * 
     */
    public SearchResults createSearchResults() {
        // SearchResults, Data and Artifact are created with plain constructors; JAXB uses this
        // registry to find them.
        return new SearchResults();
    }

    /**
     * Create an instance of {@link Data }
     * 
     */
    public Data createData() {
        return new Data();
    }

    /**
     * Create an instance of {@link Artifact }
     * 
     */
    public Artifact createArtifact() {
        return new Artifact();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "version")
    public JAXBElement<String> createVersion(String value) {
        // A null scope declares a global element; a String value of null yields an element with no
        // content.
        return new JAXBElement<String>(_Version_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "classifier")
    public JAXBElement<String> createClassifier(String value) {
        return new JAXBElement<String>(_Classifier_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "totalCount")
    public JAXBElement<BigInteger> createTotalCount(BigInteger value) {
        // Wraps a count as a standalone totalCount element, for use where no bound field carries
        // it.
        return new JAXBElement<BigInteger>(_TotalCount_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "tooManyResults")
    public JAXBElement<Boolean> createTooManyResults(Boolean value) {
        // Unlike the primitive installed flags in Artifact, this wrapper accepts a null Boolean.
        return new JAXBElement<Boolean>(_TooManyResults_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "from")
    public JAXBElement<BigInteger> createFrom(BigInteger value) {
        return new JAXBElement<BigInteger>(_From_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "count")
    public JAXBElement<BigInteger> createCount(BigInteger value) {
        return new JAXBElement<BigInteger>(_Count_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "resourceURI")
    public JAXBElement<String> createResourceURI(String value) {
        // resourceURI is bound as a plain String here as well, so no URI parsing takes place.
        return new JAXBElement<String>(_ResourceURI_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "groupId")
    public JAXBElement<String> createGroupId(String value) {
        return new JAXBElement<String>(_GroupId_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "artifactId")
    public JAXBElement<String> createArtifactId(String value) {
        return new JAXBElement<String>(_ArtifactId_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "packaging")
    public JAXBElement<String> createPackaging(String value) {
        return new JAXBElement<String>(_Packaging_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "extension")
    public JAXBElement<String> createExtension(String value) {
        return new JAXBElement<String>(_Extension_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "repoId")
    public JAXBElement<String> createRepoId(String value) {
        return new JAXBElement<String>(_RepoId_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "contextId")
    public JAXBElement<String> createContextId(String value) {
        return new JAXBElement<String>(_ContextId_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "pomLink")
    public JAXBElement<String> createPomLink(String value) {
        return new JAXBElement<String>(_PomLink_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nexussearchresults.bootstrap.unicos.cern.ch.research", name = "artifactLink")
    public JAXBElement<String> createArtifactLink(String value) {
        // Each method pairs with the QName constant of the same name; the annotation and constant
        // must stay in sync.
        return new JAXBElement<String>(_ArtifactLink_QNAME, String.class, null, value);
    }

}
