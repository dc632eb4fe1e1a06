package net.sf.talratro.core;

/**
 * A puzzle cannot be solved, either because it holds contradicting values or because a solver
 * could not get further.
 */
public class PuzzleUnsolvableException extends Exception {
}
