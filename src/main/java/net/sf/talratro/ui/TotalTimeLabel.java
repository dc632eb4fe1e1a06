package net.sf.talratro.ui;

import net.sf.talratro.core.Puzzle;
import net.sf.talvito.Refreshable;

/**
 * The playing time of the frame's puzzle with the time played before its restarts.
 */
public class TotalTimeLabel extends TimeLabel {

	public TotalTimeLabel(Controller c, PuzzleFrame pf, Refreshable owner, boolean iconShown) {
		super(c, pf, owner, iconShown);
	}

	@Override
	protected long getTime(Puzzle puzzle) {
		return puzzle.getTotalTimePriorToRestart() + puzzle.getTime();
	}
}
