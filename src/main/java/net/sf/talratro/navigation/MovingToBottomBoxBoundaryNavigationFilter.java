package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * This filter checks whether a move (from oldCell to candidate)
 * will reach a bottom box boundary.
 * 
 *
 */
public class MovingToBottomBoxBoundaryNavigationFilter implements NavigationFilter {

	/**
	 * Only returns true if the candidate lies in the bottom row
	 * of its box.
	 */
	@Override
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle) {
		// With box height 3, rows 2, 5 and 8 pass. Adding 1 makes each box's last row a multiple
		// of the height.
		if ((candidate.getRow() + 1) % puzzle.getFormat().getBoxHeight() == 0)
			return true;
		return false;
	}

}
