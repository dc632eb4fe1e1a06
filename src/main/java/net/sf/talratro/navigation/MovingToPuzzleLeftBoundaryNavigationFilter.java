package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * This filter checks whether a move (from oldCell to candidate)
 * will reach the left boundary of the puzzle.
 * 
 *
 */
public class MovingToPuzzleLeftBoundaryNavigationFilter implements NavigationFilter {

	@Override
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle) {
		// Only column 0 passes, wherever the move came from.
		if (candidate.getColumn() == 0)
			return true;
		return false;
	}

}
