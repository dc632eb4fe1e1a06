package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * This filter checks whether a move (from oldCell to candidate)
 * will reach a top box boundary.
 * 
 *
 */
public class MovingToTopBoxBoundaryNavigationFilter implements NavigationFilter {
	
	/**
	 * Returns true only if the candidate lies in the top row
	 * of its box.
	 */
	@Override
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle) {
		// With box height 3, rows 0, 3 and 6 pass, the first row of each box.
		if (candidate.getRow() % puzzle.getFormat().getBoxHeight() == 0)
			return true;
		return false;
	}

}
