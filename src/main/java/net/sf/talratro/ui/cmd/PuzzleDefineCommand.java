package net.sf.talratro.ui.cmd;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.cmd.Command;

/**
 * Puts an empty puzzle of the options' format and allowed values in the frame, to be defined.
 */
public class PuzzleDefineCommand implements Command<RuntimeException> {

	public PuzzleDefineCommand(Controller c, PuzzleFrame pf) {
		this.c = c;
		this.pf = pf;
	}

	public void execute() {
		try {
			pf.setPuzzle(new Puzzle(false, c.getOptions().getAllowedValues(c.getAllowedValuesManager()),
					c.getOptions().getFormat(c)));
			pf.signalMessage("msgPuzzleDefinition");
		} catch (NoRegularFormatException exc) {
			c.signalError(exc);
		}
	}

	private final Controller c;
	private final PuzzleFrame pf;
}
