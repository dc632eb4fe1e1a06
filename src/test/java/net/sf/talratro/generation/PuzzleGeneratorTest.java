/*
 * Generates easy puzzles for a symmetric regular format and an asymmetric second format and checks
 * each one in check. A third test generates five hard regular puzzles on a thread with a 128 KB
 * stack and requires that no Throwable escapes.
 */
package net.sf.talratro.generation;

import static org.junit.Assert.*;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.difficulty.DifficultyLevel;
import net.sf.talratro.core.format.FormatManager;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talratro.solving.CombinedSudokuSolver;

import org.junit.Test;

public class PuzzleGeneratorTest {

	private final FormatManager formats = new FormatManager("data");
	private final AllowedValuesManager avs = new AllowedValuesManager();

	@Test
	public void regularSymmetric() throws Exception {
		check(formats.getRegular(), true);
	}

	@Test
	public void smallAsymmetric() throws Exception {
		check(formats.get(1), false);
	}

	@Test
	public void hardPuzzlesNeedNoDeepStack() throws Exception {
		// a grid that is seldom finished once blanked is given up for a new one, not retried until
		// the stack runs out
		for (int i = 0; i < 5; i++) {
			// Each round uses a new generator. A failure on the small stack, a StackOverflowError
			// included, is caught in the thread and fails assertNull.
			final PuzzleGenerator generator = new PuzzleGenerator(null,
					formats.getRegular().getLevels().getLevel("levelHard"), avs.getFirst(), formats.getRegular(), true);
			final Throwable[] failure = new Throwable[1];
			Thread thread = new Thread(null, new Runnable() {
				public void run() {
					try {
						generator.execute();
					} catch (Throwable exc) {
						failure[0] = exc;
					}
				}
			}, "generator", 128 * 1024);
			thread.start();
			thread.join();
			assertNull(failure[0]);
			assertTrue(generator.getPuzzle().isCorrect());
		}
	}

	private void check(PuzzleFormat format, boolean symmetric) throws Exception {
		DifficultyLevel level = format.getLevels().getLevel("levelEasy");
		PuzzleGenerator generator = new PuzzleGenerator(null, level, avs.getFirst(), format, symmetric);
		generator.execute();
		Puzzle puzzle = generator.getPuzzle();

		int blanks = level.getNbUndefinedCells();
		int size = format.getNbColumns() * format.getNbRows();
		assertEquals(size, puzzle.getAllCells().size());
		// With symmetry and an odd blank count the puzzle may hold one extra blank. For example,
		// 45 asked may give 45 or 46.
		if (symmetric && blanks % 2 == 1) {
			assertTrue(puzzle.getNbUndefinedCells() == blanks || puzzle.getNbUndefinedCells() == blanks + 1);
		} else {
			assertEquals(blanks, puzzle.getNbUndefinedCells());
		}
		assertFalse(puzzle.isBeingDefined());
		assertEquals(level.getName(), puzzle.getDifficultyLevel().getName());
		assertEquals(symmetric, puzzle.isSymmetric());
		for (Cell cell : puzzle.getAllCells()) {
			// Givens are exactly the solved cells. A solved cell keeps one allowed value and a
			// blank keeps the format's full count.
			assertEquals(cell.isSolved(), cell.isPredefined());
			assertEquals(cell.isSolved() ? 1 : format.getNbAllowedValues(), cell.getAllowedValues().size());
			if (symmetric) {
				assertEquals(cell.isSolved(), cell.getSymmetricOpposite().isSolved());
			}
		}
		assertTrue(puzzle.isCorrect());

		// The solver must be able to finish every generated puzzle.
		new CombinedSudokuSolver(puzzle).execute();
		assertTrue(puzzle.isFinished());
	}
}
