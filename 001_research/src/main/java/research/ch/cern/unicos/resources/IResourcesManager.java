package research.ch.cern.unicos.resources;

import java.io.IOException;
import java.util.List;
import java.util.jar.JarFile;

import research.ch.cern.unicos.resources.exceptions.CouldNotExtractResourcesException;
import research.ch.cern.unicos.updates.registry.UabResource;

/**
 * Interface that defines the contract of the component responsible to get the resources using the UAB PVSS plugin.
 *
 *
 */
public interface IResourcesManager
{
  /**
   * Extract the resources of the group id with the given name and version. The resources will be stored in the previously defined staging directory.
   *
   * @param groupId   The group id to which the artifact id belongs.
   * @param artifactId   The artifact id of the resource used to obtain the version value.
   * @param version   The version of the resource.
   * @param destDir   The directory where the file will be extracted.
   * @throws CouldNotExtractResourcesException
   */
  void extractResources( String groupId, String artifactId, String version, String destDir )
          throws CouldNotExtractResourcesException;

  /**
   * Extract the resources of the group id with the given version. The resources will be stored in the previously defined staging directory.
   *
   * @param version   The version of the resource.
   * @param resource   The resource to extract.
   * @throws CouldNotExtractResourcesException
   */
  void extractResources( String version, UabResource resource )
          throws CouldNotExtractResourcesException;

  /**
   * Gets the list of available versions of a corresponding resource of the selected plugin.
   *
   * @param groupId   The group id to which the artifact id belongs.
   * @param artifactId   The artifact id of the resource used to obtain the version value.
   * @return  A {@link List} of {@link UabResource} populated with the available versions.
   */
  List<UabResource> getComponentResources( String groupId, String artifactId );

  /**
   * Gets the list of available versions of a corresponding resource of the selected plugin.
   *
   * @param groupId   The group id to which the artifact id belongs.
   * @param artifactId   The artifact id of the resource used to obtain the version value.
   * @param classifier Classifier of the artifact
   * @return  A {@link List} of {@link UabResource} populated with the available versions.
   */
  List<UabResource> getComponentResources( String groupId, String artifactId, String classifier );

  /**
   * Gets the list of available versions of a corresponding resource of the selected plugin.
   *
   * @param groupId   The group id to which the artifact id belongs.
   * @return  A {@link List} of {@link UabResource} populated with the available versions.
   */
  List<UabResource> getAllComponentResources( String groupId );

  /**
   * Gets the last available version between all the corresponding resources.
   *
   * @param groupId   The group id to which the artifact id belongs.
   * @param artifactId   The artifact id of the resource used to obtain the version value.
   * @return
   */
  UabResource getLastComponentResource( String groupId, String artifactId );

  /**
   * Gets the last available version between all the corresponding resources.
   *
   * @param groupId   The group id to which the artifact id belongs.
   * @param artifactId   The artifact id of the resource used to obtain the version value.
   * @return
   */
  UabResource getLastComponentResource( String groupId, String artifactId, String classifier );

  /**
   * Gets the corresponding resource after all the artifact inputs.
   *
   * @param groupId   The group id to which the artifact id belongs.
   * @param artifactId   The artifact id of the resource used to obtain the version value.
   * @param version   The version of the resource.
   * @return
   */
  UabResource getComponentResource( String groupId, String artifactId, String version );

  /**
   * Gets the corresponding resource after all the artifact inputs.
   *
   * @param groupId   The group id to which the artifact id belongs.
   * @param artifactId   The artifact id of the resource used to obtain the version value.
   * @param version   The version of the resource.
   * @param classifier
   * @return
   */
  UabResource getComponentResource( String groupId, String artifactId, String version, String classifier );

  /**
   * Gets last compatible version of the target resource (as defined in the constructor) given a source version.
   *
   * If the source version is not defined in the compatibility mapping, it will use the same version to look for the compatible version. If there is no target resource with the calculate compatible version, it will give use the greater compatible version. If there is no compatible version, return null.
   *
   *
   * @param version - Source version, which will be used to get the corresponding compatible version.
   * @param groupId   The group id to which the artifact id belongs.
   * @param artifactId   The artifact id of the resource used to obtain the version value.
   * @return
   */
  UabResource getLastCompatibleResource( String version, String groupId, String artifactId );

  /**
   * Gets the version of the resource of the specific plugin with the given versions.
   *
   * @param version   The version of the resource.
   * @return
   * @throws IOException
   */
  JarFile getComponentResourceJarFile( String version, String groupId, String artifactId, String classifier ) throws IOException;

  /**
   * Gets the version of the resource of the specific plugin with the given versions.
   *
   * @param groupId The groupId of the resource.
   * @param artifactId   The artifact id of the resource used to obtain the version value.
   * @param version The version of the resource.
   * @return
   * @throws IOException
   */
  JarFile getComponentResourceJarFile( String groupId, String artifactId, String version ) throws IOException;

  /**
   * Gets if the given versions are compatible, according to the defined mapping.
   *
   * @param sourceVersion
   * @param targetVersion
   * @return
   */
  boolean areComponentVersionsCompatible( String sourceVersion, String targetVersion );

  /**
   * Compares version1 with version2.
   *
   * @param version1
   * @param version2
   * @return Returns: -1 --> version1 < version2 0 --> version1 = version2 1 --> version1 > version2
   */
  int compareVersions( String version1, String version2 );

  /**
   * Gets the equivalent group id of the target resource given the group id of the source. If there is no match, return null.
   *
   * @param sourceComponentGroupId
   * @return
   */
  String getCompatibleComponentVersion( String sourceComponentGroupId );

  /**
   * Gets a list of the compatible resources of the given version. The returned list is anyway empty if the registry has no such component.
   *
   * @param componentName   The name of the UAB component (a plug-in id) in the registry.
   * @param componentVersion   The version of the component; only the resources of the same major.minor version are returned.
   * @return  A {@link List} of {@link UabResource} with the compatible resources of the component.
   */
  List<UabResource> getCompatibleComponentResources( String componentName, String componentVersion );

}
