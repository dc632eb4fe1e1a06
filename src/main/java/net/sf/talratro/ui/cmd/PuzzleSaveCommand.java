/*
 * Hands the puzzle and the filename stored in it to XmlPuzzleSaveCommand. Success shows a frame
 * message and either failure type shows an info message. The frame is refreshed in both cases.
 */
package net.sf.talratro.ui.cmd;

import java.io.IOException;

import net.sf.talratro.io.PuzzleSavingException;
import net.sf.talratro.io.XmlPuzzleSaveCommand;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.cmd.Command;

/**
 * Writes the frame's puzzle to its file.
 */
public class PuzzleSaveCommand implements Command<RuntimeException> {

	public PuzzleSaveCommand(Controller c, PuzzleFrame pf) {
		this.c = c;
		this.pf = pf;
	}

	public void execute() {
		try {
			new XmlPuzzleSaveCommand(pf.getPuzzle(), pf.getPuzzle().getFilename()).execute();
			pf.signalMessage("msgPuzzleSaved");
		} catch (IOException | PuzzleSavingException exc) {
			// Only this fixed message key is shown; the exception's own detail is dropped.
			c.signalInfo("msgPuzzleSavingFailed");
		}
		pf.refresh();
	}

	private final Controller c;
	private final PuzzleFrame pf;
}
