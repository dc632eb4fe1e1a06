/*
 * Base for load commands: subclasses store the result with setPuzzle, and getPuzzle returns null
 * before that.
 */
package net.sf.talratro.io;

import net.sf.talratro.core.Puzzle;
import net.sf.talvito.cmd.Command;

public abstract class AbstractPuzzleLoadCommand implements Command<PuzzleLoadingException> {
	public Puzzle getPuzzle() {
		return puzzle;
	}
	
	protected void setPuzzle(Puzzle puzzle) {
		this.puzzle = puzzle;
	}
	
	private Puzzle puzzle;
}
