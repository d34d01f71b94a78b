package research.ch.cern.unicos.utilities;

import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.ObjectFactory;

/**
 * Class to be able to provide more specific implementations of the objects created by the
 * {@link ObjectFactory}.
 * 
 * 
 */
public class UNICOSMetaModelObjectFactory extends ObjectFactory {

    /**
     * Creates an instance of {@link UNICOSMetaModelExt}.
     * 
     * @return the newly created {@link UNICOSMetaModelExt}.
     */
    @Override
    public UNICOSMetaModelExt createUNICOSMetaModel() {
        // Overriding the factory makes JAXB unmarshalling build the extended model, so the lookup
        // methods are available on the root object.
        return new UNICOSMetaModelExt();
    }
}
