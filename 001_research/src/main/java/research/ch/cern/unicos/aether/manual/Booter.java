package research.ch.cern.unicos.aether.manual;

import org.apache.maven.repository.internal.MavenRepositorySystemUtils;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.connector.basic.BasicRepositoryConnectorFactory;
import org.eclipse.aether.impl.DefaultServiceLocator;
import org.eclipse.aether.repository.LocalRepository;
import org.eclipse.aether.spi.connector.RepositoryConnectorFactory;
import org.eclipse.aether.spi.connector.transport.TransporterFactory;
import org.eclipse.aether.transport.file.FileTransporterFactory;
import org.eclipse.aether.util.graph.manager.DependencyManagerUtils;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;

/**
 * Creates the Aether repository system and its sessions, wired by hand (no DI container).
 */
public final class Booter {

	private Booter() {
	}

	/**
	 * @return a repository system able to work with file repositories
	 */
	public static RepositorySystem newRepositorySystem() {
		DefaultServiceLocator locator = MavenRepositorySystemUtils.newServiceLocator();
		// Only the basic connector and the file transporter are registered, so only file
		// repositories can be reached.
		locator.addService(RepositoryConnectorFactory.class, BasicRepositoryConnectorFactory.class);
		locator.addService(TransporterFactory.class, FileTransporterFactory.class);
		return locator.getService(RepositorySystem.class);
	}

	/**
	 * @param localRepoDir the local repository directory
	 * @param system the repository system
	 * @param dirtyTree true to keep the conflicting and managed nodes in the dependency graph
	 * @return a new session on the local repository
	 */
	public static RepositorySystemSession newRepositorySystemSession(String localRepoDir, RepositorySystem system,
			boolean dirtyTree) {
		DefaultRepositorySystemSession session = MavenRepositorySystemUtils.newSession();
		LocalRepository localRepo = new LocalRepository(localRepoDir);
		// The local repository manager is built from the session being set up, and resolution
		// needs it.
		session.setLocalRepositoryManager(system.newLocalRepositoryManager(session, localRepo));
		// Without these flags the graph keeps only winning, managed nodes.
		if (dirtyTree) {
			// Keeps the dependencies that lost a version conflict in the graph instead of removing
			// them.
			session.setConfigProperty(ConflictResolver.CONFIG_PROP_VERBOSE, true);
			// Records the versions and scopes that dependency management replaced on each node.
			session.setConfigProperty(DependencyManagerUtils.CONFIG_PROP_VERBOSE, true);
		}
		return session;
	}
}
