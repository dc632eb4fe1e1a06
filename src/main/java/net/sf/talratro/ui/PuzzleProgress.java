package net.sf.talratro.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Panel displaying completion percentage for a given puzzle.
 * <p>
 * Its maximum size is bound to the progress bar's minimum width, allowing to keep it as narrow as possible.
 * </p>
 */
public class PuzzleProgress extends JPanel
{
  /**
   * Constructor with parameters for initialisation.
   * @param c The controller to which this display is a view.
   * @param pf The frame displaying the current puzzle.
   */
  public PuzzleProgress(Controller c, PuzzleFrame pf)
  {
    setLayout(new BorderLayout());
    add(progress, BorderLayout.CENTER);
    progress.setFocusable(false);

    // A puzzle must already be set on the frame, since refresh reads it.
    refresh(pf, c);
    setFocusable(false);

    // The sizes are fixed after refresh, so they are measured with the label string painted. The
    // bar is sized first because fixSize reads its dimensions for both components.
    fixSize(progress);
    fixSize(this);
  }

  /**
   * Sets the given component's maximum size to the progress bar's minimum width and maximum height.
   * Used to correctly display the progress on {@link javax.swing.BoxLayout}s.
   */
  private void fixSize(JComponent component)
  {
    component.setMaximumSize(new Dimension((int)progress.getMinimumSize().getWidth(), (int)progress.getMaximumSize().getHeight()));
  }

  /**
   * Sets the displayed progress appropriately given the selected puzzle.
   * @param pf The frame with which this a view of the progress in the selected puzzle.
   * @param c Used for language information.
   */
  public void refresh(PuzzleFrame pf, Controller c)
  {
    // Completion is scaled to the 0..100 range and truncated. For example, 0.456 shows as 45.
    progress.setValue((int)(pf.getPuzzle().getCompletion()*100.0));
    // The label reads numerator/denominator followed by the localised text, for example "37/81 "
    // plus the label.
    progress.setString(pf.getPuzzle().getCompletionNumerator()+"/"+pf.getPuzzle().getCompletionDenominator()+" "
      +c.getI18n().getValue(pf.getPuzzle().isBeingDefined() ? "lblProgressDefined" : "lblProgress"));
    progress.setStringPainted(true);
  }

  /** The progress bar corresponding to actual puzzle completion */
  private JProgressBar progress = new JProgressBar(JProgressBar.VERTICAL, 0, 100);
}
