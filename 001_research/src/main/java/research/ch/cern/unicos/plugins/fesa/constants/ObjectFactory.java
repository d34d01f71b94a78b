package research.ch.cern.unicos.plugins.fesa.constants;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the research.ch.cern.unicos.plugins.fesa.constants package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes
 * representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: research.ch.cern.unicos.plugins.fesa.constants
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link ChannelsConstants }
     * 
     */
    public ChannelsConstants createChannelsConstants()
    {
        // @XmlRegistry lets a JAXBContext built on this package find the bound classes through
        // these create methods.
        return new ChannelsConstants();
    }

    /**
     * Create an instance of {@link CratesConstants }
     * 
     */
    public CratesConstants createCratesConstants()
    {
        return new CratesConstants();
    }

    /**
     * Create an instance of {@link ModulesConstants }
     * 
     */
    public ModulesConstants createModulesConstants()
    {
        return new ModulesConstants();
    }

    /**
     * Create an instance of {@link ChannelsConstants.Channel }
     * 
     */
    public ChannelsConstants.Channel createChannelsConstantsChannel()
    {
        // Nested classes need their own factory methods so the context can instantiate them on
        // unmarshal.
        return new ChannelsConstants.Channel();
    }

    /**
     * Create an instance of {@link CratesConstants.Crate }
     * 
     */
    public CratesConstants.Crate createCratesConstantsCrate()
    {
        return new CratesConstants.Crate();
    }

    /**
     * Create an instance of {@link ModulesConstants.Module }
     * 
     */
    public ModulesConstants.Module createModulesConstantsModule()
    {
        return new ModulesConstants.Module();
    }

}
