package net.sf.talratro.core.format;

/**
 * A problem occurred while loading {@link PuzzleFormat}s.
 */
public class FormatLoadingException extends Exception {
}
