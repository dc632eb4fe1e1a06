/*
 * Builds the main window's menu bar with four menus: Puzzle, View, Extra and Help. Most items
 * either run a command object from the ui.cmd package against the controller and puzzle frame, or
 * flip one option on the controller's options object and then usually ask the frame to refresh.
 * The constructor builds the menus in order and then calls refresh, which shows, hides, enables or
 * selects items to match the current puzzle. Items that refresh must update later are kept in
 * fields; the others exist only as local variables captured by their listeners.
 */
package net.sf.talratro.ui.menu;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import net.sf.talratro.core.CannotPauseException;
import net.sf.talratro.ui.AboutDialog;
import net.sf.talratro.ui.Controller;
import net.sf.talratro.ui.PuzzleFrame;
import net.sf.talratro.ui.cmd.PuzzleClearCommand;
import net.sf.talratro.ui.cmd.PuzzleDefineCommand;
import net.sf.talratro.ui.cmd.PuzzleExitCommand;
import net.sf.talratro.ui.cmd.PuzzleGenerateCommand;
import net.sf.talratro.ui.cmd.PuzzleLoadCommand;
import net.sf.talratro.ui.cmd.PuzzlePlayCommand;
import net.sf.talratro.ui.cmd.PuzzlePropertiesCommand;
import net.sf.talratro.ui.cmd.PuzzleSaveAsCommand;
import net.sf.talratro.ui.cmd.PuzzleSaveCommand;
import net.sf.talratro.ui.cmd.PuzzleSolveCommand;
import net.sf.talvito.URLProvider;
import net.sf.talvito.cmd.Command;
import net.sf.talvito.cmd.DelayedCommand;
import net.sf.talvito.i18n.I18nMenu;
import net.sf.talvito.i18n.JMenuI18nListener;

/**
 * This is the menu bar <code>class</code>.
 */
public class PuzzleFrameMenu extends JMenuBar {
    /**
     * Controller kept only for refresh, which passes it on to the difficulty and allowed-values
     * menus; the constructor sets it after building the menus.
     */
    private Controller c;
    /**
     * Difficulty submenu of Extra, held so refresh can forward the update to it.
     */
    private DifficultyMenu mnuExtraDifficulty;
    private JMenuItem mnuPuzzleClear;
    /**
     * Check box whose selection is overwritten from the puzzle's pause state on every refresh, so
     * a toggle that fails to pause is reverted there.
     */
    private JCheckBoxMenuItem mnuPuzzlePause;
    private JMenuItem mnuPuzzlePlay;
    private JMenuItem mnuPuzzleSave;
    private JMenuItem mnuPuzzleSolve;
    /**
     * The Level and Puzzle Time items are held so refresh can enable them only while the status
     * bar check box is selected.
     */
    private JCheckBoxMenuItem mnuViewLevel;
    private JCheckBoxMenuItem mnuViewPuzzleTime;
    private JCheckBoxMenuItem mnuViewStatusBar;
    private AllowedValuesMenu mnuExtraAllowedValues;

    /**
     * Constructor that creates the menu bar for the specified
     * puzzle frame and controller.
     * 
     * @param c The controller.
     * @param pf The puzzle frame.
     */
    public PuzzleFrameMenu(final Controller c, final PuzzleFrame pf) {
        // The four menus are added left to right in call order, so reordering these calls reorders
        // the menu bar.
        try {
            addPuzzleMenu(c, this, pf);
            addViewMenu(c, this, pf);
            addExtraMenu(c, this, pf);
            addHelpMenu(c, this, pf);
        } catch (IOException e) {
        }
        // Must be assigned before refresh, which reads this field for the submenu refreshes; the
        // parameter shadows it until here.
        this.c = c;
        this.refresh(pf);
    }

    /**
     * Set the "Extra" menu on the menu bar.
     * 
     * @param c The controller.
     * @param menu The menu bar.
     * @param pf The puzzle frame.
     * @throws IOException Thrown if a resource cannot be obtained.
     */
    private void addExtraMenu(final Controller c, final PuzzleFrameMenu menu,
            final PuzzleFrame pf) throws IOException {
        // Extra
        JMenu mnuExtra = new JMenu();
        // Each item is registered with the controller's i18n object under a resource key, and that
        // key is the only text source in this class; no item is given a label directly.
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtra, "mnuExtra"));
        menu.add(mnuExtra);
        
        // Extra, Puzzle, Size
        GenerationParameterMenuListener listener = new GenerationParameterMenuListener() {
        	public void signalChange() {
        		// the size, difficulty and type menus follow the new parameters at once
        		pf.refresh();
        		if (c.getOptions().generateOnParameterChange) {
            		// Generate a new puzzle
        			new PuzzleGenerateCommand(c, pf).execute();
        		}
        	}
        };
        // The format menu is labelled with the key mnuExtraSize and gets only the controller and
        // the shared listener, not the frame.
        JMenu mnuExtraFormat = new FormatMenu(c, listener);
        setIcon(mnuExtraFormat, "size.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraFormat, "mnuExtraSize"));
        mnuExtra.add(mnuExtraFormat);

        // Extra, Puzzle, Difficulty
        mnuExtraDifficulty = new DifficultyMenu(c, pf, listener);
        setIcon(mnuExtraDifficulty, "ladder.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraDifficulty, "mnuExtraDifficulty"));
        mnuExtra.add(mnuExtraDifficulty);
        
        // Extra, Puzzle, Type
        mnuExtraAllowedValues = new AllowedValuesMenu(c, pf, listener);
        setIcon(mnuExtraAllowedValues, "type.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraAllowedValues, "mnuExtraPuzzleType"));
        mnuExtra.add(mnuExtraAllowedValues);
        
        // Extra, Generate at Parameter Change (Enabled)
	    JCheckBoxMenuItem mnuExtraGenerateAtParameterChangeEnabled = new JCheckBoxMenuItem();
        setIcon(mnuExtraGenerateAtParameterChangeEnabled, "generate.gif");
	    c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraGenerateAtParameterChangeEnabled, "mnuExtraGenerateAtParameterChange"));
	    // Each option check box follows the same pattern: its initial state is read from the
	    // options once here, and its listener writes the selection back. Later changes to the
	    // options made elsewhere are not pushed back into the box.
	    mnuExtraGenerateAtParameterChangeEnabled.setSelected(c.getOptions().generateOnParameterChange);
	    mnuExtraGenerateAtParameterChangeEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Turning this on only affects later parameter changes; it does not generate a
				// puzzle by itself.
				c.getOptions().generateOnParameterChange = mnuExtraGenerateAtParameterChangeEnabled.isSelected();
				pf.refresh();
			}
		});
	    mnuExtra.add(mnuExtraGenerateAtParameterChangeEnabled);

	    // Extra, Save Puzzle on Exit (Enabled)
	    JCheckBoxMenuItem mnuExtraSavePuzzleOnExitEnabled = new JCheckBoxMenuItem();
        setIcon(mnuExtraSavePuzzleOnExitEnabled, "save.gif");
	    c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraSavePuzzleOnExitEnabled, "mnuExtraSavePuzzleOnExitEnabled"));
	    mnuExtraSavePuzzleOnExitEnabled.setSelected(c.getOptions().saveLastPuzzle);
	    mnuExtraSavePuzzleOnExitEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				c.getOptions().saveLastPuzzle = mnuExtraSavePuzzleOnExitEnabled.isSelected();
				pf.refresh();
			}
		});
	    mnuExtra.add(mnuExtraSavePuzzleOnExitEnabled);
	    
	    // Extra, Generate Symmetric Puzzles (Enabled)
	    JCheckBoxMenuItem mnuExtraGenerateSymmetricPuzzlesEnabled = new JCheckBoxMenuItem();
        setIcon(mnuExtraGenerateSymmetricPuzzlesEnabled, "symmetric.gif");
	    c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraGenerateSymmetricPuzzlesEnabled, "mnuExtraGenerateSymmetricPuzzlesEnabled"));
	    // Unlike most toggles, this listener and the version-check listener only store the option
	    // and do not refresh the frame.
	    mnuExtraGenerateSymmetricPuzzlesEnabled.setSelected(c.getOptions().generateSymmetricPuzzles);
	    mnuExtraGenerateSymmetricPuzzlesEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				c.getOptions().generateSymmetricPuzzles = mnuExtraGenerateSymmetricPuzzlesEnabled.isSelected();
			}
		});
	    mnuExtra.add(mnuExtraGenerateSymmetricPuzzlesEnabled);
	    
	    // Extra, Sound (Enabled)
	    JCheckBoxMenuItem mnuExtraSoundEnabled = new JCheckBoxMenuItem();
        setIcon(mnuExtraSoundEnabled, "sound.gif");
	    c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraSoundEnabled, "mnuExtraSoundEnabled"));
	    // Sound and the splash screen go through getter and setter methods on the options, while
	    // most other toggles write public fields directly.
	    mnuExtraSoundEnabled.setSelected(c.getOptions().hasSound());
	    mnuExtraSoundEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				c.getOptions().setSound(mnuExtraSoundEnabled.isSelected());
				pf.refresh();
			}
		});
	    mnuExtra.add(mnuExtraSoundEnabled);

	    // Extra, Show Splash Screen (Enabled)
	    JCheckBoxMenuItem mnuExtraShowSplashScreenEnabled = new JCheckBoxMenuItem();
        setIcon(mnuExtraShowSplashScreenEnabled, "splash.gif");
	    c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraShowSplashScreenEnabled, "mnuExtraShowSplashScreenEnabled"));
	    mnuExtraShowSplashScreenEnabled.setSelected(c.getOptions().isSplashScreenShown());
	    mnuExtraShowSplashScreenEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				c.getOptions().setSplashScreenShown(mnuExtraShowSplashScreenEnabled.isSelected());
				pf.refresh();
			}
		});
	    mnuExtra.add(mnuExtraShowSplashScreenEnabled);
	    
	    // Extra, Program Version, Check at Startup (Enabled)
	    JCheckBoxMenuItem mnuExtraCheckVersionEnabled = new JCheckBoxMenuItem();
        setIcon(mnuExtraCheckVersionEnabled, "version.gif");
	    c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraCheckVersionEnabled, "mnuExtraCheckVersionEnabled"));
	    mnuExtraCheckVersionEnabled.setSelected(c.getOptions().checkVersion);
	    mnuExtraCheckVersionEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				c.getOptions().checkVersion = mnuExtraCheckVersionEnabled.isSelected();
			}
		});
	    mnuExtra.add(mnuExtraCheckVersionEnabled);
	    
	    // Extra, StatisticsSharing (Enabled)
	    JCheckBoxMenuItem mnuExtraShareStatisticsEnabled = new JCheckBoxMenuItem();
	    // Here the i18n registration comes before setIcon, the reverse of the neighbouring items;
	    // order does not matter because each call touches a different property of the item.
	    c.getI18n().addI18nListener(new JMenuI18nListener(mnuExtraShareStatisticsEnabled, "mnuExtraShareStatistics"));
        setIcon(mnuExtraShareStatisticsEnabled, "upload.gif");
        mnuExtraShareStatisticsEnabled.setSelected(c.getOptions().shareStatistics);
        mnuExtraShareStatisticsEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				c.getOptions().shareStatistics = mnuExtraShareStatisticsEnabled.isSelected();
				pf.refresh();
			}
		});
        mnuExtra.add(mnuExtraShareStatisticsEnabled);
    }

    /**
     * Set the "Help" menu on the menu bar.
     * 
     * @param c The controller.
     * @param menu The menu bar.
     * @param pf The puzzle frame.
     */
    private void addHelpMenu(final Controller c, final PuzzleFrameMenu menu,
            final PuzzleFrame pf) {
        // Help
        JMenu mnuHelp = new JMenu();
        // The Help menu loads no icons, so unlike the other three builders it declares no
        // IOException.
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuHelp, "mnuHelp"));
        menu.add(mnuHelp);
        
        // Help, About
        JMenuItem mnuHelpAbout = new JMenuItem();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuHelpAbout, "mnuHelpAbout"));
        mnuHelpAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // The wait cursor is set on the frame before the delayed command runs. The wrapped
                // command restores the default cursor itself before building the About dialog.
                pf.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The About dialog is built inside a Command passed to DelayedCommand together
                // with a null second argument. Only the wrapper's execute is called here.
                new DelayedCommand<Exception>(
                        new Command<Exception>() {
                            public void execute() throws Exception {
                                pf.setCursor(Cursor
                                        .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                new AboutDialog(c, pf);
                            }
                        }, null).execute();
            }
        });
        mnuHelp.add(mnuHelpAbout);
    }

    /**
     * Set the "Puzzle" menu on the menu bar.
     * 
     * @param c The controller.
     * @param menu The menu bar.
     * @param pf The puzzle frame.
     * @throws IOException Thrown if a resource cannot be obtained.
     */
    private void addPuzzleMenu(final Controller c, final PuzzleFrameMenu menu,
            final PuzzleFrame pf) throws IOException {
        // Items that refresh hides or shows (Play, Pause, Save, Solve, Clear) are stored in
        // fields; the rest stay local.
        JMenu mnuPuzzle = new JMenu();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzle, "mnuPuzzle"));
        menu.add(mnuPuzzle);

        // Puzzle, Generate
        JMenuItem mnuPuzzleGenerate = new JMenuItem();
        setIcon(mnuPuzzleGenerate, "generate.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzleGenerate, "mnuPuzzleNewGenerate"));
        // Function keys with no modifier are used as shortcuts: F5 Generate, F6 Define, F7
        // Properties, F8 Solve, F9 Clear. Load, Save, Save As, Play, Pause and Exit have none.
        mnuPuzzleGenerate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        mnuPuzzleGenerate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // A new command object is created for each click, so commands hold no state
                // between uses.
                new PuzzleGenerateCommand(c, pf).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzleGenerate);

        // Puzzle, Define
        JMenuItem mnuPuzzleDefine = new JMenuItem();
        setIcon(mnuPuzzleDefine, "define.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzleDefine, "mnuPuzzleNewDefine"));
        mnuPuzzleDefine.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        mnuPuzzleDefine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                new PuzzleDefineCommand(c, pf).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzleDefine);

        // Puzzle, Play
        mnuPuzzlePlay = new JMenuItem();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzlePlay, "mnuPuzzlePlay"));
        setIcon(mnuPuzzlePlay, "play.gif");
        mnuPuzzlePlay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                new PuzzlePlayCommand(c, pf).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzlePlay);

        // Puzzle, Pause
        mnuPuzzlePause = new JCheckBoxMenuItem();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzlePause, "mnuPuzzlePause"));
        setIcon(mnuPuzzlePause, "pause.gif");
        // Asks the puzzle to match the check box, then reports the new state with message key
        // msgPause or msgPuzzlePlay. If setPause throws CannotPauseException, no message is shown,
        // but the refresh still runs. Refresh resets the box from getPause, so a rejected pause
        // unticks it again.
        mnuPuzzlePause.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                try {
                    pf.getPuzzle().setPause(mnuPuzzlePause.isSelected());
                    // The message is chosen from the puzzle's pause state after the call, not from
                    // the check box, so the two cannot disagree.
                    pf.signalMessage(pf.getPuzzle().getPause() ? "msgPause"
                            : "msgPuzzlePlay");
                } catch (CannotPauseException e) {
                }
                pf.refresh();
            }
        });
        mnuPuzzle.add(mnuPuzzlePause);
        
        // Separators split the menu into groups: new or play or pause, load, save, properties, and
        // solve, clear or exit.
        mnuPuzzle.addSeparator();
        
        // Puzzle, Load
        JMenuItem mnuPuzzleLoad = new JMenuItem();
        setIcon(mnuPuzzleLoad, "open.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzleLoad, "mnuPuzzleLoad"));
        mnuPuzzleLoad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                new PuzzleLoadCommand(c, pf).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzleLoad);
        
        mnuPuzzle.addSeparator();
        
        // Puzzle, Save
        mnuPuzzleSave = new JMenuItem();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzleSave, "mnuPuzzleSave"));
        setIcon(mnuPuzzleSave, "save.gif");
        mnuPuzzleSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                new PuzzleSaveCommand(c, pf).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzleSave);
        
        // Puzzle, Save As
        JMenuItem mnuPuzzleSaveAs = new JMenuItem();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzleSaveAs, "mnuPuzzleSaveAs"));
        setIcon(mnuPuzzleSaveAs, "save.gif");
        mnuPuzzleSaveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                new PuzzleSaveAsCommand(c, pf).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzleSaveAs);
        
        mnuPuzzle.addSeparator();
        
        // Puzzle, Properties
        JMenuItem mnuPuzzleProperties = new JMenuItem();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzleProperties, "mnuPuzzleProperties"));
        setIcon(mnuPuzzleProperties, "properties.gif");
        mnuPuzzleProperties.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        mnuPuzzleProperties.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                new PuzzlePropertiesCommand(c, pf).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzleProperties);
        
        mnuPuzzle.addSeparator();

        // Puzzle, Solve
        mnuPuzzleSolve = new JMenuItem();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzleSolve, "mnuPuzzleSolve"));
        setIcon(mnuPuzzleSolve, "solve.gif");
        mnuPuzzleSolve.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        mnuPuzzleSolve.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                new PuzzleSolveCommand(c, pf).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzleSolve);

        // Puzzle, Clear
        mnuPuzzleClear = new JMenuItem();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzleClear, "mnuPuzzleClear"));
        setIcon(mnuPuzzleClear, "clear.gif");
        mnuPuzzleClear.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        mnuPuzzleClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                new PuzzleClearCommand(c, pf).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzleClear);

        // Puzzle, Exit
        JMenuItem mnuPuzzleExit = new JMenuItem();
        setIcon(mnuPuzzleExit, "exit.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuPuzzleExit, "mnuPuzzleExit"));
        mnuPuzzleExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Exit is the only command built from the controller alone, without the frame.
                new PuzzleExitCommand(c).execute();
            }
        });
        mnuPuzzle.add(mnuPuzzleExit);
    }

    /**
     * Set the "View" menu on the menu bar.
     * 
     * @param c The controller.
     * @param menu The menu bar.
     * @param pf The puzzle frame.
     * @throws IOException Thrown if a resource cannot be obtained.
     */
    private void addViewMenu(final Controller c, final PuzzleFrameMenu menu,
            final PuzzleFrame pf) throws IOException {
        // Each View toggle writes one display option and refreshes the frame so the change shows
        // at once.
        JMenu mnuView = new JMenu();
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuView, "mnuView"));
        menu.add(mnuView);

        // View, Show Progress
        JCheckBoxMenuItem mnuViewProgress = new JCheckBoxMenuItem();
        setIcon(mnuViewProgress, "progress.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuViewProgress, "mnuViewProgress"));
        mnuViewProgress.setSelected(c.getOptions().showProgress);
        mnuViewProgress.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                c.getOptions().showProgress = mnuViewProgress.isSelected();
                pf.refresh();
            }
        });
        mnuView.add(mnuViewProgress);

        // View, Show Progress by allowed value
        JCheckBoxMenuItem mnuViewProgressByValue = new JCheckBoxMenuItem();
        setIcon(mnuViewProgressByValue, "progress-by-value.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuViewProgressByValue, "mnuViewProgressByAllowedValue"));
        mnuViewProgressByValue.setSelected(c.getOptions().showProgressByValue);
        mnuViewProgressByValue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                c.getOptions().showProgressByValue = mnuViewProgressByValue.isSelected();
                pf.refresh();
            }
        });
        mnuView.add(mnuViewProgressByValue);

        // View, Show Status Bar
        mnuViewStatusBar = new JCheckBoxMenuItem();
        setIcon(mnuViewStatusBar, "status.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuViewStatusBar, "mnuViewStatusBar"));
        mnuViewStatusBar.setSelected(c.getOptions().showStatusBar);
        mnuViewStatusBar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                c.getOptions().showStatusBar = mnuViewStatusBar.isSelected();
                pf.refresh();
            }
        });
        mnuView.add(mnuViewStatusBar);

        // View, Show Puzzle Time
        mnuViewPuzzleTime = new JCheckBoxMenuItem();
        setIcon(mnuViewPuzzleTime, "timer.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuViewPuzzleTime, "mnuViewPuzzleTime"));
        mnuViewPuzzleTime.setSelected(c.getOptions().showTimer);
        mnuViewPuzzleTime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                c.getOptions().showTimer = mnuViewPuzzleTime.isSelected();
                pf.refresh();
            }
        });
        mnuView.add(mnuViewPuzzleTime);

        // View, Change Font
        JMenu mnuFont = new FontMenu(c, pf);
        setIcon(mnuFont, "font.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuFont, "mnuViewZoom"));
        mnuView.add(mnuFont);
        
        // View, Change Language
        I18nMenu mnuI18n = new I18nMenu(c.getI18n());
        setIcon(mnuI18n, "i18n.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuI18n, "mnuViewLanguage"));
        mnuView.add(mnuI18n);
        
        // View, Show Level
        mnuViewLevel = new JCheckBoxMenuItem();
        setIcon(mnuViewLevel, "ladder.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuViewLevel, "mnuViewLevel"));
        mnuViewLevel.setSelected(c.getOptions().showLevel);
        mnuViewLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                c.getOptions().showLevel = mnuViewLevel.isSelected();
                pf.refresh();
            }
        });
        mnuView.add(mnuViewLevel);

        // View, ShowToolTips (Enabled)
        JCheckBoxMenuItem mnuViewToolTipsEnabled = new JCheckBoxMenuItem();
        setIcon(mnuViewToolTipsEnabled, "tooltip.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuViewToolTipsEnabled, "mnuViewToolTips"));
        mnuViewToolTipsEnabled.setSelected(c.getOptions().areToolTipsShown());
        mnuViewToolTipsEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Unlike the other setters, this one also receives the controller.
				c.getOptions().setToolTipsShown(mnuViewToolTipsEnabled.isSelected(), c);
				pf.refresh();
			}
		});
        mnuView.add(mnuViewToolTipsEnabled);
        
        // View, Highlight Errors (Enabled)
        JCheckBoxMenuItem mnuViewHighlightErrorsEnabled = new JCheckBoxMenuItem();
        setIcon(mnuViewHighlightErrorsEnabled, "error.gif");
        c.getI18n().addI18nListener(new JMenuI18nListener(mnuViewHighlightErrorsEnabled, "mnuViewHighlightErrors"));
        mnuViewHighlightErrorsEnabled.setSelected(c.getOptions().highlightErrors);
        mnuViewHighlightErrorsEnabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				c.getOptions().highlightErrors = mnuViewHighlightErrorsEnabled.isSelected();
				pf.refresh();
			}
		});
        mnuView.add(mnuViewHighlightErrorsEnabled);
    }

    /**
     * Refreshes the menus.
     * 
     * @param pf The puzzle frame.
     */
    public void refresh(final PuzzleFrame pf) {
        // Refresh reads the frame's current puzzle each time, so it must be called after the
        // puzzle is replaced or changes state. Play is shown only while the puzzle is being
        // defined, and Pause only when the puzzle reports it can pause.
        mnuPuzzlePlay.setVisible(pf.getPuzzle().isBeingDefined());
        mnuPuzzlePause.setVisible(pf.getPuzzle().canPause());
        mnuPuzzlePause.setSelected(pf.getPuzzle().getPause());
        // Clear shows only for a puzzle that is not being defined and has at least one completed
        // entry. For example, a puzzle being played with 3 entries gives true and true, so Clear
        // is visible. The same puzzle with 0 entries hides it, and any puzzle still being defined
        // hides it.
        mnuPuzzleClear.setVisible(!(pf.getPuzzle().isBeingDefined())
                && pf.getPuzzle().getNbCompleted() > 0);
        // Solve is hidden once the puzzle reports it is finished.
        mnuPuzzleSolve.setVisible(!pf.getPuzzle().isFinished());
        mnuPuzzleSave.setEnabled(pf.getPuzzle().getFilename() != null);
        // Both conditions must hold. With the status bar shown but a puzzle that has no time,
        // Puzzle Time is disabled; with the status bar hidden it is disabled whatever the puzzle
        // has. Only enabled state changes here, and the option's value is left untouched.
        mnuViewPuzzleTime.setEnabled(mnuViewStatusBar.isSelected()
                && pf.getPuzzle().hasTime());
        mnuViewLevel.setEnabled(mnuViewStatusBar.isSelected()
                && pf.getPuzzle().hasDifficultyLevel());
        
        // The two submenus kept in fields are refreshed last, using the controller stored by the
        // constructor.
        mnuExtraDifficulty.refresh(c, pf);
        mnuExtraAllowedValues.refresh(c, pf);
    }
    
    /**
     * Set the icon of the menu item. The icon is selected using the specified
     * filename and the path "icons/menu-and-status".
     * 
     * @param mnu The menu item.
     * @param path The path,  relative to "icons/menu-and-status".
     * @throws IOException Thrown if resources cannot be obtained.
     */
    private void setIcon (JMenuItem mnu, String path) throws IOException {
    	// The icon is found through URLProvider, given the file name and the folder
    	// icons/menu-and-status. The image is scaled to 16 by 16 pixels with smooth scaling,
    	// whatever its source size. Any IOException goes to the menu builder that called this, and
    	// from there to the constructor.
    	mnu.setIcon(new ImageIcon(new URLProvider(path, "icons/menu-and-status").getImage().getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
    }

}
