package net.sf.talratro.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One cell of a puzzle. It keeps the values it can still take; it is solved when one is left.
 */
public class Cell implements Serializable {

	Cell(Puzzle puzzle, int column, int row) {
		this.puzzle = puzzle;
		this.column = column;
		this.row = row;
		resetRestraints();
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	/**
	 * The values this cell can still take.
	 */
	public List<String> getAllowedValues() {
		return allowedValues;
	}

	public String getValue() throws CellUnsolvedException {
		if (!isSolved()) {
			throw new CellUnsolvedException();
		}
		return allowedValues.get(0);
	}

	/**
	 * Restrains the cell to the value. A given stays a given whatever the flag says.
	 */
	public void setValue(String value, boolean predefined) throws ValueOutOfRangeException {
		if (!puzzle.getAllowedValues().contains(value)) {
			throw new ValueOutOfRangeException();
		}
		allowedValues = new ArrayList<String>();
		allowedValues.add(value);
		this.predefined |= predefined;
	}

	public boolean isPredefined() {
		return predefined;
	}

	public boolean isSolved() {
		return allowedValues.size() == 1;
	}

	/**
	 * True unless another cell of its row, column or box holds the same value.
	 */
	public boolean isValid() {
		if (!isSolved()) {
			return true;
		}
		for (Cell other : getConstrainedCells()) {
			if (other != this && other.isSolved() && other.allowedValues.get(0).equals(allowedValues.get(0))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Takes the value out of the candidates. A solved cell keeps its own value and refuses to lose
	 * it.
	 */
	public void restrain(String value) throws CannotRestrainSolvedCell {
		if (!isSolved()) {
			allowedValues.remove(value);
		} else if (allowedValues.get(0).equals(value)) {
			throw new CannotRestrainSolvedCell();
		}
	}

	/**
	 * Makes the cell empty again: every allowed value of the puzzle is a candidate.
	 */
	public void resetRestraints() {
		allowedValues = new ArrayList<String>(puzzle.getAllowedValues());
		predefined = false;
	}

	/**
	 * The cells of its row, column and box, itself included.
	 */
	public List<Cell> getConstrainedCells() {
		if (constrainedCells == null) {
			Set<Cell> cells = new LinkedHashSet<Cell>();
			for (Region region : puzzle.getMainRegions()) {
				if (region.contains(this)) {
					cells.addAll(region.getCells());
				}
			}
			constrainedCells = new ArrayList<Cell>(cells);
		}
		return constrainedCells;
	}

	/**
	 * The cell mirrored through the centre of the puzzle.
	 */
	public Cell getSymmetricOpposite() {
		return puzzle.getCell(puzzle.getFormat().getNbColumns() - 1 - column,
				puzzle.getFormat().getNbRows() - 1 - row);
	}

	private final Puzzle puzzle;
	private final int column;
	private final int row;
	private List<String> allowedValues;
	private boolean predefined;
	private transient List<Cell> constrainedCells;
}
