/*
 * Checks how Orientation.getNext steps through a 9x9 puzzle. With the across-puzzle wrapper,
 * stepping past the end of a row goes on to the next row, and the grid's last cell leads back to
 * its first. The unsolved-only filter steps over cells that hold a value. Each test sets up the
 * shared puzzle and compares the reached cell as a "column,row" string.
 */
package net.sf.talratro.navigation;

import static org.junit.Assert.*;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.format.FormatManager;

import org.junit.Test;

/** The across-puzzle wrapper and the unsolved-only filter that Tab and Shift+Tab use. */
public class NavigationTest {

	/**
	 * An orientation is a column and row step: -1,0 moves one column to the left.
	 */
	private static final Orientation LEFT = new Orientation(-1, 0);
	private static final Orientation RIGHT = new Orientation(1, 0);
	private static final NavigationWrapper ACROSS = new AcrossPuzzleNavigationWrapper();

	/**
	 * JUnit makes a new test instance for each test method, so values set in one test never reach
	 * another.
	 */
	private final Puzzle puzzle = new Puzzle(true, new AllowedValuesManager().getFirst(),
			new FormatManager("data").getFirst());

	private static void assertAt(int column, int row, Cell cell) {
		// Comparing the two positions as strings makes a failure show both cells, such as "0,3"
		// against "8,2".
		assertEquals(column + "," + row, cell.getColumn() + "," + cell.getRow());
	}

	private Cell next(Orientation orientation, int column, int row, NavigationFilter filter,
			NavigationWrapper wrapper) {
		return orientation.getNext(puzzle.getCell(column, row), puzzle, filter, wrapper);
	}

	@Test
	public void acrossPuzzleWrapGoesOnToTheNextRow() {
		assertAt(5, 2, next(RIGHT, 4, 2, null, ACROSS));
		// Right from 8,2, the last column, lands on 0,3. Right from 8,8, the last cell, lands on
		// 0,0.
		assertAt(0, 3, next(RIGHT, 8, 2, null, ACROSS));
		assertAt(0, 0, next(RIGHT, 8, 8, null, ACROSS));
		assertAt(8, 2, next(LEFT, 0, 3, null, ACROSS));
		assertAt(8, 8, next(LEFT, 0, 0, null, ACROSS));
	}

	@Test
	public void tabSkipsSolvedCells() throws Exception {
		// Columns 1 to 8 of row 0 get the values 1 to 8, and 0,1 gets 9. That leaves 0,0 and then
		// 1,1 as the nearest empty cells in reading order.
		for (int column = 1; column < 9; column++) {
			puzzle.getCell(column, 0).setValue(String.valueOf(column), true);
		}
		puzzle.getCell(0, 1).setValue("9", false);
		NavigationFilter unsolved = new UnsolvedOnlyNavigationFilter();
		// Right from 0,0 passes over the eight filled cells of row 0 and over 0,1, landing on 1,1.
		// Left from 1,1 walks the same cells back to 0,0.
		assertAt(1, 1, next(RIGHT, 0, 0, unsolved, ACROSS));
		assertAt(0, 0, next(LEFT, 1, 1, unsolved, ACROSS));

		// Every cell now holds "1", so the filter accepts no cell.
		for (Cell cell : puzzle.getAllCells()) {
			cell.setValue("1", false);
		}
		// with no empty cell left the walk ends where it began
		assertAt(1, 1, next(RIGHT, 1, 1, unsolved, ACROSS));
	}
}
