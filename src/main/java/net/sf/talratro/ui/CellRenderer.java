/*
 * Wraps the table's default renderer: it takes that renderer's component, finds the puzzle cell
 * behind the shown row and column, then sets its alignment, font weight and colour from the cell's
 * state.
 */
package net.sf.talratro.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import net.sf.talratro.core.Cell;

/**
 * Shows a cell's value centred: givens in bold black, the player's values in blue, and invalid
 * values in red while errors are highlighted.
 */
public class CellRenderer implements TableCellRenderer {

	private static final Color PLAYER_COLOR = new Color(0, 0, 160);
	private static final Color ERROR_COLOR = new Color(200, 0, 0);

	public CellRenderer(Controller c, PuzzleProvider pp, TableCellRenderer defaultRenderer, PuzzleTable pt) {
		this.c = c;
		this.pp = pp;
		this.defaultRenderer = defaultRenderer;
		this.pt = pt;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Component result = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The table model maps view coordinates to the puzzle's own column and row, so the cell
		// found matches what the table displays.
		Cell cell = pp.getPuzzle().getCell(pt.getModel().getRealColumn(column), pt.getModel().getRealRow(row));
		if (result instanceof JLabel) {
			((JLabel) result).setHorizontalAlignment(SwingConstants.CENTER);
		}
		result.setFont(table.getFont().deriveFont(cell.isPredefined() ? Font.BOLD : Font.PLAIN));
		// An invalid cell stays red even when selected; otherwise a selected cell keeps the
		// default renderer's selection colour.
		if (c.getOptions().highlightErrors && !cell.isValid()) {
			result.setForeground(ERROR_COLOR);
		} else if (!isSelected) {
			result.setForeground(cell.isPredefined() ? Color.BLACK : PLAYER_COLOR);
		}
		return result;
	}

	private final Controller c;
	private final PuzzleProvider pp;
	private final TableCellRenderer defaultRenderer;
	private final PuzzleTable pt;
}
