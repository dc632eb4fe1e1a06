package net.sf.talratro.ui.cmd;

import net.sf.talratro.core.PuzzleUnsolvableException;
import net.sf.talratro.solving.CombinedSudokuSolver;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.cmd.Command;

/**
 * Fills the frame's puzzle with its solution; a puzzle the solver cannot finish is reported.
 */
public class PuzzleSolveCommand implements Command<RuntimeException> {

	public PuzzleSolveCommand(Controller c, PuzzleFrame pf) {
		this.c = c;
		this.pf = pf;
	}

	public void execute() {
		try {
			new CombinedSudokuSolver(pf.getPuzzle()).execute();
			pf.signalMessage("msgPuzzleSolved");
		} catch (PuzzleUnsolvableException exc) {
			c.signalInfo("msgPuzzleUnsolvable");
		}
		pf.refresh();
	}

	private final Controller c;
	private final PuzzleFrame pf;
}
