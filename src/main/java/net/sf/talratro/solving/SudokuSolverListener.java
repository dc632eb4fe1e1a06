package net.sf.talratro.solving;

/**
 * A puzzle solver listener listens to a fixed concrete solver. Its main
 * purpose is to listen for moves of the solver and visualize these
 * by updating the puzzle it is solving.
 * 
 *
 */
public interface SudokuSolverListener {
	
	/**
	 * puzzleSolver will call this method whenever a move is done.
	 * This method will be called "one step before" the operation
	 * is done, so other listeners have to keep this in mind.
	 * @param solver Solver that this listener listens to.
	 * @param typeOfStep Reports what type of step shall be made.
	 * The different types of steps are defined by static fields of the solvers.
	 */
	public void signalStep(SudokuSolver solver, int typeOfStep);
	
}
