package net.sf.talratro.solving;

import net.sf.talratro.core.CannotRestrainSolvedCell;
import net.sf.talratro.core.Cell;
import net.sf.talratro.core.CellUnsolvedException;
import net.sf.talratro.core.Puzzle;

/**
 * This class represents the first strategy for solving sudokus.
 * Every cell has a set of constraints with all rows, columns and boxes
 * of the puzzle. Therefore a cell is defined only if all values it
 * is restricted to in a constraint are the same.
 * If a new value is defined in any way, all cells in these constraints
 * lose this value from their allowedValues since this value is not
 * a valid option to fill in due to sudoku rules.
 * 
 *
 */
public class MarkingSudokuSolver extends SudokuSolver {

	/**
	 * Step type for restraining an unsolved cell and propagating its constraints.
	 */
	private static final int RESTRAIN_AND_CONSTRAINT = 0;
	
	/**
	 * Constructor that sets the puzzle of this solver.
	 * @param puzzle Puzzle to solve.
	 */
	public MarkingSudokuSolver(Puzzle puzzle) {
		super(puzzle);
	}

	/**
	 * Inherited method for implementing the solving strategy.
	 * Goes through all cells and checks whether they are uniquely
	 * solved; therewith restraining and constraining the cells
	 * that are related by constraint.
	 */
	@Override
	public void execute() throws CannotRestrainSolvedCell {
		// Every solved cell is propagated on each run, including cells already propagated in
		// earlier runs.
		for (Cell cell : getPuzzle().getAllCells())
			if (cell.isSolved())
				addConstraints(cell);
	}

	/**
	 * Adds all necessary restrainments to the restrainable values of all cells
	 * that are constrained by the given cell.
	 * Triggers itself again if a restrainment results in a new solved cell.
	 * @param cell Cell to restrain all constrained cells for.
	 * The given cell has to be solved before.
	 * @throws CannotRestrainSolvedCell This exception should never occur since for all 
	 * selected cells the unique entry in their set of restrainables should have been taken out before.
	 */
	public void addConstraints(Cell cell) throws CannotRestrainSolvedCell {
		// Restrain all Constrained cells on the value of the given cell.
		for (Cell constrainedCell : cell.getConstrainedCells())
			if (!cell.equals(constrainedCell))
				try {
					// A CellUnsolvedException is swallowed and that neighbour skipped. Callers
					// pass only solved cells.
					restrainAndConstraint(constrainedCell, cell.getValue());
				} catch (CellUnsolvedException e) {}
	}
	
	/**
	 * Applies a restrainment and a constraint for a given cell.
	 * The cell gets restrained onto a value and if the result is unique
	 * this unique result will be added to all constrained cells.
	 * @param cell Cell that the restrain and the constraint are applied to.
	 * @param value Value that the cell gets restrained and constrained onto. 
	 * @throws CannotRestrainSolvedCell in case the given cell is solved and
	 * can therefore not be restrained by any value.
	 */
	private void restrainAndConstraint(Cell cell, String value) throws CannotRestrainSolvedCell {
		// The solved state is read before restraining, so a cell turned solved by this restraint
		// can be detected and propagated. Recursion goes deeper only when a cell becomes solved,
		// so its depth is bounded by the number of cells.
		boolean wasSolved = cell.isSolved();
		// Listeners are told before the step. Already solved cells are not signalled.
		if (!wasSolved)
			this.signalStep(this, MarkingSudokuSolver.RESTRAIN_AND_CONSTRAINT);
		// Restraining a solved cell may throw CannotRestrainSolvedCell, which propagates up to
		// execute.
		cell.restrain(value);
		// if this Cell is now fulfilled by its restrainables...
		if (wasSolved != cell.isSolved())
			addConstraints(cell);
	}

}
