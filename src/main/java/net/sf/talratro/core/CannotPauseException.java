package net.sf.talratro.core;

/**
 * Thrown when the pause state of a puzzle cannot be changed.
 */
public class CannotPauseException extends Exception {
}
