/*
 * Drives a started program through its grid tables on the Swing event thread, the way a player
 * does. One test types values into a cell and checks that a value that is not allowed is refused,
 * how the progress bar moves, and the error colour once highlighting is on. It also checks which
 * key presses start an edit and that an empty value clears the cell. Other tests check where key
 * bindings move the selection, and that finishing a generated puzzle shows a message while a stats
 * server process receives the grid's statistics. The frame field lets the @After method close
 * every window, even after a failure.
 */
package net.sf.talratro.ui;

import static net.sf.talratro.ui.Program.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.JTable;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.solving.CombinedSudokuSolver;
import net.sf.talvito.StatsServerProcess;

import org.junit.After;
import org.junit.Test;

/** Playing cells, moving by keys, finishing, and the server jobs as the program runs them. */
public class PlayTest {

	/**
	 * Set by each test to the frame that start returned; closeWindows disposes every window after
	 * each test.
	 */
	private PuzzleFrame frame;

	@After
	public void closeWindows() throws Exception {
		close(frame);
	}

	@Test
	public void valuesAreSetRefusedMarkedAndCleared() throws Exception {
		frame = start(false);
		Puzzle puzzle = frame.getPuzzle();
		Cell cell = emptyCell(puzzle);
		JProgressBar progress = findComponent(frame.getContentPane(), JProgressBar.class);
		int before = progress.getValue();

		type(frame, cell.getColumn(), cell.getRow(), "X");
		assertFalse("a value that is not allowed is refused", cell.isSolved());

		String conflicting = null;
		// Takes the value of the last predefined cell among the cell's constrained cells, so
		// typing it creates a conflict that is still accepted.
		for (Cell other : cell.getConstrainedCells()) {
			if (other.isPredefined()) {
				conflicting = other.getValue();
			}
		}
		type(frame, cell.getColumn(), cell.getRow(), conflicting);
		assertEquals(conflicting, cell.getValue());
		assertFalse(cell.isPredefined());
		// An accepted value raises the progress bar. Clearing it later must bring the bar back to
		// before.
		assertTrue(progress.getValue() > before);
		Color error = new Color(200, 0, 0);
		// The error colour 200,0,0 must not appear until the View menu's highlight-errors item is
		// clicked.
		assertNotEquals("not marked while errors are not highlighted", error, foreground(cell));
		clickAndWait(item(frame, "mnuViewHighlightErrors"));
		assertEquals("marked", error, foreground(cell));

		// startEdit returns what JTable.editCellAt reports for that key event, so false means no
		// editor was opened.
		assertFalse("a function key starts no edit that would clear the value",
				startEdit(frame, cell, 0, KeyEvent.VK_F7, KeyEvent.CHAR_UNDEFINED));
		assertFalse("nor does a menu's mnemonic",
				startEdit(frame, cell, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_P, 'p'));
		assertFalse("nor Escape", startEdit(frame, cell, 0, KeyEvent.VK_ESCAPE, (char) KeyEvent.VK_ESCAPE));
		assertTrue("a typed value does", startEdit(frame, cell, 0, KeyEvent.VK_5, '5'));

		type(frame, cell.getColumn(), cell.getRow(), "");
		assertFalse("an empty value clears the cell", cell.isSolved());
		assertEquals(before, progress.getValue());
	}

	private Color foreground(Cell cell) throws Exception {
		PuzzleTable table = table(frame, cell.getColumn(), cell.getRow());
		JTable grid = table.getTable();
		// Each box is its own table, so the cell's position is taken modulo the box size. For
		// example, row 7 with box height 3 is row 1 of its table.
		int row = cell.getRow() % frame.getPuzzle().getFormat().getBoxHeight();
		int column = cell.getColumn() % frame.getPuzzle().getFormat().getBoxWidth();
		return grid.prepareRenderer(grid.getCellRenderer(row, column), row, column).getForeground();
	}

	@Test
	public void keysMoveTheSelectionAsTheirBindingsSay() throws Exception {
		frame = start(false);
		// Left from 0,4 ends on 8,4, in the same row. Ctrl+Right moves 3,4 to 5,4, and Page Down
		// moves 4,2 to 4,8.
		assertEquals("1,0", press(0, 0, KeyEvent.VK_RIGHT, 0));
		assertEquals("8,4", press(0, 4, KeyEvent.VK_LEFT, 0));
		assertEquals("5,4", press(3, 4, KeyEvent.VK_RIGHT, KeyEvent.CTRL_DOWN_MASK));
		assertEquals("4,8", press(4, 2, KeyEvent.VK_PAGE_DOWN, 0));
		List<Cell> cells = frame.getPuzzle().getAllCells();
		Cell empty = null;
		// The search starts at index 1 because Tab leaves 0,0, so the expected cell is the first
		// unsolved one after it in getAllCells order.
		for (int i = 1; empty == null; i++) {
			empty = cells.get(i).isSolved() ? null : cells.get(i);
		}
		assertEquals("Tab goes to the next empty cell", at(empty), press(0, 0, KeyEvent.VK_TAB, 0));
	}

	private static String at(Cell cell) {
		return cell.getColumn() + "," + cell.getRow();
	}

	/** Selects the cell, presses the key in its table and tells where the selection went. */
	private String press(final int column, final int row, final int key, final int modifiers) throws Exception {
		// The anonymous Runnable can only read final locals, so the event thread writes its answer
		// into this one-slot array.
		final String[] result = new String[1];
		onEdt(new Runnable() {
			public void run() {
				frame.getPuzzleDisplay().setFocusTo(frame.getPuzzle().getCell(column, row));
				JComponent grid = table(frame, column, row).getTable();
				// The event goes straight to the table's key listeners, so the test needs no real
				// keyboard focus.
				KeyEvent event = new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, modifiers, key, KeyEvent.CHAR_UNDEFINED);
				for (KeyListener listener : grid.getKeyListeners()) {
					listener.keyPressed(event);
				}
				try {
					result[0] = at(frame.getPuzzleDisplay().getSelectedCell());
				} catch (NoCellSelectedException exc) {
					result[0] = "none";
				}
			}
		});
		return result[0];
	}

	@Test
	public void finishingAGeneratedPuzzleIsToldAndItsStatisticsShared() throws Exception {
		frame = start(false);
		// A solved clone supplies the right value for every blank cell without touching the played
		// puzzle.
		Puzzle solution = frame.getPuzzle().clone();
		new CombinedSudokuSolver(solution).execute();
		// The blank count and the row 0 givens are read before any typing, to match the statistics
		// sent at the finish.
		int blanks = 81 - frame.getPuzzle().getCompletionNumerator();
		StringBuilder givens = new StringBuilder();
		for (int column = 0; column < 9; column++) {
			Cell cell = frame.getPuzzle().getCell(column, 0);
			givens.append(cell.isSolved() ? cell.getValue() : " ");
		}
		// The server runs before the last value is typed so it can receive the statistics that the
		// finish sends.
		StatsServerProcess server = new StatsServerProcess("1.0", "1.0");
		try {
			for (Cell cell : frame.getPuzzle().getAllCells()) {
				if (!cell.isSolved()) {
					type(frame, cell.getColumn(), cell.getRow(),
							solution.getCell(cell.getColumn(), cell.getRow()).getValue());
				}
			}
			assertTrue(frame.getPuzzle().isFinished());
			assertEquals(frame.getController().getI18n().getValue("msgPuzzleFinished"), message());
			// Waits for the server's output to contain "row0=" and then checks the blank count and
			// the quoted givens. Blanks appear as spaces, as built above.
			String printed = server.waitFor("row0=");
			assertTrue(printed, printed.contains("nbUndefinedCells=\"" + blanks + "\""));
			assertTrue(printed, printed.contains("row0=\"" + givens + "\""));
		} finally {
			// Closed in finally so a failed assertion does not leave the server process running.
			server.close();
		}
	}

	@Test
	public void aNewerVersionIsToldAtStart() throws Exception {
		// This server runs before start(true), so the program's start-up version check, switched
		// on there, finds it and tells of the newer version.
		StatsServerProcess server = new StatsServerProcess("9.0", "1.0");
		try {
			frame = start(true);
			assertEquals(frame.getController().getI18n().getValue("msgMoreRecentVersion"), message());
		} finally {
			server.close();
		}
	}
}
