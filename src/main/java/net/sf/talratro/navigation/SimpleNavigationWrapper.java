package net.sf.talratro.navigation;

import net.sf.talratro.core.Puzzle;

/**
 * This navigation wrapper will simply wrap to the opposite when on the edge of the
 * puzzle. So using it will lead from the last cell in a row to the first and
 * from the last cell in a column to the first one, too.
 * 
 *
 */
public class SimpleNavigationWrapper extends NavigationWrapper {

	/**
	 * The wrap column only makes sure that the column is a valid column.
	 */
	@Override
	protected int wrapColumn(int rawColumn, int rawRow, Puzzle puzzle) {
		// Adding the column count first keeps -1 from giving a negative remainder. With 9 columns,
		// -1 becomes 8 and 9 becomes 0. This holds for raw columns from -9 upward.
		return (rawColumn + puzzle.getFormat().getNbColumns()) % puzzle.getFormat().getNbColumns();
	}

	/**
	 * The wrap row only makes sure that the row is a valid row.
	 */
	@Override
	protected int wrapRow(int rawColumn, int rawRow, Puzzle puzzle) {
		// Same for rows: with 9 rows, -1 becomes 8 and 9 becomes 0.
		return (rawRow + puzzle.getFormat().getNbRows()) % puzzle.getFormat().getNbRows();
	}

}
