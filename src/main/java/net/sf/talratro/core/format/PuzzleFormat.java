/*
 * Holds one puzzle layout as read by FormatManager: grid and box dimensions, the number of allowed
 * values, a key and its difficulty levels.
 */
package net.sf.talratro.core.format;

import java.io.Serializable;

import net.sf.talratro.core.difficulty.DifficultyLevel;
import net.sf.talratro.core.difficulty.DifficultyLevels;

public class PuzzleFormat implements Serializable {

	public void addLevel(DifficultyLevel level) {
		levels.add(level);
	}

	public int getBoxHeight() {
		return boxHeight;
	}

	public int getBoxWidth() {
		return boxWidth;
	}

	public String getKey() {
		return key;
	}

	public DifficultyLevels getLevels() {
		// Returns the live list, not a copy; FormatManager's level handlers rely on this to edit
		// the last level in place.
		return levels;
	}

	public int getNbAllowedValues() {
		return nbAllowedValues;
	}

	public int getNbColumns() {
		return nbColumns;
	}

	public int getNbRows() {
		return nbRows;
	}

	public int getNbBoxRows() {
		// Integer division: 9 rows with box height 3 give 3 box rows, while a box height still at
		// its default 0 throws ArithmeticException.
		return getNbRows()/getBoxHeight();
	}

	public int getNbBoxColumns() {
		return getNbColumns()/getBoxWidth();
	}

	public boolean isRegular() {
		return getKey().equals("regular");
	}

	public void setBoxHeight(int boxHeight) {
		this.boxHeight = boxHeight;
	}

	/**
	 * Square boxes: width and height both take the one value.
	 */
	public void setBoxSize(int boxSize) {
		boxWidth=boxSize;
		boxHeight=boxSize;
	}

	public void setBoxWidth(int boxWidth) {
		this.boxWidth = boxWidth;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setNbAllowedValues(int nbAllowedValues) {
		this.nbAllowedValues = nbAllowedValues;
	}

	public void setNbColumns(int nbColumns) {
		this.nbColumns = nbColumns;
	}

	public void setNbRows(int nbRows) {
		this.nbRows = nbRows;
	}

	private int boxHeight;
	private int boxWidth;
	private String key;
	private DifficultyLevels levels = new DifficultyLevels();
	private int nbAllowedValues;
	private int nbColumns;
	private int nbRows;
}
