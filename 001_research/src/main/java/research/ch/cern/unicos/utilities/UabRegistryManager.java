/*
 * Keeps an XML registry of installed components and their resource artifacts, stored in the file
 * named by the registryLocation system property. The constructor either loads that file through
 * JAXB or builds an empty registry. Callers queue artifacts with addArtifact, and
 * generateRegistryFile then merges the queue into the registry, marshals it back to the file,
 * clears the queue and reloads the file. Lookups read the loaded registry, sort components and can
 * filter them by a compatible version.
 */
package research.ch.cern.unicos.utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.springframework.util.StringUtils;

import research.ch.cern.unicos.bootstrap.nexussearchresults.Artifact;
import research.ch.cern.unicos.bootstrap.resources.ExternalResources;
import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.updates.registry.Config;
import research.ch.cern.unicos.updates.registry.UabComponent;
import research.ch.cern.unicos.updates.registry.UabComponents;
import research.ch.cern.unicos.updates.registry.UabRegistry;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.updates.registry.UabResources;
import research.ch.cern.unicos.utilities.xml.UabPrefixMapper;

public class UabRegistryManager implements IRegistryManager 
{  
  /**
   * Lazily created shared instance; it stays null if the constructor throws, so the next
   * getInstance call tries again.
   */
  private static UabRegistryManager myself;
  private String registryLocation;
  private File registryFile;
  /**
   * In-memory registry tree; generateRegistryFile replaces it with a fresh load after each write.
   */
  private UabRegistry registry;
  private String uabRepositoryLocation;
  private static final String CONTEXT_PATH = "research.ch.cern.unicos.updates.registry";
  
  private static final Logger LOGGER = Logger.getLogger(UabRegistryManager.class.getName());

  /**
   * Pending artifacts mapped to their resource artifacts; a null value means no resources.
   * Insertion order decides the order in which new components are appended to the registry.
   */
  private Map<Artifact, Set<Artifact>> artifactsMap = new LinkedHashMap<Artifact, Set<Artifact>>();
  
  private ObjectFactoryExt objectFactory = new ObjectFactoryExt();
  
  protected UabRegistryManager() throws CouldNotGetRegistryManagerException
  {
    registryLocation = System.getProperty("registryLocation");
    if (registryLocation == null)
    {
      throw new CouldNotGetRegistryManagerException("The VM parameter -DregistryLocation is null");
    }

    registryFile = new File(registryLocation);
    // The repository is a sibling directory of the registry file, e.g. /opt/uab/registry.xml gives
    // /opt/uab/repository.
    uabRepositoryLocation = registryFile.getParent() + File.separator + "repository";

    // A missing file is not written here; the new registry exists only in memory until
    // generateRegistryFile runs.
    if (registryFile.exists())
    {
      refreshRegistry();
    }
    else
    {
      createNewRegistry();
    }
  }

  public static IRegistryManager getInstance() throws CouldNotGetRegistryManagerException
  {
    if (myself == null)
    {
      myself = new UabRegistryManager();
    }

    return myself;
  }

  @Override
  public void clearArtifactsMap()
  {
    artifactsMap.clear();
  }

  private void refreshRegistry()
  {
    registry = (UabRegistry) XMLtoJavaMapper.getXMLRootElementFromFile(registryFile.getAbsolutePath(), CONTEXT_PATH,
        objectFactory);
  }

  private void createNewRegistry()
  {
    registry = new UabRegistry();

    registry.setConfig(new Config());
    // A new registry starts with update checks on and points at the derived repository directory.
    registry.getConfig().setCheckUpdates(true);
    registry.getConfig().setRepositoryLocation(uabRepositoryLocation);
    registry.setUabComponents(new UabComponents());
  }

  @Override
  public void addArtifact(Artifact artifact)
  {
    addArtifact(artifact, null);
  }

  @Override
  public void addArtifact(Artifact artifact, Set<Artifact> resources)
  {
    // When an artifact is queued again, resources from the earlier call are added into the
    // caller's new set, which then replaces the old entry. A null new set discards the earlier
    // resources.
    Set<Artifact> componentResources = artifactsMap.get(artifact);
    if(componentResources != null && resources != null)
    {
      resources.addAll(componentResources);
    }
    
    artifactsMap.put(artifact, resources);
  }

  @Override
  public void removeArtifact(Artifact artifact)
  {
    // Drops the artifact from the pending queue and also from the loaded registry, so a later
    // generateRegistryFile writes the file without it.
    if(artifactsMap.containsKey(artifact))
    {
      artifactsMap.remove(artifact);
    }
    
    List<UabComponent> components;
    if(registry == null)
    {
      return;
    }
    
    try
    {
      components = registry.getUabComponents().getUabComponent();
    }
    catch(NullPointerException e)
    {
      LOGGER.log(Level.FINE, "Null pointer exception getting the list of UAB components from the registry", e);
      return;
    }
    
    UabComponent component = findUabComponent(components, artifact);
    if(component != null)
    {
      components.remove(component);
    }
  }

  @Override
  public void generateRegistryFile(boolean checkUpdates) throws JAXBException
  {
    // With pending artifacts the checkUpdates argument is not applied and the stored flag is kept.
    // It is applied only when nothing is queued.
    if (!artifactsMap.isEmpty())
    {
      addInstalledComponentsToRegistry();
    }
    else
    {
      registry.getConfig().setCheckUpdates(checkUpdates);
    }

    // create a JAXBContext capable of handling classes generated into the UabRegistry
    JAXBContext jc = JAXBContext.newInstance(CONTEXT_PATH);

    // Create the marshaller, this is the nifty little thing that will
    // actually transform the object into XML
    Marshaller marshaller = jc.createMarshaller();

    // This property name is read by the JAXB reference implementation to pick namespace prefixes
    // through the mapper.
    marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", new UabPrefixMapper());
    // Fragment mode makes the marshaller leave out the XML declaration.
    marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
    
    // marshal passed document to the file
    marshaller.marshal(registry, registryFile);
    
    // Reloading right after the write makes the in-memory registry match exactly what was written.
    artifactsMap.clear();
    refreshRegistry();
  }

  private void addInstalledComponentsToRegistry()
  {
    if (registry.getUabComponents() == null)
    {
      registry.setUabComponents(new UabComponents());
    }

    // Existing components get their resources merged; unknown ones are appended as new components.
    for (Artifact artifact : artifactsMap.keySet())
    {
      addUabComponent(artifact);
    }
  }

  private void addUabComponent(Artifact artifact)
  {
    UabComponent component = findUabComponent(registry.getUabComponents().getUabComponent(), artifact);
    
    if (component != null)
    {
      Set<Artifact> newResources   = artifactsMap.get(artifact);
      mergeResources(component, newResources);
    }
    else
    {
      component   = createUabComponent(artifact);
      registry.getUabComponents().getUabComponent().add(component);
    }
  }

  private UabComponent findUabComponent(List<UabComponent> components, Artifact artifact)
  {
    if(components == null)
    {
      return null;
    }
    
    for (UabComponent component : components)
    {
      // A component matches only when group, artifact and version are all equal, so another
      // version of the same artifact counts as a separate component.
      if(component.getGroupId().equals(artifact.getGroupId()) && 
         component.getArtifactId().equals(artifact.getArtifactId()) &&
         component.getVersion().equals(artifact.getVersion()))
      {
        return component;
      }
    }
    
    return null;
  }

  protected void mergeResources(UabComponent component, Set<Artifact> newResources)
  {
    // A null set, as stored by the one-argument addArtifact, leaves the component unchanged.
    if (newResources == null)
    {
      return;
    }

    for (Artifact newResource : newResources)
    {
      // Resources already on the component with the same group, artifact and version are skipped,
      // so a merge never adds the same entry twice.
      if(resourceExists(component, newResource))
      {
        continue;
      }

      UabResource resource = createUabResource(newResource);
      try
      {
        component.getUabResources().getUabResource().add(resource);
      }
      catch(NullPointerException e)
      {
        LOGGER.log(Level.FINE, "The UAB component has no resources installed.. Creating new resource.", e);
        UabResources uabResources = new UabResources();
        uabResources.getUabResource().add(resource);
        component.setUabResources(uabResources);
      }
    }
  }

  private boolean resourceExists(UabComponent component, Artifact artifactResource)
  {
    try
    {
      for(UabResource resource : component.getUabResources().getUabResource())
      {
        if(resource.getGroupId().equals(artifactResource.getGroupId()) && 
           resource.getArtifactId().equals(artifactResource.getArtifactId()) &&
           resource.getVersion().equals(artifactResource.getVersion()))
        {
          return true;
        }
      }
    }
    catch(NullPointerException e)
    {
      LOGGER.log(Level.FINE, "Null pointer exception checking if a UAB component resource exists.", e);
      return false;
    }

    return false;
  }

  private UabComponent createUabComponent(Artifact artifact)
  {
    UabComponent component = new UabComponent();

    component.setGroupId(artifact.getGroupId());
    component.setArtifactId(artifact.getArtifactId());
    component.setVersion(artifact.getVersion());
    component.setLauncherFile(artifact.getLauncherPanel());
    component.setImageLocation(artifact.getImageLocation());
    
    String launcherPanel    = artifact.getLauncherPanel();
    // The launcher panel is set only when it is non-empty, so an empty value is not written to the
    // XML.
    if (!StringUtils.isEmpty(launcherPanel))
    {
      component.setLauncherPanel(launcherPanel);
    }

    ExternalResources eRes = artifact.getExternalResources();
    // External resources are copied only when the list is non-empty.
    if((eRes != null) && (eRes.getExternalResource() != null) && (eRes.getExternalResource().size() > 0))
    {
      component.setExternalResources(eRes);
    }
    
    UabResources resources = createUabResources(artifactsMap.get(artifact));
    
    // An empty resources container is not attached, so components without resources carry no
    // resources element.
    if(resources.getUabResource().size() > 0)
    {
      component.setUabResources(resources);
    }

    return component;
  }

  private UabResources createUabResources(Set<Artifact> artifacts)
  {
    UabResources resources = new UabResources();
    
    if (artifacts == null)
    {
      return resources;
    }
    
    for (Artifact artifact : artifacts)
    {
      UabResource resource = createUabResource(artifact);
      
      resources.getUabResource().add(resource);
    }
    
    return resources;
  }

  private UabResource createUabResource(Artifact artifact)
  {
    UabResource resource = new UabResource();

    resource.setGroupId(artifact.getGroupId());
    resource.setArtifactId(artifact.getArtifactId());
    resource.setVersion(artifact.getVersion());
    resource.setResourceFile(getArtifactLocation(artifact));

    return resource;
  }

  private String getArtifactLocation(Artifact artifact)
  {
    StringBuilder result = new StringBuilder();

    // Dots in the group and artifact ids become directory levels, but the file name keeps the
    // plain artifact id. For example, group a.b, artifact x.y, version 1.0 and packaging zip give
    // repository/a/b/x/y/1.0/x.y-1.0.zip.
    result.append(uabRepositoryLocation)
        .append(File.separator)
        .append(artifact.getGroupId().replace(".", File.separator))
        .append(File.separator)
        .append(artifact.getArtifactId().replace(".", File.separator))
        .append(File.separator)
        .append(artifact.getVersion())
        .append(File.separator)
        .append(artifact.getArtifactId()).append("-")
        .append(artifact.getVersion())
        .append(".")
        .append(artifact.getPackaging());

    return result.toString();
  }

  @Override
  public String getRepositoryLocation()
  {
    return uabRepositoryLocation;
  }

  @Override
  public UabRegistry getUabRegistry()
  {
    return registry;
  }
  
  /**
   * Returns all the the installed components sorted ascendant without taking 
   * into account the version number compatibility.
   */
  @Override
  public List<UabComponent> getUabComponents()
  {
    // The sort is done on the registry's own list, so the stored component order changes too.
    UabComponents components  = registry.getUabComponents();
    
    if(components != null)
    {
      return sort(components.getUabComponent());
    }
    
    return new ArrayList<UabComponent>();
  }
  
  private List<UabComponent> sort(List<UabComponent> list)
  {
    List<UabComponentExt> tmpList = new ArrayList<UabComponentExt>();
    for(UabComponent component : list)
    {
      // Every component must be a UabComponentExt or the cast throws ClassCastException; the order
      // comes from that class's compareTo.
      tmpList.add((UabComponentExt) component);
    }
    
    Collections.sort(tmpList);
    
    // The sorted order is written back into the same list object rather than into a copy.
    list.clear();
    list.addAll(tmpList);
  
    return list;
  }
  
  /**
   * If compatibleVersion is null or empty all versions are returned.
   */
  private List<UabComponent> getUabComponents(String groupId, String artifactId, String compatibleVersion)
  {
    // A null or empty compatible version turns filtering off, and every version of the
    // group/artifact pair is returned.
    boolean checkCompatibility = (compatibleVersion == null) || (compatibleVersion.equals("")) ? false : true;
    
    List<UabComponent> components = new ArrayList<UabComponent>();
    List<UabComponent> installedComponents = getUabComponents();
    
    for(UabComponent component : installedComponents)
    {
      if(component.getGroupId().equals(groupId) &&
         component.getArtifactId().equals(artifactId))
      {
        // The result keeps the ascending order of getUabComponents, and ResourcesManager decides
        // whether each installed version is compatible.
        if((checkCompatibility) && (ResourcesManager.checkCompatibility(compatibleVersion, component.getVersion())))
        {
          components.add(component);
        }
        else if(!checkCompatibility)
        {
          components.add(component);
        }
      }
    }
    
    return components;
  }

  @Override
  public List<UabComponent> getUabComponents(String groupId, String artifactId)
  {
    return getUabComponents(groupId, artifactId, null);
  }
  
  @Override
  public UabComponent getLatestCompatibleUabComponent(String groupId, String artifactId, String version)
  {
    List<UabComponent> uabComponents = getUabComponents(groupId, artifactId, version);
    if(!uabComponents.isEmpty())
    {
      // The last element is the greatest by the ascending sort, so it is taken as the latest
      // compatible component; null means none is installed or none is compatible.
      return uabComponents.get(uabComponents.size() - 1);
    }
    
    return null;
  }
  
  public static class CouldNotGetRegistryManagerException extends Exception
  {
    private static final long serialVersionUID = 1973276897132816111L;

    public CouldNotGetRegistryManagerException(String message)
    {
      super(message);
    }
  }
}
