package net.sf.talratro.navigation;

import net.sf.talratro.core.Puzzle;

/**
 * This navigation wrapper will, whenever wrapping a column, 
 * adapt the given row as well. So this wrap method always
 * points to the first cell of the next row within a given
 * column.
 * 
 */
public class AcrossPuzzleNavigationWrapper extends NavigationWrapper {

	/**
	 * Inherited from superclass, returns column within puzzle.
	 */
	@Override
	protected int wrapColumn(int rawColumn, int rawRow, Puzzle puzzle) {
		return getSimplyWrappedColumn(rawColumn, rawRow, puzzle);
	}
	
	/**
	 * A contained SimpleNavigationWrapper is used to determine the column.
	 * 
	 * @param rawColumn Column before wrapping.
	 * @param rawRow Row before wrapping.
	 * @param puzzle The considered puzzle.
	 * @return The column in the puzzle the given raw column is wrapped to.
	 */
	private int getSimplyWrappedColumn(int rawColumn, int rawRow, Puzzle puzzle) {
		// SimpleNavigationWrapper holds no fields, so a fresh instance gives the same result on
		// every call.
		return new SimpleNavigationWrapper().wrapColumn(rawColumn, rawRow, puzzle);
	}

	/**
	 * Whenever wrapping takes place, the row is orientated at the
	 * signum of the difference between raw column and wrapped column.
	 * This will wrap to the first cell of the next row within a raw
	 * column.
	 */
	@Override
	protected int wrapRow(int rawColumn, int rawRow, Puzzle puzzle) {
		// The row moves only when the column wrapped. With 9 columns, raw column 9 wraps to 0, and
		// signum(0 - 9) is -1, so the row becomes rawRow + 1. Raw column -1 wraps to 8, so the row
		// becomes rawRow - 1. The row is then wrapped again, so the last row leads to row 0.
		return new SimpleNavigationWrapper().wrapRow(
				rawColumn, 
				(int) (rawRow - Math.signum(
				getSimplyWrappedColumn(rawColumn, rawRow, puzzle) - rawColumn)), 
				puzzle);
	}

}
