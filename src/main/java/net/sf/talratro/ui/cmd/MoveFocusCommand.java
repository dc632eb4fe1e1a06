package net.sf.talratro.ui.cmd;

import java.awt.event.KeyEvent;

import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleProvider;
import net.sf.talvito.cmd.Command;

/**
 * Moves the selection as the options' navigation keys bind the pressed key.
 */
public class MoveFocusCommand implements Command<RuntimeException> {

	public MoveFocusCommand(Controller c, PuzzleProvider pp, KeyEvent ke) {
		this.c = c;
		this.pp = pp;
		this.ke = ke;
	}

	public void execute() {
		c.getOptions().navigationKeys.handle(ke, pp);
	}

	private final Controller c;
	private final PuzzleProvider pp;
	private final KeyEvent ke;
}
