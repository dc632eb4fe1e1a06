/*
 * Checked wrapper that SoundPlayer throws when it cannot resolve a sound file.
 */
package net.sf.talvito.ui;

public class CannotPlaySoundException extends Exception {

	public CannotPlaySoundException(final Exception exc) {
		super(exc);
	}
}
