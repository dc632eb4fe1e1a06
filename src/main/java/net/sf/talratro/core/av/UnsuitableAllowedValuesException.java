package net.sf.talratro.core.av;

/**
 * A common ancestor for exceptions thrown if allowed values
 * cannot be used for a puzzle.
 */
public class UnsuitableAllowedValuesException extends Exception {
}
