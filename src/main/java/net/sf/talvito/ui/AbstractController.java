/*
 * Base controller for a Swing application. The constructor loads serialized options from a file,
 * or makes fresh ones with createOptions, then sets up the i18n manager and, if enabled, a splash
 * screen. run positions and shows the root frame and closes the splash; exit can write the options
 * back and then ends the JVM. The options object is shared with subclasses and with a locale
 * listener that copies each locale change into it, so a clean exit saves the last language.
 * Dialog, sound and tooltip helpers go through the root frame and the options.
 */
package net.sf.talvito.ui;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.AccessControlException;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.talvito.Observeable;
import net.sf.talvito.i18n.I18nListener;
import net.sf.talvito.i18n.I18nManager;
import net.sf.talvito.i18n.XMLI18nCatalogProvider;
import net.sf.talvito.version.VersionProvider;
import net.sf.talvito.version.VersionProvisionException;

public abstract class AbstractController<Options extends AbstractOptions, Frame extends JFrame> extends Thread {

	private SoundPlayer soundPlayer = new SoundPlayer();

	public AbstractController(final String optionsFilename, final Frame rootFrame)  {
		this(optionsFilename);
		setRootFrame(rootFrame);
	}

	public AbstractController(final String configFilename) {
		optionsFilename = configFilename;
		// Reads the whole options object from the file. On any caught failure options stays null
		// and the finally block falls back to createOptions, so options is set whenever the
		// constructor returns.
		try (final FileInputStream fis = new FileInputStream(configFilename);
				final ObjectInputStream ois = new ObjectInputStream(fis)){
			options = (Options) ois.readObject();
		} catch (final InvalidClassException ignore) {
			// stored options are incompatible, fresh ones are created below
		} catch (final FileNotFoundException ignore) {
			// this is ok, there just wasn't an options file so far
		} catch (final AccessControlException ignore) {
			// we won't have a file to try to write it back later, so just ignore this
		} catch (final IOException exc) {
			exc.printStackTrace();
		} catch (final ClassNotFoundException ignore) {
		} finally {
			if (options == null){
				options = createOptions();
			}
		}
		// getI18n later fills in the current locale from options or getDefaultLocale if the
		// manager reports none.
		i18n = new I18nManager(new XMLI18nCatalogProvider(getProjectShortName()), getDefaultLocale());
		// The splash is created, and so shown, during construction, so it stays visible through
		// subclass startup until run disposes it.
		if (options.isSplashScreenShown()){
			splashScreen = new SplashScreen(getProjectVersionedName(), getSplashImage(), getSplashColor(), getSplashWindowIconFile());
		}
		// Keeps options.locale in step with the manager, so a clean exit saves the language last
		// chosen.
		i18n.addI18nListener(new I18nListener(){
			@Override
			public void signalI18nChange(final I18nManager i18nManager) {
				options.setLocale(i18nManager.getCurrentLocale());
			}
		});
	}

	protected abstract String getSplashWindowIconFile();

	protected abstract Color getSplashColor();

	/**
	 * Gives the full name, then " v", then the full version. A failed version lookup becomes an
	 * unchecked IllegalStateException.
	 */
	protected String getProjectVersionedName() {
		try {
			return getProjectFullName() + " v" + new VersionProvider().getFullVersion();
		} catch (final VersionProvisionException exc) {
			throw new IllegalStateException(exc);
		}
	}

	/**
	 * Does nothing when the options turned the splash off, so callers need not check.
	 */
	protected void setStartupProgress(final double progress) {
		if (splashScreen != null){
			splashScreen.setProgress(progress);
		}
	}

	/**
	 * The value is read back from the splash's 0..100 bar, so it comes back truncated to
	 * hundredths: 0.456 set returns 0.45.
	 */
	protected double getStartupProgress() throws NoSplashScreenException {
		if (splashScreen != null){
			return splashScreen.getProgress();
		} else {
			throw new NoSplashScreenException();
		}
	}

	protected abstract String getSplashImage();

	protected abstract String getProjectFullName();

	protected abstract String getProjectShortName();

	protected abstract Options createOptions();

	protected void setRootFrame(final Frame rootFrame) {
		this.rootFrame = rootFrame;
	}

	protected Frame getRootFrame() {
		return rootFrame;
	}

	@Override
	public void run() {
		// Reports 80% startup progress before the frame is placed and the splash is closed.
		setStartupProgress(0.8);
		// With no saved location the frame is centered instead. Both branches need setRootFrame to
		// have been called first.
		if (options.getLocation() == null){
			new CenterOnScreenCommand<Frame>(getRootFrame()).execute();
		} else {
			getRootFrame().setLocation(options.getLocation());
		}
		if (splashScreen != null){
			splashScreen.dispose();
		}
		getRootFrame().setVisible(true);
		getRootFrame().requestFocus();
	}

	public void signalRootFrameClosed() {
		exit(true);
	}

	/**
	 * Resolves the locale lazily: if the manager has none, the saved options locale wins, else
	 * getDefaultLocale.
	 */
	public I18nManager getI18n() {
		if (i18n.getCurrentLocale() == null){
			if (options.getLocale() == null){
				i18n.setCurrentLocale(getDefaultLocale());			
			} else {
				i18n.setCurrentLocale(options.getLocale());
			}
		}
		return i18n;
	}

	protected abstract Locale getDefaultLocale();

	/**
	 * A clean exit saves the root frame's location and the options. Either way the JVM ends with
	 * status 0, and write failures are printed or ignored without stopping the exit.
	 */
	public void exit(final boolean clean) {
		if (clean) {
			options.setLocation(getRootFrame().getLocation());
			try (final ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(optionsFilename))) {
				oos.writeObject(options);
			} catch (final FileNotFoundException exc) {
				exc.printStackTrace();
			} catch (final AccessControlException ignore) {
			} catch (final IOException exc) {
				exc.printStackTrace();
			}
		}
		System.exit(0);
	}

	private final I18nManager i18n;

	private Options options;

	private final String optionsFilename;

	private Frame rootFrame;

	private SplashScreen splashScreen;

	/**
	 * Each OptionalToolTipI18nListener registers here, and AbstractOptions.setToolTipsShown
	 * notifies them all.
	 */
	private Observeable<OptionalToolTipI18nListener> tooltipListeners = new Observeable<OptionalToolTipI18nListener>();

	public Options getOptions(){
		return options;
	}

	/**
	 * Queued on the event dispatch thread, so it can be called from any thread; it returns before
	 * the dialog appears.
	 */
	public void showDialog(final String text) {
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				JOptionPane.showMessageDialog(getRootFrame(), text);			
			}
		});
	}

	public void signalWarning(final Exception exc) {
		signalDialog(exc, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Unlike signalWarning, also prints the stack trace; both use the titleWarning key for the
	 * dialog title.
	 */
	public void signalError(final Exception exc) {
		exc.printStackTrace();
		signalDialog(exc, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Runs on the calling thread, unlike showDialog, and blocks until the user closes the modal
	 * dialog.
	 */
	private void signalDialog(final Exception exc, final int type) {
		JOptionPane.showMessageDialog(getRootFrame(), exc, getI18n().getValue("titleWarning"), type);		
	}

	public abstract void signalInfo(String key);

	/**
	 * Skips playback when sound is off; playback errors are printed, not thrown.
	 */
	public void play(final String soundFile) {
		try {
			if (getOptions().hasSound()){
				soundPlayer.play(soundFile);
			}
		} catch (final CannotPlaySoundException exc) {
			exc.printStackTrace();
		}
	}

	public Observeable<OptionalToolTipI18nListener> getToolTipsObserveable(){
		return tooltipListeners;
	}

}
