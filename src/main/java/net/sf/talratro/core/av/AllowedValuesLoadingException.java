package net.sf.talratro.core.av;

/**
 * A wrapper for {@link Exception}s thrown while loading {@link AllowedValues}.
 */
public class AllowedValuesLoadingException extends Exception {

	/**
	 * Keeps the cause so wrapping code can still report the original failure.
	 */
	public AllowedValuesLoadingException(Exception exc) {
		super(exc);
	}
}
