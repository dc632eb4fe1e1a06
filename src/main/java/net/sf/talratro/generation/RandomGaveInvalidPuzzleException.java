/*
 * Signals a dead end while randomly filling a grid; it is caught so the fill restarts.
 */
package net.sf.talratro.generation;

import net.sf.talratro.core.CannotRestrainSolvedCell;

@SuppressWarnings("serial")
public class RandomGaveInvalidPuzzleException extends Exception {
	public RandomGaveInvalidPuzzleException(CannotRestrainSolvedCell exc) {
		super(exc);
	}

	public RandomGaveInvalidPuzzleException() {}
}
