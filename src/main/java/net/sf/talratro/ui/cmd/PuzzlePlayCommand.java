package net.sf.talratro.ui.cmd;

import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.cmd.Command;

/**
 * Ends the definition of the frame's puzzle: its values become givens and the game starts.
 */
public class PuzzlePlayCommand implements Command<RuntimeException> {

	public PuzzlePlayCommand(Controller c, PuzzleFrame pf) {
		this.pf = pf;
	}

	public void execute() {
		pf.getPuzzle().play();
		pf.refresh();
		pf.signalMessage("msgPuzzlePlay");
	}

	private final PuzzleFrame pf;
}
