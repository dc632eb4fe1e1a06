package net.sf.talratro.ui;

import java.awt.Dimension;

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
			// room for the preview of a puzzle of the options' format, hidden until one is chosen
			accessory.refresh();
			Dimension size = accessory.getPuzzleDisplay().getPreferredSize();
			accessory.setPreferredSize(new Dimension(size.width + 10, size.height + 10));
			setAccessory(accessory);
			addPropertyChangeListener(accessory);
		}
	}
}
