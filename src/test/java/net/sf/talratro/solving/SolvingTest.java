/*
 * Checks two solvers on a blank regular 9x9 grid. The combined solver must throw
 * CannotFindSolutionException rather than finish a grid that has no givens. For the isolating
 * solver, value 1 is restrained in the two lower rows of box 0. The test then expects 1 to stay
 * allowed in columns 0 to 2 of row 0, to be gone from columns 3 to 8 of that row, and to stay
 * allowed outside row 0.
 */
package net.sf.talratro.solving;

import static org.junit.Assert.*;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.format.FormatManager;

import org.junit.Test;

public class SolvingTest {

	private final FormatManager formats = new FormatManager("data");
	private final AllowedValuesManager avs = new AllowedValuesManager();

	private Puzzle empty() throws Exception {
		return new Puzzle(true, avs.getFirst(), formats.getRegular());
	}

	@Test
	public void anEmptyGridIsLeftUnfinished() throws Exception {
		try {
			new CombinedSudokuSolver(empty()).execute();
			// This line is reached only if execute returns normally, which makes the test fail.
			fail("an empty grid left unfinished");
		} catch (CannotFindSolutionException expected) {
		}
	}

	/** A value that box 0 can only take in its top row leaves the rest of that row. */
	@Test
	public void valueConfinedToPartOfABoxLeavesTheRestOfTheLine() throws Exception {
		Puzzle puzzle = empty();
		for (int column = 0; column < 3; column++) {
			// Cells 0..2 of rows 1 and 2 are all of box 0 below its top row.
			puzzle.getCell(column, 1).restrain("1");
			puzzle.getCell(column, 2).restrain("1");
		}
		new IsolatingSudokuSolver(puzzle).execute();
		for (int column = 0; column < 9; column++) {
			// The expected value is column < 3: for example column 1 must keep 1 and column 4 must
			// lose it.
			assertEquals("column " + column, column < 3,
					puzzle.getCell(column, 0).getAllowedValues().contains("1"));
		}
		// Cell 4,1 lies in box 1, off row 0, and cell 0,3 lies in box 3. Both must keep 1.
		assertTrue(puzzle.getCell(4, 1).getAllowedValues().contains("1"));
		assertTrue(puzzle.getCell(0, 3).getAllowedValues().contains("1"));
	}
}
