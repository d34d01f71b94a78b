package research.ch.cern.unicos.plugins.interfaces;

import research.ch.cern.unicos.utilities.dependencytree.IDependencyTree;

/**
 * Interface that should be implemented in case the current plugin is a logic plugin.
 */
public interface ILogicPlugin {

  /**
   * Sets the dependency tree.
   *
   * @param dependencyTree - object implementing the dependency tree
   */
  void setDependencyTree(IDependencyTree dependencyTree);

  /**
   * Gets the dependency tree object.
   *
   * @return the dependency tree
   */
  IDependencyTree getDependencyTree();
}
