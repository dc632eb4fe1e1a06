package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * This filter checks whether a move (from oldCell to candidate)
 * will reach the bottom boundary of the puzzle.
 * 
 *
 */
public class MovingToPuzzleBottomBoundaryNavigationFilter implements NavigationFilter {

	@Override
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle) {
		// Rows are zero-based, so only the last row passes. oldCell is not used.
		if (candidate.getRow() == puzzle.getFormat().getNbRows() - 1)
			return true;
		return false;
	}

}
