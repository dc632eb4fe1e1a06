/*
 * Thrown by Options.getLastPuzzle when no last puzzle is stored.
 */
package net.sf.talratro.ui;

public class NoLastPuzzleException extends Exception {
	
}
