package net.sf.talratro.navigation;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * A fixed step of columnDiff columns and rowDiff rows. For example, (1, 0) moves one cell right
 * and (0, 1) one row down.
 */
public class Orientation {
	
	private int columnDiff;
	private int rowDiff;
	
	public Orientation(int columnDiff, int rowDiff) {
		this.columnDiff = columnDiff;
		this.rowDiff = rowDiff;
	}
	
	/**
	 * The raw position may lie outside the puzzle. The wrapper decides where it lands.
	 */
	public Cell getUnfilteredNext(Cell cell, Puzzle puzzle, NavigationWrapper wrapper) {
		return wrapper.wrap(
				getRawNextColumn(cell), 
				getRawNextRow(cell), 
				puzzle);
	}

	private int getRawNextRow(Cell cell) {
		return cell.getRow() + rowDiff;
	}

	private int getRawNextColumn(Cell cell) {
		return cell.getColumn() + columnDiff;
	}

	/**
	 * Will return the next cell on the specified orientation.
	 * @param cell Cell to start from.
	 * @param puzzle Puzzle that is being navigated inside.
	 * @param filter Filter that discriminates what cells are "okay" and what cells are not.
	 * If a cell does not lie on the correct side of the filter, then the next cell for the
	 * filtered cell is tried.
	 * @param wrapper Wrapper applied if mapping to raw coordinates backwards.
	 * @return Next cell going into the specified direction, but only happening on a non-filtered cell.
	 */
	public Cell getNext(Cell cell, Puzzle puzzle, NavigationFilter filter, NavigationWrapper wrapper) {
		return getNext(cell, cell, puzzle, filter, wrapper);
	}

	/**
	 * A walk that comes back to its origin, no cell on its way passing the filter, ends there.
	 */
	private Cell getNext(Cell origin, Cell cell, Puzzle puzzle, NavigationFilter filter, NavigationWrapper wrapper) {
		Cell candidate = getUnfilteredNext(cell, puzzle, wrapper);
		// A null filter accepts the first wrapped cell.
		if (filter == null)
			return candidate;
		if (filter.ok(candidate, cell, puzzle) || candidate == origin)
			return candidate;
		// A rejected candidate becomes the new start. The filter then sees that candidate, not the
		// original cell, as oldCell.
		return getNext(origin, candidate, puzzle, filter, wrapper);
	}

}
