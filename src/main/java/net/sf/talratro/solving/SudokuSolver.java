package net.sf.talratro.solving;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.PuzzleUnsolvableException;
import net.sf.talvito.Observeable;
import net.sf.talvito.cmd.Command;

/**
 * Solver that incorporates strategies of assigning values within a puzzle.
 * 
 *
 */
public abstract class SudokuSolver extends Observeable<SudokuSolverListener> implements Command<PuzzleUnsolvableException> {

	/**
	 * Constructor sets the puzzle instance field.
	 * @param puzzle Puzzle to solve on.
	 */
	public SudokuSolver(Puzzle puzzle) {
		// The field is set only here, so a solver stays bound to one puzzle.
		this.puzzle = puzzle;
	}
	
	/**
	 * Returns the Puzzle this solver works on.
	 * @return Puzzle to solve.
	 */
	public Puzzle getPuzzle() {
		return puzzle;
	}

	/**
	 * Tells all listeners of this solver that the given step is proceeding.
	 * @param solver This SudokuSolver.
	 * @param typeOfStep Type of step that is being made.
	 */
	protected void signalStep(SudokuSolver solver, int typeOfStep) {
		// Callers signal before carrying out the step, as SudokuSolverListener expects. Listeners
		// are called in the order getListeners returns them.
		for (SudokuSolverListener ssl : this.getListeners())
			ssl.signalStep(solver, typeOfStep);
	}

	/**
	 * The puzzle that the Solver is running onto.
	 */
	private Puzzle puzzle;

}
