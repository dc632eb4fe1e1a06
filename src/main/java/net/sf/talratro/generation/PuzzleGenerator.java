/*
 * Runs as a monitorable command that builds a random full grid, then blanks cells until a solvable
 * puzzle of the requested difficulty remains. execute loops: getRandomValuesPuzzle fills every
 * cell with a random allowed value, propagating constraints and restarting on any dead end.
 * undefineRandomCells then blanks cells in clones and checks each clone with the combined solver.
 * After signalFinished, callers read the result, which carries the statistics of the accepted
 * attempt, through getPuzzle.
 */
package net.sf.talratro.generation;

import java.util.LinkedList;
import java.util.List;

import net.sf.talratro.core.CannotRestrainSolvedCell;
import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.PuzzleUnsolvableException;
import net.sf.talratro.core.ValueOutOfRangeException;
import net.sf.talratro.core.av.AllowedValues;
import net.sf.talratro.core.difficulty.DifficultyLevel;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talratro.solving.CombinedSudokuSolver;
import net.sf.talratro.solving.MarkingSudokuSolver;
import net.sf.talratro.solving.SudokuSolver;
import net.sf.talvito.RandomElementSelector;
import net.sf.talvito.cmd.CommandMonitor;
import net.sf.talvito.cmd.MonitorableCommand;

public class PuzzleGenerator extends MonitorableCommand<Exception> {
	
	public PuzzleGenerator(CommandMonitor cm, DifficultyLevel level, AllowedValues allowedValues, PuzzleFormat format, boolean symmetric) {
		super(cm);
		this.level = level;
		this.allowedValues = allowedValues;
		this.format = format;
		this.symmetric = symmetric;
	}

	/**
	 * Picks one of the cell's still-allowed values, fixes it, then removes it from related cells.
	 * A clash during that removal means the partial grid is unusable.
	 */
	private void completeWithRandomValues(Puzzle puzzle, Cell cell) throws RandomGaveInvalidPuzzleException {
		String value = getRandomElement(cell.getAllowedValues());
		try {
			cell.setValue(value, true);
		} catch (ValueOutOfRangeException exc) {
			throw new IllegalStateException(exc);
		}
		try {
			new MarkingSudokuSolver(puzzle).addConstraints(cell);
		} catch (CannotRestrainSolvedCell exc) {
			throw new RandomGaveInvalidPuzzleException(exc);
		}
	}

	@Override
	public void execute() {
		// A grid that runs out of blanking attempts is thrown away, and a new full grid is built,
		// until one succeeds.
		while (puzzle == null) {
			try {
				puzzle = undefineRandomCells(0, getRandomValuesPuzzle());
			} catch (CannotUndefineException exc) {
				//just repeat again
			}
		}
		puzzle.setDifficultyStatistics(difficultyStatistics);
		signalFinished();
	}

	/**
	 * Used only for progress reporting, e.g. a level with 51 blank cells gives gap 10 and 20
	 * attempts.
	 */
	private int getNbUndefiningAttempts() {
		int gap = level.getNbUndefinedCells()-41;
		return 2 * gap;
	}

	public Puzzle getPuzzle() {
		return puzzle;
	}

	/**
	 * A cell with no allowed values left makes the selector throw, which is reported as a dead
	 * end.
	 */
	private String getRandomElement(List<String> allowedValues) throws RandomGaveInvalidPuzzleException {
		try {
			return new RandomElementSelector<String>().getRandomElement(allowedValues);
		} catch (IndexOutOfBoundsException exc) {
			throw new RandomGaveInvalidPuzzleException();
		}
	}

	private Puzzle getRandomValuesPuzzle() {
		// Any cell left without options or an incorrect finished grid restarts the whole fill
		// recursively from a new empty puzzle.
		System.gc();
		signalProgressAttempt(4, 0.2);
		Puzzle puzzle = new Puzzle(1,  true, level, symmetric, allowedValues, format);
		for (Cell cell : puzzle.getAllCells()) {
			try {
				completeWithRandomValues(puzzle, cell);
			} catch (RandomGaveInvalidPuzzleException exc) {
				return getRandomValuesPuzzle();
			}
		}
		if (!puzzle.isCorrect()) {
			return getRandomValuesPuzzle();
		} else {
			setProgress(0.2);
			return puzzle;
		}
	}
	
	/**
	 * Limits progress signals to attempts 0–4, then 5, 10, 15, 20, then 30, 40, then 60, 80;
	 * attempt 12 or anything from 100 up is silent.
	 */
	private boolean hasSignificance(int nbAttempts) {
		return nbAttempts < 5
			|| (nbAttempts < 25 && nbAttempts % 5==0)
			|| (nbAttempts < 50 && nbAttempts % 10==0)
			|| (nbAttempts < 100 && nbAttempts % 20==0);
	}
	
	private void signalProgressAttempt(int nbUndefiningAttempts,
			int goal, int nbAttempts) {
		if (hasSignificance(nbAttempts)) {
			signalProgressAttempt(nbUndefiningAttempts, goal);
		}
	}

	/**
	 * Each attempt blanks cells in a fresh clone, so the full grid passed in stays intact for the
	 * next try. Only a clone the combined solver finishes is accepted. difficultyStatistics
	 * therefore holds the steps of the last attempt only. After MAX_UNDEFINING_ATTEMPTS failed
	 * attempts the grid is given up, and execute starts over with a new one.
	 */
	private Puzzle undefineRandomCells(int nbAttempts, Puzzle puzzle) throws CannotUndefineException {
		signalProgressAttempt(getNbUndefiningAttempts(), 1, nbAttempts);
		Puzzle clone = puzzle.clone();
		// Every cell starts as a candidate; undefineRandomCells1 removes picked cells from this
		// list.
		Puzzle randomUndefinedClone = undefineRandomCells1(clone, level.getNbUndefinedCells(), new LinkedList<Cell>(clone.getAllCells()));
		Thread.yield();
		try {
			SudokuSolver ss = new CombinedSudokuSolver(randomUndefinedClone);
			difficultyStatistics = new DifficultyStatistics();
			ss.addListener(difficultyStatistics);
			ss.execute();
		} catch (PuzzleUnsolvableException exc) {
			//then we just carry on
		}
		if (!randomUndefinedClone.isFinished()) {
			if (nbAttempts+1 >= MAX_UNDEFINING_ATTEMPTS) {
				throw new CannotUndefineException();
			}
			return undefineRandomCells(nbAttempts+1, puzzle);
		} else {
			// Only the solved clone is returned; the grid passed in is never modified.
			randomUndefinedClone.clear(false);
			System.gc();
			return randomUndefinedClone;
		}
	}

	/**
	 * Draws from all cells and redraws whenever the pick is already blank. It always blanks the
	 * symmetric opposite too, whatever the symmetric flag.
	 */
	private Puzzle undefineRandomCells0(Puzzle puzzle, int nbUndefinedCells) {
		if (nbUndefinedCells > 0) {
			Cell cell = randomElementSelector.getRandomElement(puzzle.getAllCells());
			if (cell.isSolved()) {
				cell.resetRestraints();
				cell.getSymmetricOpposite().resetRestraints();
				return undefineRandomCells0(puzzle, nbUndefinedCells-(cell.equals(cell.getSymmetricOpposite()) ? 1 : 2));
			} else {
				return undefineRandomCells0(puzzle, nbUndefinedCells);
			}
		} else {
			return puzzle;
		}
	}

	/**
	 * Removing each pick, and its opposite when symmetric, from the list stops any cell being
	 * blanked twice. A self-opposite centre cell counts once and other pairs count twice, so with
	 * an odd target the total can overshoot by one.
	 */
	private Puzzle undefineRandomCells1(Puzzle puzzle, int nbUndefinedCells, List<Cell> solvedCells) {
		if (nbUndefinedCells > 0) {
			Cell cell = randomElementSelector.getRandomElement(solvedCells);
			solvedCells.remove(cell);
			if (symmetric) {
				solvedCells.remove(cell.getSymmetricOpposite());
			}
			cell.resetRestraints();
			if (symmetric) {
				cell.getSymmetricOpposite().resetRestraints();
				return undefineRandomCells1(puzzle, nbUndefinedCells-(cell == cell.getSymmetricOpposite() ? 1 : 2), solvedCells);
			} else {
				return undefineRandomCells1(puzzle, nbUndefinedCells-1, solvedCells);
			}
		} else {
			return puzzle;
		}
	}

	@SuppressWarnings("unused")
	private Puzzle undefineRandomCells2(Puzzle puzzle, int nbUndefinedCells, List<Cell> unsolvedCells) {
		if (nbUndefinedCells > 0) {
			Cell cell = randomElementSelector.getRandomElement(puzzle.getAllCells());
			if (!unsolvedCells.contains(cell)) {
				unsolvedCells.add(cell);
				cell.resetRestraints();
				if (symmetric) {
					unsolvedCells.add(cell.getSymmetricOpposite());
					cell.getSymmetricOpposite().resetRestraints();
					return undefineRandomCells2(puzzle, nbUndefinedCells - (cell.equals(cell.getSymmetricOpposite()) ? 1 : 2), unsolvedCells);
				} else {
					return undefineRandomCells2(puzzle, nbUndefinedCells-1, unsolvedCells);
				}
			} else {
				return undefineRandomCells2(puzzle, nbUndefinedCells, unsolvedCells);
			}
		} else {
			return puzzle;
		}
	}

	private static final int MAX_UNDEFINING_ATTEMPTS = 100;
	private RandomElementSelector<Cell> randomElementSelector = new RandomElementSelector<Cell>();
	/**
	 * Null until execute succeeds.
	 */
	private Puzzle puzzle;
	private DifficultyLevel level;
	private boolean symmetric;
	private AllowedValues allowedValues;
	private PuzzleFormat format;
	/**
	 * Replaced at every blanking attempt.
	 */
	private DifficultyStatistics difficultyStatistics;
}
