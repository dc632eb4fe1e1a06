package net.sf.talratro.navigation;

import java.io.Serializable;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * Navigation filters are used for complex movement along a puzzle.
 * They allow to model things like staying inside a region or only
 * travelling on cells that have not been solved yet.
 * 
 *
 */
public interface NavigationFilter extends Serializable {
	
	/**
	 * Returns true if the candidate cell is okay to navigate to.
	 * @param candidate Candidate cell to which it would be possible to navigate.
	 * @param oldCell Cell from which the navigation theoretically will start.
	 * @param puzzle Puzzle that is being navigated inside.
	 * @return true if the candidate may be navigated to.
	 */
	public boolean ok(Cell candidate, Cell oldCell, Puzzle puzzle);
	
}
