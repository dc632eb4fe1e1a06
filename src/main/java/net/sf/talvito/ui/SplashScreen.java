/*
 * Undecorated, centered dialog showing an image above a labeled 0..100 progress bar. It becomes
 * visible inside its constructor, so creating one shows it. Progress is set and read as a
 * fraction. The dialog's owner is a frame created only to carry the window icon.
 */
package net.sf.talvito.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.HeadlessException;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

import net.sf.talvito.URLProvider;

public class SplashScreen extends JDialog{

	private JProgressBar progress;

	public SplashScreen(final String label, final String imageFileName, final Color foreground, final String iconFileName) {
		// The owner frame comes from a static helper because super must be the first statement.
		// The dialog takes its window icon from that frame.
		super(createDummyFrameForRightIcon(iconFileName));
		final JPanel root = new JPanel();
		root.setLayout(new BorderLayout());
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			final JLabel image = new JLabel(new ImageIcon(new URLProvider(imageFileName).getImage()));
			image.setBorder(new EmptyBorder(0, 0, 0, 0));
			root.add(image, BorderLayout.CENTER);
			progress = new JProgressBar(0, 100);
			progress.setString(label);
			progress.setStringPainted(true);
			progress.setBorder(new EmptyBorder(0, 0, 0, 0));
			progress.setForeground(foreground);
			root.add(progress, BorderLayout.SOUTH);
		} catch (final IOException exc) {
			// A missing image aborts construction with IllegalStateException.
			throw new IllegalStateException(exc);
		}
		add(root);
		setUndecorated(true);
		// pack must come before centering, because CenterOnScreenCommand uses the packed width and
		// height, which are zero before pack.
		pack();
		new CenterOnScreenCommand<SplashScreen>(this).execute();
		setVisible(true);
		requestFocus();
	}

	private static JFrame createDummyFrameForRightIcon(final String iconFileName) {
		try{
			final JFrame frame = new JFrame();
			frame.setIconImage(new URLProvider(iconFileName).getImage());
			return frame;
		} catch (final HeadlessException exc){
			throw new IllegalStateException(exc);
		} catch (final IOException exc) {
			throw new IllegalStateException(exc);
		}
	}

	/**
	 * Example: 0.8 becomes 80. JProgressBar's model clamps results outside 0..100 to the nearest
	 * bound.
	 */
	public void setProgress(final double value) {
		progress.setValue((int) (100.0 * value));
	}

	/**
	 * Returns the stored percent divided by 100, so 80 gives 0.8.
	 */
	public double getProgress() {
		return progress.getValue() / 100.0;
	}

}
