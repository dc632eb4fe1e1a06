package net.sf.talratro.ui;

import net.sf.talratro.core.Puzzle;

/**
 * A provider of a given {@link net.sf.talratro.core.Puzzle}.
 */
public interface PuzzleProvider
{
  /**
   * Gets the puzzle.
   * @return The puzzle.
   */
  public Puzzle getPuzzle();

  /**
   * Refreshes the current puzzle display.
   */
  public void refresh();

  /**
   * Gets the controller whose associated view is displaying the puzzle.
   * @return The controller whose associated view is displaying the puzzle.
   */
  public Controller getController();

  /**
   * Gets the reference to the object displaying the grid, if it exists.
   * @return The reference to the object displaying the grid, if it exists.
   */
  public PuzzleDisplay getPuzzleDisplay();

  /**
   * Signals that a new message has to be displayed to the end user.
   * @param msgKey The key allowing to retrieve the message to display.
   */
  public void signalMessage(String msgKey);
}
