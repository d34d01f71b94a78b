package research.ch.cern.unicos.utilities.upgrade;

/**
 * Supplies the per-node key used to build XPath paths matched between the template and the loaded
 * document.
 */
public interface INodeIdentifier
{
  /**
   * Get the node identification. Defines how the nodes will be identified in order to match the ones in the model
   * document with the ones in the document to upgrade.
   * 
   * @param node
   *          - the current node to be identified.
   * @return the node identifier.
   */
  public String getNodeIdentification(Object node);
}
