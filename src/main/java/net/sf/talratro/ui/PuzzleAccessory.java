/*
 * Preview panel for a JFileChooser. As a property listener, it tries to load the puzzle from each
 * newly selected file and shows it in a preview-mode PuzzleDisplay. It also serves as the
 * PuzzleProvider that display reads from. A directory change clears the preview.
 */
package net.sf.talratro.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.io.AbstractPuzzleLoadCommand;
import net.sf.talratro.io.XmlPuzzleLoadCommand;

/**
 * Accessory for JFileChooser
 */
public class PuzzleAccessory extends JPanel implements PropertyChangeListener, PuzzleProvider {

	private Controller c;

	PuzzleAccessory(Controller c) {
		this.c = c;
		puzzleDisplay = new PuzzleDisplay(c, this, true);
		add(puzzleDisplay);
	}

	public Controller getController() {
		return c;
	}

	public Puzzle getPuzzle() {
		return puzzle;
	}

	public PuzzleDisplay getPuzzleDisplay() {
		return puzzleDisplay;
	}

	public void propertyChange(PropertyChangeEvent pce) {
		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(pce.getPropertyName())) {
			setFile(null);
		} else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(pce.getPropertyName())) {
			setFile((File) pce.getNewValue());
		}
	}

	public void refresh() {
		// The display is hidden rather than removed when there is no puzzle, and it is still
		// refreshed.
		puzzleDisplay.setVisible(puzzle != null);
		puzzleDisplay.refresh();
	}

	private void setFile(File file) {
		this.file = file;
		if (file != null) {
			AbstractPuzzleLoadCommand aplc = new XmlPuzzleLoadCommand(file, c.getDifficultyLevels(), c.getFormatManager(), c.getAllowedValuesManager());
			try {
				aplc.execute();
				setPuzzle(aplc.getPuzzle());
			} catch (Exception exc) {
				setPuzzle(null);
			}
		} else {
			setPuzzle(null);
		}
	}

	public void setPuzzle(Puzzle puzzle) {
		this.puzzle = puzzle;
		refresh();
	}

	/**
	 * Messages are ignored in the preview.
	 */
	public void signalMessage(String msgKey) {
	}

	File file = null;
	private Puzzle puzzle;
	private PuzzleDisplay puzzleDisplay;

}
