/*
 * Read-only contract for a resources package configuration, exposing its device type list, version
 * string and baselines.
 */
package research.ch.cern.unicos.resources;

import java.util.List;

import research.ch.cern.unicos.resourcespackage.Baseline;
import research.ch.cern.unicos.resourcespackage.DeviceType;

public interface IResourcesPackageConfig {
  public List<DeviceType> getDeviceTypesList();

  public String getResourcesVersion();
  
  public List<Baseline> getBaselines();
}
