package net.sf.talratro.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;

/**
 * Starts the program as its start does, in the tests' own home, and drives its windows the way a
 * player does: menu items, dialogs, the grid's table models.
 */
public class Program {

	static final File OPTIONS = new File(System.getProperty("user.home"), ".talratro.options");

	/** Starts with new options, whose version check is on only when asked. */
	public static PuzzleFrame start(boolean checkVersion) throws Exception {
		OPTIONS.getParentFile().mkdirs();
		Options options = new Options();
		options.checkVersion = checkVersion;
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(OPTIONS));
		out.writeObject(options);
		out.close();
		return restart();
	}

	/** Starts with the options written at the last exit. */
	public static PuzzleFrame restart() throws Exception {
		final Controller c = new Controller();
		return waitFor(new Callable<PuzzleFrame>() {
			public PuzzleFrame call() {
				for (Window window : Window.getWindows()) {
					if (window instanceof PuzzleFrame && window.isShowing()
							&& ((PuzzleFrame) window).getController() == c) {
						return (PuzzleFrame) window;
					}
				}
				return null;
			}
		});
	}

	public static void close(PuzzleFrame frame) throws Exception {
		for (final Window window : Window.getWindows()) {
			onEdt(new Runnable() {
				public void run() {
					window.dispose();
				}
			});
		}
	}

	/** Polls up to 30 s for a non-null, non-false answer. */
	public static <T> T waitFor(Callable<T> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			T result = condition.call();
			if (result != null && !Boolean.FALSE.equals(result)) {
				return result;
			}
		}
		throw new AssertionError("timed out");
	}

	public static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	/** The key of the status bar's message, or the task it shows the progress of. */
	public static Object shownMessage(PuzzleFrame frame) {
		return findComponent(frame.getStatusBar().getMessageBar(), JComboBox.class).getSelectedItem();
	}

	/** The menu item showing the translation of the key, or the text itself when it is no key. */
	public static JMenuItem item(PuzzleFrame frame, String key) {
		String text = frame.getController().getI18n().getValue(key);
		JMenuItem result = find(frame.getJMenuBar(), text == null ? key : text);
		assertTrue(key, result != null);
		return result;
	}

	private static JMenuItem find(Container container, String text) {
		for (Component component : container instanceof JMenu ? ((JMenu) container).getMenuComponents()
				: container.getComponents()) {
			if (component instanceof JMenuItem && text.equals(((JMenuItem) component).getText())) {
				return (JMenuItem) component;
			}
			if (component instanceof Container) {
				JMenuItem found = find((Container) component, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the item on the event thread and returns at once, as a dialog may block it. */
	public static void click(final JMenuItem item) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick(0);
			}
		});
	}

	/** Clicks the item and waits for what it does on the event thread. */
	public static void clickAndWait(final JMenuItem item) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				item.doClick(0);
			}
		});
	}

	/** Waits for a shown dialog holding a component of the type. */
	public static <T extends Component> T dialogWith(final Class<T> type) throws Exception {
		return waitFor(new Callable<T>() {
			public T call() {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						T found = findComponent(window, type);
						if (found != null) {
							return found;
						}
					}
				}
				return null;
			}
		});
	}

	public static <T extends Component> T findComponent(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = findComponent((Container) component, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for a message dialog, closes it and returns its message. */
	public static String message() throws Exception {
		final JOptionPane pane = dialogWith(JOptionPane.class);
		onEdt(new Runnable() {
			public void run() {
				SwingUtilities.getWindowAncestor(pane).dispose();
			}
		});
		return String.valueOf(pane.getMessage());
	}

	/** Waits for a file chooser and chooses the file in it. */
	public static void choose(final File file) throws Exception {
		final JFileChooser chooser = dialogWith(JFileChooser.class);
		onEdt(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
	}

	/** Types the value in the cell through the table model of its box, as the grid's editor does. */
	public static void type(final PuzzleFrame frame, final int column, final int row, final String value)
			throws Exception {
		onEdt(new Runnable() {
			public void run() {
				table(frame, column, row).getModel().setValueAt(value,
						row % frame.getPuzzle().getFormat().getBoxHeight(),
						column % frame.getPuzzle().getFormat().getBoxWidth());
			}
		});
	}

	/** Presses the key on the selected cell as the grid does for a key it has no binding for. */
	public static boolean startEdit(final PuzzleFrame frame, final Cell cell, final int modifiers, final int key,
			final char typed) throws Exception {
		final boolean[] started = new boolean[1];
		onEdt(new Runnable() {
			public void run() {
				JTable grid = table(frame, cell.getColumn(), cell.getRow()).getTable();
				started[0] = grid.editCellAt(cell.getRow() % frame.getPuzzle().getFormat().getBoxHeight(),
						cell.getColumn() % frame.getPuzzle().getFormat().getBoxWidth(),
						new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, modifiers, key, typed));
			}
		});
		return started[0];
	}

	public static PuzzleTable table(PuzzleFrame frame, int column, int row) {
		for (PuzzleTable table : frame.getPuzzleDisplay().getPuzzleTables()) {
			if (table.getBoxColumn() == column / frame.getPuzzle().getFormat().getBoxWidth()
					&& table.getBoxRow() == row / frame.getPuzzle().getFormat().getBoxHeight()) {
				return table;
			}
		}
		throw new AssertionError(column + "," + row);
	}

	/** The first cell that holds no value. */
	public static Cell emptyCell(Puzzle puzzle) {
		for (Cell cell : puzzle.getAllCells()) {
			if (!cell.isSolved()) {
				return cell;
			}
		}
		throw new AssertionError("no empty cell");
	}

	/** Runs the action, which must end the program, with System.exit caught. */
	public static void exit(Runnable action) throws Exception {
		final boolean[] exited = {false};
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				exited[0] = true;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			onEdt(action);
			fail("the program did not exit");
		} catch (InvocationTargetException exc) {
			assertTrue(exited[0]);
		} finally {
			System.setSecurityManager(null);
		}
	}
}
