package net.sf.talratro.ui;

import java.awt.Color;
import java.io.File;
import java.util.Locale;

import net.sf.talratro.core.Puzzle;
import net.sf.talratro.core.av.AllowedValuesManager;
import net.sf.talratro.core.difficulty.DifficultyLevels;
import net.sf.talratro.core.format.FormatManager;
import net.sf.talratro.core.format.NoRegularFormatException;
import net.sf.talvito.RefreshingObserveable;
import net.sf.talvito.cmd.Command;
import net.sf.talvito.cmd.DelayedCommand;
import net.sf.talvito.cmd.ExceptionHandler;
import net.sf.talvito.i18n.I18nListener;
import net.sf.talvito.i18n.I18nManager;
import net.sf.talvito.ui.AbstractController;
import net.sf.talvito.version.MoreRecentVersionExistsException;
import net.sf.talvito.version.VersionChecker;
import net.sf.talvito.version.VersionCheckingException;
import net.sf.talvito.version.VersionOutOfSupportException;

/**
 * Builds the main window over the formats, allowed values and options, and shows it.
 */
public class Controller extends AbstractController<Options, PuzzleFrame> {

	private static final String OPTIONS_FILE = new File(System.getProperty("user.home"), ".talratro.options").getPath();
	private static final String VERSION_URL = "http://puzzle-stats.example/version/check.php";
	/** Ticks of the clocks per second. */
	private static final int FRAMERATE = 4;

	public Controller() {
		super(OPTIONS_FILE);
		setStartupProgress(0.2);
		formatManager = new FormatManager("data");
		allowedValuesManager = new AllowedValuesManager();
		setStartupProgress(0.4);
		setRootFrame(new PuzzleFrame(this));
		// the texts the frame sets itself, as its progress, follow a change of language
		getI18n().addI18nListener(new I18nListener() {
			public void signalI18nChange(I18nManager i18n) {
				getRootFrame().refresh();
			}
		});
		setStartupProgress(0.6);
		if (getOptions().checkVersion) {
			checkVersion();
		}
		start();
	}

	/**
	 * Runs off the event thread; a newer or unsupported version is told, a failed check is not.
	 */
	private void checkVersion() {
		new DelayedCommand<VersionCheckingException>(new Command<VersionCheckingException>() {
			public void execute() throws VersionCheckingException {
				new VersionChecker(VERSION_URL).checkVersion();
			}
		}, new ExceptionHandler<VersionCheckingException>() {
			public void handle(VersionCheckingException exc) {
				if (exc instanceof MoreRecentVersionExistsException) {
					signalInfo("msgMoreRecentVersion");
				} else if (exc instanceof VersionOutOfSupportException) {
					signalInfo("msgVersionOutOfSupport");
				}
			}

			public void handleUncheckedException(Exception exc) {
				exc.printStackTrace();
			}
		}).execute();
	}

	@Override
	protected Options createOptions() {
		return new Options();
	}

	@Override
	protected Locale getDefaultLocale() {
		return Locale.ENGLISH;
	}

	@Override
	public String getProjectFullName() {
		return "Talratro Sudoku";
	}

	@Override
	protected String getProjectShortName() {
		return "talratro";
	}

	@Override
	protected Color getSplashColor() {
		return new Color(0, 128, 0);
	}

	@Override
	protected String getSplashImage() {
		return "icons/other/splash.png";
	}

	@Override
	protected String getSplashWindowIconFile() {
		return "icons/other/talratro-green.png";
	}

	/**
	 * Shows the translation of the key in a dialog.
	 */
	@Override
	public void signalInfo(String key) {
		showDialog(getI18n().getValue(key));
	}

	/**
	 * Tells the player, and shares the statistics of a generated puzzle when that is wished.
	 */
	public void signalPuzzleFinished() {
		final Puzzle puzzle = getRootFrame().getPuzzle();
		getRootFrame().signalMessage("msgPuzzleFinished");
		signalInfo("msgPuzzleFinished");
		if (getOptions().shareStatistics && puzzle.getDifficultyStatistics() != null) {
			new DelayedCommand<Exception>(new Command<Exception>() {
				public void execute() {
					puzzle.getDifficultyStatistics().share(puzzle);
				}
			}, null).execute();
		}
	}

	/**
	 * The current puzzle is kept in the options before they are written.
	 */
	@Override
	public void exit(boolean clean) {
		getOptions().setLastPuzzle(getRootFrame().getPuzzle());
		super.exit(clean);
	}

	public FormatManager getFormatManager() {
		return formatManager;
	}

	public AllowedValuesManager getAllowedValuesManager() {
		return allowedValuesManager;
	}

	/**
	 * The levels of the format chosen in the options.
	 */
	public DifficultyLevels getDifficultyLevels() {
		try {
			return getOptions().getFormat(this).getLevels();
		} catch (NoRegularFormatException exc) {
			throw new IllegalStateException(exc);
		}
	}

	/**
	 * Ticks the clocks and the progress shown in the status bar.
	 */
	public RefreshingObserveable getClock() {
		return clock;
	}

	private final FormatManager formatManager;
	private final AllowedValuesManager allowedValuesManager;
	private final RefreshingObserveable clock = new RefreshingObserveable(FRAMERATE);
}
