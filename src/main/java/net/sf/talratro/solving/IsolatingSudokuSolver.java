package net.sf.talratro.solving;

import net.sf.talratro.core.EmptyRegionException;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.PuzzleUnsolvableException;
import net.sf.talratro.core.Region;
import net.sf.talratro.core.ValueOutOfRangeException;

/**
 * This class represents the second strategy for solving sudokus.
 * A seen number isolated in a column or row restrains the value in the same
 * box to the row/column. On the other hand, boxes can isolate a number.
 * Then all cells in other columns or rows within a box get restrained.
 * 
 *
 */
public class IsolatingSudokuSolver extends SudokuSolver {
	
	/**
	 * This operation isolates a value to a single cell, which then gets set to that value.
	 */
	private static final int TOTAL_ISOLATION = 0;
	
	/**
	 * This operation isolates a value to a partial region. All Cells outside of it in the covering main regions have to be restrained.
	 */
	private static final int PARTIAL_ISOLATION = 1;
	
	/**
	 * Constructor that sets the puzzle of this solver.
	 * @param puzzle Puzzle to solve.
	 */
	public IsolatingSudokuSolver(Puzzle puzzle) {
		super(puzzle);
	}

	/**
	 * Tries to solve the puzzle according to the following strategy:
	 * For all mainRegions (all rows, columns and boxes) the maximal regions
	 * in which a number can be placed is calculated. If this number is one,
	 * it means that the region can hold the number only once, so the number
	 * must be isolated within this region. For this region, the number will
	 * be set. Otherwise, the region represents a partial region in which the
	 * number isolates to. Therefore all Cells outside of this region but
	 * in one of the mainRegions of this subRegion get restrained by this number.
	 * @throws PuzzleUnsolvableException in case a value will be set as the last
	 * value for a cell. It depicts the inconsistency of the puzzle.
	 */
	@Override
	public void execute() throws PuzzleUnsolvableException {
		for (Region mainRegion : getPuzzle().getMainRegions())
			for (String value : getPuzzle().getAllowedValues()) {
				Region isolationRegion = mainRegion.isolate(value);
				// A value that fits only one cell of this main region must go into that cell.
				if (isolationRegion.size() == 1) {
					try {
						// The step is signalled only for an unsolved cell, so setting an already
						// known value stays silent.
						if (!isolationRegion.getFirst().isSolved())
							this.signalStep(this, IsolatingSudokuSolver.TOTAL_ISOLATION);
						// Both exceptions are swallowed, and the loop goes on with the next value.
						isolationRegion.getFirst().setValue(value, false);
					} catch (ValueOutOfRangeException e) {
					} catch (EmptyRegionException e) {}
				} else {
					// Every size other than one lands here, including an empty isolation region.
					// The step is signalled even if nothing gets restrained.
					this.signalStep(this, IsolatingSudokuSolver.PARTIAL_ISOLATION);
					// Cells of each covering main region outside the isolation region lose the
					// value. For example, a value confined to one row of a box is removed from the
					// rest of that row.
					for (Region coveringRegion : isolationRegion.getAllMainRegionsThisRegionIsASubsetFrom())
						coveringRegion.getComplement(isolationRegion).restrainForAllCells(value);

				}
			}
	}

}
