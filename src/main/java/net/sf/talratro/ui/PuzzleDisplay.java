/*
 * Lays out a puzzle as a grid of PuzzleTable components, one per box, reading the puzzle from a
 * PuzzleProvider. refresh rebuilds the grid only when the provider's puzzle is null or differs
 * from the cached one, and then refreshes every table. Focus, selection and editing requests go to
 * the tables, and the first table with an answer wins. In preview mode the tables do not get the
 * configured font fraction.
 */
package net.sf.talratro.ui;

import java.awt.GridLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talratro.core.format.PuzzleFormat;

public class PuzzleDisplay extends JPanel {

    public PuzzleDisplay(Controller c, PuzzleProvider pp, boolean previewModus) {
        this.c = c;
        this.pp = pp;
        this.previewModus = previewModus;
    }

    public void setFocusTo(Cell cell) {
        setFocusTo(cell.getColumn(), cell.getRow());
    }

    /**
     * Every table is flushed first and then given the cell's column and row.
     */
    private void setFocusTo(int realColumn, int realRow) {
        for (PuzzleTable pt : getPuzzleTables()) {
            pt.flush();
            pt.setFocusTo(realColumn, realRow);
        }
    }

    public void cancelEditing() {
        for (PuzzleTable pt : puzzleTables) {
            pt.cancelEditing();
        }
    }

    private PuzzleFormat getFormat() throws NoRegularFormatException {
        // With no puzzle, the format from Options is used, so the empty grid still gets a shape.
        if (pp.getPuzzle() != null) {
            return pp.getPuzzle().getFormat();
        } else {
            return pp.getController().getOptions().getFormat(pp.getController());
        }
    }

    public List<PuzzleTable> getPuzzleTables() {
        return puzzleTables;
    }

    public void refresh() {
        try {
            // A null puzzle always counts as changed, so with no puzzle every refresh recreates
            // the tables.
            if (pp.getPuzzle() == null || !pp.getPuzzle().equals(puzzle)) {
                puzzle = pp.getPuzzle();
                puzzleTables = new LinkedList<PuzzleTable>();
                removeAll();
                // A format with 3 box rows and 3 box columns gives 9 tables, added row by row in
                // the same order GridLayout fills its cells.
                setLayout(new GridLayout(getFormat().getNbBoxRows(), getFormat().getNbBoxColumns()));
                for (int boxRow = 0; boxRow < getFormat().getNbBoxRows(); boxRow++) {
                    for (int boxColumn = 0; boxColumn < getFormat().getNbBoxColumns(); boxColumn++) {
                        final PuzzleTable pt = new PuzzleTable(c, pp, boxColumn, boxRow, previewModus);
                        // Glue above and below centers the table vertically in its grid cell.
                        add(new JPanel() {
                            {
                                setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
                                add(Box.createGlue());
                                add(pt);
                                add(Box.createGlue());
                                pt.setAlignmentY(0.5f);
                            }
                        });
                        puzzleTables.add(pt);
                        if (!previewModus) {
                            pt.setFontFraction(c.getOptions().fontFraction);
                        }
                    }
                }
                // Caps the maximum size at the preferred size, so layouts that honour maximum size
                // do not stretch the grid.
                setMaximumSize(getPreferredSize());
            }
        } catch (NoRegularFormatException exc) {
            // The table list and the panel were already emptied and the puzzle cached, so the
            // display stays empty until the provider's puzzle changes.
            c.signalError(exc);
        }
        for (PuzzleTable pt : puzzleTables) {
            pt.refresh();
        }
        super.revalidate();
    }

    public void setFontFraction(long fontFraction) {
        for (PuzzleTable pt : puzzleTables) {
            pt.setFontFraction(fontFraction);
        }
    }
    private List<PuzzleTable> puzzleTables = new LinkedList<PuzzleTable>();
    private Puzzle puzzle;
    private Controller c;
    private PuzzleProvider pp;
    private boolean previewModus;

    public Cell getSelectedCell() throws NoCellSelectedException {
        for (PuzzleTable pt : puzzleTables) {
            try {
                // Returns from the first table that has a selection; a table without one throws,
                // and the search moves on.
                return pt.getSelectedCell();
            } catch (NoCellSelectedException e) {
                //Try the next one.
            }
        }
        throw new NoCellSelectedException();
    }

    public Cell getEditedCell() throws NoCellEditingException {
        for (PuzzleTable pt : puzzleTables) {
            try {
                return pt.getEditedCell();
            } catch (NoCellEditingException e) {
                //Try the next one.
            }
        }
        throw new NoCellEditingException();
    }
}
