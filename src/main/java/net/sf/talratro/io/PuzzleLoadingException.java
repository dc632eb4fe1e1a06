/*
 * Checked exception that carries the underlying loading failure as its cause.
 */
package net.sf.talratro.io;

public class PuzzleLoadingException extends Exception {
	public PuzzleLoadingException(Exception exc) {
		super(exc);
	}
}
