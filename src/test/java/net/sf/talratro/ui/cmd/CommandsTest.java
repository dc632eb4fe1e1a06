/*
 * Runs the Puzzle and Extra menu commands through their menu items on a started program. Tests
 * cover generating by size, value type and difficulty, defining a puzzle and then playing it,
 * pausing the clock, and saving and loading, including a file that is not a puzzle. They also
 * cover the properties dialog's tabs, solving after a wrong value and after it is cleared, and
 * clearing the player's values. Generation, dialogs and tab filling finish later, so the tests
 * poll with waitFor or newPuzzle instead of reading the frame at once. A temporary folder gives
 * each test its own files.
 */
package net.sf.talratro.ui.cmd;

import static net.sf.talratro.ui.Program.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.solving.CombinedSudokuSolver;
import net.sf.talratro.ui.PuzzleAccessory;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talratro.ui.PuzzleTable;
import net.sf.talratro.ui.TimeLabel;
import net.sf.talvito.ui.property.FixedTextProperty;
import net.sf.talvito.ui.property.PropertiesPanel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Puzzle and Extra menu commands, run as their menu items run them. */
public class CommandsTest {

	/**
	 * TemporaryFolder makes a new directory before each test and deletes it after, so saved files
	 * never outlive the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private PuzzleFrame frame;

	@After
	public void closeWindows() throws Exception {
		close(frame);
	}

	/**
	 * Polls until the frame shows a puzzle other than old and returns it. It times out through
	 * waitFor if none comes.
	 */
	private Puzzle newPuzzle(final Puzzle old) throws Exception {
		return waitFor(new Callable<Puzzle>() {
			public Puzzle call() {
				return frame.getPuzzle() != old ? frame.getPuzzle() : null;
			}
		});
	}

	@Test
	public void generateFollowsTheSettings() throws Exception {
		frame = start(false);
		Puzzle old = frame.getPuzzle();
		// On a 9x9 grid the six Roman numerals are too few, so the item is disabled until the 6x6
		// size is chosen.
		assertFalse("a type too small for the size", item(frame, "Roman numerals (I-VI)").isEnabled());
		clickAndWait(item(frame, "Small (6x6)"));
		assertTrue(item(frame, "Roman numerals (I-VI)").isEnabled());
		// While a task runs, the status bar's selected item is a WeakReference to that task, not a
		// message key.
		assertTrue("the progress is shown", shownMessage(frame) instanceof WeakReference);
		Puzzle small = newPuzzle(old);
		assertEquals(6, small.getFormat().getNbRows());
		assertEquals("levelEasy", small.getDifficultyLevel().getName());
		assertTrue(small.getAllCells().get(0).getAllowedValues().size() <= 6);

		clickAndWait(item(frame, "levelHard"));
		Puzzle hard = newPuzzle(small);
		assertEquals("levelHard", hard.getDifficultyLevel().getName());
		// A hard puzzle must leave at least 24 of the 36 small-grid cells blank.
		assertTrue(hard.getNbUndefinedCells() >= 24);

		// This click turns generation on a parameter change off. Choosing 9x9 then keeps the same
		// puzzle but updates the menus at once.
		clickAndWait(item(frame, "mnuExtraGenerateAtParameterChange"));
		clickAndWait(item(frame, "Regular (9x9)"));
		assertSame("no generation while that is off", hard, frame.getPuzzle());
		assertFalse("the menus follow the size at once", item(frame, "Roman numerals (I-VI)").isEnabled());
		clickAndWait(item(frame, "Letters (A-I)"));
		clickAndWait(item(frame, "mnuPuzzleNewGenerate"));
		Puzzle letters = newPuzzle(hard);
		assertEquals(9, letters.getFormat().getNbRows());
		// The letters type's last allowed value on a 9x9 grid is I.
		assertEquals("I", letters.getAllowedValues().getLast());
		assertFalse(letters.isBeingDefined());
	}

	@Test
	public void defineThenPlay() throws Exception {
		frame = start(false);
		clickAndWait(item(frame, "mnuPuzzleNewDefine"));
		Puzzle puzzle = frame.getPuzzle();
		assertTrue(puzzle.isBeingDefined());
		// A puzzle being defined starts with all 81 cells empty and no clock.
		assertEquals(81, puzzle.getNbUndefinedCells());
		assertFalse(puzzle.hasTime());
		type(frame, 2, 3, "7");
		assertTrue(puzzle.getCell(2, 3).isPredefined());

		clickAndWait(item(frame, "mnuPuzzlePlay"));
		assertFalse(puzzle.isBeingDefined());
		assertTrue(puzzle.hasTime());
		// Once play starts, the value typed while defining, at 2,3, becomes a given that cannot be
		// edited, while the empty 2,4 can.
		assertFalse(puzzle.isCellEditable(2, 3));
		assertTrue(puzzle.isCellEditable(2, 4));
		assertFalse(item(frame, "mnuPuzzlePlay").isVisible());
	}

	@Test
	public void pauseStopsTheClock() throws Exception {
		frame = start(false);
		Puzzle puzzle = frame.getPuzzle();
		clickAndWait(item(frame, "mnuPuzzlePause"));
		assertTrue(puzzle.getPause());
		assertEquals("msgPause", shownMessage(frame));
		long time = puzzle.getTime();
		// Time must not move during 200 ms of pause, and must move during 200 ms after resuming.
		Thread.sleep(200);
		assertEquals(time, puzzle.getTime());
		clickAndWait(item(frame, "mnuPuzzlePause"));
		assertFalse(puzzle.getPause());
		Thread.sleep(200);
		assertTrue(puzzle.getTime() > time);
	}

	@Test
	public void saveAsSaveAndLoad() throws Exception {
		frame = start(false);
		Puzzle saved = frame.getPuzzle();
		// Save stays disabled while the puzzle has no file name.
		assertFalse(item(frame, "mnuPuzzleSave").isEnabled());
		click(item(frame, "mnuPuzzleSaveAs"));
		choose(new File(folder.getRoot(), "mine"));
		// The chooser was given "mine", and the program is expected to add the .kgr extension.
		File file = new File(folder.getRoot(), "mine.kgr");
		// Saving ends after the dialog closes, so the test waits for Save to become enabled.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return item(frame, "mnuPuzzleSave").isEnabled();
			}
		});
		assertEquals(file.getPath(), frame.getPuzzle().getFilename());
		assertTrue(file.isFile());
		Cell cell = emptyCell(saved);
		type(frame, cell.getColumn(), cell.getRow(), cell.getAllowedValues().get(0));
		clickAndWait(item(frame, "mnuPuzzleSave"));

		clickAndWait(item(frame, "mnuPuzzleNewGenerate"));
		Puzzle generated = newPuzzle(saved);
		Cell edited = null;
		for (Cell other : generated.getAllCells()) {
			// Keeps the last cell that is empty in the generated puzzle and was a given in the
			// saved one. The test leaves an edit open there in the old grid.
			edited = !other.isSolved() && saved.getCell(other.getColumn(), other.getRow()).isPredefined() ? other : edited;
		}
		assertTrue(startEdit(frame, edited, 0, KeyEvent.VK_5, '5'));
		final PuzzleTable old = table(frame, edited.getColumn(), edited.getRow());
		clickAndWait(item(frame, "mnuExtraGenerateAtParameterChange"));
		clickAndWait(item(frame, "Small (6x6)"));
		click(item(frame, "mnuPuzzleLoad"));
		// The accessory is read while the chooser is open, before choose approves it.
		final PuzzleAccessory preview = (PuzzleAccessory) dialogWith(JFileChooser.class).getAccessory();
		choose(file);
		Dimension room = preview.getPreferredSize();
		Dimension grid = preview.getPuzzleDisplay().getPreferredSize();
		// The preview's preferred size must be at least the grid's preferred size in both width
		// and height.
		assertTrue(room + " holds " + grid, room.width >= grid.width && room.height >= grid.height);
		Puzzle loaded = newPuzzle(generated);
		onEdt(new Runnable() {
			public void run() {
				// as the old grid does when it loses the focus: the edit must not reach the new puzzle
				old.flush();
			}
		});
		assertEquals(file.getPath(), loaded.getFilename());
		assertFalse(loaded.isBeingDefined());
		// Givens and values must match the saved puzzle cell by cell. The 5 still being edited
		// from the generated puzzle would break this if it arrived.
		for (Cell original : saved.getAllCells()) {
			Cell copy = loaded.getCell(original.getColumn(), original.getRow());
			assertEquals(original.isPredefined(), copy.isPredefined());
			assertEquals(original.isSolved() ? original.getValue() : "", copy.isSolved() ? copy.getValue() : "");
		}

		// A .kgr file holding plain text must fail to load, show the failure message and keep the
		// loaded puzzle.
		File text = folder.newFile("text.kgr");
		Files.write(text.toPath(), "not a puzzle".getBytes());
		click(item(frame, "mnuPuzzleLoad"));
		choose(text);
		assertEquals(frame.getController().getI18n().getValue("msgPuzzleLoadingFailed"), message());
		assertSame(loaded, frame.getPuzzle());
	}

	@Test
	public void propertiesShowEveryTabForThePuzzle() throws Exception {
		frame = start(false);
		clickAndWait(item(frame, "mnuExtraGenerateAtParameterChange"));
		clickAndWait(item(frame, "Small (6x6)"));
		click(item(frame, "mnuPuzzleProperties"));
		final JTabbedPane tabs = dialogWith(JTabbedPane.class);
		// The tabs are filled after the dialog shows, so the test waits for five of them with
		// "All" last.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tabs.getTabCount() == 5 && "All".equals(tabs.getTitleAt(4));
			}
		});
		String[] titles = {"General", "Allowed values", "Solving", "Creation", "All"};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], tabs.getTitleAt(i));
		}
		assertNotNull(findComponent(tabs, TimeLabel.class));
		// Generation on a parameter change is off, so the 6x6 choice has not replaced the 9x9
		// puzzle, and its digit range is what is shown.
		assertTrue("the range of the 9x9 puzzle", shows(tabs, "Digits (1-9)"));
		onEdt(new Runnable() {
			public void run() {
				PropertiesPanel<Puzzle> panel = (PropertiesPanel<Puzzle>) tabs.getParent();
				// Adding a property under the mnuPuzzleProperties group adds a tab, which moves
				// "All" to index 5.
				panel.add("mnuPuzzleProperties", new FixedTextProperty<Puzzle>("lblPuzzleIdentifier", "1"));
				panel.repaint();
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tabs.getTabCount() == 6 && "All".equals(tabs.getTitleAt(5));
			}
		});
		onEdt(new Runnable() {
			public void run() {
				// Hides the dialog so it does not stay open.
				tabs.getTopLevelAncestor().setVisible(false);
			}
		});
	}

	private static boolean shows(Container container, String text) {
		for (Component component : container.getComponents()) {
			// Searches labels at any depth, recursing into every nested container.
			if (component instanceof JLabel && text.equals(((JLabel) component).getText())
					|| component instanceof Container && shows((Container) component, text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void solveTellsItCannotThenFillsThePuzzle() throws Exception {
		frame = start(false);
		Puzzle puzzle = frame.getPuzzle();
		Puzzle solution = puzzle.clone();
		new CombinedSudokuSolver(solution).execute();
		Cell cell = null;
		List<String> wrong = new ArrayList<String>();
		// Finds the first cell with a wrong but non-conflicting value. For a cell that is already
		// solved, wrong stays empty. For an empty cell it is all allowed values, minus its solved
		// neighbours' values, minus the solution's value. With 1 to 9 allowed, neighbours holding
		// 1 to 7 and a solution of 8, wrong becomes [9].
		for (int i = 0; wrong.isEmpty(); i++) {
			cell = puzzle.getAllCells().get(i);
			wrong = new ArrayList<String>(cell.isSolved() ? wrong : puzzle.getAllowedValues());
			for (Cell other : cell.getConstrainedCells()) {
				wrong.remove(other.isSolved() ? other.getValue() : null);
			}
			wrong.remove(solution.getCell(cell.getColumn(), cell.getRow()).getValue());
		}
		// This value breaks no rule, but it is not the solution's value for the cell, so the
		// solver cannot finish the grid.
		type(frame, cell.getColumn(), cell.getRow(), wrong.get(0));
		click(item(frame, "mnuPuzzleSolve"));
		assertEquals(frame.getController().getI18n().getValue("msgPuzzleUnsolvable"), message());
		// Only the one typed value is counted as completed, so the failed solve added nothing.
		assertEquals("the grid is left as it was", 1, puzzle.getNbCompleted());

		// With the wrong value cleared, solving shows no dialog, so clickAndWait is enough before
		// checking the finish.
		type(frame, cell.getColumn(), cell.getRow(), "");
		clickAndWait(item(frame, "mnuPuzzleSolve"));
		assertTrue(puzzle.isFinished());
		assertEquals("msgPuzzleSolved", shownMessage(frame));
	}

	@Test
	public void clearRemovesThePlayersValuesAndCountsARestart() throws Exception {
		frame = start(false);
		Puzzle puzzle = frame.getPuzzle();
		// The number of givens is 81 minus the blank cells, counted before any value is typed.
		int givens = 81 - puzzle.getNbUndefinedCells();
		Cell cell = emptyCell(puzzle);
		type(frame, cell.getColumn(), cell.getRow(), cell.getAllowedValues().get(0));
		assertTrue(item(frame, "mnuPuzzleClear").isVisible());
		clickAndWait(item(frame, "mnuPuzzleClear"));
		assertFalse(cell.isSolved());
		assertEquals(givens, 81 - puzzle.getNbUndefinedCells());
		// One clear counts as one restart.
		assertEquals(1, puzzle.getNbRestarts());
	}
}
