package net.sf.talratro.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of cells of a puzzle: a row, a column, a box or a part of them.
 */
public class Region implements Serializable {

	Region(Puzzle puzzle) {
		this.puzzle = puzzle;
	}

	void add(Cell cell) {
		cells.add(cell);
	}

	boolean contains(Cell cell) {
		return cells.contains(cell);
	}

	List<Cell> getCells() {
		return cells;
	}

	public int size() {
		return cells.size();
	}

	public Cell getFirst() throws EmptyRegionException {
		if (cells.isEmpty()) {
			throw new EmptyRegionException();
		}
		return cells.get(0);
	}

	/**
	 * The cells of this region that can still take the value.
	 */
	public Region isolate(String value) {
		Region result = new Region(puzzle);
		for (Cell cell : cells) {
			if (cell.getAllowedValues().contains(value)) {
				result.add(cell);
			}
		}
		return result;
	}

	/**
	 * The rows, columns and boxes of the puzzle that hold every cell of this region.
	 */
	public List<Region> getAllMainRegionsThisRegionIsASubsetFrom() {
		List<Region> result = new ArrayList<Region>();
		for (Region mainRegion : puzzle.getMainRegions()) {
			if (mainRegion.cells.containsAll(cells)) {
				result.add(mainRegion);
			}
		}
		return result;
	}

	/**
	 * The cells of this region that are not in the other one.
	 */
	public Region getComplement(Region other) {
		Region result = new Region(puzzle);
		for (Cell cell : cells) {
			if (!other.contains(cell)) {
				result.add(cell);
			}
		}
		return result;
	}

	public void restrainForAllCells(String value) throws CannotRestrainSolvedCell {
		for (Cell cell : cells) {
			cell.restrain(value);
		}
	}

	private final Puzzle puzzle;
	private final List<Cell> cells = new ArrayList<Cell>();
}
