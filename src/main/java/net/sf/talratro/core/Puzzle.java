package net.sf.talratro.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import net.sf.talratro.core.av.AllowedValues;
import net.sf.talratro.core.difficulty.DifficultyLevel;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talratro.generation.DifficultyStatistics;

/**
 * A grid of cells in rows, columns and boxes, with its givens, the player's values and its clock.
 * A puzzle that is not started is being defined: its values become givens and its clock stands
 * still until {@link #play()}.
 */
public class Puzzle implements Serializable {

	/** Creation type of a puzzle whose givens were typed or read from a file. */
	public static final int DEFINED = 2;

	/**
	 * The puzzle works on its own copies of the format and of the allowed values, the latter
	 * restrained to the format's number of values.
	 * @param started True for a puzzle played at once, false for one whose givens are still to be
	 * defined or read.
	 */
	public Puzzle(int creationType, boolean started, DifficultyLevel level, boolean symmetric,
			AllowedValues allowedValues, PuzzleFormat format) {
		this.creationType = creationType;
		this.started = started;
		this.level = level;
		this.symmetric = symmetric;
		this.format = new PuzzleFormat();
		this.format.setKey(format.getKey());
		this.format.setNbColumns(format.getNbColumns());
		this.format.setNbRows(format.getNbRows());
		this.format.setBoxWidth(format.getBoxWidth());
		this.format.setBoxHeight(format.getBoxHeight());
		this.format.setNbAllowedValues(format.getNbAllowedValues());
		this.allowedValues = allowedValues.clone();
		this.allowedValues.restrain(format.getNbAllowedValues());
		startClock();
	}

	public Puzzle(boolean started, AllowedValues allowedValues, PuzzleFormat format) {
		this(DEFINED, started, null, false, allowedValues, format);
	}

	/**
	 * The cells are made on first use, so a format changed after construction still shapes them.
	 */
	private void createCells() {
		if (cells != null) {
			return;
		}
		cells = new ArrayList<Cell>();
		List<Region> rows = new ArrayList<Region>();
		List<Region> columns = new ArrayList<Region>();
		List<Region> boxes = new ArrayList<Region>();
		for (int row = 0; row < format.getNbRows(); row++) {
			rows.add(new Region(this));
		}
		for (int column = 0; column < format.getNbColumns(); column++) {
			columns.add(new Region(this));
		}
		for (int box = 0; box < format.getNbBoxRows() * format.getNbBoxColumns(); box++) {
			boxes.add(new Region(this));
		}
		for (int row = 0; row < format.getNbRows(); row++) {
			for (int column = 0; column < format.getNbColumns(); column++) {
				Cell cell = new Cell(this, column, row);
				cells.add(cell);
				rows.get(row).add(cell);
				columns.get(column).add(cell);
				boxes.get(row / format.getBoxHeight() * format.getNbBoxColumns()
						+ column / format.getBoxWidth()).add(cell);
			}
		}
		mainRegions = new ArrayList<Region>(rows);
		mainRegions.addAll(columns);
		mainRegions.addAll(boxes);
	}

	public PuzzleFormat getFormat() {
		return format;
	}

	public AllowedValues getAllowedValues() {
		return allowedValues;
	}

	public Cell getCell(int column, int row) {
		if (column < 0 || column >= format.getNbColumns()) {
			throw new IndexOutOfBoundsException("column " + column);
		}
		return getAllCells().get(row * format.getNbColumns() + column);
	}

	/**
	 * Every cell, row by row and from left to right.
	 */
	public List<Cell> getAllCells() {
		createCells();
		return cells;
	}

	/**
	 * The rows, then the columns, then the boxes.
	 */
	public List<Region> getMainRegions() {
		createCells();
		return mainRegions;
	}

	/**
	 * A deep copy: its cells, values and clock are its own.
	 */
	@Override
	public Puzzle clone() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(this);
			out.close();
			return (Puzzle) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException exc) {
			throw new IllegalStateException(exc);
		} catch (ClassNotFoundException exc) {
			throw new IllegalStateException(exc);
		}
	}

	public boolean isBeingDefined() {
		return !started;
	}

	/**
	 * Ends the definition: the values become fixed givens and the clock starts.
	 */
	public void play() {
		started = true;
		startClock();
	}

	/**
	 * While defined every cell can be edited; in play only the cells that are not givens, and not
	 * while paused or once finished.
	 */
	public boolean isCellEditable(int column, int row) {
		return isBeingDefined()
				|| (!pause && !isFinished() && !getCell(column, row).isPredefined());
	}

	/**
	 * True when no cell holds a value that another cell of its row, column or box holds.
	 */
	public boolean isCorrect() {
		for (Cell cell : getAllCells()) {
			if (!cell.isValid()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when every cell is solved and the grid is correct; the clock stops then.
	 */
	public boolean isFinished() {
		boolean finished = getNbUnsolvedCells() == 0 && isCorrect();
		if (finished) {
			stopClock();
		}
		return finished;
	}

	/**
	 * The solved cells that are not givens.
	 */
	public int getNbCompleted() {
		int result = 0;
		for (Cell cell : getAllCells()) {
			if (cell.isSolved() && !cell.isPredefined()) {
				result++;
			}
		}
		return result;
	}

	/**
	 * The cells that are not givens: those the player has to fill.
	 */
	public int getNbUndefinedCells() {
		int result = 0;
		for (Cell cell : getAllCells()) {
			if (!cell.isPredefined()) {
				result++;
			}
		}
		return result;
	}

	private int getNbUnsolvedCells() {
		int result = 0;
		for (Cell cell : getAllCells()) {
			if (!cell.isSolved()) {
				result++;
			}
		}
		return result;
	}

	public double getCompletion() {
		return (double) getCompletionNumerator() / getCompletionDenominator();
	}

	/**
	 * The solved cells, givens included.
	 */
	public int getCompletionNumerator() {
		return getCompletionDenominator() - getNbUnsolvedCells();
	}

	public int getCompletionDenominator() {
		return getAllCells().size();
	}

	/**
	 * How many cells hold the value.
	 */
	public int getProgressByValue(String value) {
		int result = 0;
		for (Cell cell : getAllCells()) {
			if (cell.isSolved() && cell.getAllowedValues().get(0).equals(value)) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Removes every value that is not a given and sets the clock back to zero.
	 * @param restart True when the player starts again: the restart and the time so far are
	 * counted.
	 */
	public void clear(boolean restart) {
		for (Cell cell : getAllCells()) {
			if (!cell.isPredefined()) {
				cell.resetRestraints();
			}
		}
		if (restart) {
			nbRestarts++;
			totalTimePriorToRestart += getTime();
		}
		millisBeforeLastBreak = 0;
		runningSince = 0;
		startClock();
	}

	/**
	 * The clock runs while the puzzle is started, not paused and not finished.
	 */
	private void startClock() {
		if (started && !pause && runningSince == 0 && !isFinished()) {
			runningSince = System.currentTimeMillis();
		}
	}

	private void stopClock() {
		if (runningSince != 0) {
			millisBeforeLastBreak += System.currentTimeMillis() - runningSince;
			runningSince = 0;
		}
	}

	/**
	 * The milliseconds played, pauses excluded.
	 */
	public long getTime() {
		return millisBeforeLastBreak + (runningSince == 0 ? 0 : System.currentTimeMillis() - runningSince);
	}

	public boolean hasTime() {
		return started;
	}

	public boolean canPause() {
		return started && !isFinished();
	}

	public boolean getPause() {
		return pause;
	}

	/**
	 * Stops or restarts the clock. A puzzle that cannot pause, being defined or finished, is left
	 * as it is.
	 */
	public void setPause(boolean pause) throws CannotPauseException {
		if (pause && !canPause()) {
			return;
		}
		if (pause && !this.pause) {
			nbPauses++;
		}
		this.pause = pause;
		if (pause) {
			stopClock();
		} else {
			startClock();
		}
	}

	public void addMillisBeforeLastBreak(long millis) {
		millisBeforeLastBreak += millis;
	}

	public long getTotalTimePriorToRestart() {
		return totalTimePriorToRestart;
	}

	public void setTotalTimePriorToRestart(long totalTimePriorToRestart) {
		this.totalTimePriorToRestart = totalTimePriorToRestart;
	}

	public int getNbPauses() {
		return nbPauses;
	}

	public void setNbPauses(int nbPauses) {
		this.nbPauses = nbPauses;
	}

	public int getNbRestarts() {
		return nbRestarts;
	}

	public void setNbRestarts(int nbRestarts) {
		this.nbRestarts = nbRestarts;
	}

	public DifficultyLevel getDifficultyLevel() throws NoDifficultyLevelException {
		if (level == null) {
			throw new NoDifficultyLevelException();
		}
		return level;
	}

	public boolean hasDifficultyLevel() {
		return level != null;
	}

	public void setLevel(DifficultyLevel level) {
		this.level = level;
	}

	public boolean isSymmetric() {
		return symmetric;
	}

	public void setSymmetric(boolean symmetric) {
		this.symmetric = symmetric;
	}

	public int getCreationType() {
		return creationType;
	}

	public void setCreationType(int creationType) {
		this.creationType = creationType;
	}

	public Calendar getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(Calendar creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public DifficultyStatistics getDifficultyStatistics() {
		return difficultyStatistics;
	}

	public void setDifficultyStatistics(DifficultyStatistics difficultyStatistics) {
		this.difficultyStatistics = difficultyStatistics;
	}

	/**
	 * The running time is counted in before the puzzle is written; the clock itself is not, so
	 * the time the program is closed does not count.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		if (runningSince != 0) {
			long now = System.currentTimeMillis();
			millisBeforeLastBreak += now - runningSince;
			runningSince = now;
		}
		out.defaultWriteObject();
	}

	private final PuzzleFormat format;
	private final AllowedValues allowedValues;
	private List<Cell> cells;
	private List<Region> mainRegions;
	private boolean started;
	private boolean pause;
	private boolean symmetric;
	private DifficultyLevel level;
	private int creationType;
	private Calendar creationTimestamp = new GregorianCalendar();
	private String filename;
	private DifficultyStatistics difficultyStatistics;
	private int nbPauses;
	private int nbRestarts;
	private long millisBeforeLastBreak;
	private long totalTimePriorToRestart;
	/** When the clock last started, or 0 while it stands still. */
	private transient long runningSince;
}
