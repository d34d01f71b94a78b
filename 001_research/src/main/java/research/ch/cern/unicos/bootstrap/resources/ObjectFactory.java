package research.ch.cern.unicos.bootstrap.resources;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * content class contained in the schema
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: research.ch.cern.unicos.bootstrap.resources
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ExternalResources }
     * 
     */
    public ExternalResources createExternalResources() {
        return new ExternalResources();
    }

    /**
     * Create an instance of {@link ExternalResource }
     * 
     */
    public ExternalResource createExternalResource() {
        return new ExternalResource();
    }

}
