/*
 * Checked exception that carries the IOException raised while saving as its cause.
 */
package net.sf.talratro.io;

import java.io.IOException;

@SuppressWarnings("serial")
public class PuzzleSavingException extends Exception {
	public PuzzleSavingException(IOException exc) {
		super(exc);
	}
}
