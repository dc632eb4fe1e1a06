/*
 * Saves puzzles to temporary files with XmlPuzzleSaveCommand, loads them back with
 * XmlPuzzleLoadCommand and compares every property through roundTrip. A third test feeds
 * well-formed XML that is not a puzzle and expects PuzzleLoadingException. TemporaryFolder deletes
 * the files after each test.
 */
package net.sf.talratro.io;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.format.FormatManager;
import net.sf.talratro.core.format.PuzzleFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PuzzleFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final FormatManager formats = new FormatManager("data");
	private final AllowedValuesManager avs = new AllowedValuesManager();

	/**
	 * Compares format geometry, allowed values, level, time counters, symmetry and creation data,
	 * then each cell's given flag and value. It returns the loaded puzzle for further checks.
	 */
	private Puzzle roundTrip(Puzzle puzzle, PuzzleFormat format) throws Exception {
		File file = folder.newFile();
		new XmlPuzzleSaveCommand(puzzle, file).execute();
		// The loader is given the levels of the format passed in, along with the shared managers.
		XmlPuzzleLoadCommand load = new XmlPuzzleLoadCommand(file, format.getLevels(), formats, avs);
		load.execute();
		Puzzle loaded = load.getPuzzle();

		PuzzleFormat saved = puzzle.getFormat();
		assertEquals(saved.getKey(), loaded.getFormat().getKey());
		assertEquals(saved.getNbColumns(), loaded.getFormat().getNbColumns());
		assertEquals(saved.getNbRows(), loaded.getFormat().getNbRows());
		assertEquals(saved.getBoxWidth(), loaded.getFormat().getBoxWidth());
		assertEquals(saved.getBoxHeight(), loaded.getFormat().getBoxHeight());
		assertEquals(saved.getNbAllowedValues(), loaded.getFormat().getNbAllowedValues());
		assertEquals(puzzle.getAllowedValues().getName(), loaded.getAllowedValues().getName());
		assertEquals(puzzle.getAllowedValues().getKey(), loaded.getAllowedValues().getKey());
		assertEquals(puzzle.getAllowedValues(), loaded.getAllowedValues());
		assertEquals(puzzle.getDifficultyLevel().getName(), loaded.getDifficultyLevel().getName());
		// The times must match to the millisecond.
		assertEquals(puzzle.getTime(), loaded.getTime());
		assertEquals(puzzle.getNbRestarts(), loaded.getNbRestarts());
		assertEquals(puzzle.getNbPauses(), loaded.getNbPauses());
		assertEquals(puzzle.getTotalTimePriorToRestart(), loaded.getTotalTimePriorToRestart());
		assertEquals(puzzle.isSymmetric(), loaded.isSymmetric());
		assertEquals(puzzle.getCreationType(), loaded.getCreationType());
		assertEquals(puzzle.getCreationTimestamp().getTimeInMillis(),
				loaded.getCreationTimestamp().getTimeInMillis());
		assertEquals(puzzle.getAllCells().size(), loaded.getAllCells().size());
		for (Cell cell : puzzle.getAllCells()) {
			Cell copy = loaded.getCell(cell.getColumn(), cell.getRow());
			String where = cell.getColumn() + "," + cell.getRow();
			assertEquals(where, cell.isPredefined(), copy.isPredefined());
			assertEquals(where, cell.isSolved(), copy.isSolved());
			// Unsolved cells compare as null, so only the values of solved cells are checked.
			assertEquals(where, cell.isSolved() ? cell.getValue() : null, copy.isSolved() ? copy.getValue() : null);
		}
		return loaded;
	}

	@Test
	public void regularPuzzleKeepsEverything() throws Exception {
		PuzzleFormat regular = formats.getRegular();
		Puzzle puzzle = new Puzzle(1, true, regular.getLevels().getLevel("levelMedium"), true,
				avs.get(1), regular);
		// Givens, player values and a restraint all take part in the round trip; the letters key
		// asserted later shows these are the letters set of allowed values.
		puzzle.getCell(0, 0).setValue("A", true);
		puzzle.getCell(8, 0).setValue("I", true);
		puzzle.getCell(4, 4).setValue("E", false);
		puzzle.getCell(3, 8).setValue("B", false);
		puzzle.getCell(5, 5).restrain("C");
		// The time added, pause count, restart count, time before restart and creation timestamp
		// are all set to non-default values, so each one is really read back.
		puzzle.addMillisBeforeLastBreak(61000);
		puzzle.setPause(true);
		puzzle.setNbPauses(3);
		puzzle.setNbRestarts(2);
		puzzle.setTotalTimePriorToRestart(4567);
		GregorianCalendar created = new GregorianCalendar(2001, 2, 4, 5, 6, 7);
		puzzle.setCreationTimestamp(created);

		Puzzle loaded = roundTrip(puzzle, regular);
		assertEquals("letters", loaded.getAllowedValues().getKey());
		assertEquals(9, loaded.getAllowedValues().size());
	}

	@Test
	public void smallPuzzleLoadsAsSmall() throws Exception {
		PuzzleFormat small = formats.get(1);
		Puzzle puzzle = new Puzzle(Puzzle.DEFINED, false, small.getLevels().getLevel("levelHard"), false,
				avs.getFirst(), small);
		puzzle.getCell(5, 0).setValue("6", true);
		puzzle.getCell(0, 5).setValue("1", true);
		puzzle.getCell(2, 3).setValue("3", false);

		Puzzle loaded = roundTrip(puzzle, small);
		assertEquals(36, loaded.getAllCells().size());
		// 13 constrained cells and 6 values show the cells were rebuilt with the small geometry.
		// The regular checks show loading left the shared regular format unchanged.
		assertEquals(13, loaded.getCell(0, 0).getConstrainedCells().size());
		assertEquals(6, loaded.getCell(1, 1).getAllowedValues().size());
		assertEquals(9, formats.getRegular().getNbColumns());
		assertEquals(9, formats.getRegular().getNbRows());
		assertEquals(3, formats.getRegular().getBoxHeight());
	}

	@Test
	public void otherXmlFilesAreRefused() throws Exception {
		File file = folder.newFile();
		// The XML is well formed but its root is not a puzzle, so loading must refuse it.
		// PuzzleLoadCommand turns this exception into an info message.
		Files.write(file.toPath(), "<?xml version=\"1.0\"?><NOTES><NOTE>Buy milk</NOTE></NOTES>".getBytes("UTF-8"));
		try {
			new XmlPuzzleLoadCommand(file, formats.getRegular().getLevels(), formats, avs).execute();
			fail("a file of notes");
		} catch (PuzzleLoadingException expected) {
		}
	}
}
