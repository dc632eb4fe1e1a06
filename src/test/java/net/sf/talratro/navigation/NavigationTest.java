package net.sf.talratro.navigation;

import static org.junit.Assert.*;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.format.FormatManager;
import net.sf.talratro.core.format.PuzzleFormat;

import org.junit.Test;

/** The orientations, wrappers and filters as data/navigation-keys.xml binds them to keys. */
public class NavigationTest {

	private static final Orientation LEFT = new Orientation(-1, 0);
	private static final Orientation RIGHT = new Orientation(1, 0);
	private static final Orientation UP = new Orientation(0, -1);
	private static final Orientation DOWN = new Orientation(0, 1);
	private static final NavigationWrapper SIMPLE = new SimpleNavigationWrapper();
	private static final NavigationWrapper ACROSS = new AcrossPuzzleNavigationWrapper();

	private final FormatManager formats = new FormatManager("data");
	private final Puzzle puzzle = puzzle(0);

	private Puzzle puzzle(int format) {
		PuzzleFormat puzzleFormat = formats.get(format);
		return new Puzzle(true, new AllowedValuesManager().getFirst(), puzzleFormat);
	}

	private static void assertAt(int column, int row, Cell cell) {
		assertEquals(column + "," + row, cell.getColumn() + "," + cell.getRow());
	}

	private Cell next(Orientation orientation, int column, int row, NavigationFilter filter,
			NavigationWrapper wrapper) {
		return next(puzzle, orientation, column, row, filter, wrapper);
	}

	private static Cell next(Puzzle puzzle, Orientation orientation, int column, int row,
			NavigationFilter filter, NavigationWrapper wrapper) {
		return orientation.getNext(puzzle.getCell(column, row), puzzle, filter, wrapper);
	}

	@Test
	public void arrowsWrapAtTheEdges() {
		assertAt(5, 4, next(RIGHT, 4, 4, null, SIMPLE));
		assertAt(0, 4, next(RIGHT, 8, 4, null, SIMPLE));
		assertAt(8, 4, next(LEFT, 0, 4, null, SIMPLE));
		assertAt(3, 8, next(UP, 3, 0, null, SIMPLE));
		assertAt(3, 0, next(DOWN, 3, 8, null, SIMPLE));
	}

	@Test
	public void acrossPuzzleWrapGoesOnToTheNextRow() {
		assertAt(5, 2, next(RIGHT, 4, 2, null, ACROSS));
		assertAt(0, 3, next(RIGHT, 8, 2, null, ACROSS));
		assertAt(0, 0, next(RIGHT, 8, 8, null, ACROSS));
		assertAt(8, 2, next(LEFT, 0, 3, null, ACROSS));
		assertAt(8, 8, next(LEFT, 0, 0, null, ACROSS));
	}

	@Test
	public void boxBoundaryFiltersLandOnTheBoxEdge() {
		assertAt(5, 0, next(RIGHT, 3, 0, new MovingToRightBoxBoundaryNavigationFilter(), SIMPLE));
		assertAt(8, 0, next(RIGHT, 5, 0, new MovingToRightBoxBoundaryNavigationFilter(), SIMPLE));
		assertAt(3, 0, next(LEFT, 5, 0, new MovingToLeftBoxBoundaryNavigationFilter(), SIMPLE));
		assertAt(0, 3, next(UP, 0, 4, new MovingToTopBoxBoundaryNavigationFilter(), SIMPLE));
		assertAt(0, 5, next(DOWN, 0, 4, new MovingToBottomBoxBoundaryNavigationFilter(), SIMPLE));

		Puzzle small = puzzle(1);
		NavigationFilter bottom = new MovingToBottomBoxBoundaryNavigationFilter();
		assertAt(0, 1, next(small, DOWN, 0, 0, bottom, SIMPLE));
		assertAt(0, 3, next(small, DOWN, 0, 1, bottom, SIMPLE));
		assertAt(2, 3, next(small, RIGHT, 0, 3, new MovingToRightBoxBoundaryNavigationFilter(), SIMPLE));
	}

	@Test
	public void puzzleBoundaryFiltersLandOnThePuzzleEdge() {
		assertAt(0, 4, next(LEFT, 5, 4, new MovingToPuzzleLeftBoundaryNavigationFilter(), SIMPLE));
		assertAt(8, 4, next(RIGHT, 5, 4, new MovingToPuzzleRightBoundaryNavigationFilter(), SIMPLE));
		assertAt(5, 0, next(UP, 5, 4, new MovingToPuzzleTopBoundaryNavigationFilter(), SIMPLE));
		assertAt(5, 8, next(DOWN, 5, 4, new MovingToPuzzleBottomBoundaryNavigationFilter(), SIMPLE));
	}

	@Test
	public void tabSkipsSolvedCells() throws Exception {
		for (int column = 1; column < 9; column++) {
			puzzle.getCell(column, 0).setValue(String.valueOf(column), true);
		}
		puzzle.getCell(0, 1).setValue("9", false);
		NavigationFilter unsolved = new UnsolvedOnlyNavigationFilter();
		assertAt(1, 1, next(RIGHT, 0, 0, unsolved, ACROSS));
		assertAt(0, 0, next(LEFT, 1, 1, unsolved, ACROSS));

		for (Cell cell : puzzle.getAllCells()) {
			cell.setValue("1", false);
		}
		// with no empty cell left the walk ends where it began
		assertAt(1, 1, next(RIGHT, 1, 1, unsolved, ACROSS));
	}
}
