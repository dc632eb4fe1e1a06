package net.sf.talratro.core;

/**
 * Thrown when the first cell of a region without cells is asked.
 */
public class EmptyRegionException extends Exception {
}
