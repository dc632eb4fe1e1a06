package net.sf.talratro.ui;

import java.awt.Dimension;

import javax.swing.JFileChooser;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.format.PuzzleFormat;

/**
 * A chooser of puzzle files, starting in the options' puzzle directory, with a preview of the
 * selected puzzle when asked.
 */
public class PuzzleFileChooser extends JFileChooser {

	public PuzzleFileChooser(Controller c, boolean preview) {
		super(c.getOptions().currentPuzzleDirectory);
		setFileFilter(new TalratroFileFilter(c));
		if (preview) {
			PuzzleAccessory accessory = new PuzzleAccessory(c);
			// room for the preview of a puzzle of the largest format, hidden until one is chosen
			Dimension size = new Dimension();
			for (PuzzleFormat format : c.getFormatManager()) {
				accessory.setPuzzle(new Puzzle(false, c.getAllowedValuesManager().get(0), format));
				Dimension formatSize = accessory.getPuzzleDisplay().getPreferredSize();
				size.setSize(Math.max(size.width, formatSize.width), Math.max(size.height, formatSize.height));
			}
			accessory.setPuzzle(null);
			accessory.setPreferredSize(new Dimension(size.width + 10, size.height + 10));
			setAccessory(accessory);
			addPropertyChangeListener(accessory);
		}
	}
}
