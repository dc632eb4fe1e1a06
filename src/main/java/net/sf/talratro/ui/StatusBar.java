package net.sf.talratro.ui;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.sf.talvito.Refreshable;
import net.sf.talvito.ui.JMessageBar;
import net.sf.talvito.ui.OptionalToolTipI18nListener;

/**
 * The messages, the puzzle's time and its level, below the grid.
 */
public class StatusBar extends JPanel implements Refreshable {

	public StatusBar(Controller c, PuzzleFrame pf) {
		this.c = c;
		setLayout(new BorderLayout());
		messageBar = new JMessageBar(c.getI18n(), pf);
		add(messageBar, BorderLayout.CENTER);
		c.getI18n().addI18nListener(new OptionalToolTipI18nListener(c, messageBar, "tooltipMessageBar"));

		JPanel right = new JPanel();
		right.setLayout(new BoxLayout(right, BoxLayout.LINE_AXIS));
		timeLabel = new TimeLabel(c, pf, this, true);
		c.getI18n().addI18nListener(new OptionalToolTipI18nListener(c, timeLabel, "tooltipPuzzleTime"));
		right.add(timeLabel);
		difficultyPanel = new DifficultyPanel(c, pf);
		c.getI18n().addI18nListener(new OptionalToolTipI18nListener(c, difficultyPanel, "tooltipLevel"));
		right.add(difficultyPanel);
		add(right, BorderLayout.EAST);
		refresh(pf);
	}

	public JMessageBar getMessageBar() {
		return messageBar;
	}

	/**
	 * Shows the time and the level as the options say, when the puzzle has them.
	 */
	public void refresh(PuzzleFrame pf) {
		timeLabel.setVisible(c.getOptions().showTimer && pf.getPuzzle().hasTime());
		difficultyPanel.setVisible(c.getOptions().showLevel && pf.getPuzzle().hasDifficultyLevel());
		difficultyPanel.refresh();
	}

	/**
	 * Called on each tick of the time label: the progress of a running task moves on.
	 */
	public void refresh() {
		messageBar.refresh();
	}

	private final Controller c;
	private final JMessageBar messageBar;
	private final TimeLabel timeLabel;
	private final DifficultyPanel difficultyPanel;
}
