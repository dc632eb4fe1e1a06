/*
 * Subtype of the loading failure, so handlers of PuzzleLoadingException also catch it.
 */
package net.sf.talratro.io;

public class WrongPuzzleFileFormatException extends PuzzleLoadingException {
	public WrongPuzzleFileFormatException(Exception exc) {
		super(exc);
	}
}
