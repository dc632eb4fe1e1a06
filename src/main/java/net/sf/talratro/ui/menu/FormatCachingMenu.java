/*
 * Base for menus whose entries depend on the current puzzle format. It remembers the format it
 * last built for, and on refresh it clears its items and rebuilds them through the subclass hook
 * only when the options report a different format.
 */
package net.sf.talratro.ui.menu;

import javax.swing.ButtonGroup;

import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;

public abstract class FormatCachingMenu extends GenerationParameterMenu {
	private PuzzleFormat format;

	public FormatCachingMenu(Controller c, PuzzleFrame pf, GenerationParameterMenuListener listener){
		super(listener);
		// This runs from the constructor, so a subclass's signalFormatChange runs before that
		// subclass's own fields are initialized.
		refresh(c, pf);
	}

	protected void refresh(Controller c, PuzzleFrame pf) {
		try {
			if (!c.getOptions().getFormat(c).equals(format)){
				format = c.getOptions().getFormat(c);
				this.removeAll();
				signalFormatChange(c, pf, new ButtonGroup(), format);
			}
		} catch (NoRegularFormatException exc) {
			throw new IllegalStateException(exc);
		}
	}

	protected abstract void signalFormatChange(Controller c, PuzzleFrame pf, ButtonGroup bg, PuzzleFormat format);
}
