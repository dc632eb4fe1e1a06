package net.sf.talratro.core;

/**
 * Thrown when the value of a cell is asked while the cell still has several candidates.
 */
public class CellUnsolvedException extends Exception {
}
