package net.sf.talratro.ui;

import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

/**
 * Panel displaying how the current grid is completed, by allowed value.
 */
public class PuzzleProgressByValue extends JPanel
{
  /**
   * Constructs an instance of this panel.
   * @param c The controller with which this display is a view.
   * @param pf The puzzle frame displaying the current puzzle.
   */
  public PuzzleProgressByValue(Controller c, PuzzleFrame pf)
  {
    this.pf = pf;
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    
    ensureCorrectNbProgressBars();
    
    // This assumes at least one allowed value, otherwise get(0) fails. Each bar's maximum size is
    // a square of its minimum height, so the panel is one bar wide plus the 5-pixel margin.
    setPreferredSize(new Dimension((int)bars.get(0).getMaximumSize().getWidth() + RIGHT_MARGIN, -1));
    setBorder(new EmptyBorder(0, 0, 0, RIGHT_MARGIN));
  }

  /**
   * Ensures that this panel is displaying the correct number of progress bars.
   */
  private void ensureCorrectNbProgressBars()
  {
    int nbAllowedValues = pf.getPuzzle().getFormat().getNbAllowedValues();

    // Removing from the live list while iterating over it would throw
    // ConcurrentModificationException, hence the clone.
    for(ValueProgressBar vpb : bars.clone()) // iterate over a clone to avoid concurrent modification
    {
      // The index is looked up in the live list, because earlier removals shift positions. A bar
      // is kept only if it still fits the count and its label is still an allowed value.
      if(bars.indexOf(vpb) < nbAllowedValues
         && pf.getPuzzle().getAllowedValues().contains(vpb.getString()))
      {
        vpb.setNbAllowedValues(nbAllowedValues);
      }
      else
      {
        // Removal goes through BarList, so the panel child at the same index is removed as well.
        // This relies on the bars being this panel's only children, in list order.
        bars.remove(bars.indexOf(vpb)); // remove bar if graphically displayed, but absent from list of model
      }
    }
    
    // New bars take the allowed value at the next list position. For example, with 9 allowed
    // values and 7 bars, bars for the values at positions 7 and 8 are appended.
    while(bars.size() < nbAllowedValues)
    {
      bars.add(new ValueProgressBar(pf.getPuzzle().getAllowedValues().get(bars.size()), nbAllowedValues));
    }
  }

  /**
   * Refreshes internal progress bars's values for the current puzzle.
   * @param pf The puzzle frame displaying the current puzzle.
   * @param c The controller with which this display is a view.
   */
  public void refresh(PuzzleFrame pf, Controller c)
  {
    ensureCorrectNbProgressBars();
    
    for(ValueProgressBar vpb : bars)
    {
      vpb.refresh(pf, c);
    }
  }

  /**
   * Method overriden to ensure this panel gets the correct number of progress bars.
   * @param visible Any boolean value.
   * @see java.awt.Component#setVisible(boolean)
   */
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);

    // The bar count is resynchronised whenever the options toggle visibility.
    ensureCorrectNbProgressBars();
  }

  /** The list of all inner progress bars */
  private BarList bars = new BarList();
  /** The puzzle frame that is being played */
  private PuzzleFrame pf;

  /** Right margin of this panel, in pixels */
  private static final int RIGHT_MARGIN = 5;

  /**
   * Customised list of progress bars, taking care when adding items to it of adding this components to this panel as well.
   */
  private final class BarList extends LinkedList<ValueProgressBar> implements Cloneable
  {
    /**
     * Adds a progress bar to the list and adds the corresponding displaying component to this panel.
     * @see java.util.List#add(java.lang.Object)
     */
    public boolean add(ValueProgressBar vpb)
    {
      // The component is added along with the list entry, keeping child indices and list indices
      // aligned.
      PuzzleProgressByValue.this.add(vpb);

      return super.add(vpb);
    }

    /**
     * Removes the specified progress bar from the list and the displaying component corresponding from this panel.
     * @see java.util.List#remove(int)
     */
    public ValueProgressBar remove(int index)
    {
      // The same index is used for the panel child and for the list entry.
      PuzzleProgressByValue.this.remove(index);

      return super.remove(index);
    }

    /**
     * Method overriden to return a clone of type {@link PuzzleProgressByValue.BarList}.
     * @see java.util.LinkedList#clone()
     */
    @Override
    public BarList clone()
    {
      return (BarList) super.clone();
    }
  }
  
  /**
   * Special progress bar for the current value.
   */
  private class ValueProgressBar extends JProgressBar
  {
    /**
     * Constructor with parameters for initialisation.
     * @param value The value for which this object is designed to display progress.
     * @param nbAllowedValues The number of allowed values for the current puzzle.
     */
    public ValueProgressBar(String value, int nbAllowedValues)
    {
      setNbAllowedValues(nbAllowedValues);
      setString(value);
      setStringPainted(true);
      // The maximum size is a square of the minimum height, which keeps each bar compact in the
      // vertical BoxLayout.
      setMaximumSize(new Dimension(getMinimumSize().height, getMinimumSize().height));
    }
    
    /**
     * Refreshes the internal progress bar's display for a given puzzle frame and controller.
     * @param pf The puzzle frame displaying the current puzzle.
     * @param c The controller with which this display is a view.
     */
    public void refresh(PuzzleFrame pf, Controller c)
    {
      // The range is 0..nbAllowedValues. For example, a result of 6 with 9 allowed values fills
      // two thirds of the bar.
      setValue(pf.getPuzzle().getProgressByValue(getString()));
    }
    
    /**
     * Sets the maximum range for this progress bar.
     * @param nbAllowedValues The number of allowed values for the current puzzle.
     */
    public void setNbAllowedValues(int nbAllowedValues)
    {
      setMinimum(0);
      // The range is reset whenever the number of allowed values changes.
      setMaximum(nbAllowedValues);
    }
  }
}
