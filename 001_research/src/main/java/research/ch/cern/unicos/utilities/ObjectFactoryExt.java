/*
 * Overrides the registry object factory so that each UabComponent it creates is a UabComponentExt
 * instead.
 */
package research.ch.cern.unicos.utilities;

import research.ch.cern.unicos.updates.registry.ObjectFactory;
import research.ch.cern.unicos.updates.registry.UabComponent;

public class ObjectFactoryExt extends ObjectFactory {

    @Override
    public UabComponent createUabComponent() {
        // UabComponentExt must stay a subtype of UabComponent for this return type to hold.
        return new UabComponentExt();
    }
}
