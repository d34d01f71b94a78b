package research.ch.cern.unicos.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.graph.Dependency;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.resources.exceptions.CouldNotExtractResourcesException;
import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesManagerException;
import research.ch.cern.unicos.updates.registry.UabComponent;
import research.ch.cern.unicos.updates.registry.UabRegistry;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.updates.registry.UabResources;
import research.ch.cern.unicos.utilities.IRegistryManager;
import research.ch.cern.unicos.utilities.JarFileExtractor;
import research.ch.cern.unicos.utilities.StreamCopier;
import research.ch.cern.unicos.utilities.UabRegistryManager;

/**
 * Spring creates this bean lazily, but getInstance keeps its own static instance, so a bean built
 * by Spring and the one returned by getInstance can be different objects; the last constructed one
 * is what myself ends up holding.
 */
@Service
@Lazy
public class ResourcesManager implements IResourcesManager {

	/**
	 * Shared instance returned by getInstance; it is set by the constructor only after the
	 * registry manager was obtained, so a failed construction leaves it null.
	 */
	private static ResourcesManager myself = null;
	IRegistryManager registryManager = null;

	private ResourcesManager() throws CouldNotGetResourcesManagerException {
		try {
			registryManager = UabRegistryManager.getInstance();
			myself = this;
		} catch (UabRegistryManager.CouldNotGetRegistryManagerException e) {
			LOGGER.log(Level.SEVERE, "Exception getting the UAB registry manager instance.", e);
			throw new CouldNotGetResourcesManagerException(e.getMessage());
		}
	}
	
	private static final Logger LOGGER = Logger.getLogger(ResourcesManager.class.getName());

	/**
	 * Gets the ResourcesManager implementation instance (Singleton)
	 * 
	 * @return IResourcesManager implementation instance
	 * @throws CouldNotGetResourcesManagerException if something fails getting the
	 *                                              instance
	 */
	public static IResourcesManager getInstance() throws CouldNotGetResourcesManagerException {
		// The null check and assignment are not synchronized, so two threads calling this at the
		// same time can each construct an instance.
		if (myself == null)
			myself = new ResourcesManager();
		return myself;
	}

	/**
	 * Checks if two versions are compatible.
	 * 
	 * @param version1 The first version to be checked.
	 * @param version2 The second version to be checked.
	 * @return True if both versions are compatible, false otherwise.
	 */
	public static boolean checkCompatibility(String version1, String version2) {
		// Only major and minor are compared, so "1.2.0" and "1.2.7" are compatible while "1.3.0"
		// is not; incremental, qualifier and build parts are ignored.
		DefaultArtifactVersion v1 = new DefaultArtifactVersion(version1);
		DefaultArtifactVersion v2 = new DefaultArtifactVersion(version2);
		if (v1.getMajorVersion() == v2.getMajorVersion() && v1.getMinorVersion() == v2.getMinorVersion()) {
			return true;
		}
		return false;
	}

	/**
	 * Gives the compatible version of a version.
	 * 
	 * @param resourcesVersion The resources version.
	 * @return The major and minor part of the given version, null if the given
	 *         version has fewer than three parts.
	 */
	public static String getCompatibleVersion(String resourcesVersion) {
		// Splits on a literal dot; "1.4.2" gives ["1", "4", "2"] and returns "1.4", while "1.4"
		// has only two parts and returns null.
		String[] versionSplit = resourcesVersion.split("\\.");

		if (versionSplit.length < 3) {
			return null;
		}

		return versionSplit[0] + "." + versionSplit[1];
	}

	@Override
	public void extractResources(String path, String componentName, String componentVersion, String resourcesVersion)
			throws CouldNotExtractResourcesException {
		// A null result means no resource of the component matched the exact resources version,
		// including when the component itself was not found.
		UabResource resource = getComponentResource(componentName, componentVersion, resourcesVersion);
		if (resource == null)
			throw new CouldNotExtractResourcesException("The resources package wasn't found");

		extractResources(path, resource);
	}

	@Override
	public void extractResources(String path, UabResource resource) throws CouldNotExtractResourcesException {

		try {
			// The jar is extracted first; dependency copying below only runs if extraction
			// succeeded, and any failure in either step is wrapped into
			// CouldNotExtractResourcesException.
			JarFile jar = getResourceJar(resource);
			JarFileExtractor.extract(jar, path);
			
			// Dependencies are resolved against the registry's local repository only, using the
			// resource's own Maven coordinates.
			RepoSys repoSys = new RepoSys(registryManager.getRepositoryLocation());
			repoSys.addDependency(resource.getGroupId(), resource.getArtifactId(), resource.getVersion());
			repoSys.resolveLocalDependencies();
			List<Dependency> dependencies = repoSys.getResolvedDependencies();
			
			// The first resolved dependency is the resource itself
			for(int i = 1; i < dependencies.size(); i++) {
				Dependency dependency = dependencies.get(i);
				
				Artifact artifact = dependency.getArtifact();
				// Only dependencies whose group id starts with "cern." are copied into the
				// Baseline folder under the extraction path; others are skipped.
				if (artifact.getGroupId().startsWith("cern.")) {
					String destPath = path + File.separator + "Baseline" + File.separator + artifact.getFile().getName();
					// The destination file keeps the artifact's original file name, so a
					// dependency with the same name overwrites an earlier copy.
					StreamCopier.copy(new FileInputStream(artifact.getFile()), destPath);
				}
			}
			
			
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception extracting the UabResource.", e);
			throw new CouldNotExtractResourcesException(e.getMessage());
		}
	}

	@Override
	public List<UabResource> getComponentResources(String componentName, String componentVersion) {
		List<UabResource> resources = new ArrayList<UabResource>();

		List<UabComponent> components = null;
		UabRegistry registryRoot = registryManager.getUabRegistry();

		// With no registry, name or version, an empty list is returned instead of throwing.
		if (anyParameterIsNull(registryRoot, componentName, componentVersion))
			return resources;
		components = registryRoot.getUabComponents().getUabComponent();

		try {
			return getComponentResources(componentName, componentVersion, components);
		} catch (ComponentNotFoundException e) {
			LOGGER.log(Level.FINE, e.getMessage(), e);

			// When no exact name and version match exists, the first component with the same name
			// and the same major.minor version that has resources is used, in registry order.
			List<UabComponent> compatibleComponents = findCompatibleComponents(componentName, componentVersion,
					components);

			for (UabComponent component : compatibleComponents)
				if (component.getUabResources() != null)
					return component.getUabResources().getUabResource();

			return resources;
		}
	}

	/**
	 * Gets the resources related to a UAB component.
	 * 
	 * @param componentName    The name of the component.
	 * @param componentVersion The version of the component.
	 * @param components       The components registry.
	 * @return A list of resources for the given component with an exact version.
	 * @throws ComponentNotFoundException If no component matches the given name
	 *                                    and version.
	 */
	private List<UabResource> getComponentResources(String componentName, String componentVersion,
			List<UabComponent> components) throws ComponentNotFoundException {
		UabComponent component = findComponent(componentName, componentVersion, components);
		if (component.getUabResources() == null) {
			return new ArrayList<>();
		}
		return component.getUabResources().getUabResource();
	}

	/**
	 * Finds a component from a registry.
	 * 
	 * @param name       The component name.
	 * @param version    The component version.
	 * @param components The components registry.
	 * @return A component which matches the provided name and version.
	 * @throws ComponentNotFoundException If the registry is null or no component
	 *                                    matches the given name and version.
	 */
	private UabComponent findComponent(String name, String version, List<UabComponent> components) throws ComponentNotFoundException {
		if (components == null) {
			throw new ComponentNotFoundException("The UAB component "+name+" v"+version+" was not found");
		}
		for (UabComponent component : components) {
			// Both name and version must match exactly; the first such component in registry order
			// wins.
			if (component.getArtifactId().equals(name) && component.getVersion().equals(version)) {
				return component;
			}
		}
		throw new ComponentNotFoundException("The UAB component "+name+" v"+version+" was not found");
	}

	/**
	 * Finds a list of compatible components from a registry.
	 * 
	 * @param name       The component name.
	 * @param version    The component version.
	 * @param components The components registry.
	 * @return A list of components which matches the provided name and are
	 *         compatible with the provided version.
	 */
	private List<UabComponent> findCompatibleComponents(String name, String version, List<UabComponent> components) {
		List<UabComponent> compatibleComponents = new ArrayList<UabComponent>();
		if (components == null) {
			return compatibleComponents;
		}
		for (UabComponent component : components) {
			// Compatibility here is the major.minor comparison of checkCompatibility, with the
			// registry version as first argument.
			if (component.getArtifactId().equals(name)
					&& areComponentVersionsCompatible(component.getVersion(), version))
				compatibleComponents.add(component);
		}
		return compatibleComponents;
	}

	/**
	 * It returns the resources of a group id from a resources list. If no
	 * resources were found, then it returns an empty list.
	 * 
	 * @param resourcesGroupId The group id of the resources to be found.
	 * @param resources        The resources to search in.
	 * @return The resources which match the given group id.
	 */
	private List<UabResource> findResourcesByGroupId(String resourcesGroupId, List<UabResource> resources) {
		List<UabResource> resourcesFound = new ArrayList<UabResource>();

		for (UabResource resource : resources) {
			if (resource.getGroupId().equals(resourcesGroupId)) {
				resourcesFound.add(resource);
			}
		}

		return resourcesFound;
	}

	@Override
	public List<UabResource> getAllComponentResources(String artifactId) {
		// LinkedHashSet drops resources repeated across component versions (as judged by
		// UabResource equality) while keeping first-seen order.
		Set<UabResource> resourceSet = new LinkedHashSet<UabResource>();
		List<UabComponent> components = registryManager.getUabComponents();

		for (UabComponent component : components) {
			if (!component.getArtifactId().equals(artifactId))
				continue;

			UabResources resources = component.getUabResources();
			if (resources != null) {
				List<UabResource> uabResources = resources.getUabResource();
				if (uabResources != null) {
					resourceSet.addAll(uabResources);
				}
			}

		}
		return new ArrayList<>(resourceSet);
	}

	/**
	 * Gets the resources related to a UAB component.
	 * 
	 * @param componentName    The name of the component.
	 * @param componentVersion The version of the component.
	 * @param resourcesGroupId The group id of the resources to be found.
	 * @return The resources of the component which match the given resources group
	 *         id.
	 */
	@Override
	public List<UabResource> getComponentResources(String componentName, String componentVersion,
			String resourcesGroupId) {
		List<UabResource> resources = new ArrayList<UabResource>();
		List<UabComponent> components = null;
		UabRegistry registryRoot = registryManager.getUabRegistry();

		if (anyParameterIsNull(registryRoot, componentName, componentVersion))
			return resources;

		components = registryRoot.getUabComponents().getUabComponent();

		try {
			UabComponent component = findComponent(componentName, componentVersion, components);
			if (component.getUabResources() == null) {
				return resources;
			}
			// Group id matching is exact and case-sensitive; an empty list results when nothing
			// matches.
			return findResourcesByGroupId(resourcesGroupId, component.getUabResources().getUabResource());

		} catch (ComponentNotFoundException e) {
			LOGGER.log(Level.FINE, e.getMessage(), e);

			// Same fallback as the two-argument lookup: the first compatible component with
			// resources is the only one searched by group id.
			List<UabComponent> compatibleComponents = findCompatibleComponents(componentName, componentVersion,
					components);

			for (UabComponent component : compatibleComponents)
				if (component.getUabResources() != null)
					return findResourcesByGroupId(resourcesGroupId, component.getUabResources().getUabResource());

			return resources;
		}
	}

	/**
	 * Checks if any parameter is null or not.
	 * 
	 * @param params The parameters to be checked.
	 * @return True if any of the parameters is null, false if none of the
	 *         parameters is null.
	 */
	private boolean anyParameterIsNull(Object... params) {
		// A null varargs array counts as having no null parameter.
		if (params == null)
			return false;

		for (Object param : params)
			if (param == null)
				return true;

		return false;
	}

	@Override
	public List<UabResource> getCompatibleComponentResources(String componentName, String componentVersion) {
		List<UabResource> resources = getComponentResources(componentName, componentVersion);
		List<UabResource> compatibleResources = new ArrayList<UabResource>();

		// Keeps only resources whose major.minor matches the requested component version.
		for (UabResource resource : resources)
			if (areComponentVersionsCompatible(componentVersion, resource.getVersion()))
				compatibleResources.add(resource);

		return compatibleResources;
	}

	@Override
	public UabResource getLastComponentResource(String componentName, String componentVersion) {
		UabResource lastVersionResource = null;
		List<UabResource> compatibleResources = getComponentResources(componentName, componentVersion);

		// The first resource seeds the maximum; later ones replace it only when strictly greater
		// by Maven version ordering, so on ties the earlier entry is kept.
		for (UabResource resource : compatibleResources) {
			if (lastVersionResource == null) {
				lastVersionResource = resource;
			}

			else {
				DefaultArtifactVersion currentVersion = new DefaultArtifactVersion(resource.getVersion());
				DefaultArtifactVersion lastVersion = new DefaultArtifactVersion(lastVersionResource.getVersion());

				if (currentVersion.compareTo(lastVersion) > 0)
					lastVersionResource = resource;
			}
		}

		return lastVersionResource;
	}

	@Override
	public UabResource getLastComponentResource(String componentName, String componentVersion,
			String resourcesGroupId) {
		UabResource lastVersionResource = null;
		List<UabResource> componentResources = getComponentResources(componentName, componentVersion, resourcesGroupId);

		for (UabResource resource : componentResources) {
			if (lastVersionResource == null) {
				lastVersionResource = resource;
			}

			else {
				DefaultArtifactVersion currentVersion = new DefaultArtifactVersion(resource.getVersion());
				DefaultArtifactVersion lastVersion = new DefaultArtifactVersion(lastVersionResource.getVersion());

				if (currentVersion.compareTo(lastVersion) > 0)
					lastVersionResource = resource;
			}
		}

		return lastVersionResource;
	}

	@Override
	public UabResource getLastCompatibleResource(String componentName, String componentVersion,
			String resourcesVersion) {
		UabResource lastVersionResource = null;
		List<UabResource> componentResources = getComponentResources(componentName, componentVersion);

		// Resources not compatible with resourcesVersion are skipped entirely, so the result is
		// null when none match major.minor, even if resources exist.
		for (UabResource resource : componentResources) {
			if (lastVersionResource == null) {
				if (checkCompatibility(resourcesVersion, resource.getVersion())) {
					lastVersionResource = resource;
				}
			}

			else {
				if (checkCompatibility(resourcesVersion, resource.getVersion())
						&& compareVersions(resource.getVersion(), lastVersionResource.getVersion()) > 0)
					lastVersionResource = resource;
			}
		}

		return lastVersionResource;
	}

	@Override
	public UabResource getComponentResource(String componentName, String componentVersion, String resourcesVersion) {
		UabResource theResource = null;
		List<UabResource> compatibleResources = getComponentResources(componentName, componentVersion);

		for (UabResource resource : compatibleResources) {
			// Exact string match: "1.2" does not match "1.2.0" even though Maven ordering treats
			// them as equal.
			if (resource.getVersion().equals(resourcesVersion)) {
				theResource = resource;
				break;
			}
		}

		return theResource;
	}

	@Override
	public UabResource getComponentResource(String componentName, String componentVersion, String resourcesGroupId,
			String resourcesVersion) {
		UabResource theResource = null;
		List<UabResource> compatibleResources = getComponentResources(componentName, componentVersion,
				resourcesGroupId);

		for (UabResource resource : compatibleResources) {
			if (resource.getVersion().equals(resourcesVersion)) {
				theResource = resource;
				break;
			}
		}

		return theResource;
	}

	@Override
	public JarFile getComponentResourceJarFile(String componentName, String componentVersion, String resourcesGroupId,
			String resourcesVersion) throws IOException {
		UabResource theResource = getComponentResource(componentName, componentVersion, resourcesGroupId,
				resourcesVersion);

		// A missing resource yields null here rather than an exception.
		return getResourceJar(theResource);
	}

	@Override
	public JarFile getComponentResourceJarFile(String componentName, String componentVersion, String resourcesVersion)
			throws IOException {
		UabResource theResource = getComponentResource(componentName, componentVersion, resourcesVersion);

		return getResourceJar(theResource);
	}

	/**
	 * Gets the jar file of a {@link UabResource}.
	 * 
	 * @param resource The resource where the jar file is located.
	 * @return The jar file located into the resource, null if the resource is null.
	 * @throws IOException If an IO error occurs while the jar file is being opened.
	 */
	private JarFile getResourceJar(UabResource resource) throws IOException {
		JarFile theFile = null;
		if (resource != null) {
			try {
				String filePath = resource.getResourceFile();
				File file = new File(filePath);
				// Checked explicitly so the message names the missing path; the caught IOException
				// is logged at FINE and rethrown unchanged.
				if (!file.exists()) {
					throw new FileNotFoundException("The resources file doesn't exist in the fileSystem: \n " + filePath);
				}
				theFile = new JarFile(resource.getResourceFile());
			} catch (IOException e) {
				LOGGER.log(Level.FINE, "IO Exception getting in getResourceJar", e);
				throw e;
			}
		}
		return theFile;
	}

	@Override
	public boolean areComponentVersionsCompatible(String version1, String version2) {
		return checkCompatibility(version1, version2);
	}

	@Override
	public int compareVersions(String version1, String version2) {
		DefaultArtifactVersion v1 = new DefaultArtifactVersion(version1);
		DefaultArtifactVersion v2 = new DefaultArtifactVersion(version2);
		return v1.compareTo(v2);
	}

	@Override
	public String getCompatibleComponentVersion(String resourcesVersion) {
		return getCompatibleVersion(resourcesVersion);
	}

	/**
	 * Used internally to trigger the fallback to compatible components when no exact match exists.
	 */
	class ComponentNotFoundException extends Exception {
		private static final long serialVersionUID = 8803893528981543427L;
		ComponentNotFoundException(String message){
			super(message);
		}
	}
}
