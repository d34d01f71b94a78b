/*
 * JAXB binding of the Resources root element, filled directly through its fields: a DeviceTypes
 * child, then a Baselines child, plus an optional Version attribute.
 */
package research.ch.cern.unicos.resourcespackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "deviceTypes",
    "baselines"
})
@XmlRootElement(name = "Resources")
public class Resources {

  @XmlElement(name = "DeviceTypes", required = true)
  protected DeviceTypes deviceTypes;
  // Marked required for the schema, yet unmarshalling without validation leaves this null when the
  // element is absent, a case getBaselines in ResourcesPackageConfig handles.
  @XmlElement(name = "Baselines", required = true)
  protected Baselines baselines;
  @XmlAttribute(name = "Version")
  protected String version;

  public DeviceTypes getDeviceTypes() {
    return deviceTypes;
  }

  public void setDeviceTypes(final DeviceTypes value) {
    deviceTypes = value;
  }

  public Baselines getBaselines() {
    return baselines;
  }

  public void setBaselines(final Baselines value) {
    baselines = value;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(final String value) {
    version = value;
  }

}
