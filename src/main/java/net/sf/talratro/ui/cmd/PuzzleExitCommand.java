package net.sf.talratro.ui.cmd;

import net.sf.talratro.ui.Controller;
import net.sf.talvito.cmd.Command;

/**
 * Ends the program the way closing the main window does.
 */
public class PuzzleExitCommand implements Command<RuntimeException> {

	public PuzzleExitCommand(Controller c) {
		this.c = c;
	}

	public void execute() {
		c.signalRootFrameClosed();
	}

	private final Controller c;
}
