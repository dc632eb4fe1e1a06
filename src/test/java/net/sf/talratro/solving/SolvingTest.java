package net.sf.talratro.solving;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.PuzzleUnsolvableException;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.format.FormatManager;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talratro.generation.PuzzleGenerator;

import org.junit.Test;

public class SolvingTest {

	private final FormatManager formats = new FormatManager("data");
	private final AllowedValuesManager avs = new AllowedValuesManager();

	private Puzzle empty() throws Exception {
		return new Puzzle(true, avs.getFirst(), formats.getRegular());
	}

	@Test
	public void solvesGeneratedPuzzleKeepingItsGivens() throws Exception {
		PuzzleFormat regular = formats.getRegular();
		PuzzleGenerator generator = new PuzzleGenerator(null, regular.getLevels().getLevel("levelMedium"),
				avs.getFirst(), regular, false);
		generator.execute();
		Puzzle puzzle = generator.getPuzzle();
		Map<Cell, String> givens = new HashMap<Cell, String>();
		for (Cell cell : puzzle.getAllCells()) {
			if (cell.isSolved()) {
				givens.put(cell, cell.getValue());
			}
		}
		assertFalse(puzzle.isFinished());

		new CombinedSudokuSolver(puzzle).execute();
		assertTrue(puzzle.isFinished());
		for (Map.Entry<Cell, String> given : givens.entrySet()) {
			assertTrue(given.getKey().isPredefined());
			assertEquals(given.getValue(), given.getKey().getValue());
		}
		assertEquals(81 - givens.size(), puzzle.getNbCompleted());
	}

	@Test
	public void unsolvablePuzzlesAreReported() throws Exception {
		Puzzle contradicting = empty();
		contradicting.getCell(0, 0).setValue("4", true);
		contradicting.getCell(7, 0).setValue("4", true);
		try {
			new CombinedSudokuSolver(contradicting).execute();
			fail("two equal givens in a row");
		} catch (PuzzleUnsolvableException expected) {
		}

		try {
			new CombinedSudokuSolver(empty()).execute();
			fail("an empty grid left unfinished");
		} catch (CannotFindSolutionException expected) {
		}
	}

	/** A value that box 0 can only take in its top row leaves the rest of that row. */
	@Test
	public void valueConfinedToPartOfABoxLeavesTheRestOfTheLine() throws Exception {
		Puzzle puzzle = empty();
		for (int column = 0; column < 3; column++) {
			puzzle.getCell(column, 1).restrain("1");
			puzzle.getCell(column, 2).restrain("1");
		}
		new IsolatingSudokuSolver(puzzle).execute();
		for (int column = 0; column < 9; column++) {
			assertEquals("column " + column, column < 3,
					puzzle.getCell(column, 0).getAllowedValues().contains("1"));
		}
		assertTrue(puzzle.getCell(4, 1).getAllowedValues().contains("1"));
		assertTrue(puzzle.getCell(0, 3).getAllowedValues().contains("1"));
	}
}
