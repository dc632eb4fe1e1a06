package net.sf.talratro.ui.cmd;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.CellUnsolvedException;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.PuzzleUnsolvableException;
import net.sf.talratro.core.ValueOutOfRangeException;
import net.sf.talratro.solving.CombinedSudokuSolver;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.cmd.Command;

/**
 * Fills the frame's puzzle with its solution; a puzzle the solver cannot finish is reported and
 * left as it was, since the solver works on a clone.
 */
public class PuzzleSolveCommand implements Command<RuntimeException> {

	public PuzzleSolveCommand(Controller c, PuzzleFrame pf) {
		this.c = c;
		this.pf = pf;
	}

	public void execute() {
		Puzzle solution = pf.getPuzzle().clone();
		try {
			new CombinedSudokuSolver(solution).execute();
			for (Cell cell : pf.getPuzzle().getAllCells()) {
				cell.setValue(solution.getCell(cell.getColumn(), cell.getRow()).getValue(), false);
			}
			pf.signalMessage("msgPuzzleSolved");
		} catch (PuzzleUnsolvableException exc) {
			c.signalInfo("msgPuzzleUnsolvable");
		} catch (CellUnsolvedException | ValueOutOfRangeException exc) {
			throw new IllegalStateException(exc);
		}
		pf.refresh();
	}

	private final Controller c;
	private final PuzzleFrame pf;
}
