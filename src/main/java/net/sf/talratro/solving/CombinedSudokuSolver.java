package net.sf.talratro.solving;

import java.util.LinkedList;
import java.util.List;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.PuzzleUnsolvableException;

/**
 * This SudokuSolver can solve Regions using a Marking- and an IsolatingSolver.
 * 
 *
 */
public class CombinedSudokuSolver extends SudokuSolver {

	/**
	 * Step type signalled after each iteration over all contained solvers.
	 */
	private static final int ITERATION = 0;
	
	/**
	 * Constructor that sets the puzzle of this solver.
	 * @param puzzle Puzzle to solve.
	 */
	public CombinedSudokuSolver(Puzzle puzzle) {
		super(puzzle);
		// Marking runs before isolating in every pass. List order is the priority order.
		addSolver(new MarkingSudokuSolver(puzzle));
		addSolver(new IsolatingSudokuSolver(puzzle));
	}

	/**
	 * Adds a listener to all contained SudokuSolvers.
	 * @param listener Listener to add.
	 */
	@Override
	public void addListener(SudokuSolverListener listener) {
		// Listeners go both to the contained solvers and to this one. Each listener sees the
		// contained solvers' steps and this solver's ITERATION step.
		for (SudokuSolver ss : solvers)
			ss.addListener(listener);
		super.addListener(listener);
	}
	
	/**
	 * Adds a Solver to the list of solvers.
	 * All listeners on this solver get added to the added solver.
	 * @param solver SudokuSolver to add.
	 */
	private void addSolver(SudokuSolver solver) {
		solvers.add(solver);
		for (SudokuSolverListener ssl : getListeners())
			solver.addListener(ssl);
	}
	
	/**
	 * Iteratively executes the described strategies as long as the puzzle can be improved.
	 */
	@Override
	public void execute() throws PuzzleUnsolvableException {
		boolean improving = true;
		while (!finished() && improving) {
			int nbCompleted = getPuzzle().getNbCompleted();
			for (SudokuSolver ss : solvers)
				if (!finished())
					ss.execute();
			// A pass counts as progress only if the number of completed cells changed. Narrowing
			// candidates alone does not keep the loop going.
			improving = getPuzzle().getNbCompleted() != nbCompleted;
			this.signalStep(this, ITERATION);
		}
		// Stopping on a pass without progress while unfinished is reported as
		// CannotFindSolutionException.
		if (!finished())
			throw new CannotFindSolutionException();
	}
	
	/**
	 * Returns true if this solver is finished.
	 * @return True if nothing else can be done by this solver.
	 */
	private boolean finished() {
		return getPuzzle().isFinished();
	}
	
	/**
	 * List of contained SudokuSolvers. The highest priority methods come first.
	 */
	private List<SudokuSolver> solvers = new LinkedList<SudokuSolver>();

}
