/*
 * Shows the current puzzle's difficulty level as a 16x16 icon in one label, and copies any tooltip
 * set on the panel onto the label. refresh reloads the icon only when the puzzle's level differs
 * from the cached one.
 */
package net.sf.talratro.ui;

import java.awt.Image;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sf.talratro.core.NoDifficultyLevelException;
import net.sf.talratro.core.difficulty.DifficultyLevel;
import net.sf.talvito.URLProvider;

public class DifficultyPanel extends JPanel {

	public DifficultyPanel(Controller c, PuzzleFrame pf) {
		this.pf = pf;
		this.c = c;
		add(label);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		label.setToolTipText(text);
	}

	public void refresh() {
		try {
			if (!pf.getPuzzle().getDifficultyLevel().equals(level)) {
				level = pf.getPuzzle().getDifficultyLevel();
				// The icon number is the level's index plus one, so the first level (index 0)
				// loads icons/levels/1.gif. The level is cached before loading, so after an
				// IOException refresh does not retry until the level changes.
				label.setIcon(new ImageIcon(new URLProvider("icons/levels/" + (c.getDifficultyLevels().getIndex(pf.getPuzzle().getDifficultyLevel()) + 1) + ".gif").getImage().getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
			}
		} catch (IOException exc) {
			exc.printStackTrace();
		} catch (NoDifficultyLevelException exc) {
			label.setIcon(null);
		}
	}

	private DifficultyLevel level;
	JLabel label = new JLabel();
	private Controller c;
	private PuzzleFrame pf;

}
