package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * Filter that filters all cells that already have been
 * solved. So a staircase of unsolved cells can be followed.
 * 
 *
 */
public class UnsolvedOnlyNavigationFilter implements NavigationFilter {

	@Override
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle) {
		// Solved cells are skipped, so a walk stops only on an unsolved cell.
		return !candidate.isSolved();
	}

}
