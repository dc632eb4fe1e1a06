package net.sf.talratro.core;

/**
 * Thrown when the difficulty level of a puzzle that has none is asked.
 */
public class NoDifficultyLevelException extends Exception {
}
