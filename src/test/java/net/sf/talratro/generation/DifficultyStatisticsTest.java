package net.sf.talratro.generation;

import static org.junit.Assert.assertTrue;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.format.FormatManager;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talvito.StatsServerProcess;

import org.junit.Test;

/**
 * Shares the statistics of a generated puzzle with stubs/StatsServer.java, reached through the
 * JVM's proxy settings, and reads what the stand-in printed.
 */
public class DifficultyStatisticsTest {

	@Test
	public void shareSendsStatsAndRowsOfGivens() throws Exception {
		PuzzleFormat format = new FormatManager("data").getRegular();
		PuzzleGenerator generator = new PuzzleGenerator(null, format.getLevels().get(0),
				new AllowedValuesManager().getFirst(), format, true);
		generator.execute();
		Puzzle puzzle = generator.getPuzzle();

		try (StatsServerProcess server = new StatsServerProcess("1.0", "1.0")) {
			puzzle.getDifficultyStatistics().share(puzzle);
			String output = server.waitFor("row" + (format.getNbRows() - 1) + "=");

			int rowsStart = output.indexOf("POST /stats/rows.php");
			String stats = output.substring(output.indexOf("POST /stats/share.php"), rowsStart);
			assertTrue(stats, stats.contains("nbUndefinedCells=\"" + puzzle.getNbUndefinedCells() + "\""));
			assertTrue(stats, stats.contains("par0name=\""));
			assertTrue(stats, stats.contains("par0value=\""));

			String rows = output.substring(rowsStart);
			for (int row = 0; row < format.getNbRows(); row++) {
				StringBuilder givens = new StringBuilder();
				for (int column = 0; column < format.getNbColumns(); column++)
					givens.append(puzzle.getCell(column, row).isPredefined()
							? puzzle.getCell(column, row).getValue() : " ");
				assertTrue(rows, rows.contains("row" + row + "=\"" + givens + "\""));
			}
		}
	}
}
