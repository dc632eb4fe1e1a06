/*
 * Loads an audio clip from the resolved URL, starts it through a DelayedCommand, then yields the
 * current thread. A URL lookup IOException becomes CannotPlaySoundException.
 */
package net.sf.talvito.ui;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.IOException;

import net.sf.talvito.URLProvider;
import net.sf.talvito.cmd.Command;
import net.sf.talvito.cmd.DelayedCommand;

public class SoundPlayer {

	public void play(final String soundFile) throws CannotPlaySoundException {
		try {
			final AudioClip newAudioClip = Applet.newAudioClip(new URLProvider(soundFile).getURL());
			new DelayedCommand<Exception>(new Command<Exception>(){
				@Override
				public void execute() {
					newAudioClip.play();
				}}, null).execute();
				Thread.yield();
		} catch (final IOException exc) {
			throw new CannotPlaySoundException(exc);
		}
	}

}
