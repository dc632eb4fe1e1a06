/*
 * Shows a save chooser and stores its directory in the options. It then sets the puzzle's filename
 * and leaves the writing to PuzzleSaveCommand, which also shows the success or failure message.
 */
package net.sf.talratro.ui.cmd;

import java.io.File;

import javax.swing.JFileChooser;

import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFileChooser;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.cmd.Command;

/**
 * Lets the player choose the file, ".kgr" added when missing, and saves the puzzle there.
 */
public class PuzzleSaveAsCommand implements Command<RuntimeException> {

	private static final String EXTENSION = ".kgr";

	public PuzzleSaveAsCommand(Controller c, PuzzleFrame pf) {
		this.c = c;
		this.pf = pf;
	}

	public void execute() {
		JFileChooser chooser = new PuzzleFileChooser(c, false);
		if (chooser.showSaveDialog(pf) == JFileChooser.APPROVE_OPTION) {
			c.getOptions().currentPuzzleDirectory = chooser.getCurrentDirectory();
			saveAs(chooser.getSelectedFile());
		}
	}

	void saveAs(File file) {
		String filename = file.getPath();
		// The check is case-sensitive: "game" becomes "game.kgr", "game.kgr" stays as it is, and
		// "game.KGR" becomes "game.KGR.kgr".
		if (!filename.endsWith(EXTENSION)) {
			filename += EXTENSION;
		}
		// The name is stored before saving because PuzzleSaveCommand reads it from the puzzle. It
		// stays stored even when the write fails.
		pf.getPuzzle().setFilename(filename);
		new PuzzleSaveCommand(c, pf).execute();
	}

	private final Controller c;
	private final PuzzleFrame pf;
}
