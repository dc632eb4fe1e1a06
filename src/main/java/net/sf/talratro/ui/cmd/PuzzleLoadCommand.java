package net.sf.talratro.ui.cmd;

import java.io.File;

import javax.swing.JFileChooser;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.io.PuzzleLoadingException;
import net.sf.talratro.io.XmlPuzzleLoadCommand;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFileChooser;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.cmd.Command;

/**
 * Lets the player choose a puzzle file and plays the puzzle read from it; a file that is not a
 * puzzle is reported and the current puzzle kept.
 */
public class PuzzleLoadCommand implements Command<RuntimeException> {

	public PuzzleLoadCommand(Controller c, PuzzleFrame pf) {
		this.c = c;
		this.pf = pf;
	}

	public void execute() {
		JFileChooser chooser = new PuzzleFileChooser(c, true);
		if (chooser.showOpenDialog(pf) == JFileChooser.APPROVE_OPTION) {
			c.getOptions().currentPuzzleDirectory = chooser.getCurrentDirectory();
			load(chooser.getSelectedFile());
		}
	}

	void load(File file) {
		XmlPuzzleLoadCommand command = new XmlPuzzleLoadCommand(file, c.getDifficultyLevels(),
				c.getFormatManager(), c.getAllowedValuesManager());
		try {
			command.execute();
		} catch (PuzzleLoadingException exc) {
			c.signalInfo("msgPuzzleLoadingFailed");
			return;
		}
		Puzzle puzzle = command.getPuzzle();
		puzzle.setFilename(file.getPath());
		puzzle.play();
		pf.setPuzzle(puzzle);
		pf.signalMessage("msgPuzzleLoaded");
	}

	private final Controller c;
	private final PuzzleFrame pf;
}
