package net.sf.talratro.generation;

/**
 * A checked exception with no message or cause; only its type carries meaning.
 */
public class NoSuchDifficultyLevelException extends Exception {}
