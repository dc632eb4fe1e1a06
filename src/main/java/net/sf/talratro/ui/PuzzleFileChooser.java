package net.sf.talratro.ui;

import javax.swing.JFileChooser;

/**
 * A chooser of puzzle files, starting in the options' puzzle directory, with a preview of the
 * selected puzzle when asked.
 */
public class PuzzleFileChooser extends JFileChooser {

	public PuzzleFileChooser(Controller c, boolean preview) {
		super(((Options) c.getOptions()).currentPuzzleDirectory);
		setFileFilter(new TalratroFileFilter(c));
		if (preview) {
			PuzzleAccessory accessory = new PuzzleAccessory(c);
			setAccessory(accessory);
			addPropertyChangeListener(accessory);
		}
	}
}
