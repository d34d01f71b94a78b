package research.ch.cern.unicos.wizard.components;

import javax.swing.table.DefaultTableModel;

/**
 * A mutable that enables reordering the rows of a table.
 */
public class ReorderableTableModel extends DefaultTableModel implements IReorderableTable {

   /** Serial Version UID */
   private static final long serialVersionUID = 7441611625192998952L;

   /**
    * Constructor.
    *
    * @param theColumnNames name of the columns of the table
    */
   public ReorderableTableModel(final String[] theColumnNames) {
      // The column count comes from the array length, so the array must not be null.
      this.setColumnCount(theColumnNames.length);
      this.setColumnIdentifiers(theColumnNames);
   }

   @Override
   public void reorder(final int[] fromIndex, final int toIndex) {
      final int numRows = fromIndex.length;
      // Treats fromIndex as one contiguous ascending block and uses only its first entry and
      // length. For example, {2,3,4} with toIndex 0 moves rows 2 to 4 to the top.
      moveRow(fromIndex[0], fromIndex[0] + numRows - 1, toIndex);
   }
}
