package research.ch.cern.unicos.wizard.components;

/**
 * Interface that declares the reorder method, which is implemented by the reorderable tables
 * in order to ensure that all of them have such method
 */
public interface IReorderableTable
{
  /**
   * Reorder the table's row passed as parameter in 'rowsToMoveArray' by moving them to the position 'newFirstRow'
   * @param rowsToMoveArray An array containing the row numbers of the rows that must be moved
   * @param newFirstRow An integer with the new position of the first element that have to be moved
   */
  public void reorder(int[] rowsToMoveArray, int newFirstRow);
}
