/*
 * Holds an array of files for a two-column table showing each file's name and absolute path, and
 * rearranges that array when rows are moved. setFiles replaces the array from a list, and the row
 * count stays zero until it is called. getValueAt answers any out-of-range cell with an empty
 * string. reorder builds a new array and swaps it in.
 */
package research.ch.cern.unicos.wizard.components;

import java.io.File;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Reorderable table model listing files by name and absolute path.
 * 
 */
public class FileSelectionModel extends AbstractTableModel implements IReorderableTable {

	private static final long serialVersionUID = -5814702540135691120L;

	private final static String[] COLUMN_NAMES = new String[] { "File Name", "Path" };

	protected File[] files;

	protected static final int FILENAME = 0;

	protected static final int PATH = 1;

	public void setFiles(List<File> files) {
		this.files = files.toArray(new File[files.size()]);
	}

	@Override
	public int getColumnCount() {
		return FileSelectionModel.COLUMN_NAMES.length;
	}

	@Override
	public int getRowCount() {
		if (this.files != null) {
			return this.files.length;
		}
		return 0;
	}

	@Override
	public String getColumnName(int columnIndex) {
		if (columnIndex >= FileSelectionModel.COLUMN_NAMES.length) {
			return "";
		}
		return FileSelectionModel.COLUMN_NAMES[columnIndex];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if ((rowIndex >= this.getRowCount()) || (columnIndex >= this.getColumnCount())) {
			return "";
		}
		switch (columnIndex) {
		case FILENAME:
			return this.files[rowIndex].getName();
		case PATH:
			return this.files[rowIndex].getAbsolutePath();
		default:
			return "";
		}
	}

	/**
	 * Moves the contiguous rows in fromIndex so that they start at toIndex.
	 * 
	 * @param fromIndex
	 * @param toIndex
	 */
	@Override
	public void reorder(int[] fromIndex, int toIndex) {
		// Needs fromIndex to list ascending, contiguous rows. With files A,B,C,D,E, fromIndex
		// {1,2} and toIndex 3, the first loop copies A, jumps past B and C, then copies D and E.
		// The second loop appends B and C, which gives A,D,E,B,C.
		File[] newFiles = new File[this.files.length];
		int srcIndex = 0;
		int dstIndex = 0;
		while (dstIndex != toIndex) {
			if (srcIndex == fromIndex[0]) {
				srcIndex = fromIndex[0] + fromIndex.length;
			}
			newFiles[dstIndex++] = this.files[srcIndex++];
		}
		for (int i = 0; i < fromIndex.length; i++) {
			newFiles[dstIndex++] = this.files[fromIndex[i]];
		}
		// Copies the remaining files and skips any index inside the moved block, because the first
		// loop can stop before it reaches that block.
		while (srcIndex < this.files.length) {
			if (srcIndex >= fromIndex[0] && srcIndex <= fromIndex[fromIndex.length - 1]) {
				srcIndex++;
			} else {
				newFiles[dstIndex++] = this.files[srcIndex++];
			}
		}
		this.files = newFiles;
	}

}
