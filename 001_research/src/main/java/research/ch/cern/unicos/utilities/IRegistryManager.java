package research.ch.cern.unicos.utilities;

import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import research.ch.cern.unicos.bootstrap.nexussearchresults.Artifact;
import research.ch.cern.unicos.updates.registry.UabComponent;
import research.ch.cern.unicos.updates.registry.UabRegistry;

/**
 * Provides a set of tools to manage the local artifacts and to generate the registry file based on these artifacts.
 * 
 * 
 */
public interface IRegistryManager {

  /**
   * @return the path to the local repository.
   */
  String getRepositoryLocation();

  /**
   * Retrieve the UAB registry.
   * 
   * @return the UAB registry.
   */
  UabRegistry getUabRegistry();

  /**
   * Retrieves a list of the uabComponents including all versions.
   * 
   * @return a list of the uabComponents including all versions.
   */
  List<UabComponent> getUabComponents();

  /**
   * Retrieves a list of the uabComponents with the provided groupId and artifactId including all versions.
   * 
   * @param groupId
   * @param artifactId
   * @return a list of the uabComponents with the provided groupId and artifactId including all versions.
   */
  List<UabComponent> getUabComponents(String groupId, String artifactId);

  /**
   * Retrieve the latest uabComponent, compatible with the provided uab version, with the provided groupId and
   * artifactId.
   * 
   * @param groupId
   * @param artifactId
   * @param uabVersion
   * @return the latest uabComponent, compatible with the provided uab version, with the provided groupId and
   *         artifactId.
   */
  UabComponent getLatestCompatibleUabComponent(String groupId, String artifactId, String uabVersion);

  /**
   * Adds the provided artifact and its dependencies in the UabRegistry.
   * 
   * @param artifact
   */
  void addArtifact(Artifact artifact);

  /**
   * Adds the provided artifact and its dependencies in the UabRegistry.
   * 
   * @param artifact
   * @param dependencies
   *          a list of direct dependencies for this artifact. This list is provided before removing duplicates and
   *          dependencies that are not compatible.
   */
  void addArtifact(final Artifact artifact, Set<Artifact> dependencies);

  /**
   * Clear the artifacts map.
   */
  void clearArtifactsMap();

  /**
   * Generate the registry file.
   * 
   * @param addProjects
   *          true to add the artifacts from the specs.
   * @throws JAXBException
   *           if an error during the marshalling occurs.
   */
  void generateRegistryFile(final boolean addProjects) throws JAXBException;

  /**
   * Removes provided artifact from UabRegistry and from the repository.
   * 
   * @param artifact
   *          to be removed.
   */
  void removeArtifact(Artifact artifact);
}
