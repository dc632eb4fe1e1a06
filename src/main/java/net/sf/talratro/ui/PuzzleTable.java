package net.sf.talratro.ui;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import net.sf.talratro.core.Cell;
import net.sf.talratro.ui.cmd.MoveFocusCommand;
import net.sf.talvito.ui.FontFactory;

/**
 * The containing element for one box of the puzzle, displayed as a table.
 * The table is wrapped into a JPanel.
 */
public class PuzzleTable extends JPanel
{
  /**
   * Constructor with parameters used to instantiate all relevant components.
   * @param pp The puzzle provider using this table.
   * @param boxColumn The position of this table's box, counted in boxes, from the left.
   * @param boxRow Analogous to boxColumn, but from the top.
   * @param previewModus True if and only if this table is intended to display solution only.
   */
  public PuzzleTable(Controller c, PuzzleProvider pp, int boxColumn, int boxRow, boolean previewModus)
  {
    this.c = c;
    this.boxColumn = boxColumn;
    this.boxRow = boxRow;
    this.pp = pp;

    ptm = new PuzzleTableModel(pp, boxColumn, boxRow);
    // The model must be set before the loop, since the column count comes from it.
    table.setModel(ptm);
    for(int column=0; column<table.getColumnCount(); column++)
    {
      // The default renderer is fetched before any custom renderer is installed, and each column's
      // CellRenderer receives it.
      initialiseColumn(pp, table.getColumnModel().getColumn(column), table.getCellRenderer(0, 0), ptm);
    }
    table.setRowSelectionAllowed(false);
    table.setColumnSelectionAllowed(false);
    // F8 would move the focus to the table header; it is the menu's key for Solve
    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "none");
    add(table);

    // Tables in preview mode never take focus, so they receive no key presses and open no editors.
    table.setFocusable(!previewModus);

    table.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent ke)
      {
        // Every key press is handed to MoveFocusCommand, whatever the key.
        new MoveFocusCommand(c, pp, ke).execute();
      }
    });

    table.addFocusListener(new FocusAdapter()
    {
      /**
       * Moves the internal focus to the selected cell, if any.
       * @param event The focus event expressing the focus has been gained, whatever manner.
       */
      public void focusGained(FocusEvent event)
      {
        // The selected column is -1 when no cell is selected.
        if(table.getSelectedColumn() >= 0) // a cell is selected
          setFocusInternallyTo(table.getSelectedColumn(), table.getSelectedRow());
      }
      
      public void focusLost(FocusEvent event)
      {
        // Losing focus commits any pending edit and clears the selection.
        flush();
      }
    });
  }

  /**
   * Sets editing to false, removing its editor.
   * This does NOT commit the cell new value if it was not empty.
   * Call this method to abord editing whenever user just wants to cancel its modifications.
   */
  public void cancelEditing()
  {
    // removeEditor drops the typed text without calling setValueAt.
    table.removeEditor();
    // clear the selection of any cell or subcell
    table.clearSelection();
  }
  
  /**
   * Flushes any uncommitted changes the user made.
   * In particular, calling this method forces the edition of the current cell to be committed immediately.
   */
  public void flush()
  {
    // The commit targets the row and column saved at registration, not the current selection. An
    // empty text clears the cell in the model.
    if(editor != null && table.isEditing())
    {
      // commit the change to the cell with corresponding value
      table.setValueAt(editor.getText(), editedRow, editedColumn);
      // cancel editing
      table.removeEditor();
    }
    // clear the selection of any cell or subcell
    table.clearSelection();
  }

  /**
   * Gets the box position in the table, counted in boxes, from the left.
   * @return The box position in the table, counted in boxes, from the left.
   */
  public int getBoxColumn()
  {
    return boxColumn;
  }

  /**
   * Gets the box position in the table, counted in boxes, from the top.
   * @return The box position in the table, counted in boxes, from the top.
   */
  public int getBoxRow()
  {
    return boxRow;
  }

  /**
   * Gets the edited column.
   * @return The edited column.
   */
  public int getEditedColumn()
  {
    return editedColumn;
  }

  /**
   * Gets the edited row.
   * @return The edited row.
   */
  public int getEditedRow()
  {
    return editedRow;
  }

  /**
   * Gets the table model.
   */
  public PuzzleTableModel getModel()
  {
    return ptm;
  }
  
  /**
   * Gets the cell under edition.
   * @return The cell under edition.
   * @throws NoCellEditingException Thrown when no cell was being edited.
   */
  public Cell getEditedCell() throws NoCellEditingException
  {
    // This check is based on the registered editor, not on JTable.isEditing.
    if(!isEditing())
      throw new NoCellEditingException();
    
    return getCell(editedColumn, editedRow);
  }
  
  /**
   * Gets the currently selected cell, if any.
   * @return The currently selected cell, if any.
   * @throws NoCellSelectedException Thrown when no cell is selected.
   */
  public Cell getSelectedCell() throws NoCellSelectedException
  {
    // The selected column is -1 when nothing is selected.
    if(getTable().getSelectedColumn() == -1)
      throw new NoCellSelectedException();
    
    return getCell(getTable().getSelectedColumn(), getTable().getSelectedRow());
  }

  /**
   * Gets the cell defined by relative position within this box.
   * @param internalColumn The column, counted in cells, from the left of the box.
   * @param internalRow Analogous to internalColumn, but from the top.
   * @return The cell pointed by position within the puzzle linked to this table.
   */
  private Cell getCell(int internalColumn, int internalRow)
  {
    // Box coordinates are converted to puzzle coordinates. For example, with a box width of 3,
    // boxColumn 2 and internal column 1 give puzzle column 7.
    int realColumn = boxColumn * pp.getPuzzle().getFormat().getBoxWidth() + internalColumn;
    int realRow = boxRow * pp.getPuzzle().getFormat().getBoxHeight() + internalRow;
    return pp.getPuzzle().getCell(realColumn, realRow);
  }

  /**
   * Gets this table's components used to actually display the puzzle.
   * @return The table.
   */
  public JTable getTable()
  {
    return table;
  }

  /**
   * Initialises a given table column for the current puzzle provider.
   * @param pp The provider for the underlying puzzle.
   * @param column The colum to initialise.
   * @param dcr The default renderer of the table.
   * @param ptm The table model used to store the data.
   */
  private void initialiseColumn(PuzzleProvider pp, TableColumn column, TableCellRenderer dcr, PuzzleTableModel ptm)
  {
    // The column width equals the row height, which keeps the cells square.
    column.setPreferredWidth(table.getRowHeight());
    column.setCellEditor(new CellEditor(c, pp, this));
    column.setCellRenderer(new CellRenderer(c, pp, dcr, this));

    column.setResizable(false);
  }

  /**
   * Checks whether some cell is being edited on this puzzle table.
   * @return True if and only if an editor is registered on this puzzle table.
   */
  public boolean isEditing()
  {
    // This is true whenever an editor has been registered, even if the JTable itself has stopped
    // editing.
    if(editor != null)
      return true;
    else
      return false;
  }

  /**
   * Re-evaluates and resets all visible graphical attributes of the cells, such as their color.
   */
  public void refresh()
  {
    // Invalidate and repaint make the renderers re-evaluate every cell's look from the model.
    table.invalidate();
    table.repaint();
  }

  /**
   * Registers a new editor.
   * Used for various operations upon values edition.
   * @param editor The editor to register, so that some processes are aware we are currently modifying this editor's object.
   * @param editedColumn The edited column.
   * @param editedRow The edited row within the column.
   */
  public void registerEditor(JTextField editor, int editedColumn, int editedRow)
  {
    this.editor = editor;
    this.editedColumn = editedColumn;
    this.editedRow = editedRow;
  }

  /**
   * Moves focus the given position from the top left corner of this puzzle table.
   * @param column The column
   * @param row The row
   */
  void setFocusInternallyTo(int column, int row)
  {
    // Selecting a one-row, one-column interval selects exactly one cell.
    table.setRowSelectionInterval(row, row);
    table.setColumnSelectionInterval(column, column);
    table.requestFocus();
  }

  /**
   * Moves focus to internal cell pointed by given position, if it is relevant with this table's box.
   * @param column The column of the cell to give focus, counted from the top left corner of the whole puzzle.
   * @param row The row
   */
  public void setFocusTo(int column, int row)
  {
    // For example, with a box height of 3, boxRow 1 and puzzle row 4 give internal row 1.
    int internalColumn = column - boxColumn * ptm.getFormat().getBoxWidth();
    int internalRow = row - boxRow * ptm.getFormat().getBoxHeight();
    // Each table ignores positions outside its own box, so the call can be sent to every table.
    if(internalColumn >= 0 && internalColumn < ptm.getFormat().getBoxWidth()
       && internalRow >= 0 && internalRow < ptm.getFormat().getBoxHeight())
    {
      setFocusInternallyTo(internalColumn, internalRow);
    }
  }

  /**
   * Sets up the font used for puzzle content as a fraction of the one used by the Look and Feel.
   * @param fontFraction The fraction to set.
   */
  public void setFontFraction(long fontFraction)
  {
    // change font
    FontFactory ff = new FontFactory(originalFont);
    // The font is derived from the original font and not from the current one, so repeated calls
    // do not compound.
    ff.setFontFraction(fontFraction);
    table.setFont(ff.getFont());
    // change size accordingly
    table.setRowHeight((int) (originalCellSize * fontFraction));
    for(int i=0; i<table.getColumnCount(); i++)
      table.getColumnModel().getColumn(i).setPreferredWidth(table.getRowHeight());
  }

  
  /** The actual table */
  private JTable table = new JTable();
  /** The initial (and default) size of each cell (height and width) */
  private int originalCellSize = table.getRowHeight();
  /** The original font used by the table */
  private Font originalFont = table.getFont();
  /** The provider which is using this table */
  private PuzzleProvider pp;
  /** Position, counted in boxes, of this table from the left */
  private int boxColumn;
  /** Analogous to boxColumn, but from the top */
  private int boxRow;
  /** The editor currently used to modify raw content of this table */
  private JTextField editor;
  /** Once an editor is registered for a cell, it's column and row are saved for later use */
  private int editedColumn, editedRow;
  /** The corresponding controller */
  private Controller c;
  /** The corresponding table model */
  private PuzzleTableModel ptm;
}
