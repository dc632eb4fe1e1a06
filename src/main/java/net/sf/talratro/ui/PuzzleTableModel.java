package net.sf.talratro.ui;

import javax.swing.table.AbstractTableModel;

import net.sf.talratro.core.Cell;
import net.sf.talratro.core.CellUnsolvedException;
import net.sf.talratro.core.ValueOutOfRangeException;
import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talratro.core.format.PuzzleFormat;

/**
 * The table model used by {@link PuzzleTable}s to store raw data of a sudoku.
 */
public class PuzzleTableModel extends AbstractTableModel
{
  /**
   * Constructor.
   * @param pp The puzzle provider using this table model.
   * @param boxColumn The column, counted in boxes, from the left.
   * @param boxRow Analogous to boxColumn, but from the top.
   */
  public PuzzleTableModel(PuzzleProvider pp, int boxColumn, int boxRow)
  {
    this.pp = pp;
    this.boxColumn = boxColumn;
    this.boxRow = boxRow;
  }
  
  /**
   * Gets the number of columns.
   * @return The number of columns.
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount()
  {
    // A model covers a single box, so there are boxWidth columns and boxHeight rows.
    return getFormat().getBoxWidth();
  }

  /**
   * There are no column names used here.
   * @see javax.swing.table.TableModel#getColumnName(int)
   */
  public String getColumnName(int column)
  {
    return null;
  }
  
  /**
   * Gets the real corresponding column, counted from the left, given a column counted from this box left.
   * @param column The column counted from this box left.
   * @return The real corresponding column, counted from the left.
   */
  public int getRealColumn(int column)
  {
    return boxColumn * getFormat().getBoxWidth() + column;
  }
  
  /**
   * Analogous to {@link #getRealColumn(int)}
   * @param row The row counted from this box top.
   * @return The real corresponding row, counted from the top.
   */
  public int getRealRow(int row)
  {
    return boxRow * getFormat().getBoxHeight() + row;
  }

  /**
   * Gets the number of rows.
   * @return The number of rows.
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount()
  {
    return getFormat().getBoxHeight();
  }
  
  /**
   * Gets the puzzle format.
   * @return The puzzle format.
   */
  PuzzleFormat getFormat()
  {
    // When no puzzle is set yet, the format falls back to the one in the options, so tables can be
    // sized before a puzzle exists.
    if(pp.getPuzzle() != null)
      return pp.getPuzzle().getFormat();
    
    try
    {
      return pp.getController().getOptions().getFormat(pp.getController());
    }
    catch(NoRegularFormatException exc)
    {
      // TableModel methods cannot throw checked exceptions, so the failure is rethrown unchecked.
      throw new IllegalStateException(exc);
    }
  }

  /**
   * Gets the object at the given cell.
   * @param row The row counted from this box top.
   * @param column The column counted from this box left.
   * @return The object at the given cell, the value displayed at this cell field.
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int row, int column)
  {
    try
    {
      // Unsolved cells give null, and so do a missing puzzle or a position outside the grid.
      return pp.getPuzzle().getCell(getRealColumn(column), getRealRow(row)).getValue() + "";
    }
    catch(NullPointerException exc)
    {
      return null;
    }
    catch(CellUnsolvedException exc)
    {
      return null;
    }
    catch(IndexOutOfBoundsException exc)
    {
      return null;
    }
  }
  
  /**
   * Checks whether the given cell can be edited.
   * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
   */
  public boolean isCellEditable(int row, int column)
  {
    // the puzzle decides which cells may be modified
    try
    {
      // Without a puzzle, no cell is editable.
      return pp.getPuzzle().isCellEditable(getRealColumn(column), getRealRow(row));
    }
    catch(NullPointerException exc)
    {
      return false;
    }
  }

  /**
   * Sets the value of the given cell.
   * @param value The value to set.
   * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
   */
  public void setValueAt(Object value, int row, int column)
  {
    try
    {
      Cell cell = pp.getPuzzle().getCell(getRealColumn(column), getRealRow(row));
      // An empty string clears the cell instead of setting a value. A null value throws
      // NullPointerException here and is dropped by the outer catch.
      if(value.toString().length() == 0)
      {
        cell.resetRestraints();
      }
      else
      {
        String oldValue = null;
        try
        {
          oldValue = cell.getValue();
        }
        catch(CellUnsolvedException exc)
        {
          // there was no value yet
        }

        try
        {
          // Input is upper-cased before being stored, so "a" is stored as "A".
          cell.setValue(value.toString().toUpperCase(), pp.getPuzzle().isBeingDefined());
          if(oldValue == null || !oldValue.equals(value.toString().toUpperCase())) // do not play sound in case of no modification
          {
            // The error sound plays only when error highlighting is enabled. Otherwise even an
            // invalid entry plays the normal sound.
            if(!cell.isValid() && pp.getController().getOptions().highlightErrors)
              pp.getController().play("sounds/error.wav");
            else
              pp.getController().play("sounds/cell.wav");
          }
        }
        catch(ValueOutOfRangeException exc)
        {
          // The value shown before is written back. Because the old and new values match, no sound
          // plays. An unsolved cell yields null here, and the nested call ends in its own
          // NullPointerException handler.
          setValueAt(getValueAt(row, column), row, column); // return to the previous value
        }
      }
      // Refreshing here replaces whatever the user typed with the model's value.
      pp.refresh(); // even in case of nothing being changed, so that the display replaces what the user may have put
    }
    catch(NullPointerException exc)
    {
      // well, we did not get any reference to the cell
    }
    // This check runs after every call, including cleared and rejected values.
    if(pp.getPuzzle().isFinished())
      pp.getController().signalPuzzleFinished();
  }


  /**
   * Column of the current box from the first puzzle column.
   */
  private int boxColumn;
  /**
   * Row of the current box from the first puzzle row.
   */
  private int boxRow;
  /**
   * Puzzle provider using this table model.
   */
  private PuzzleProvider pp;
}
