/*
 * Counts solver steps by solver class and step type while a solver runs, then can print the counts
 * or send them, with the puzzle's predefined grid, as two HTTP requests. Solvers report through
 * signalStep as a listener, and debug and share read the map afterwards, so they reflect only
 * steps signalled before the call. Version lookup failures only print a stack trace, and HTTP
 * failures in share are swallowed.
 */
package net.sf.talratro.generation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.sf.talratro.core.CellUnsolvedException;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.solving.SudokuSolver;
import net.sf.talratro.solving.SudokuSolverListener;
import net.sf.talvito.cmd.HttpCommand;
import net.sf.talvito.cmd.HttpCommandException;
import net.sf.talvito.version.VersionProvider;
import net.sf.talvito.version.VersionProvisionException;

public class DifficultyStatistics implements SudokuSolverListener, Serializable {
	
	private static final String CLASSNAME_EXTENSION = "SudokuSolver";
	private static final String SHARE_STATS_URL = "http://puzzle-stats.example/stats/share.php";
	private static final String SHARE_ROWS_URL = "http://puzzle-stats.example/stats/rows.php";
	
	/**
	 * Prints elapsed time, number of blank cells and the step map on one line.
	 */
	public void debug(Puzzle puzzle) {
		System.out.println(puzzle.getTime() + " - " + puzzle.getNbUndefinedCells() + " - " + steps);
	}
	
	/**
	 * Strips a trailing "SudokuSolver" from the class name before adding the step type, e.g.
	 * MarkingSudokuSolver with type 3 gives "Marking-3".
	 */
	private String getKey(SudokuSolver solver, int stepType) {
		String classname = solver.getClass().getSimpleName();
		if (classname.endsWith(CLASSNAME_EXTENSION)) {
			classname = classname.split(CLASSNAME_EXTENSION)[0];
		}
		return classname + "-" + stepType;
	}
	
	/**
	 * Stats are sent before rows, so if the stats request throws, the rows request is never made.
	 */
	public void share(Puzzle puzzle) {
		try {
			shareStats(puzzle);
			shareRows(puzzle);
		} catch (HttpCommandException exc) {
			//ignore
		}
	}

	private void shareRows(Puzzle puzzle) throws HttpCommandException {
		HttpCommand hc = new HttpCommand(SHARE_ROWS_URL);
		try {
			hc.addParameter("version", new VersionProvider().getVersion());
		} catch (VersionProvisionException exc) {
			exc.printStackTrace();
		}
		hc.addParameter("hash", puzzle.hashCode());
		// Each row becomes one parameter, "row0", "row1" and so on, holding predefined values in
		// column order and a space for every other cell.
		for (int row=0; row<puzzle.getFormat().getNbRows(); row++) {
			StringBuffer rowZone = new StringBuffer();
			for (int column=0; column<puzzle.getFormat().getNbColumns(); column++) {
				if (puzzle.getCell(column, row).isPredefined()) {
					try {
						rowZone.append(puzzle.getCell(column, row).getValue());
					} catch (CellUnsolvedException exc) {}
				} else {
					rowZone.append(" ");
				}
			}
			hc.addParameter("row" + row, rowZone.toString());
		}
		hc.execute();		
	}

	private void shareStats(Puzzle puzzle) throws HttpCommandException {
		HttpCommand hc = new HttpCommand(SHARE_STATS_URL);
		try {
			hc.addParameter("version", new VersionProvider().getVersion());
		} catch (VersionProvisionException exc) {
			exc.printStackTrace();
		}
		hc.addParameter("hash", puzzle.hashCode());
		hc.addParameter("nbUndefinedCells", puzzle.getNbUndefinedCells());
		hc.addParameter("time", puzzle.getTime());
		int i=0;
		// Map entries become numbered pairs par0name/par0value, par1name/par1value and so on, in
		// HashMap iteration order.
		for (String key : steps.keySet()) {
			hc.addParameter("par" + i + "name", key);
			hc.addParameter("par" + i + "value", steps.get(key).toString());
			i++;
		}
		hc.execute();
	}	
	
	public void signalStep(SudokuSolver solver, int stepType) {
		try {
			// For a new key, get returns null and unboxing it throws, so the catch starts that
			// count at 1; later calls add one to the stored count.
			steps.put(getKey(solver, stepType), steps.get(getKey(solver, stepType)) + 1);
		} catch (NullPointerException exc) {
			steps.put(getKey(solver, stepType), 1);
		}
	}

	private Map<String, Integer> steps = new HashMap<String, Integer>();	
}
