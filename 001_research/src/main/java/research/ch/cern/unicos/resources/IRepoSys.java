package research.ch.cern.unicos.resources;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.aether.RepositoryListener;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.collection.DependencyCollectionException;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.resolution.ArtifactResolutionException;
import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.resolution.DependencyResult;

/**
 * Used to resolve and install dependencies in the local Aether repository.
 *
 *
 */
public interface IRepoSys
{
  /**
   * The listener is attached to the session only when dependencies are resolved, not when it is
   * set.
   */
  void setRepositoryListener( RepositoryListener listener );

  void addDependency( Dependency dependency );

  /**
   * Adds a dependency built from group, artifact id and version, with no scope.
   */
  void addDependency( String group,
                      String artifactid,
                      String version );

  /**
   * Same as the three-argument form; a null properties map leaves the artifact's properties as
   * they are.
   */
  void addDependency( String group,
                      String artifactid,
                      String version,
                      Map<String, String> properties );

  void addDependency( String group,
                      String artifactid,
                      String classifier,
                      String extension,
                      String version );

  /**
   * Clears only the pending dependency list; the last resolution result and classpath stay.
   */
  void clearDependencies();

  /**
   * Gets the classpath will all the dependencies
   *
   * @return
   */
  String getClassPath();

  List<Dependency> getDependencies();

  /**
   * Null before any resolution and after a failed one.
   */
  DependencyResult getDependencyResult();

  /**
   * Gets all the resolved dependencies.
   *
   * @return
   */
  List<Dependency> getResolvedDependencies();

  /**
   * Gets the resolved dependencies, for a given groupid and artifactid.
   *
   * @param groupId
   * @param artifactId
   * @return
   */
  List<Dependency> getResolvedDependencies( String groupId,
                                            String artifactId );

  /**
   * Empty, never null, when nothing has been installed or the last install failed.
   */
  Collection<Artifact> getInstalledArtifacts();

  /**
   * Resolves the dependencies.
   *
   * @throws DependencyCollectionException
   * @throws ArtifactResolutionException
   * @throws DependencyResolutionException
   */
  void resolveDependencies()
          throws DependencyCollectionException, ArtifactResolutionException, DependencyResolutionException;

  /**
   * Resolve the dependencies using ONLY local repositories.
   *
   * @throws DependencyCollectionException
   * @throws ArtifactResolutionException
   * @throws DependencyResolutionException
   */
  void resolveLocalDependencies()
          throws DependencyCollectionException, ArtifactResolutionException, DependencyResolutionException;

  /**
   * Install the resolved artifacts.
   */
  boolean installResolvedArtifacts();

  /**
   * To set which remote repositories will be rechiable to update.
   *
   * @param repositories
   */
  void setRepositories(
          List<RemoteRepository> repositories );
}
