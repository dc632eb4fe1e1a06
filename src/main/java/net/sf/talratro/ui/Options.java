/*
 * Serializable user settings. Most settings are public fields read directly; format, level,
 * allowed values and the last puzzle sit behind accessors. The getters for format, level and
 * allowed values fill in a default on first use from the manager they are given. setFormat keeps
 * the level and the allowed values consistent with the new format. The last puzzle is kept only
 * while saveLastPuzzle is on.
 */
package net.sf.talratro.ui;

import java.io.File;
import java.io.Serializable;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.av.AllowedValues;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.difficulty.DifficultyLevel;
import net.sf.talratro.core.difficulty.DifficultyLevels;
import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talvito.ui.AbstractOptions;

public class Options extends AbstractOptions implements Serializable {

	public boolean checkVersion = true;

	public File currentPuzzleDirectory;

	/**
	 * Font size is determined by the smallest possible part on the correct side of the rectangle
	 * of a cell, divided by this values.
	 */
	public long fontFraction = 2;

	public String fontFractionKey = "big";

	private AllowedValues allowedValues;

	private PuzzleFormat format;

	/**
	 * Switches generation of symmetric puzzles on or off.
	 */
	public boolean generateSymmetricPuzzles = true;

	public boolean highlightErrors = false;

	private Puzzle lastPuzzle;

	private DifficultyLevel level;

	/**
	 * Keys for navigation between table cells.
	 */
	public NavigationKeyConfiguration navigationKeys = new NavigationKeyConfiguration();

	public int puzzleFrameLeft = 0;

	public int puzzleFrameTop = 0;

	public boolean saveLastPuzzle = true;

	public boolean shareStatistics = true;

	public boolean showLevel = true;

	public boolean showProgress = true;

	public boolean showProgressByValue = false;

	public boolean showStatusBar = true;

	public boolean showTimer = true;

	public AllowedValues getAllowedValues(AllowedValuesManager avm) {
		if (allowedValues == null) {
			// The first call with nothing set takes the manager's first entry.
			setAllowedValues(avm.getFirst());
		}
		return allowedValues;
	}

	public PuzzleFormat getFormat(Controller c) throws NoRegularFormatException {
		if (format == null) {
			// The default goes through setFormat, so level and allowed values get adjusted too;
			// this throws NoRegularFormatException when no regular format exists.
			setFormat(c.getFormatManager().getRegular(), c);
		}
		return format;
	}

	public Puzzle getLastPuzzle() throws NoLastPuzzleException {
		if (lastPuzzle == null) {
			throw new NoLastPuzzleException();
		}
		return lastPuzzle;
	}

	public DifficultyLevel getLevel(DifficultyLevels levels) {
		if (level == null) {
			// Defaults to the first of the given levels.
			setLevel(levels.get(0));
		}
		return level;
	}

	public void setAllowedValues(AllowedValues allowedValues) {
		this.allowedValues = allowedValues;
	}

	public void setFormat(PuzzleFormat format, Controller c) {
		// This is an identity check: passing the same object again changes nothing, while a
		// distinct but equal format still runs the adjustment below.
		if (format != this.format) {
			DifficultyLevel oldLevel = level;
			this.level = null;
			// The level carries over by name. If the old level is named "hard" and the new format
			// has a level named "hard", that one is kept; otherwise level stays null and getLevel
			// later falls back to the first level.
			for (DifficultyLevel level : format.getLevels()) {
				if (oldLevel != null && level.getName().equals(oldLevel.getName())) {
					this.level = level;
				}
			}
			// Allowed values are replaced only when there are too few: with 9 values and a format
			// needing 16, the first set in the manager with at least 16 is taken. If none fits,
			// the field stays null and getAllowedValues later returns the manager's first set.
			if (allowedValues != null && allowedValues.size() < format.getNbAllowedValues()) {
				setAllowedValues(null);
				for (AllowedValues av : c.getAllowedValuesManager()) {
					if (av.size() >= format.getNbAllowedValues()) {
						// This check keeps the first fitting set; later fitting sets are skipped.
						if (allowedValues == null) {
							setAllowedValues(av);
						}
					}
				}
			}
		}
		this.format = format;
	}

	public void setLastPuzzle(Puzzle lastPuzzle) {
		// When saving is off, any stored puzzle is cleared, so getLastPuzzle throws.
		if (saveLastPuzzle) {
			this.lastPuzzle = lastPuzzle;
		} else {
			this.lastPuzzle = null;
		}
	}

	public void setLevel(DifficultyLevel level) {
		this.level = level;
	}

	/**
	 * Switches automatic generation of puzzles when changing difficulty level, format or allowedValues
	 */
	public boolean generateOnParameterChange = true;

}
