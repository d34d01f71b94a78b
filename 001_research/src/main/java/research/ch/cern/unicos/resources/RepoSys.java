/*
 * Wraps an Aether repository system and session bound to a local repository path. Callers queue
 * dependencies and remote repositories, then call resolveDependencies or resolveLocalDependencies.
 * That builds a dependency graph and classpath, which can then be read or installed into the local
 * repository. Each resolve call replaces the session, so later installs and descriptor reads use
 * the session of the last resolution. dependencySet is shared by the counting walk and the
 * resolved-list walk; each clears it first, so the two must not run at the same time.
 */
package research.ch.cern.unicos.resources;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.maven.model.Model;
import org.apache.maven.model.building.DefaultModelProcessor;
import org.apache.maven.model.io.DefaultModelReader;
import org.codehaus.plexus.ContainerConfiguration;
import org.codehaus.plexus.DefaultContainerConfiguration;
import org.codehaus.plexus.DefaultPlexusContainer;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositoryListener;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.collection.CollectResult;
import org.eclipse.aether.collection.DependencyCollectionException;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.installation.InstallRequest;
import org.eclipse.aether.installation.InstallResult;
import org.eclipse.aether.installation.InstallationException;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.resolution.ArtifactDescriptorException;
import org.eclipse.aether.resolution.ArtifactDescriptorRequest;
import org.eclipse.aether.resolution.ArtifactDescriptorResult;
import org.eclipse.aether.resolution.DependencyRequest;
import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.resolution.DependencyResult;
import org.eclipse.aether.util.graph.visitor.PreorderNodeListGenerator;

import research.ch.cern.unicos.aether.manual.Booter;
import research.ch.cern.unicos.resources.exceptions.RepoSysException;

/**
 * Used to resolve and install dependencies in the local Aether repository.
 *
 *
 */
public class RepoSys implements IRepoSys
{
  private RepositorySystem repoSystem;

  private RepositorySystemSession session;

  private List<Dependency> dependencyList;

  private List<RemoteRepository> repositoryList;

  /**
   * Root directory of the local repository. getArtifactDescription also uses it to build pom file
   * paths.
   */
  private final String localRepositoryLocation;
  private String classPath;
  private DependencyResult dependencyResult;

  /**
   * Total raised by the private countDependencies walk. Only clear() resets it, so repeated public
   * countDependencies calls add to the earlier total.
   */
  private int numDependencies = 0;
  /**
   * Kept so every session rebuilt in the resolve methods gets the same flag as the one built in
   * initialize.
   */
  private boolean generateDirtyTree;

  /**
   * Null until an install succeeds and set back to null on failure. getInstalledArtifacts turns
   * null into an empty list.
   */
  private InstallResult installResult;

  private RepositoryListener repoListener;

  /**
   * Keys of the form group:artifact:version already visited in the current tree walk.
   */
  private Set<String> dependencySet = new HashSet<>();

  private static final Logger LOGGER = Logger.getLogger( RepoSys.class.getName() );

  public RepoSys( String localRepoLocation )
      throws RepoSysException
  {
    this.localRepositoryLocation = localRepoLocation;
    initialize( false );
  }

  public RepoSys( String localRepoLocation, boolean dirtyTree )
      throws RepoSysException
  {
    this.localRepositoryLocation = localRepoLocation;
    initialize( dirtyTree );
  }

  private void initialize( boolean dirtyTree )
      throws RepoSysException
  {
    // Both constructors fail here, before Booter creates any system or session, when the path is
    // null or empty.
    if ( localRepositoryLocation == null || "".equals(localRepositoryLocation) )
    {
      throw new RepoSysException("The local repository location can't be null or empty");
    }

    this.generateDirtyTree = dirtyTree;
    this.repoSystem = Booter.newRepositorySystem();
    this.session = Booter.newRepositorySystemSession( localRepositoryLocation, repoSystem, this.generateDirtyTree );
    this.dependencyList = new ArrayList<>();
    this.repositoryList = new ArrayList<>();
  }

  @Override
  public void setRepositoryListener( RepositoryListener listener )
  {
    repoListener = listener;
  }

  /**
   * Stores a depedency on the ArrayList<Dependency> 'dependencyList', that will be the resolved.
   *
   * @param dependency
   */
  @Override
  public void addDependency( Dependency dependency )
  {
    this.dependencyList.add( dependency );
  }

  @Override
  public void addDependency( String group,
                             String artifactid,
                             String version )
  {
    // Passing null properties skips the setProperties branch below.
    addDependency( group, artifactid, version, null );
  }

  @Override
  public void addDependency( String group,
                             String artifactid,
                             String version,
                             Map<String, String> properties )
  {
    // The coordinate string has only group, artifact and version, so DefaultArtifact parses it
    // with no classifier and its default extension.
    Artifact artifact = new DefaultArtifact( group + ":" + artifactid + ":" + version );

    if ( properties != null )
    {
      // Artifacts are immutable: setProperties returns a new instance
      artifact = artifact.setProperties( properties );
    }

    // The dependency is only queued here. Nothing is fetched until one of the resolve methods
    // runs.
    Dependency dependency = new Dependency( artifact, null );
    this.dependencyList.add( dependency );
  }

  @Override
  public void addDependency( String group,
                             String artifactid,
                             String classifier,
                             String extension,
                             String version )
  {
    Artifact artifact = new DefaultArtifact( group, artifactid, classifier, extension, version );

    Dependency dependency = new Dependency( artifact, null );
    this.dependencyList.add( dependency );
  }

  /**
   * @return the numDependencies
   */
  public int getNumDependencies()
  {
    return numDependencies;
  }

  public void countDependencies( String group,
                                 String artifactid,
                                 String version )
  {
    try
    {
      Artifact artifact = new DefaultArtifact( group + ":" + artifactid + ":" + version );

      // A null result means the artifact descriptor could not be read, so the count is left
      // unchanged.
      CollectResult collectResult = collectDependencies( artifact );
      if ( collectResult == null )
      {
        return;
      }

      DependencyNode node = collectResult.getRoot();

      // Clearing the set per call lets a later call count the same artifacts again, while
      // numDependencies keeps its earlier value.
      this.dependencySet.clear();
      // Count the number of dependencies and compute the dependencies set
      countDependencies( node );
    }
    catch ( NoSuchMethodError e )
    {
      // NoSuchMethodError is an Error, not an Exception. Catching it means a library mismatch at
      // run time only stops the count, not the caller's thread.
      LOGGER.log( Level.FINE, "NoSuchMethodError.", e );
    }
  }

  private CollectResult collectDependencies( Artifact artifact )
  {
    CollectResult collectResult = null;

    try
    {
      // The descriptor, the artifact's pom, supplies the direct and managed dependencies. These
      // seed a collect request rooted at the artifact itself.
      ArtifactDescriptorResult descriptorResult = this.repoSystem.readArtifactDescriptor( session,
                                                                                          new ArtifactDescriptorRequest().setArtifact( artifact ).
          setRepositories( repositoryList ) );

      CollectRequest collectRequest = new CollectRequest();
      collectRequest.setRootArtifact( descriptorResult.getArtifact() );
      collectRequest.setDependencies( descriptorResult.getDependencies() );
      collectRequest.setManagedDependencies( descriptorResult.getManagedDependencies() );
      collectRequest.setRepositories( this.repositoryList );

      collectResult = this.repoSystem.collectDependencies( session, collectRequest );
    }
    catch ( ArtifactDescriptorException e1 )
    {
      LOGGER.log( Level.FINE, "ArtifactDescriptorException in RepoSys.countDependencies(..)", e1 );
    }
    catch ( DependencyCollectionException e )
    {
      // When collection fails, the partial graph carried by the exception is still returned, so
      // counting can use whatever was collected.
      collectResult = e.getResult();
      LOGGER.log( Level.FINE, "DependencyCollectionException in RepoSys.countDependencies(..)", e );
    }

    return collectResult;
  }

  @Override
  public List<Dependency> getDependencies()
  {
    return dependencyList;
  }

  @Override
  public void setRepositories( List<RemoteRepository> repositories )
  {
    // The caller's list is stored by reference. Later changes to it affect the next descriptor
    // read, collection or resolution.
    this.repositoryList = repositories;
  }

  @Override
  public void clearDependencies()
  {
    dependencyList.clear();
  }

  @Override
  public String getClassPath()
  {
    return classPath;
  }

  /**
   * Unlike clearDependencies, this also resets the count. The last resolution result and classpath
   * are kept.
   */
  public void clear()
  {
    this.dependencyList.clear();
    this.numDependencies = 0;
  }

  @Override
  public void resolveDependencies() throws DependencyResolutionException
  {
    // A new session per call means an offline flag set by resolveLocalDependencies does not carry
    // over to an online resolve.
    this.session = Booter.newRepositorySystemSession( localRepositoryLocation, this.repoSystem, generateDirtyTree );

    resolveDependencies( this.session );
  }

  @Override
  public void resolveLocalDependencies() throws DependencyResolutionException
  {
    // setOffline is not on the RepositorySystemSession interface, hence the cast. Offline mode
    // stops Aether from contacting remote repositories, so only artifacts already in the local
    // repository can resolve.
    this.session = Booter.newRepositorySystemSession( localRepositoryLocation, this.repoSystem, this.generateDirtyTree );

    ((DefaultRepositorySystemSession)this.session).setOffline( true );

    resolveDependencies( this.session );
  }

  private void resolveDependencies( RepositorySystemSession theSession ) throws DependencyResolutionException
  {
    // If there are not dependencies added do not try to resolve any dependency
    if ( this.dependencyList.isEmpty() )
    {
      // Returning early leaves dependencyResult and classPath from any earlier resolution
      // untouched.
      return;
    }

    // Set the repository listener when resolving dependencies.
    if (this.repoListener != null)
    {
      ((DefaultRepositorySystemSession)theSession).setRepositoryListener( repoListener );
    }

    try
    {
      // With no root artifact set, the queued dependencies become top-level children of a root
      // that has no dependency. The tree walks below handle that by checking getDependency for
      // null.
      CollectRequest collectRequest = new CollectRequest();
      collectRequest.setDependencies( this.dependencyList );
      collectRequest.setRepositories( this.repositoryList );
      // A null filter keeps every node of the resolved graph.
      DependencyRequest request2 = new DependencyRequest( collectRequest, null );

      this.dependencyResult = repoSystem.resolveDependencies( theSession, request2 );
      // The preorder walk visits the resolved artifacts. getClassPath joins their files with the
      // platform path separator.
      PreorderNodeListGenerator nlg = new PreorderNodeListGenerator();
      dependencyResult.getRoot().accept( nlg );
      this.classPath = nlg.getClassPath();
    }
    catch ( DependencyResolutionException e )
    {
      LOGGER.log( Level.FINE, "Exception resolving dependencies.", e );
      // Nulling the result makes installResolvedArtifacts treat a failed resolution as nothing to
      // install. classPath keeps its previous value.
      this.dependencyResult = null;
      throw e;
    }
  }

  @Override
  public DependencyResult getDependencyResult()
  {
    return this.dependencyResult;
  }

  @Override
  public boolean installResolvedArtifacts()
  {
    try
    {
      // Nothing to install if no resolution has succeeded, because dependencyResult is still null.
      if ( this.dependencyResult == null )
      {
        return true;
      }
      List<Dependency> dependencies = getResolvedDependencies();
      if ( dependencies.isEmpty() )
      {
        return true;
      }

      InstallRequest request = new InstallRequest();
      // Each resolved, de-duplicated dependency adds its artifact, including the file the
      // resolution attached to it, to a single install request.
      for ( Iterator<Dependency> it = dependencies.iterator(); it.hasNext(); )
      {
        request.addArtifact( it.next().getArtifact() );
      }

      // Uses the session created by the last resolve call, the same one the artifacts were
      // resolved with.
      this.installResult = this.repoSystem.install( session, request );

      return true;
    }
    catch ( InstallationException e )
    {
      LOGGER.log( Level.FINE, "InstallationException in RepoSys.installResolvedArtifacts", e );
      this.installResult = null;

      // A failure is reported only through this return value and a FINE log entry.
      return false;
    }
  }

  @Override
  public Collection<Artifact> getInstalledArtifacts()
  {
    if ( this.installResult == null )
    {
      return new ArrayList<>();
    }

    return this.installResult.getArtifacts();
  }

  public String getArtifactDescription( final String groupId,
                                        final String artifactId,
                                        final String version )
      throws IOException
  {
    // Follows the local repository layout. For example, group org.a.b, artifact x and version 1.0
    // give <repo>/org/a/b/x/1.0/x-1.0.pom, with the platform file separator.
    String pomFilePath = this.localRepositoryLocation + File.separator + groupId.replace( ".", File.separator ) +
                         File.separator + artifactId + File.separator + version + File.separator +
                         artifactId + "-" + version + ".pom";
    File pomFile = new File( pomFilePath );
    if ( !pomFile.exists() )
    {
      // Trigger the ArtifactDescriptorReader to resolve the descriptor pom file.
      Thread t = new Thread( new Runnable() {

        @Override
        public void run()
        {
          ArtifactDescriptorRequest request2 = new ArtifactDescriptorRequest();
          request2.setRepositories( repositoryList );
          request2.setArtifact( new DefaultArtifact( groupId, artifactId, null, version ) );

          try
          {
            repoSystem.readArtifactDescriptor( session, request2 );
          }
          catch ( ArtifactDescriptorException e )
          {
            LOGGER.log( Level.FINE, "ArtifactDescriptorException in RepoSys.getArtifactDescription(..)", e );
          }
      }
      }, "ArtifactDescriptorReader" );
      // The thread is not joined, so this call returns at once with an empty description. A later
      // call can find the pom if the background read has stored it.
      t.start();

      return "";
    }

    DefaultModelProcessor processor = new DefaultModelProcessor();
    processor.setModelReader( new DefaultModelReader() );
    // Parses the pom with Maven's model reader and returns its description element, which is null
    // when the pom has none.
    Model model = processor.read( pomFile, null );

    return model.getDescription();
  }

  /**
   * Builds an auto-wiring Plexus container and looks up a RepositorySystem from it. Any failure is
   * rethrown as an unchecked IllegalStateException.
   */
  protected RepositorySystem newManagedSystem()
  {
    try
    {
      ContainerConfiguration config = new DefaultContainerConfiguration().setAutoWiring( true );

      return new DefaultPlexusContainer( config ).lookup( RepositorySystem.class );
    }
    catch ( Exception e )
    {
      throw new IllegalStateException( "dependency injection failed", e );
    }
  }

  private void dump( DependencyNode node,
                     String indent )
  {

    String newIndent = indent;
    if ( node.getDependency() != null )
    {
      newIndent = indent + " ";
    }

    for ( Iterator<DependencyNode> it = node.getChildren().iterator(); it.hasNext(); )
    {
      DependencyNode child = it.next();
      dump( child, newIndent );
    }
  }

  /**
   * Counts the number of dependencies excluding the dependencies that have already been counted before. Depedencies that appear twice in the dependency tree will be counted only once.
   *
   * @param node
   */
  private void countDependencies( DependencyNode node )
  {
    // A root built from setRootArtifact carries no dependency, so only real dependency nodes add
    // to the total.
    if ( node.getDependency() != null )
    {
      this.numDependencies++;
    }

    for ( DependencyNode child : node.getChildren() )
    {
      Dependency dep = child.getDependency();
      // A child already seen in this walk is skipped along with its whole subtree. For example, if
      // x:y:1 appears under two parents, only the first branch reached is counted.
      if ( dependencySet.contains( dep.getArtifact().getGroupId() + ":" + dep.getArtifact().getArtifactId() + ":" +
                                   dep.getArtifact().getVersion() ) )
      {
        continue;
      }
      dependencySet.add( dep.getArtifact().getGroupId() + ":" + dep.getArtifact().getArtifactId() + ":" +
                         dep.getArtifact().getVersion() );
      countDependencies( child );
    }
  }

  @Override
  public List<Dependency> getResolvedDependencies()
  {
    // Clears the shared set before walking the tree, so keys left from countDependencies do not
    // skip nodes.
    this.dependencySet.clear();

    List<Dependency> resolvedDependencies = new ArrayList<>();
    // Walks from the root of the last successful resolution and fills the list in preorder.
    getResolvedDependencies( this.dependencyResult.getRoot(), resolvedDependencies );

    return resolvedDependencies;
  }

  private void getResolvedDependencies( DependencyNode node,
                                        List<Dependency> list )
  {
    // The root of a resolution made without a root artifact has no dependency, so it is not added.
    if ( node.getDependency() != null )
    {
      list.add( node.getDependency() );
    }

    for ( DependencyNode child : node.getChildren() )
    {
      // Children without a dependency are always descended into, since they have no key to
      // de-duplicate on.
      if ( child.getDependency() != null )
      {
        Dependency dep = child.getDependency();
        if ( dependencySet.contains( dep.getArtifact().getGroupId() + ":" + dep.getArtifact().getArtifactId() + ":" +
                                     dep.getArtifact().getVersion() ) )
        {
          continue;
        }
        dependencySet.add( dep.getArtifact().getGroupId() + ":" + dep.getArtifact().getArtifactId() + ":" +
                           dep.getArtifact().getVersion() );
      }

      getResolvedDependencies( child, list );
    }
  }

  @Override
  public List<Dependency> getResolvedDependencies( String groupId, String artifactId )
  {
    // Goes through the full walk, so the shared set is reset and the same de-duplication applies.
    List<Dependency> resolvedDependencies = getResolvedDependencies();
    List<Dependency> requiredDependencies = new ArrayList<>();

    for ( Dependency d : resolvedDependencies )
    {

      Artifact artifact = d.getArtifact();
      // Exact, case-sensitive match on group and artifact only. Keys include the version, so
      // several versions of one pair can all appear in the result.
      if ( artifact.getGroupId().equals( groupId ) && artifact.getArtifactId().equals( artifactId ) )
      {
        requiredDependencies.add( d );
      }
    }
    return requiredDependencies;
  }
}
