package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * This filter checks whether a move (from oldCell to candidate)
 * will reach a left box boundary.
 * 
 *
 */
public class MovingToLeftBoxBoundaryNavigationFilter implements NavigationFilter {

	@Override
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle) {
		// With box width 3, columns 0, 3 and 6 pass. Only the candidate is checked.
		if (candidate.getColumn() % puzzle.getFormat().getBoxWidth() == 0)
			return true;
		return false;
	}

}
