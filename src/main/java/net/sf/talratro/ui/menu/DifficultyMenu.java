/*
 * Fills a radio-button menu with one entry per difficulty level, rebuilt whenever the base class
 * sees a new puzzle format. Each entry gets a translated label, a 16x16 icon chosen by the level's
 * position, and a selection that mirrors the level stored in the options. Clicking an entry stores
 * the level, refreshes the puzzle frame and notifies the generation-parameter listener.
 */
package net.sf.talratro.ui.menu;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import net.sf.talratro.core.difficulty.DifficultyLevel;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.URLProvider;
import net.sf.talvito.i18n.JMenuI18nListener;

public class DifficultyMenu extends FormatCachingMenu{
	public DifficultyMenu(Controller c, PuzzleFrame pf, GenerationParameterMenuListener listener) {
		super(c, pf, listener);
	}

	@Override
	protected void signalFormatChange(final Controller c, final PuzzleFrame pf, ButtonGroup bg, PuzzleFormat format) {
		for (final DifficultyLevel level : c.getDifficultyLevels()){
			final JMenuItem mnuLevel = new JRadioButtonMenuItem();
			c.getI18n().addI18nListener(new JMenuI18nListener(mnuLevel, level.getName()));
			try {
				// The icon name is the level's zero-based index plus one, so the first level loads
				// "1.gif", looked up as given or under "icons/levels".
				mnuLevel.setIcon(new ImageIcon(
						new URLProvider(
								 (c.getDifficultyLevels().getIndex(level)+1) + ".gif",
								 "icons/levels"
								).getImage().getScaledInstance(16, 16, Image.SCALE_SMOOTH))); // FIXME: externalize
			} catch (IOException exc) {
				// A missing icon stops the menu build with an unchecked exception instead of
				// leaving an entry without an icon.
				throw new IllegalStateException(exc);
			}
			mnuLevel.setSelected(c.getOptions().getLevel(c.getDifficultyLevels()).equals(level));
			mnuLevel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
					if (mnuLevel.isSelected()){
						c.getOptions().setLevel(level);
					}
					pf.refresh();
					getListener().signalChange();
				}});
			bg.add(mnuLevel);
			add(mnuLevel);
		}		
	}
}
