package net.sf.talratro.ui.cmd;

import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.cmd.Command;

/**
 * Starts the frame's puzzle again: the player's values go, the givens stay.
 */
public class PuzzleClearCommand implements Command<RuntimeException> {

	public PuzzleClearCommand(Controller c, PuzzleFrame pf) {
		this.pf = pf;
	}

	public void execute() {
		pf.getPuzzle().clear(true);
		pf.refresh();
		pf.signalMessage("msgPuzzleCleared");
	}

	private final PuzzleFrame pf;
}
