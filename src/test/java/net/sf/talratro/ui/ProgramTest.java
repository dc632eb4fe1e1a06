/*
 * Checks the started program's main window: the four menus, a 9x9 puzzle being played, the
 * progress bar and the status bar with its message, time and difficulty. Further tests check
 * switching the language to German, the view toggles and the font zoom, and the About dialog. The
 * last test leaves through the Puzzle menu's exit and by closing the window, then restarts and
 * checks what was kept. Every test starts through Program.start, and the @After method closes all
 * windows.
 */
package net.sf.talratro.ui;

import static net.sf.talratro.ui.Program.*;
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;

import net.sf.talratro.core.Cell;
import net.sf.talvito.i18n.XMLI18nCatalogProvider;

import org.junit.After;
import org.junit.Test;

/** Start, the views, the language, the About dialog, and exit with the restore at the next start. */
public class ProgramTest {

	private PuzzleFrame frame;

	@After
	public void closeWindows() throws Exception {
		close(frame);
	}

	@Test
	public void startShowsMenusAPuzzleProgressAndStatusBar() throws Exception {
		frame = start(false);
		JMenuBar bar = frame.getJMenuBar();
		// The menu bar must hold exactly these four menus, in this order.
		String[] menus = {"Puzzle", "View", "Extra", "Help"};
		assertEquals(menus.length, bar.getMenuCount());
		for (int i = 0; i < menus.length; i++) {
			assertEquals(menus[i], bar.getMenu(i).getText());
		}
		assertEquals(9, frame.getPuzzle().getFormat().getNbColumns());
		assertFalse(frame.getPuzzle().isBeingDefined());
		assertTrue(frame.getPuzzle().getNbUndefinedCells() > 0);
		assertTrue(findComponent(frame.getContentPane(), JProgressBar.class).isShowing());
		StatusBar statusBar = frame.getStatusBar();
		assertTrue(statusBar.isShowing());
		assertEquals("msgPuzzlePlay", shownMessage(frame));
		assertTrue(findComponent(statusBar, TimeLabel.class).isShowing());
		assertTrue(findComponent(statusBar, DifficultyPanel.class).isShowing());
	}

	@Test
	public void languageSwitchesEveryTextAndTheCatalogsAgree() throws Exception {
		XMLI18nCatalogProvider catalogs = new XMLI18nCatalogProvider("talratro");
		// Both catalogs must have the same key set, so no text is missing in either language.
		assertEquals(2, catalogs.getLocales().size());
		Set<String> english = keys(catalogs, catalogs.getLocales().get(0));
		assertEquals(english, keys(catalogs, catalogs.getLocales().get(1)));

		frame = start(false);
		JMenu language = (JMenu) item(frame, "mnuViewLanguage");
		// The second entry of the language menu is expected to switch to German. The test checks
		// both the current locale and the stored option.
		clickAndWait((JMenuItem) language.getMenuComponent(1));
		assertEquals(Locale.GERMAN, frame.getController().getI18n().getCurrentLocale());
		assertEquals(Locale.GERMAN, frame.getController().getOptions().getLocale());
		assertEquals("Rätsel", frame.getJMenuBar().getMenu(0).getText());
		assertEquals("Lösen", item(frame, "mnuPuzzleSolve").getText());
		JProgressBar progress = findComponent(frame.getContentPane(), JProgressBar.class);
		assertTrue(progress.getString(), progress.getString().endsWith("gelöst"));
	}

	private static Set<String> keys(XMLI18nCatalogProvider catalogs, Locale locale) {
		// Locale.ROOT makes getBundle load just the named resource, not a variant chosen by the
		// default locale.
		return new HashSet<String>(ResourceBundle.getBundle(catalogs.getResource(locale), Locale.ROOT,
				ClassLoader.getSystemClassLoader()).keySet());
	}

	@Test
	public void viewTogglesAndZoomActAtOnce() throws Exception {
		frame = start(false);
		Options options = frame.getController().getOptions();
		clickAndWait(item(frame, "mnuViewStatusBar"));
		assertFalse(options.showStatusBar);
		assertFalse(frame.getStatusBar().isVisible());
		clickAndWait(item(frame, "mnuViewProgress"));
		assertFalse(options.showProgress);
		assertFalse(findComponent(frame.getContentPane(), JProgressBar.class).isShowing());

		// The row height is taken before zooming. A font fraction of 3 must give 3/2 of it, so a
		// 24-pixel row becomes 36.
		int rowHeight = table(frame, 0, 0).getTable().getRowHeight();
		clickAndWait(item(frame, "font-huge"));
		assertEquals(3, options.fontFraction);
		assertEquals(rowHeight * 3 / 2, table(frame, 0, 0).getTable().getRowHeight());
	}

	@Test
	public void aboutShowsTheNameAndVersion() throws Exception {
		frame = start(false);
		// click returns at once because the modal dialog would block the event thread, and
		// dialogWith then waits for it to appear.
		click(item(frame, "mnuHelpAbout"));
		JLabel label = dialogWith(JLabel.class);
		assertEquals("Talratro Sudoku v1.0-beta", label.getText());
		onEdt(new Runnable() {
			public void run() {
				((JDialog) label.getTopLevelAncestor()).getRootPane().getDefaultButton().doClick(0);
			}
		});
		assertFalse(label.isShowing());
	}

	@Test
	public void exitKeepsOptionsAndPuzzleForTheNextStart() throws Exception {
		frame = start(false);
		// Switches to German, turns on progress by allowed value and types one value. The snapshot
		// of cell values must come back after a restart.
		clickAndWait((JMenuItem) ((JMenu) item(frame, "mnuViewLanguage")).getMenuComponent(1));
		clickAndWait(item(frame, "mnuViewProgressByAllowedValue"));
		Cell cell = emptyCell(frame.getPuzzle());
		type(frame, cell.getColumn(), cell.getRow(), cell.getAllowedValues().get(0));
		final String[] values = values(frame);
		// Program.exit catches the System.exit call that the menu item must make.
		exit(new Runnable() {
			public void run() {
				item(frame, "mnuPuzzleExit").doClick(0);
			}
		});
		// Closing is needed here because the caught exit leaves the windows open.
		close(frame);

		// restart reads the options written at exit, without the fresh options that start would
		// write.
		frame = restart();
		assertEquals(Locale.GERMAN, frame.getController().getI18n().getCurrentLocale());
		assertTrue(frame.getController().getOptions().showProgressByValue);
		assertArrayEquals(values, values(frame));

		// Toggles saving the puzzle on exit. After closing the window and restarting, the option
		// is off and a different puzzle is shown.
		clickAndWait(item(frame, "mnuExtraSavePuzzleOnExitEnabled"));
		exit(new Runnable() {
			public void run() {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		close(frame);
		frame = restart();
		assertFalse(frame.getController().getOptions().saveLastPuzzle);
		assertFalse("a new puzzle", java.util.Arrays.equals(values, values(frame)));
	}

	private static String[] values(PuzzleFrame frame) throws Exception {
		String[] result = new String[frame.getPuzzle().getAllCells().size()];
		for (Cell cell : frame.getPuzzle().getAllCells()) {
			// Each cell's index in getAllCells is its slot in the array, and a cell without a
			// value is stored as "".
			result[frame.getPuzzle().getAllCells().indexOf(cell)] = cell.isSolved() ? cell.getValue() : "";
		}
		return result;
	}
}
