/*
 * JAXB registry that hands out new, empty instances of each resources-package XML type, letting
 * the unmarshaller build Resources trees.
 */
package research.ch.cern.unicos.resourcespackage;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
  public ObjectFactory() {
  }

  public Resources createResources() {
    return new Resources();
  }

  public DeviceTypes createDeviceTypes() {
    return new DeviceTypes();
  }

  public DeviceType createDeviceType() {
    return new DeviceType();
  }

  public Baselines createBaselines() {
    return new Baselines();
  }

  public Baseline createBaseline() {
    return new Baseline();
  }
}
