package net.sf.talratro.ui;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sf.talratro.core.NoDifficultyLevelException;
import net.sf.talratro.core.Puzzle;
import net.sf.talvito.i18n.JDialogTitleI18nListener;
import net.sf.talvito.ui.property.FixedDateProperty;
import net.sf.talvito.ui.property.FixedTextProperty;
import net.sf.talvito.ui.property.I18nProperty;
import net.sf.talvito.ui.property.PropertiesDialog;
import net.sf.talvito.ui.property.PropertiesPanel;
import net.sf.talvito.ui.property.Property;
import net.sf.talvito.ui.property.PropertyEditor;

/**
 * A properties dialog to house details on the current puzzle played by the user.
 */
public class PuzzlePropertiesDialog extends PropertiesDialog<PuzzleFrame>
{
  /**
   * Constructs an instance of this dialog with parameters for initialisation.
   * @param c The controller to which this dialog is a view.
   * @param pf The frame responsible for displaying the current puzzle.
   */
  public PuzzlePropertiesDialog(Controller c, PuzzleFrame pf)
  {
    super(c, pf);
    setProperties(new PuzzlePropertyPanel(c, pf));
    c.getI18n().addI18nListener(new JDialogTitleI18nListener(this, "titlePuzzleProperties"));
    // The dialog is shown only after the properties and the title listener are in place.
    setVisible(true);
  }

  /**
   * Basic panel for displaying details on a given puzzle.
   */
  private class PuzzlePropertyPanel extends PropertiesPanel<Puzzle>
  {
    /**
     * Constructor with parameters for initialisation.
     * @param c The controller with which this panel is a view.
     * @param pf The frame responsible for displaying the current puzzle.
     */
    public PuzzlePropertyPanel(Controller c, PuzzleFrame pf)
    {
      super(c, pf.getPuzzle(), "lblPuzzlePropertiesAll");
      // The puzzle is captured once here. The anonymous editors below show this puzzle and ignore
      // the one passed to getComponent.
      final Puzzle puzzle = pf.getPuzzle();

      add("lblPuzzlePropertiesGeneral", new Property<Puzzle>("lblPuzzlePropertiesSize"), new PropertyEditor<Puzzle>()
      {
        /**
         * Gets a holder for a property
         * @param dummy Not used; the puzzle of the panel is displayed.
         * @param property The property for which to get the value.
         * @return A non-null component.
         * @see net.sf.talvito.ui.property.PropertyEditor#getComponent(java.lang.Object, net.sf.talvito.ui.property.Property)
         */
        public JComponent getComponent(Puzzle dummy, Property<Puzzle> property)
        {
          return new JLabel()
          {
            {
              // The label's text comes only from this listener, which rewrites the format
              // description whenever the language changes.
              c.getI18n().addI18nListener(new FormatI18nListener(puzzle.getFormat())
              {
                @Override
                protected void signalI18nChange(String text)
                {
                  setText(text);
                }
              });
            }
          };
        }
      });
      
      // When the puzzle has no difficulty level, the difficulty row is simply left out.
      try
      {
        add("lblPuzzlePropertiesGeneral", new I18nProperty("mnuExtraDifficulty", puzzle.getDifficultyLevel().getName(), c));
      }
      catch(NoDifficultyLevelException exc)
      {
        // well, the puzzle is undetermined in terms of difficulty level
      }
      
      add("lblPuzzlePropertiesGeneral", new Property<Puzzle>("lblPuzzleAllowedValues"), new PropertyEditor<Puzzle>()
      {
        /**
         * Gets a holder for a property
         * @param dummy Not used; the puzzle of the panel is displayed.
         * @param property The property for which to get the value.
         * @return A non-null component.
         * @see net.sf.talvito.ui.property.PropertyEditor#getComponent(java.lang.Object, net.sf.talvito.ui.property.Property)
         */
        public JComponent getComponent(Puzzle dummy, Property<Puzzle> property)
        {
          return new JLabel()
          {
            {
              // The summary of allowed values is also rebuilt on each language change.
              c.getI18n().addI18nListener(new AllowedValuesI18nListener(puzzle.getAllowedValues(), puzzle.getFormat())
              {
                @Override
                protected void signalI18nChange(String text)
                {
                  setText(text);
                }
              });
            }
          };
        }
      });
      
      // This second entry, under its own category key, lists each allowed value on a separate
      // line.
      add("lblPuzzleAllowedValues", new Property<Puzzle>("lblPuzzleAllowedValues"), new PropertyEditor<Puzzle>()
      {
        /**
         * Gets a holder for a property
         * @param dummy Not used; the puzzle of the panel is displayed.
         * @param property The property for which to get the value.
         * @return A non-null component.
         * @see net.sf.talvito.ui.property.PropertyEditor#getComponent(java.lang.Object, net.sf.talvito.ui.property.Property)
         */
        public JComponent getComponent(Puzzle dummy, Property<Puzzle> property)
        {
          return new JPanel()
          {
            {
              setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
              // One label is created per allowed value, in list order.
              for(String allowedValue : puzzle.getAllowedValues())
              {
                add(new JLabel(allowedValue));
              }
            }
          };
        }
      });

      // The restart and pause counts are converted to text once, when the dialog is built, so they
      // do not change while it stays open.
      add("lblPuzzlePropertiesSolving", new FixedTextProperty("lblPuzzleRestarts", "" + puzzle.getNbRestarts()));
      add("lblPuzzlePropertiesSolving", new FixedTextProperty("lblPuzzlePauses", "" + puzzle.getNbPauses()));
      add("lblPuzzlePropertiesSolving", new Property<Puzzle>("mnuViewPuzzleTime"),
          new PropertyEditor<Puzzle>()
           {
             public JComponent getComponent(Puzzle dummy, Property<Puzzle> dummy2)
             {
               // The time labels are created per call and receive this dialog, unlike the fixed
               // counts above.
               return new TimeLabel(c, pf, PuzzlePropertiesDialog.this, false);
             }
           });
      add("lblPuzzlePropertiesSolving", new Property<Puzzle>("lblPuzzleTotalPuzzleTime"),
          new PropertyEditor<Puzzle>()
           {
             public JComponent getComponent(Puzzle dummy, Property<Puzzle> dummy2)
             {
               return new TotalTimeLabel(c, pf, PuzzlePropertiesDialog.this, false);
             }
           });

      // The message key is built by suffixing the creation type. For example, a type X uses
      // "lblPuzzleCreationType-X".
      add("lblPuzzlePropertiesCreation", new I18nProperty("lblPuzzleCreationType", "lblPuzzleCreationType-" + puzzle.getCreationType(), c));
      add("lblPuzzlePropertiesCreation", new FixedDateProperty("lblPuzzleCreationTime", puzzle.getCreationTimestamp().getTime(), c));
      // The identifier is the puzzle's hashCode, shown in decimal.
      add("lblPuzzlePropertiesCreation", new FixedTextProperty("lblPuzzleIdentifier", "" + puzzle.hashCode()));
    }
  }
}
