/*
 * Builds a Puzzle from an XML file by handing one handler template per element kind to an
 * XmlHandler, each writing one part of the puzzle it reads. loadFile first creates a puzzle with
 * empty allowed values and the regular format from the FormatManager, then runs the handlers,
 * which overwrite format fields, counters, the level and cell values in place. The cell handler
 * turns the running order of VALUE and PREDEFINED elements into grid positions using the column
 * count already read. execute then fills in a missing allowed-values key by asking the
 * AllowedValuesManager.
 */
package net.sf.talratro.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.av.AllowedValueNotFoundException;
import net.sf.talratro.core.av.AllowedValues;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.difficulty.DifficultyLevels;
import net.sf.talratro.core.format.FormatManager;
import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talratro.generation.NoSuchDifficultyLevelException;
import net.sf.talvito.xml.handling.ApplyingXmlHandlingTemplate;
import net.sf.talvito.xml.handling.DefaultXmlHandlingTemplate;
import net.sf.talvito.xml.handling.SimpleXmlHandlingTemplate;
import net.sf.talvito.xml.handling.XmlHandler;
import net.sf.talvito.xml.handling.XmlHandlingTemplate;

import org.w3c.dom.Node;

public class XmlPuzzleLoadCommand extends AbstractPuzzleLoadCommand {
	
	/**
	 * Resolves the LEVEL text to a level object in LevelHandler.
	 */
	private DifficultyLevels difficultyLevels;
	
	/**
	 * Supplies the regular format that each new puzzle starts from before the file's FORMAT values
	 * are applied.
	 */
	private FormatManager formatManager;
	
	/**
	 * Used only when the file gives no KEY under ALLOWED-VALUES, to look the key up from the
	 * loaded values.
	 */
	private AllowedValuesManager allowedValuesManager;
	
	private File file;
	
	/**
	 * Places cell contents by document order, not by the COLUMN and ROW tags the saver writes,
	 * since no template here matches those tags.
	 */
	private final class CellValueAndPredefinedHandler extends DefaultXmlHandlingTemplate<PuzzleLoadingException> {
		
		/**
		 * Counts every VALUE or PREDEFINED element seen so far, empty ones included, so that
		 * skipping an empty element still advances the position; a new instance, starting at 0, is
		 * made for each loadFile call.
		 */
		int index = 0;
	
		@Override
		protected boolean matches(final String nodeName) {
			if (!nodeName.equals("VALUE") && !nodeName.equals("PREDEFINED")) {
				return(false);
			}
			
			return(true);
		}

		public void handle(
				final Node node, final XmlHandler handler)
		throws PuzzleLoadingException {
			// Row-major mapping: with 9 columns, index 10 gives column 10 % 9 = 1 and row 10 / 9 =
			// 1, the second cell of the second row. The column count must already hold the file's
			// NB-COLUMNS value, or the regular format's count is used.
			final int column =
				this.index % XmlPuzzleLoadCommand.this.getPuzzle().getFormat().getNbColumns();
			
			final int row =
				this.index++ / XmlPuzzleLoadCommand.this.getPuzzle().getFormat().getNbColumns();
			
			// An empty element stands for an unsolved cell, so the cell keeps its state.
			if (!node.getTextContent().equals("")) {
				try {
					// The element name alone marks the value as predefined; any failure from
					// setValue, such as a value outside the allowed set, is wrapped as a loading
					// error.
					XmlPuzzleLoadCommand.this.getPuzzle().getCell(column, row).setValue(
							node.getTextContent(),
							node.getNodeName().equals("PREDEFINED"));
				} catch (final Exception exc) {
					throw new PuzzleLoadingException(exc);
				}
			}
		}		
	}
	
	private final class LevelHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		LevelHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			try {
				XmlPuzzleLoadCommand.this.getPuzzle().setLevel(
						XmlPuzzleLoadCommand.this.difficultyLevels.getLevel(node.getTextContent()));
			} catch (NoSuchDifficultyLevelException exc) {
				throw new PuzzleLoadingException(exc);
			}
		}
	}
	
	private final class CreationTimeStampHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		CreationTimeStampHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			// The text is milliseconds since the epoch, as the saver writes it, applied to a
			// calendar in the default time zone.
			final Calendar cal = new GregorianCalendar();
			cal.setTimeInMillis(Long.parseLong(node.getTextContent()));
			XmlPuzzleLoadCommand.this.getPuzzle().setCreationTimestamp(cal);
		}
	}
	
	private final class CreationTypeHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		CreationTypeHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			// Non-numeric text makes parseInt throw NumberFormatException rather than a
			// PuzzleLoadingException, in this and the other numeric handlers.
			XmlPuzzleLoadCommand.this.getPuzzle().setCreationType(
					Integer.parseInt(node.getTextContent()));
		}		
	}
	
	private final class NbRestartsHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		NbRestartsHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().setNbRestarts(
					Integer.parseInt(node.getTextContent()));
		}		
	}

	private final class NbPausesHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		NbPausesHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().setNbPauses(
					Integer.parseInt(node.getTextContent()));
		}		
	}
	
	private final class TimeHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		TimeHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			// Adds to the time already held instead of replacing it; on the fresh puzzle from
			// loadFile one TIME element yields exactly its value, while several would be summed.
			XmlPuzzleLoadCommand.this.getPuzzle().addMillisBeforeLastBreak(
					Long.parseLong(node.getTextContent()));
		}		
	}
	
	private final class TotalTimePriorToRestartHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		TotalTimePriorToRestartHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().setTotalTimePriorToRestart(
					Long.parseLong(node.getTextContent()));
		}		
	}
	
	private final class NbColumnsHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		NbColumnsHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().getFormat().setNbColumns(
					Integer.parseInt(node.getTextContent()));
		}		
	}
	
	private final class NbRowsHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		NbRowsHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().getFormat().setNbRows(
					Integer.parseInt(node.getTextContent()));
		}		
	}
	
	private final class FormatKeyHandler extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		FormatKeyHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			// The name passed in is FORMAT/KEY so it is kept apart from the KEY under
			// ALLOWED-VALUES, which AllowedValuesKeyHandler claims by checking the parent.
			XmlPuzzleLoadCommand.this.getPuzzle().getFormat().setKey(node.getTextContent());
		}		
	}
	
	private final class BoxHeightHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		BoxHeightHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().getFormat().setBoxHeight(
					Integer.parseInt(node.getTextContent()));
		}		
	}

	private final class BoxWidthHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		BoxWidthHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().getFormat().setBoxWidth(
					Integer.parseInt(node.getTextContent()));
		}		
	}
	
	private final class BoxNbAllowedValuesHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		BoxNbAllowedValuesHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().getFormat().setNbAllowedValues(
					Integer.parseInt(node.getTextContent()));
		}		
	}
	
	private final class BoxSizeHandler extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		BoxSizeHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().getFormat().setBoxSize(
					Integer.parseInt(node.getTextContent()));
		}		
	}
	
	private final class SymmetricHandler
	extends SimpleXmlHandlingTemplate<PuzzleLoadingException> {
		SymmetricHandler(final String nodeName) {
			super(nodeName);
		}

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			// The element's presence is the whole signal; its content is ignored, and without it
			// the flag keeps whatever the new puzzle started with.
			XmlPuzzleLoadCommand.this.getPuzzle().setSymmetric(true);
		}		
	}
	
	private final class AllowedValuesNameHandler
	implements XmlHandlingTemplate<PuzzleLoadingException> {

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().getAllowedValues().setName(node.getTextContent());
		}

		/**
		 * NAME is matched only under ALLOWED-VALUES so that other NAME elements do not rename the
		 * value set.
		 */
		public boolean matches(final Node node) {
			if (node.getNodeName().equals("NAME")
					&& node.getParentNode().getNodeName().equals("ALLOWED-VALUES")) {
				return(true);
			} else {
				return(false);
			}
		}
	}
	
	private final class AllowedValuesKeyHandler
	implements XmlHandlingTemplate<PuzzleLoadingException> {

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			XmlPuzzleLoadCommand.this.getPuzzle().getAllowedValues().setKey(node.getTextContent());
		}

		public boolean matches(final Node node) {
			if (node.getNodeName().equals("KEY")
					&& node.getParentNode().getNodeName().equals("ALLOWED-VALUES")) {
				return(true);
			} else {
				return(false);
			}
		}
	}

	private final class AllowedValuesValueHandler
	implements XmlHandlingTemplate<PuzzleLoadingException> {

		public void handle(
				final Node node, final XmlHandler<PuzzleLoadingException> handler)
		throws PuzzleLoadingException {
			// Each ALLOWED-VALUE adds one entry, so the set is built up in document order.
			XmlPuzzleLoadCommand.this.getPuzzle().getAllowedValues().add(node.getTextContent());
		}

		public boolean matches(final Node node) {
			if (node.getNodeName().equals("ALLOWED-VALUE")
					&& node.getParentNode().getNodeName().equals("ALLOWED-VALUES")) {
				return(true);
			} else {
				return(false);
			}
		}
	}
	
	
	public XmlPuzzleLoadCommand(
			final File file, final DifficultyLevels levels, final FormatManager formatManager,
			final AllowedValuesManager allowedValuesManager) {
		// The private constructor stores the difficulty levels; this one adds the file and
		// managers, so every public instance has all four.
		this(levels);
		
		this.file = file;
		
		this.formatManager = formatManager;
		
		this.allowedValuesManager = allowedValuesManager;
	}	

	private XmlPuzzleLoadCommand(final DifficultyLevels levels) {
		this.difficultyLevels = levels;
	}

	/**
	 * Must run before getPuzzle is used, since loadFile replaces the puzzle.
	 */
	public void execute() throws PuzzleLoadingException {	
		this.loadFile();
		
		// A null key means the file had no KEY under ALLOWED-VALUES; the key is then derived from
		// the loaded values, and values unknown to the manager fail the load.
		if (this.getPuzzle().getAllowedValues().getKey() == null) {
			try {
				this.getPuzzle().getAllowedValues().setKey(
						this.allowedValuesManager.lookupKey(this.getPuzzle().getAllowedValues()));
			} catch (final AllowedValueNotFoundException exc) {
				throw new PuzzleLoadingException(exc);
			}
		}
	}
	
	private void loadFile() throws PuzzleLoadingException {
		try {
			// The regular format serves as a base that the format handlers then adjust, and the
			// empty AllowedValues is filled only by the ALLOWED-VALUES handlers.
			this.setPuzzle(new Puzzle(false, new AllowedValues(), this.formatManager.getRegular()));
			
			// A HashSet holds the templates, so their order here has no meaning; each template's
			// own match test picks its nodes.
			final Set<XmlHandlingTemplate<PuzzleLoadingException>> tmpls =
				new HashSet<XmlHandlingTemplate<PuzzleLoadingException>>();
			
			tmpls.add(new ApplyingXmlHandlingTemplate<PuzzleLoadingException>());
			
			tmpls.add(
					new CreationTypeHandler("CREATION-TYPE"));
			tmpls.add(
					new CreationTimeStampHandler("CREATION-TIMESTAMP"));
			tmpls.add(
					new NbRestartsHandler("NB-RESTARTS"));
			tmpls.add(
					new NbPausesHandler("NB-PAUSES"));
			tmpls.add(
					new TimeHandler("TIME"));
			tmpls.add(
					new TotalTimePriorToRestartHandler("TOTAL-TIME-PRIOR-TO-RESTART"));
			tmpls.add(
					new NbColumnsHandler("NB-COLUMNS"));
			tmpls.add(
					new NbRowsHandler("NB-ROWS"));
			tmpls.add(
					new FormatKeyHandler("FORMAT/KEY"));
			tmpls.add(
					new BoxSizeHandler("BOX-SIZE"));
			tmpls.add(
					new BoxHeightHandler("BOX-HEIGHT"));
			tmpls.add(
					new BoxWidthHandler("BOX-WIDTH"));
			tmpls.add(
					new BoxNbAllowedValuesHandler("NB-ALLOWED-VALUES"));
			tmpls.add(
					new SymmetricHandler("SYMMETRIC"));
			tmpls.add(
					new AllowedValuesNameHandler());
			tmpls.add(
					new AllowedValuesKeyHandler());
			tmpls.add(
					new AllowedValuesValueHandler());
			tmpls.add(
					new LevelHandler("LEVEL"));
			tmpls.add(
					new CellValueAndPredefinedHandler());
			
			// All parsing and puzzle filling happen inside this single call.
			new XmlHandler<PuzzleLoadingException>(this.file, tmpls).execute();
		} catch (FileNotFoundException exc) {
			throw new PuzzleLoadingException(exc);
		} catch (NoRegularFormatException exc) {
			throw new PuzzleLoadingException(exc);
		} catch (Exception exc) {
			throw new PuzzleLoadingException(exc);
		}
		
	}

	

}
