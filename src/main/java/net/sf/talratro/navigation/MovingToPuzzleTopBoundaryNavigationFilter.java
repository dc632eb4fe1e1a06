package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * This filter checks whether a move (from oldCell to candidate)
 * will reach the top boundary of the puzzle.
 * 
 *
 */
public class MovingToPuzzleTopBoundaryNavigationFilter implements NavigationFilter {

	@Override
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle) {
		// Only row 0 passes. The cell moved from plays no part.
		if (candidate.getRow() == 0)
			return true;
		return false;
	}

}
