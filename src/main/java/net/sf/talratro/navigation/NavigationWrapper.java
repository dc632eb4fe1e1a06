package net.sf.talratro.navigation;

import java.io.Serializable;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * By specifying a navigation wrapper, you can choose the behaviour that will be applied,
 * whenever the navigation for a raw row/column leads outside the given puzzle.
 * 
 *
 */
public abstract class NavigationWrapper implements Serializable {
	
	/**
	 * Returns the wrapped cell within the given puzzle
	 * as it has been calculated by wrapColumn and wrapRow.
	 * @param rawColumn Column before wrapping.
	 * @param rawRow Row before wrapping.
	 * @param puzzle Puzzle in which to wrap.
	 * @return Cell representing the wrapped position within the given puzzle.
	 */
	public Cell wrap(int rawColumn, int rawRow, Puzzle puzzle) {
		// Both wrapColumn and wrapRow get the raw pair, so a subclass can let one axis depend on
		// how the other wrapped. The pair goes to getCell unchanged, so subclasses are expected to
		// return indices inside the puzzle.
		return puzzle.getCell(
				wrapColumn(rawColumn, rawRow, puzzle),
				wrapRow(rawColumn, rawRow, puzzle));
	}

	/**
	 * Determines the column of the cell the given coordinates leads to by wrapping.
	 * 
	 * @param rawColumn Column before wrapping.
	 * @param rawRow Row before wrapping.
	 * @param puzzle Puzzle to wrap within.
	 * @return Column of the cell the given coordinates lead to within puzzle.
	 */
	protected abstract int wrapColumn(int rawColumn, int rawRow, Puzzle puzzle);

	/**
	 * Determines the row of the cell the given coordinates leads to by wrapping.
	 * 
	 * @param rawColumn Column before wrapping.
	 * @param rawRow Row before wrapping.
	 * @param puzzle Puzzle to wrap within.
	 * @return Row of the cell the given coordinates lead to within puzzle.
	 */
	protected abstract int wrapRow(int rawColumn, int rawRow, Puzzle puzzle);

}
