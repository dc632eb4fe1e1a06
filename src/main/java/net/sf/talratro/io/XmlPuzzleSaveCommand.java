/*
 * Writes a Puzzle to a file as XML, with a PUZZLE root holding a HEAD element and a CELLS element.
 * The header carries the program version, timing counters, the format, the symmetric flag, the
 * allowed values and the level; CELLS then lists each cell with its position and value. The
 * element names match the ones XmlPuzzleLoadCommand reads back, and execute closes the writer
 * whether writing succeeds or fails.
 */
package net.sf.talratro.io;

import java.io.File;
import java.io.IOException;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.CellUnsolvedException;
import net.sf.talratro.core.NoDifficultyLevelException;
import net.sf.talratro.core.Puzzle;
import net.sf.talvito.cmd.Command;
import net.sf.talvito.version.VersionProvider;
import net.sf.talvito.version.VersionProvisionException;
import net.sf.talvito.xml.XmlWriter;

public class XmlPuzzleSaveCommand
extends XmlWriter
implements Command<PuzzleSavingException> {
	
	private Puzzle puzzle;

	public XmlPuzzleSaveCommand(
			final Puzzle puzzle, final File file) throws IOException {
		super(file);

		this.puzzle = puzzle;
	}
	
	public XmlPuzzleSaveCommand(
			final Puzzle puzzle, final String filename) throws IOException {
		this(puzzle, new File(filename));
	}

	/**
	 * The writer is closed in the finally block even after a failed write, and an error from close
	 * is raised as a PuzzleSavingException.
	 */
	public void execute() throws PuzzleSavingException {
		try {
			this.openTag("PUZZLE");
	
			this.writeHeader();
			this.writeCells();
			
			this.closeTag("PUZZLE");
		} catch (IOException exc) {
			throw new PuzzleSavingException(exc);
		} finally {
			try {
				this.close();
			} catch (IOException exc) {
				throw new PuzzleSavingException(exc);
			}
		}
	}
	
	private void writeHeader() throws IOException {
		this.openTag("HEAD");
		
		// A missing version is turned into an unchecked IllegalStateException, not a
		// PuzzleSavingException.
		this.writeTalratroVersion(new VersionProvider());
		
		this.writeTag("CREATION-TYPE", this.puzzle.getCreationType());
		// Stored as epoch milliseconds, which the loader turns back into a calendar.
		this.writeTag("CREATION-TIMESTAMP", this.puzzle.getCreationTimestamp().getTimeInMillis());
		this.writeTag("NB-RESTARTS", this.puzzle.getNbRestarts());
		this.writeTag("NB-PAUSES", this.puzzle.getNbPauses());
		this.writeTag("TIME", this.puzzle.getTime());
		this.writeTag("TOTAL-TIME-PRIOR-TO-RESTART", this.puzzle.getTotalTimePriorToRestart());

		this.writeFormat();		

		if (this.puzzle.isSymmetric()) {
			this.writeEmptyTag("SYMMETRIC");
		}
		
		this.writeAllowedValues();
		
		// Placed last in HEAD so that a puzzle without a level drops only this tag.
		try {
			this.writeTag("LEVEL", this.puzzle.getDifficultyLevel().getName());
		} catch (NoDifficultyLevelException exc) {
			// Dann hinterlassen wir auch am besten kein Schwierigkeitslevel! ;-)
		}

		this.closeTag("HEAD");		
	}
	
	private void writeTalratroVersion(
			final VersionProvider versionProvider) throws IOException {
		this.openTag("TALRATRO-VERSION");
		
		try {
			this.writeTag("MAJOR-VERSION", versionProvider.getMajorVersion());
			this.writeTag("MINOR-VERSION", versionProvider.getMinorVersion());
			this.writeTag("BUILD-NUMBER", versionProvider.getBuildNumber());
		} catch (VersionProvisionException exc) {
			throw new IllegalStateException();
		}
		
		this.closeTag("TALRATRO-VERSION");
	}
	
	private void writeFormat() throws IOException {
		try {
			// The key is read before FORMAT is opened, so a puzzle with no format throws here and
			// no FORMAT element is written at all.
			final String key = this.puzzle.getFormat().getKey();
			this.openTag("FORMAT");
			
			this.writeTag("KEY", key);
			this.writeTag("NB-COLUMNS", this.puzzle.getFormat().getNbColumns());
			this.writeTag("NB-ROWS", this.puzzle.getFormat().getNbRows());
			this.writeTag("BOX-WIDTH", this.puzzle.getFormat().getBoxWidth());
			this.writeTag("BOX-HEIGHT", this.puzzle.getFormat().getBoxHeight());
			this.writeTag("NB-ALLOWED-VALUES", this.puzzle.getFormat().getNbAllowedValues());
			
			this.closeTag("FORMAT");
		} catch (NullPointerException exc) {
			// Dann existiert gar kein Format.
		}
	}

	private void writeAllowedValues() throws IOException {
		this.openTag("ALLOWED-VALUES");
		
		this.writeTag("NAME", this.puzzle.getAllowedValues().getName());
		this.writeTag("KEY", this.puzzle.getAllowedValues().getKey());
		
		for (final String str : this.puzzle.getAllowedValues()) {
			this.writeTag("ALLOWED-VALUE", str);
		}
		
		this.closeTag("ALLOWED-VALUES");
	}
	
	private void writeCells()
	throws IOException, NumberFormatException {
		this.openTag("CELLS");
		
		// The loader assigns positions by element order, filling one row at a time, so this order
		// decides where each cell lands on reload.
		for (final Cell cell : this.puzzle.getAllCells()) {
			this.openTag("CELL");
			this.writeTag("COLUMN", cell.getColumn());
			this.writeTag("ROW", cell.getRow());

			// Predefined cells get PREDEFINED and the rest get VALUE, the two names the loader
			// accepts for cell contents.
			if (cell.isPredefined()) {
				this.openTag("PREDEFINED");
			} else {
				this.openTag("VALUE");
			}

			// An unsolved cell leaves the element empty; the loader skips it but still counts its
			// position.
			try {
				this.write(cell.getValue());
			} catch (final CellUnsolvedException exc) {
			}
			
			if (cell.isPredefined()) {
				this.closeTag("PREDEFINED");
			} else {
				this.closeTag("VALUE");
			}

			this.closeTag("CELL");
		}

		this.closeTag("CELLS");
	}

}
