package net.sf.talratro.ui;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

import net.sf.talratro.core.CannotPauseException;
import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talratro.core.format.PuzzleFormat;
import net.sf.talratro.generation.PuzzleGenerator;
import net.sf.talratro.ui.menu.PuzzleFrameMenu;
import net.sf.talvito.Refreshable;
import net.sf.talvito.URLProvider;
import net.sf.talvito.cmd.MonitorableCommand;
import net.sf.talvito.ui.JMessageBarListener;
import net.sf.talvito.ui.OptionalToolTipI18nListener;

/**
 * Main frame displaying the current puzzle, its progress, its menu bar and a status bar.
 */
public class PuzzleFrame extends JFrame implements PuzzleProvider, JMessageBarListener, Refreshable
{
  /**
   * Constructor.
   * @param c The controller for which this frame is a view.
   */
  public PuzzleFrame(Controller c)
  {
    // The constructor order matters: setPuzzle below triggers refresh before any component exists,
    // and refresh only runs because every field it touches is null-checked.
    super("Talratro Sudoku");
    this.c = c;
    try
    {
      setIconImage(new URLProvider("icons/other/talratro-green.png").getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT));
    }
    catch(IOException exc)
    {
      // the icon could not be loaded - just let the default icon then
    }

    try
    {
      // The last saved puzzle is restored first. A new puzzle is generated only when the options
      // report that none exists.
      setPuzzle(c.getOptions().getLastPuzzle());
      try
      {
        // The restored puzzle is paused and then resumed at once. A CannotPauseException from
        // either call is reported to the controller, and the restored puzzle is kept.
        getPuzzle().setPause(true);
        getPuzzle().setPause(false);
      }
      catch(CannotPauseException exc)
      {
        c.signalError(exc);
      }
    }
    catch(NoLastPuzzleException exc)
    {
      try
      {
        // If generation fails on a NoRegularFormatException, the error is signalled and the puzzle
        // stays unset.
        setPuzzle(getNewPuzzle());
      }
      catch(NoRegularFormatException exc2)
      {
        c.signalError(exc2);
      }
    }

    JPanel rootPanel = new JPanel();
    getContentPane().add(rootPanel);
    // contains the gridding display and the puzzle progress
    puzzlePanel = new JPanel();
    puzzlePanel.setLayout(new BoxLayout(puzzlePanel, BoxLayout.LINE_AXIS));
    rootPanel.add(puzzlePanel);
    // The root panel stacks its children vertically, with the grid row above the status bar.
    rootPanel.setLayout(new BoxLayout(rootPanel, BoxLayout.PAGE_AXIS));

    puzzlePanel.add(progress = new PuzzleProgress(c, this));
    c.getI18n().addI18nListener(new OptionalToolTipI18nListener(c, progress, "tooltipProgress"));

    // The glue added above and below the display centres the grid vertically between the two
    // progress panels.
    puzzlePanel.add(new JPanel()
    {{
      setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
      add(Box.createGlue());
      add(new JPanel()
      {{
        // The display field is assigned inside this initialiser, so it only becomes non-null here.
        // Earlier refresh calls therefore skip the grid.
        add(pd = new PuzzleDisplay(c, PuzzleFrame.this, false));
      }}, BorderLayout.CENTER);
      add(Box.createGlue());
    }});

    puzzlePanel.add(progressByValue = new PuzzleProgressByValue(c, this));
    c.getI18n().addI18nListener(new OptionalToolTipI18nListener(c, progressByValue, "tooltipProgressByAllowedValue"));

    // The status bar must exist before the signalMessage call below, which uses it without a null
    // check.
    statusBar = new StatusBar(c, this);
    rootPanel.add(statusBar);

    // the menu bar
    pfm = new PuzzleFrameMenu(c, this);

    // default message in status bar
    signalMessage(getPuzzle().isBeingDefined() ? "msgPuzzleDefinition" : "msgPuzzlePlay");

    setJMenuBar(pfm);
    
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
        // Closing is left to the controller. JFrame's default close operation only hides the
        // window.
        c.signalRootFrameClosed(); // let the controller handle the frame closing
      }
    });

    setResizable(false);
    // setFontFraction calls refresh, which applies the visibility options; the final pack then
    // sizes the frame with every component present.
    setFontFraction(c.getOptions().fontFraction);

    pack();
  }

  /**
   * Gets a new puzzle, with options defined by the controller.
   * @return A new puzzle, respecting the options defined by the controller.
   */
  private Puzzle getNewPuzzle() throws NoRegularFormatException
  {
    PuzzleGenerator pg = new PuzzleGenerator(null, getController().getOptions().getLevel(getController().getDifficultyLevels()),
        getController().getOptions().getAllowedValues(getController().getAllowedValuesManager()),
        getController().getOptions().getFormat(getController()), getController().getOptions().generateSymmetricPuzzles);
    // The puzzle is read only after execute has returned.
    pg.execute();
    return pg.getPuzzle();
  }

  /**
   * Gets the controller for which this frame is a view.
   * @return The controller for which this frame is a view.
   * @see net.sf.talratro.ui.PuzzleProvider#getController()
   */
  public Controller getController()
  {
    return c;
  }

  /**
   * Gets the puzzle displayed in this frame.
   * @return The puzzle displayed in this frame.
   * @see net.sf.talratro.ui.PuzzleProvider#getPuzzle()
   */
  public Puzzle getPuzzle()
  {
    return puzzle;
  }

  /**
   * Gets a holder of the grid display.
   * @return A holder of the grid display.
   */
  public PuzzleDisplay getPuzzleDisplay()
  {
    return pd;
  }

  /**
   * Gets the status bar associated to this frame.
   * @return The status bar associated to this frame.
   */
  public StatusBar getStatusBar()
  {
    return statusBar;
  }

  /**
   * Refreshes the display entirely.
   * @see net.sf.talratro.ui.PuzzleProvider#refresh()
   */
  public void refresh()
  {
    // refresh each display element
    if(pfm != null)
      pfm.refresh(this);
    if(pd != null)
      pd.refresh();
    if(statusBar != null)
    {
      statusBar.refresh(this);
      // Visibility options are reapplied on every refresh, so toggling an option takes effect on
      // the next refresh.
      statusBar.setVisible(c.getOptions().showStatusBar);
    }
    if(progress != null)
    {
      progress.setVisible(c.getOptions().showProgress);
      progress.refresh(this, c);
    }
    if(progressByValue != null)
    {
      progressByValue.setVisible(c.getOptions().showProgressByValue);
      progressByValue.refresh(this, c);
    }
    if(puzzlePanel != null)
      puzzlePanel.revalidate();
    // The frame is not resizable, so it is repacked each time to follow its content size.
    pack();
    repaint();

    // The frame itself never takes keyboard focus, leaving key input to the grid tables.
    setFocusable(false);
  }

  /**
   * Sets up the font used for puzzle content as a fraction of the one used by the Look and Feel.
   * @param fontFraction The fontFraction to set.
   */
  public void setFontFraction(long fontFraction)
  {
    // The display is null when this runs before the grid has been built.
    if(pd != null)
      pd.setFontFraction(fontFraction);
    refresh();
  }

  /**
   * Sets the puzzle displayed in this frame.
   * @param board The puzzle to set.
   */
  public void setPuzzle(Puzzle board)
  {
    // A pending edit belongs to the old puzzle; it must not be committed into the new one.
    if(pd != null)
      pd.cancelEditing();
    this.puzzle = board;
    refresh();
  }

  /**
   * Signals a message, so that it is displayed in this frame's status bar.
   * @param msgKey The property key corresponding to the message to display.
   * @see net.sf.talratro.ui.PuzzleProvider#signalMessage(java.lang.String)
   */
  public void signalMessage(String msgKey)
  {
    // This requires the status bar to be built already.
    statusBar.getMessageBar().setMessage(msgKey);
  }

  /**
   * Signals a long task, so that it is monitored in this frame's status bar.
   * @param mc The monitorable task which progression needs to be monitored by the user.
   * @param ongoingKey The message to display as long as the task is running.
   * @param finishedKey The message to display once the task is complete.
   * @see net.sf.talvito.ui.JMessageBarListener#signalMonitor(net.sf.talvito.cmd.MonitorableCommand, java.lang.String, java.lang.String)
   */
  public void signalMonitor(MonitorableCommand<Exception> mc, String ongoingKey, String finishedKey)
  {
    statusBar.getMessageBar().setMonitor(mc, ongoingKey, finishedKey);
  }

  /**
   * Not implemented, as this Puzzle Frame has no associated layout.
   * @return null
   */
  public PuzzleFormat getFormat()
  {
    // This always returns null; the format has to be taken from getPuzzle().getFormat().
    return null;
  }

  
  /** The associated controller */
  private Controller c;
  /** A panel holding the puzzle display */
  private PuzzleDisplay pd;
  /** A panel holding this frame's menu bar */
  private PuzzleFrameMenu pfm;
  /** An object responsible for displaying the progress of the current puzzle by puzzle */
  private PuzzleProgress progress;
  /** An object responsible for displaying the progress of the current puzzle by allowed value */
  private PuzzleProgressByValue progressByValue;
  /** The current puzzle */
  private Puzzle puzzle;
  /** The status bar */
  private StatusBar statusBar;
  /** The root of the grid display */
  private JPanel puzzlePanel;
}
