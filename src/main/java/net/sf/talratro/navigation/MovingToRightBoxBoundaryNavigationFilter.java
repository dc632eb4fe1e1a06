package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * This filter checks whether a move (from oldCell to candidate)
 * will reach a right box boundary.
 * 
 *
 */
public class MovingToRightBoxBoundaryNavigationFilter implements NavigationFilter {

	/**
	 * This filter is ok if the candidate lies in the rightmost
	 * column of its box.
	 */
	@Override
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle) {
		// With box width 3, columns 2, 5 and 8 pass. Adding 1 makes each box's last column a
		// multiple of the width.
		if ((candidate.getColumn() + 1) % puzzle.getFormat().getBoxWidth() == 0)
			return true;
		return false;
	}

}
