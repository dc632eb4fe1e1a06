/*
 * Builds a PuzzleGenerator from the options and stops after reporting the error when the format
 * cannot be built. It then registers the generator as the frame's progress monitor and runs the
 * generation through a DelayedCommand. The finished puzzle is handed back to the frame through
 * SwingUtilities.invokeLater. Any failure during generation goes to the controller, and the
 * frame's puzzle is left as it was.
 */
package net.sf.talratro.ui.cmd;

import javax.swing.SwingUtilities;

import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talratro.generation.PuzzleGenerator;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.Options;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talvito.cmd.Command;
import net.sf.talvito.cmd.DelayedCommand;
import net.sf.talvito.cmd.ExceptionHandler;

/**
 * Generates a puzzle with the options' level, allowed values, format and symmetry off the event
 * thread, shows its progress in the status bar, and then puts it in the frame.
 */
public class PuzzleGenerateCommand implements Command<RuntimeException> {

	public PuzzleGenerateCommand(Controller c, PuzzleFrame pf) {
		this.c = c;
		this.pf = pf;
	}

	public void execute() {
		final Options options = c.getOptions();
		final PuzzleGenerator generator;
		try {
			generator = new PuzzleGenerator(null, options.getLevel(c.getDifficultyLevels()),
					options.getAllowedValues(c.getAllowedValuesManager()), options.getFormat(c),
					options.generateSymmetricPuzzles);
		} catch (NoRegularFormatException exc) {
			// Returning here means no monitor is started and no generation runs.
			c.signalError(exc);
			return;
		}
		// The monitor is registered before the generation starts, so progress is reported from its
		// first step.
		pf.signalMonitor(generator, "msgPuzzleGenerating", "msgPuzzleGenerated");
		new DelayedCommand<Exception>(new Command<Exception>() {
			public void execute() {
				generator.execute();
				// The frame is a Swing component, so the puzzle is set on the event dispatch
				// thread. This only happens after execute has returned, when the puzzle is
				// complete.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pf.setPuzzle(generator.getPuzzle());
					}
				});
			}
		}, new ExceptionHandler<Exception>() {
			public void handle(Exception exc) {
				c.signalError(exc);
			}

			// Checked and unchecked failures are reported the same way. In both cases setPuzzle is
			// never reached.
			public void handleUncheckedException(Exception exc) {
				c.signalError(exc);
			}
		}).execute();
	}

	private final Controller c;
	private final PuzzleFrame pf;
}
