/*
 * Shows the properties by constructing a PuzzlePropertiesDialog with the controller and the frame.
 * Creating the dialog is the whole action, and nothing is read back from it here.
 */
package net.sf.talratro.ui.cmd;

import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talratro.ui.PuzzlePropertiesDialog;
import net.sf.talvito.cmd.Command;

/**
 * Shows the properties of the frame's puzzle.
 */
public class PuzzlePropertiesCommand implements Command<RuntimeException> {

	public PuzzlePropertiesCommand(Controller c, PuzzleFrame pf) {
		this.c = c;
		this.pf = pf;
	}

	public void execute() {
		new PuzzlePropertiesDialog(c, pf);
	}

	private final Controller c;
	private final PuzzleFrame pf;
}
