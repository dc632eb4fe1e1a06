package net.sf.talratro.core;

/**
 * Thrown when a solved cell would lose its own value: the puzzle contradicts itself.
 */
public class CannotRestrainSolvedCell extends PuzzleUnsolvableException {
}
