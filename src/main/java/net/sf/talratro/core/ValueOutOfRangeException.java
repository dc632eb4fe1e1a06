package net.sf.talratro.core;

/**
 * Thrown when a cell is given a value that is not one of its puzzle's allowed values.
 */
public class ValueOutOfRangeException extends Exception {
}
