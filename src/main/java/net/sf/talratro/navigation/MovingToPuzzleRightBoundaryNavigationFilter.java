package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * This filter checks whether a move (from oldCell to candidate)
 * will reach the right boundary of the puzzle.
 * 
 *
 */
public class MovingToPuzzleRightBoundaryNavigationFilter implements NavigationFilter {

	@Override
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle) {
		// Columns are zero-based, so with 9 columns only column 8 passes.
		if (candidate.getColumn() == puzzle.getFormat().getNbColumns() - 1)
			return true;
		return false;
	}

}
