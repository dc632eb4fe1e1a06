package net.sf.talratro.ui;

import java.awt.Image;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import net.sf.talratro.core.Puzzle;
import net.sf.talvito.Refreshable;
import net.sf.talvito.URLProvider;

/**
 * The playing time of the frame's puzzle, kept current on each tick of the controller's clock
 * while the label is on screen.
 */
public class TimeLabel extends JLabel implements Refreshable {

	/**
	 * @param owner Refreshed after each tick.
	 * @param iconShown True to show the timer icon before the time.
	 */
	public TimeLabel(Controller c, PuzzleFrame pf, Refreshable owner, boolean iconShown) {
		this.c = c;
		this.pf = pf;
		this.owner = owner;
		if (iconShown) {
			try {
				setIcon(new ImageIcon(new URLProvider("timer.gif", "icons/menu-and-status").getImage().getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
			} catch (IOException exc) {
				throw new IllegalStateException(exc);
			}
		}
		refresh();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		c.getClock().addListener(this);
	}

	@Override
	public void removeNotify() {
		c.getClock().getListeners().remove(this);
		super.removeNotify();
	}

	protected long getTime(Puzzle puzzle) {
		return puzzle.getTime();
	}

	/**
	 * Shows hours, minutes and seconds, e.g. 1:02:03.
	 */
	public void refresh() {
		long seconds = getTime(pf.getPuzzle()) / 1000;
		setText(String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
		owner.refresh();
	}

	private final Controller c;
	private final PuzzleFrame pf;
	private final Refreshable owner;
}
