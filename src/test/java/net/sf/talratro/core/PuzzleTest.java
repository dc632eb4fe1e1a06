/*
 * Tests Puzzle and Cell: value range, givens, conflicts, restraints, cell order, region shapes,
 * symmetric opposites, deep cloning on a small stack, the clock, and serialization. Every test
 * builds its puzzle through the puzzle helper, which reads the formats loaded once into FORMATS.
 */
package net.sf.talratro.core;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.format.FormatManager;
import net.sf.talratro.core.format.PuzzleFormat;

import org.junit.Test;

public class PuzzleTest {

	private static final FormatManager FORMATS = new FormatManager("data");
	private static final AllowedValuesManager AVS = new AllowedValuesManager();

	/**
	 * Builds a puzzle of the format whose key matches, with the first allowed values. An unknown
	 * key fails with an AssertionError that names the key.
	 */
	static Puzzle puzzle(String formatKey, boolean started) {
		for (PuzzleFormat format : FORMATS) {
			if (format.getKey().equals(formatKey)) {
				return new Puzzle(started, AVS.getFirst(), format);
			}
		}
		throw new AssertionError(formatKey);
	}

	/** Fills a valid 9x9 grid: (row * 3 + row / 3 + column) % 9 + 1. */
	static void fill(Puzzle puzzle) throws Exception {
		for (Cell cell : puzzle.getAllCells()) {
			int row = cell.getRow();
			// Each row shifts by 3, plus 1 more every three rows, so rows, columns and boxes all
			// hold 1 to 9. For example, (0,0) is 1, row 1 column 0 is 4, and row 3 column 0 is
			// (9+1+0)%9+1 = 2.
			cell.setValue(String.valueOf((row * 3 + row / 3 + cell.getColumn()) % 9 + 1), false);
		}
	}

	@Test
	public void valuesGivensAndConflicts() throws Exception {
		Puzzle puzzle = puzzle("regular", true);
		Cell cell = puzzle.getCell(0, 0);
		try {
			// "10" is outside the nine values, and the cell stays unsolved after the exception.
			cell.setValue("10", false);
			fail("10 on a 9x9 puzzle");
		} catch (ValueOutOfRangeException expected) {
		}
		assertFalse(cell.isSolved());

		cell.setValue("5", true);
		// Setting the same value again without the given flag does not take that flag away.
		cell.setValue("5", false);
		assertTrue("a given set again by the solver stays a given", cell.isPredefined());

		// getCell takes column then row, so (6,0) shares row 0 with (0,0). Two 5s mark both cells
		// invalid, while (4,4) is unaffected.
		Cell sameRow = puzzle.getCell(6, 0);
		sameRow.setValue("5", false);
		assertFalse(cell.isValid());
		assertFalse(sameRow.isValid());
		assertTrue(puzzle.getCell(4, 4).isValid());
		assertFalse(puzzle.isCorrect());
		assertEquals(1, puzzle.getNbCompleted());

		puzzle.clear(false);
		fill(puzzle);
		assertTrue(puzzle.isFinished());
		// (8,8) held (24+2+8)%9+1 = 8. Writing 1 repeats the 1 at column 1 of row 8, because
		// (26+1)%9+1 = 1.
		puzzle.getCell(8, 8).setValue("1", false);
		// 80 of 81 cells means the given at (0,0) survived clear(false).
		assertEquals("the cells that are not givens", 80, puzzle.getNbUndefinedCells());
		assertFalse("all solved but in conflict", puzzle.isFinished());
	}

	@Test
	public void restrainAndReset() throws Exception {
		Cell cell = puzzle("regular", true).getCell(2, 3);
		// Restraining drops one candidate, so nine becomes eight.
		cell.restrain("4");
		assertFalse(cell.getAllowedValues().contains("4"));
		assertEquals(8, cell.getAllowedValues().size());

		cell.setValue("7", true);
		cell.restrain("3");
		assertEquals("7", cell.getValue());
		try {
			// A solved cell cannot lose its own value, and the value stays after the exception.
			cell.restrain("7");
			fail("a solved cell lost its own value");
		} catch (CannotRestrainSolvedCell expected) {
		}
		assertEquals("7", cell.getValue());

		// Resetting restores all nine values and also removes the given flag.
		cell.resetRestraints();
		assertEquals(9, cell.getAllowedValues().size());
		assertFalse(cell.isPredefined());
	}

	@Test
	public void regionsAndSymmetry() throws Exception {
		Puzzle puzzle = puzzle("regular", true);
		List<Cell> cells = puzzle.getAllCells();
		// Cells come in row-major order; for example, index 10 is column 1, row 1.
		for (int i = 0; i < cells.size(); i++) {
			assertEquals(i % 9, cells.get(i).getColumn());
			assertEquals(i / 9, cells.get(i).getRow());
		}
		Cell centre = puzzle.getCell(4, 4);
		Cell cell = puzzle.getCell(1, 2);
		List<Cell> constrained = cell.getConstrainedCells();
		// Row 2, column 1 and the top-left box hold 9+9+9-3-3-1+1 = 21 cells with the cell itself
		// counted. So the list covers that union once each, as the HashSet size and the loop
		// confirm.
		assertEquals(21, constrained.size());
		assertEquals(21, new HashSet<Cell>(constrained).size());
		for (Cell other : constrained) {
			assertTrue(other.getRow() == 2 || other.getColumn() == 1
					|| (other.getRow() < 3 && other.getColumn() < 3));
		}
		// The opposite of (c,r) is (8-c,8-r): (1,2) maps to (7,6), and the centre maps to itself.
		assertSame(puzzle.getCell(7, 6), cell.getSymmetricOpposite());
		assertSame(centre, centre.getSymmetricOpposite());

		Puzzle small = puzzle("small", true);
		assertEquals(36, small.getAllCells().size());
		assertSame(small.getCell(5, 5), small.getCell(0, 0).getSymmetricOpposite());
		List<Region> regions = small.getMainRegions();
		// 18 regions are six rows, six columns and six boxes. The boxes start at index 12, each
		// three wide and two high; box 3, for example, spans columns 3 to 5 and rows 2 to 3.
		assertEquals(18, regions.size());
		for (int box = 0; box < 6; box++) {
			Set<String> shape = new HashSet<String>();
			for (Cell boxCell : regions.get(12 + box).getCells()) {
				shape.add(boxCell.getColumn() + "," + boxCell.getRow());
			}
			int left = box % 2 * 3;
			int top = box / 2 * 2;
			Set<String> expected = new HashSet<String>();
			for (int row = top; row < top + 2; row++) {
				for (int column = left; column < left + 3; column++) {
					expected.add(column + "," + row);
				}
			}
			assertEquals("box " + box, expected, shape);
		}
		// 6+6+6 minus 3 shared with the row, 2 with the column and 1 with both, plus 1 back, gives
		// 13, the cell itself included.
		assertEquals(13, small.getCell(0, 0).getConstrainedCells().size());
	}

	/** The clone is run on a small stack, as generation clones on a thread of its own. */
	@Test
	public void cloneIsDeepAndFitsASmallStack() throws Exception {
		final Puzzle puzzle = puzzle("regular", true);
		puzzle.getCell(0, 0).setValue("3", true);
		// Each cell's constrained cells are requested before cloning, so the clone is taken with
		// those lists already built.
		for (Cell cell : puzzle.getAllCells()) {
			cell.getConstrainedCells();
		}
		final Object[] result = new Object[1];
		// The clone runs on a 128 KB stack. Any Throwable, a StackOverflowError included, is
		// stored in result so the assertion message shows it.
		Thread thread = new Thread(null, new Runnable() {
			public void run() {
				try {
					result[0] = puzzle.clone();
				} catch (Throwable exc) {
					result[0] = exc;
				}
			}
		}, "clone", 128 * 1024);
		thread.start();
		thread.join();
		assertTrue(String.valueOf(result[0]), result[0] instanceof Puzzle);
		Puzzle clone = (Puzzle) result[0];
		// The clone's (0,0) loses its given flag and two more 3s conflict in row 0. The original
		// keeps its given, its empty (1,0) and its nine columns.
		clone.getCell(0, 0).resetRestraints();
		clone.getCell(1, 0).setValue("3", false);
		clone.getCell(2, 0).setValue("3", false);
		assertFalse(clone.isCorrect());
		assertTrue(puzzle.isCorrect());
		assertEquals("3", puzzle.getCell(0, 0).getValue());
		assertTrue(puzzle.getCell(0, 0).isPredefined());
		assertFalse(puzzle.getCell(1, 0).isSolved());
		clone.getFormat().setNbColumns(4);
		assertEquals(9, puzzle.getFormat().getNbColumns());
	}

	@Test
	public void clockRunsOnlyWhilePlayed() throws Exception {
		// A puzzle built with false is being defined. A pause is refused and the clock does not
		// move.
		Puzzle puzzle = puzzle("regular", false);
		puzzle.setPause(true);
		assertEquals("no pause while being defined", 0, puzzle.getNbPauses());
		long defined = puzzle.getTime();
		Thread.sleep(30);
		assertEquals(defined, puzzle.getTime());

		puzzle.play();
		Thread.sleep(30);
		assertTrue(puzzle.getTime() > defined);


		// Once the grid is finished the clock stops again and a pause is refused.
		fill(puzzle);
		assertTrue(puzzle.isFinished());
		long finished = puzzle.getTime();
		Thread.sleep(30);
		assertEquals(finished, puzzle.getTime());
		puzzle.setPause(true);
		assertEquals("no pause once finished", 0, puzzle.getNbPauses());
	}

	@Test
	public void timeWhileSerializedDoesNotCount() throws Exception {
		Puzzle puzzle = puzzle("regular", true);
		// The 1000 ms added plus at least 50 ms played give the lower bound. The 200 ms spent
		// serialized must not count, so the restored time cannot exceed the time read after
		// writing.
		puzzle.addMillisBeforeLastBreak(1000);
		Thread.sleep(50);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(puzzle);
		out.close();
		long saved = puzzle.getTime();
		Thread.sleep(200);
		Puzzle restored = (Puzzle) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		long time = restored.getTime();
		assertTrue("played " + time, time >= 1050 && time <= saved);

		restored.setPause(true);
		restored.setPause(false);
		Thread.sleep(30);
		assertTrue("the clock runs again once resumed", restored.getTime() > time);
	}
}
